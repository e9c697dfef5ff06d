/*
 * Asks for location access and turns the outcome into a first weather entry before opening the
 * main screen. If the user grants fine and coarse location, LocationUtils looks up the current
 * position. If the user skips or is denied, ActivityChooseLocation opens through launcher and the
 * returned city is used instead. Both routes fill the shared itemWeather field and end in
 * onDataLoadComplete, which checks the network and asks GetWeather to post its result to handler.
 * On success onDone stores the item, calls MyShare.putGuild, starts the weather service and opens
 * MainActivity. Network and location failures show a retry dialog whose cancel closes the
 * activity.
 */
package com.welnotix.weather.guild;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.welnotix.weather.BaseActivityOverlayNotification;
import com.welnotix.weather.MainActivity;
import com.welnotix.weather.MyApp;
import com.welnotix.weather.R;
import com.welnotix.weather.custom.MyText;
import com.welnotix.weather.dialog.DialogCheckPolicy;
import com.welnotix.weather.dialog.DialogLoad;
import com.welnotix.weather.dialog.DialogNotification;
import com.welnotix.weather.dialog.DialogResult;
import com.welnotix.weather.guild.custom.ViewBgPer;
import com.welnotix.weather.item.ItemTimeShow;
import com.welnotix.weather.item_weather.ItemWeather;
import com.welnotix.weather.utils.GetWeather;
import com.welnotix.weather.utils.LocationItemResult;
import com.welnotix.weather.utils.LocationUtils;
import com.welnotix.weather.utils.MyShare;
import com.welnotix.weather.utils.OtherUtils;

import java.lang.reflect.Type;
import java.util.List;

public class ActivityRequestPer extends BaseActivityOverlayNotification {
    /**
     * Kept so the result launcher, which belongs to the activity, can hand the picked city to the
     * view.
     */
    private ViewPer viewPer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(viewPer = new ViewPer(this));
    }

    /**
     * Registering as a field initializer, before onCreate, meets the AndroidX rule that launchers
     * be registered before the activity is started. The callback reads the "my_data" JSON that
     * ActivityChooseLocation returns. A cancelled pick, a missing extra, an empty string or a null
     * parse result is ignored and leaves the screen as it was.
     */
    public final ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (ActivityResult result) -> {
        if (result.getResultCode() == RESULT_OK) {
            if (result.getData() != null) {
                String myStr = result.getData().getStringExtra("my_data");
                if (myStr != null && !myStr.isEmpty()) {
                    // The TypeToken gives Gson the target type; for a non-generic class this
                    // matches passing ItemTimeShow.class.
                    Type type = new TypeToken<ItemTimeShow>() {
                    }.getType();
                    ItemTimeShow item = new Gson().fromJson(myStr, type);
                    if (item != null) {
                        viewPer.onDataLoadComplete(item);
                    }
                }
            }
        }
    });

    class ViewPer extends RelativeLayout {
        private final Handler handler;
        private final DialogLoad dialogLoad;
        /**
         * One ItemWeather is reused across attempts: location lookups and manual picks both write
         * into it before each fetch, and retries read what is already there.
         */
        private final ItemWeather itemWeather = new ItemWeather();

        public ViewPer(Context context) {
            super(context);
            dialogLoad = new DialogLoad(context);

            // For w = 1080, p is 21, the Allow button is 140 px tall with 129 px side margins, and
            // the Ignore link sits 129 px above the bottom.
            int w = getResources().getDisplayMetrics().widthPixels;
            int p = w / 50;
            addView(new ViewBgPer(context), MATCH_PARENT, MATCH_PARENT);

            // The views are built bottom-up. Ignore is pinned to the bottom and each later view is
            // placed ABOVE the previous one's id, so every id must be set before a rule refers to
            // it.
            MyText tvIgnore = new MyText(context);
            tvIgnore.setId(300);
            // Skipping the permission goes straight to the manual city picker.
            tvIgnore.setOnClickListener(this::onChooseLocation);
            tvIgnore.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.3f * w / 100);
            tvIgnore.setText(R.string.ignore);
            tvIgnore.setPadding(p, p, p, p);
            tvIgnore.setTextColor(Color.parseColor("#FFC328"));
            LayoutParams layoutParams = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            layoutParams.addRule(CENTER_HORIZONTAL);
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            layoutParams.setMargins(0, p * 2, 0, w * 12 / 100);
            addView(tvIgnore, layoutParams);

            MyText tvAllowWeather = new MyText(context);
            tvAllowWeather.setId(301);
            tvAllowWeather.setOnClickListener(this::onRequestPer);
            tvAllowWeather.setTextColor(Color.WHITE);
            tvAllowWeather.setGravity(Gravity.CENTER);
            tvAllowWeather.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.2f * w / 100);
            tvAllowWeather.setText(R.string.allow);
            // The pressed state is added first because a StateListDrawable uses the first matching
            // state set and the empty set matches every state. In the reverse order the pressed
            // colour would never show.
            StateListDrawable drawable = new StateListDrawable();
            drawable.setExitFadeDuration(400);
            drawable.addState(new int[]{android.R.attr.state_pressed}, OtherUtils.bgIcon(Color.parseColor("#0f69bc"), 18 * w / 100f));

            drawable.addState(new int[]{}, OtherUtils.bgIcon(Color.parseColor("#0085FF"), 18 * w / 100f));
            tvAllowWeather.setBackground(drawable);
            layoutParams = new LayoutParams(MATCH_PARENT, w * 13 / 100);
            layoutParams.addRule(ABOVE, tvIgnore.getId());
            layoutParams.setMargins(w * 12 / 100, p * 2, w * 12 / 100, 0);
            addView(tvAllowWeather, layoutParams);

            MyText tvPrivacy = new MyText(context);
            tvPrivacy.setId(302);
            tvPrivacy.setOnClickListener(v -> OtherUtils.openLink(getContext(), "https://policy-page.example/"));
            tvPrivacy.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.3f * w / 100);
            tvPrivacy.setText(R.string.privacy);
            tvPrivacy.setPadding(p, p, p, p);
            tvPrivacy.setTextColor(Color.parseColor("#FFC328"));
            layoutParams = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            layoutParams.addRule(CENTER_HORIZONTAL);
            layoutParams.addRule(ABOVE, tvAllowWeather.getId());
            layoutParams.setMargins(0, p * 2, 0, 0);
            addView(tvPrivacy, layoutParams);

            MyText tvContentPer = new MyText(context);
            tvContentPer.setId(303);
            tvContentPer.setGravity(Gravity.CENTER_HORIZONTAL);
            tvContentPer.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.8f * w / 100);
            tvContentPer.setText(R.string.content_per);
            tvContentPer.setTextColor(Color.parseColor("#666666"));
            layoutParams = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            layoutParams.addRule(CENTER_HORIZONTAL);
            layoutParams.addRule(ABOVE, tvPrivacy.getId());
            layoutParams.setMargins(p * 2, 0, p * 2, w / 200);
            addView(tvContentPer, layoutParams);

            TextView tvAllowPer = new TextView(context);
            tvAllowPer.setId(304);
            tvAllowPer.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Poppins-SemiBold.ttf"));
            tvAllowPer.setTextSize(TypedValue.COMPLEX_UNIT_PX, 6.1f * w / 100);
            tvAllowPer.setText(R.string.allow_per);
            tvAllowPer.setTextColor(Color.parseColor("#666666"));
            layoutParams = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            layoutParams.addRule(CENTER_HORIZONTAL);
            layoutParams.addRule(ABOVE, tvContentPer.getId());
            addView(tvAllowPer, layoutParams);

            // With MATCH_PARENT height and placed ABOVE the title, the image fills whatever space
            // is left above the text block.
            ImageView imRainbow = new ImageView(context);
            imRainbow.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imRainbow.setImageResource(R.drawable.im_rainbow);
            layoutParams = new LayoutParams(MATCH_PARENT, MATCH_PARENT);
            layoutParams.addRule(ABOVE, tvAllowPer.getId());
            addView(imRainbow, layoutParams);

            // Results from GetWeather arrive here on the thread that built this view. Any message
            // first dismisses the loading dialog. A what of 5 shows an error toast, a what of 2
            // completes setup when obj is an ItemWeather, and other values only close the dialog.
            // Nothing runs once the activity is going away, and returning true marks the message
            // as handled.
            handler = new Handler(msg -> {
                if (!ActivityRequestPer.this.isDestroyed() && !ActivityRequestPer.this.isFinishing() && !ActivityRequestPer.this.isChangingConfigurations()) {
                    if (dialogLoad.isShowing()) {
                        dialogLoad.cancel();
                    }
                    if (msg.what == 5) {
                        OtherUtils.myToast(getContext(), R.string.error);
                    } else if (msg.what == 2) {
                        if (msg.obj instanceof ItemWeather) {
                            onDone((ItemWeather) msg.obj);
                        } else {
                            OtherUtils.myToast(getContext(), R.string.error);
                        }
                    }
                }
                return true;
            });
        }

        private void onRequestPer(View view) {
            // While MyShare.isCheckPolicy returns true, the policy dialog is shown first. Its
            // callback calls this method again, so the permission request starts only once that
            // check returns false.
            if (MyShare.isCheckPolicy(getContext())) {
                new DialogCheckPolicy(ActivityRequestPer.this, () -> onRequestPer(null)).show();
            } else {
                // Both location permissions are requested in one Dexter call, and the report is
                // judged as a whole.
                Dexter.withContext(ActivityRequestPer.this).withPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // Only a full grant leads to a location lookup. Any denial, even
                                // of just one of the two permissions, shows a toast and falls back
                                // to the city picker.
                                if (report.areAllPermissionsGranted()) {
                                    loadLocation();
                                } else {
                                    OtherUtils.myToast(ActivityRequestPer.this, R.string.permission_denied);
                                    onChooseLocation(null);

                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // No rationale is shown; the request simply continues to the
                                // system prompt.
                                token.continuePermissionRequest();
                            }

                        }).check();
            }

        }

        private void loadLocation() {
            // The loading dialog stays up until onError, the no-internet branch or the weather
            // handler cancels it. On success the same dialog is reshown with the weather message.
            dialogLoad.onShowDialog(R.string.request_location);
            new LocationUtils(ActivityRequestPer.this).getLocation(itemWeather, new LocationItemResult() {
                @Override
                public void onItemWeatherResult(ItemWeather itemWeather) {
                    if (!ActivityRequestPer.this.isDestroyed() && !ActivityRequestPer.this.isFinishing() && !ActivityRequestPer.this.isChangingConfigurations()) {
                        // Marks the entry as the device's own location, the opposite of the manual
                        // path in onDataLoadComplete(ItemTimeShow).
                        itemWeather.setMyLocation(true);
                        onDataLoadComplete();
                    }
                }

                @Override
                public void onError(int error) {
                    if (!ActivityRequestPer.this.isDestroyed() && !ActivityRequestPer.this.isFinishing() && !ActivityRequestPer.this.isChangingConfigurations()) {
                        if (dialogLoad.isShowing()) {
                            dialogLoad.cancel();
                        }
                        // Error code 3 gets a retry dialog whose action reruns loadLocation. Any
                        // other code gets only a toast, leaving the user on this screen to tap
                        // Allow again.
                        if (error == 3) {
                            showDialogStatus(R.string.turn_on_location, R.string.error_location);
                        } else {
                            OtherUtils.myToast(ActivityRequestPer.this, R.string.error);
                        }
                    }
                }
            });
        }

        private void onChooseLocation(View view) {
            launcher.launch(new Intent(ActivityRequestPer.this, ActivityChooseLocation.class));
        }

        /**
         * Called from the launcher with the picked city. lat and lon arrive as strings and are
         * parsed with Double.parseDouble, so "21.03" becomes 21.03. Non-numeric text throws
         * NumberFormatException and null throws NullPointerException.
         */
        public void onDataLoadComplete(ItemTimeShow item) {
            itemWeather.setMyLocation(false);
            itemWeather.setLat(Double.parseDouble(item.realmGet$lat()));
            itemWeather.setLon(Double.parseDouble(item.realmGet$lon()));
            itemWeather.setName(item.realmGet$name());
            onDataLoadComplete();
        }

        private void onDataLoadComplete() {
            // Without network the fetch is not attempted, and the retry dialog's action comes back
            // to this method.
            if (OtherUtils.isInternetAvailable(ActivityRequestPer.this)) {
                dialogLoad.onShowDialog(R.string.load_weather);
                // The fetch reports through handler rather than through a return value.
                GetWeather.getWeather(itemWeather.getLat(), itemWeather.getLon(), itemWeather.getName(), itemWeather.isMyLocation(), handler);
            } else {
                if (dialogLoad.isShowing()) {
                    dialogLoad.cancel();
                }
                showDialogStatus(R.string.no_internet, R.string.error_internet);
            }

        }

        private void showDialogStatus(int title, int content) {
            new DialogNotification(ActivityRequestPer.this, title, content, R.string.try_again, new DialogResult() {
                @Override
                public void onAction() {
                    // The title decides what a retry does. no_internet retries only the fetch with
                    // the data already in itemWeather, while any other title, which comes from the
                    // location error path, reruns loadLocation. Cancel finishes the activity.
                    if (title == R.string.no_internet) {
                        onDataLoadComplete();
                    } else {
                        loadLocation();
                    }
                }

                @Override
                public void onCancel() {
                    finish();
                }
            }).show();
        }

        private void onDone(ItemWeather itemWeather) {
            ((MyApp) getApplication()).addItemWeather(itemWeather);
            // The entry is added to the application object before the service and the main screen
            // start. finish removes this screen so Back does not return to it.
            MyShare.putGuild(ActivityRequestPer.this);
            OtherUtils.startServiceWeather(ActivityRequestPer.this);
            startActivity(new Intent(ActivityRequestPer.this, MainActivity.class));
            finish();
        }

    }

}
