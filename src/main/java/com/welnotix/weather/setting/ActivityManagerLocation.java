/*
 * Manages the saved weather locations: it lists them, lets the user reorder or delete them,
 * searches cities, previews one city's weather on a sliding card and adds it. The activity and the
 * list adapter share the application's arrWeather list, so deletions and additions change the
 * app-wide list directly. Every change sets changeData and calls onSetResultData, which rewrites
 * the result Intent, so whenever the activity finishes the caller sees the latest state. A dim
 * view, vBg, sits under either the settings popup or the new-location card. Its visibility decides
 * what back and cancel close.
 */
package com.welnotix.weather.setting;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.weather.BaseActivityOverlayNotification;
import com.welnotix.weather.MyApp;
import com.welnotix.weather.R;
import com.welnotix.weather.adapter.AdapterCity;
import com.welnotix.weather.anim.ViewAnimBg;
import com.welnotix.weather.custom.MyText;
import com.welnotix.weather.custom.ViewAnimationWeather;
import com.welnotix.weather.custom.main.TextW;
import com.welnotix.weather.custom.main.ViewWeather;
import com.welnotix.weather.dialog.DialogLoad;
import com.welnotix.weather.dialog.DialogNotification;
import com.welnotix.weather.dialog.DialogResult;
import com.welnotix.weather.item.ItemTimeShow;
import com.welnotix.weather.item_weather.ItemWeather;
import com.welnotix.weather.rm.ActivityGoPremium;
import com.welnotix.weather.rm.utils.RmSave;
import com.welnotix.weather.setting.adapter.AdapterAllLocation;
import com.welnotix.weather.setting.adapter.SimpleItemTouchHelperCallback;
import com.welnotix.weather.setting.custom.ViewDialogSetting;
import com.welnotix.weather.utils.GetWeather;
import com.welnotix.weather.utils.MyShare;
import com.welnotix.weather.utils.OtherUtils;

import java.util.ArrayList;

public class ActivityManagerLocation extends BaseActivityOverlayNotification {
    /**
     * The same list object that MyApp holds, not a copy, so the adapter and MyApp.addItemWeather
     * both work on it.
     */
    private ArrayList<ItemWeather> arrWeather;
    /**
     * Set to true after any reorder, delete, add or unit change, and sent back as "data_change".
     */
    private boolean changeData;
    private ViewManagerLocation viewManagerLocation;
    /**
     * -1 means no location was chosen, and then "data_go_to" is left out of the result.
     */
    private int goToPos = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setup theme
        themeLight();

        arrWeather = ((MyApp) getApplication()).arrWeather;
        viewManagerLocation = new ViewManagerLocation(this);
        setContentView(viewManagerLocation);

        // Only warns when offline; the screen is built either way.
        checkInternet();
    }

    /**
     * When offline, the dialog's Try again re-runs this check after 500 ms, so it keeps asking
     * until there is a connection or the user cancels, which does nothing.
     */
    private void checkInternet() {
        if (!OtherUtils.isInternetAvailable(this)) {
            new DialogNotification(
                    this, R.string.no_internet, R.string.error_internet, R.string.try_again,
                    new DialogResult() {
                        @Override
                        public void onAction() {
                            new Handler().postDelayed(() -> checkInternet(), 500);
                        }

                        @Override
                        public void onCancel() {

                        }
                    }
            ).show();
        }
    }


    /**
     * Builds a new result each time. Each setResult replaces the last one, so the latest call
     * wins. For example, tapping row 3 after a delete returns data_go_to=3 and data_change=true.
     */
    void onSetResultData() {
        Intent intent = new Intent();
        if (goToPos != -1)
            intent.putExtra("data_go_to", goToPos);
        intent.putExtra("data_change", changeData);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onBackPressed() {
        // checkBack returns false while an overlay is open and closes it, so the first back closes
        // the overlay and the second leaves the screen.
        if (viewManagerLocation.checkBack()) super.onBackPressed();
    }

    /**
     * The whole content view. The constructor builds the top bar, the search bar, two stacked
     * lists, the dim view, the settings popup and the new-location card, in that z-order. Adapter
     * and dialog callbacks come back to the methods below.
     */
    class ViewManagerLocation extends BaseViewSetting implements
            AdapterAllLocation.OnItemWeatherClick, AdapterCity.OnItemCityClick, ViewDialogSetting.SettingChange {
        private final DialogLoad dialogLoad;
        private final ImageView imMore;
        private final MyText tvCancel;
        private final LinearLayout llSearch;
        private final EditText edtSearch;
        private final ImageView imSearch;
        private final AdapterAllLocation adapterAllLocation;
        private final RecyclerView rvLoc;
        private final AdapterCity adapterCity;
        private final RecyclerView rvCity;
        private final View vBg;
        private final ViewDialogSetting viewDialogSetting;
        private final CardView cvNewLocation;
        private final ViewAnimationWeather viewAnimationWeather;
        private final ViewAnimBg viewAnimBg;
        private final ViewWeather viewWeather;
        private ItemTimeShow address;
        /**
         * Weather fetched for the previewed city. It is null until a fetch returns what == 2, and
         * onAddLocation adds only a non-null value.
         */
        private ItemWeather itemWeather;
        /**
         * Row waiting for the delete confirmation, set in onDelItem and read in deleteCity.
         */
        private int posDelCity;

        public ViewManagerLocation(Context context) {
            super(context);

            dialogLoad = new DialogLoad(context);

            setTitle(R.string.location);

            // Sizes scale with screen width. At 1080 px, heightRl is 118 and padding is 32, after
            // integer division.
            int widthScreen = getResources().getDisplayMetrics().widthPixels;
            int heightRl = 11 * widthScreen / 100;
            int padding = 3 * widthScreen / 100;

            // sizes[0] offsets the top bar and the card from the top, and sizes[1] is the bottom
            // margin of the list area.
            int[] sizes = MyShare.getSizes(context);

            RelativeLayout.LayoutParams paramsRl = new RelativeLayout.LayoutParams(MATCH_PARENT, heightRl);
            paramsRl.setMargins(0, sizes[0], 0, 0);

            getRlTop().setLayoutParams(paramsRl);
            // Animates the visibility swaps in the top bar, such as imMore and tvCancel trading
            // places in edit mode.
            getRlTop().setLayoutTransition(new LayoutTransition());

            imMore = new ImageView(context);
            imMore.setPadding(padding, padding, padding, padding);
            imMore.setImageResource(R.drawable.ic_more);
            imMore.setOnClickListener(this::onMoreClick);

            RelativeLayout.LayoutParams paramsMore = new RelativeLayout.LayoutParams(heightRl, MATCH_PARENT);
            paramsMore.addRule(RelativeLayout.ALIGN_PARENT_END);
            paramsMore.setMargins(0, 0, padding, 0);

            getRlTop().addView(imMore, paramsMore);


            tvCancel = new MyText(context);
            tvCancel.setGravity(Gravity.CENTER_VERTICAL);
            tvCancel.setText(R.string.cancel);
            tvCancel.setOnClickListener(this::onCancelEdit);
            tvCancel.setTextColor(Color.parseColor("#1E1E1E"));

            float sizeText = 3.8f * widthScreen / 100;
            tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeText);

            tvCancel.setPadding(padding, 0, padding, 0);
            // Shares the end position with imMore and stays hidden until onEdit shows it in place
            // of the more icon.
            tvCancel.setVisibility(GONE);

            RelativeLayout.LayoutParams paramsTvCancel = new RelativeLayout.LayoutParams(WRAP_CONTENT, MATCH_PARENT);
            paramsTvCancel.addRule(RelativeLayout.ALIGN_PARENT_END);

            getRlTop().addView(tvCancel, paramsTvCancel);

            llSearch = new LinearLayout(context);
            // An explicit id is needed because the list container is placed with a BELOW rule that
            // points at llSearch.
            llSearch.setId(8898);
            llSearch.setGravity(Gravity.CENTER_VERTICAL);
            llSearch.setBackground(OtherUtils.bgIcon(Color.parseColor("#EEEEEE"), widthScreen / 4f));
            llSearch.setOrientation(LinearLayout.HORIZONTAL);
            RelativeLayout.LayoutParams paramsSearch;
            paramsSearch = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);

            paramsSearch.setMargins(2 * padding, padding, 2 * padding, padding);
            paramsSearch.addRule(RelativeLayout.BELOW, getRlTop().getId());
            addView(llSearch, paramsSearch);

            edtSearch = new EditText(context);
            edtSearch.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Poppins-Regular.ttf"));
            edtSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeText);
            edtSearch.setTextColor(Color.parseColor("#1E1E1E"));
            edtSearch.setHint(R.string.hind_search);
            edtSearch.setHintTextColor(Color.parseColor("#7C7C7C"));
            edtSearch.setPadding(3 * padding / 2, padding / 2 + 4, padding, padding / 2);
            edtSearch.setBackgroundColor(Color.TRANSPARENT);
            edtSearch.setSingleLine();

            llSearch.addView(edtSearch, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1));

            edtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    String textSearch = s.toString();

                    // Empty text shows the saved locations, and any text shows city results with a
                    // close icon. filter runs in both cases, including for "".
                    if (textSearch.isEmpty()) {
                        rvLoc.setVisibility(VISIBLE);
                        rvCity.setVisibility(GONE);
                        // imSearch is assigned only after this watcher is registered, so the check
                        // covers text changes that happen before that.
                        if (imSearch != null)
                            imSearch.setImageResource(R.drawable.ic_search_location);
                    } else {
                        rvLoc.setVisibility(GONE);
                        rvCity.setVisibility(VISIBLE);
                        if (imSearch != null)
                            imSearch.setImageResource(R.drawable.ic_close);
                    }

                    adapterCity.filter(textSearch);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            imSearch = new ImageView(context);
            // Clearing the text fires the watcher with "", which brings back the saved list.
            imSearch.setOnClickListener(v -> {
                edtSearch.setText("");
            });

            imSearch.setImageResource(R.drawable.ic_search_location);
            imSearch.setPadding(padding / 4, padding / 4, padding / 4, padding / 4);

            RelativeLayout.LayoutParams paramsImage = new RelativeLayout.LayoutParams(2 * padding, MATCH_PARENT);
            paramsImage.setMargins(0, 0, padding / 2, 0);
            llSearch.addView(imSearch, paramsImage);

            RelativeLayout rl = new RelativeLayout(context);
            RelativeLayout.LayoutParams paramRl = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
            paramRl.addRule(RelativeLayout.BELOW, llSearch.getId());
            paramRl.setMargins(0, 0, 0, sizes[1]);
            addView(rl, paramRl);

            adapterAllLocation = new AdapterAllLocation(arrWeather, this);

            rvLoc = new RecyclerView(context);
            rvLoc.setAdapter(adapterAllLocation);
            rvLoc.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            rl.addView(rvLoc, MATCH_PARENT, MATCH_PARENT);

            // Attaches the adapter-backed touch callback to rvLoc, so touch gestures on
            // saved-location rows reach AdapterAllLocation.
            SimpleItemTouchHelperCallback callback =
                    new SimpleItemTouchHelperCallback(adapterAllLocation, rvLoc);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(rvLoc);

            adapterCity = new AdapterCity(this);

            rvCity = new RecyclerView(context);
            rvCity.setVisibility(GONE);
            rvCity.setAdapter(adapterCity);
            rvCity.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            rl.addView(rvCity, MATCH_PARENT, MATCH_PARENT);

            // Added after the lists, so it covers them. The popup and card are added after it and
            // sit above it. Tapping it calls onCancel.
            vBg = new View(context);
            vBg.setBackgroundColor(Color.parseColor("#19000000"));
            vBg.setOnClickListener(this::onCancel);
            vBg.setAlpha(0f);
            vBg.setVisibility(GONE);
            addView(vBg, MATCH_PARENT, MATCH_PARENT);

            // The popup is 60% of the screen width. Its pivot is at the top and at 4.6/5 of its
            // width, so it grows from near the top-right, beside the more icon. At 1080 px it is
            // 648 wide with pivotX about 596.
            int widthDialog = 6 * widthScreen / 10;
            viewDialogSetting = new ViewDialogSetting(context);
            viewDialogSetting.setAlpha(0f);
            viewDialogSetting.setVisibility(GONE);
            viewDialogSetting.setPivotY(0f);
            viewDialogSetting.setPivotX((4.6f * widthDialog) / 5f);
            viewDialogSetting.setScaleX(0f);
            viewDialogSetting.setScaleY(0f);
            viewDialogSetting.setSettingChange(this);

            RelativeLayout.LayoutParams paramsSetting;
            paramsSetting = new RelativeLayout.LayoutParams(widthDialog, WRAP_CONTENT);
            paramsSetting.addRule(RelativeLayout.ALIGN_PARENT_END);
            paramsSetting.addRule(RelativeLayout.BELOW, getRlTop().getId());
            paramsSetting.setMargins(0, 0, padding, 0);

            addView(viewDialogSetting, paramsSetting);

            cvNewLocation = new CardView(context);
            cvNewLocation.setAlpha(0f);
            cvNewLocation.setVisibility(GONE);
            // Starts one screen height below its place; onCityResult slides it to 0.
            cvNewLocation.setTranslationY(getResources().getDisplayMetrics().heightPixels);
            cvNewLocation.setCardElevation(3.1f * widthScreen / 100);
            cvNewLocation.setRadius(3.5f * widthScreen / 100);

            LayoutParams paramsCardView;
            paramsCardView = new LayoutParams(MATCH_PARENT, MATCH_PARENT);
            // The top margin leaves a strip of the screen above the card uncovered.
            paramsCardView.setMargins(0, widthScreen / 10 + sizes[0], 0, 0);
            addView(cvNewLocation, paramsCardView);

            RelativeLayout rlNewLocation = new RelativeLayout(context);
            // An empty listener makes the card body clickable, so taps on it do not fall through
            // to vBg and close the card.
            rlNewLocation.setOnClickListener(view -> {
            });

            cvNewLocation.addView(rlNewLocation, MATCH_PARENT, MATCH_PARENT);

            viewAnimationWeather = new ViewAnimationWeather(context);
            viewAnimationWeather.setBackground(OtherUtils.drawBg(getContext(), false, null));
            rlNewLocation.addView(viewAnimationWeather, MATCH_PARENT, MATCH_PARENT);


            viewAnimBg = new ViewAnimBg(context);
            rlNewLocation.addView(viewAnimBg, MATCH_PARENT, MATCH_PARENT);

            viewWeather = new ViewWeather(context);
            viewWeather.onClearAds();
            rlNewLocation.addView(viewWeather, MATCH_PARENT, MATCH_PARENT);

            TextW textWCancel = new TextW(context);
            float sizeTxt = widthScreen / 250f;
            textWCancel.setupText(300, 4, sizeTxt);
            textWCancel.setText(R.string.cancel);
            textWCancel.setPadding(3 * padding / 2, padding, 3 * padding / 2, padding);
            textWCancel.setOnClickListener(this::onCancel);
            rlNewLocation.addView(textWCancel, WRAP_CONTENT, WRAP_CONTENT);

            TextW textWAdd = new TextW(context);
            textWAdd.setupText(600, 4, sizeTxt);
            textWAdd.setText(R.string.add);

            textWAdd.setPadding(3 * padding / 2, padding, 3 * padding / 2, padding);
            textWAdd.setOnClickListener(this::onAddLocation);

            RelativeLayout.LayoutParams paramsAdd;
            paramsAdd = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            // Add sits at the end edge, and Cancel keeps the default start position.
            paramsAdd.addRule(RelativeLayout.ALIGN_PARENT_END);

            rlNewLocation.addView(textWAdd, paramsAdd);
        }

        @Override
        public void onBack(View view) {
            super.onBack(view);
            onBackPressed();
        }

        /**
         * Returns the tapped row's position so the caller can show that location.
         */
        @Override
        public void onWeatherItemClick(int pos) {
            goToPos = pos;
            onSetResultData();
            finish();
        }

        /**
         * The result is refreshed at once because the activity may finish at any later moment.
         */
        @Override
        public void onMove() {
            changeData = true;
            onSetResultData();
        }

        /**
         * Deletion waits for the dialog, so the row position is kept in posDelCity until then.
         */
        @Override
        public void onDelItem(int position) {
            posDelCity = position;
            new DialogNotification(
                    getContext(),
                    R.string.delete, R.string.content_del_city, R.string.delete,
                    new DialogResult() {
                        @Override
                        public void onAction() {
                            deleteCity();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }
            ).show();
        }

        /**
         * Removes the entry from the shared list, so MyApp's list shrinks too. notifyItemRemoved
         * keeps the adapter in step.
         */
        private void deleteCity() {
            arrWeather.remove(posDelCity);
            adapterAllLocation.notifyItemRemoved(posDelCity);

            changeData = true;
            onSetResultData();
        }

        @Override
        public void onCityResult(ItemTimeShow item) {

            String city = item.realmGet$name();

            // Rejects a city whose name exactly matches a saved entry, skipping the
            // current-location entry. For example, a saved "Paris" plus a chosen "Paris" shows a
            // toast and returns. Null or empty names never match.
            for (ItemWeather itemWeather : arrWeather) {
                if (!itemWeather.isMyLocation()) {
                    if (itemWeather.getName() != null && !itemWeather.getName().isEmpty() && city.equals(itemWeather.getName())) {
                        Toast.makeText(ActivityManagerLocation.this, R.string.location_exists, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }

            // Kept so the offline retry can call this method again with the same city. The
            // weather of an earlier preview is dropped, so Add adds only this city's.
            address = item;
            itemWeather = null;
            // Animates in only when hidden, so a retry or a second pick reuses the card that is
            // already open.
            if (cvNewLocation.getVisibility() == GONE) {
                closeKeyboard();

                vBg.setVisibility(View.VISIBLE);
                cvNewLocation.setVisibility(VISIBLE);

                vBg.animate().alpha(1f).setDuration(400).start();

                cvNewLocation.animate()
                        .translationY(0)
                        .alpha(1f)
                        .setDuration(400)
                        .withEndAction(null)
                        .start();
            }

            if (OtherUtils.isInternetAvailable(getContext())) {

                dialogLoad.onShowDialog(R.string.load_weather);

                GetWeather.getWeather(
                        Double.parseDouble(address.realmGet$lat()),
                        Double.parseDouble(address.realmGet$lon()),
                        address.realmGet$name(), false,
                        new Handler(msg -> {
                            // Ignores the reply once the activity is gone or being recreated, so
                            // views of a dead activity are not touched.
                            if (!ActivityManagerLocation.this.isDestroyed() &&
                                    !ActivityManagerLocation.this.isFinishing() &&
                                    !ActivityManagerLocation.this.isChangingConfigurations()) {
                                if (dialogLoad.isShowing()) dialogLoad.cancel();

                                // Only what == 2 carries an ItemWeather. For any other code the
                                // dialog closes and itemWeather stays null.
                                if (msg.what == 2) {
                                    itemWeather = (ItemWeather) msg.obj;

                                    viewAnimationWeather.changeBg(itemWeather);

                                    viewWeather.updateWeather(itemWeather);

                                    viewAnimBg.setDataWeather(itemWeather);
                                }
                            }
                            // Returning true marks the message as handled.
                            return true;
                        })
                );
            } else {
                new DialogNotification(
                        ActivityManagerLocation.this, R.string.no_internet, R.string.error_internet, R.string.try_again,
                        new DialogResult() {
                            @Override
                            public void onAction() {
                                // Re-enters with the stored city, so the duplicate check, the card
                                // and the fetch all run again.
                                onCityResult(address);
                            }

                            @Override
                            public void onCancel() {

                            }
                        }
                ).show();
            }
        }

        @Override
        public void updateAdapter() {
            // The city list data changed, and it is redrawn only while the activity is alive.
            if (!ActivityManagerLocation.this.isDestroyed() &&
                    !ActivityManagerLocation.this.isFinishing() &&
                    !ActivityManagerLocation.this.isChangingConfigurations())
                adapterCity.notifyDataSetChanged();
        }

        /**
         * Closes whichever overlay is up: the card if it is visible, otherwise the settings popup.
         * viewAnimBg is paused and destroyed in both cases. vBg is hidden only in the end action,
         * so it keeps taking taps until the close animation ends.
         */
        private void onCancel(View view) {
            viewAnimBg.onPause();
            viewAnimBg.onDestroy();

            if (cvNewLocation.getVisibility() == VISIBLE) {
                cvNewLocation.animate().alpha(0f)
                        .translationY(getResources().getDisplayMetrics().heightPixels)
                        .setDuration(400)
                        .withEndAction(() -> {
                            vBg.setVisibility(View.GONE);
                            cvNewLocation.setVisibility(GONE);
                        })
                        .start();

                vBg.animate().alpha(0f).setDuration(400).start();
            } else {

                viewDialogSetting.animate()
                        .alpha(0f).scaleX(0f).scaleY(0f)
                        .setDuration(300)
                        .withEndAction(() -> {
                            vBg.setVisibility(GONE);
                            viewDialogSetting.setVisibility(GONE);
                        })
                        .setInterpolator(null)
                        .start();

                vBg.animate().alpha(0f).setDuration(300).start();
            }
        }

        private void onAddLocation(View view) {
            // Users who have not paid can add only while the list holds fewer than 2 entries. With
            // 2 saved, they get the premium dialog instead.
            if (RmSave.getPay(getContext()) || arrWeather.size() < 2) {
                edtSearch.setText("");

                // The argument only satisfies the View parameter; this closes the card.
                onCancel(vBg);

                // If the fetch failed or has not returned yet, the card still closes and the
                // search clears, but nothing is added.
                if (itemWeather != null) {

                    ((MyApp) getApplication()).addItemWeather(itemWeather);

                    // Notifies the last index as the inserted row.
                    int pos = arrWeather.size() - 1;
                    adapterAllLocation.notifyItemInserted(pos);

                    changeData = true;
                    onSetResultData();
                }
            } else {
                new DialogNotification(
                        getContext(),
                        R.string.go_premium_not_tran, R.string.content_dialog_go_pro, R.string.upgrade,
                        new DialogResult() {
                            @Override
                            public void onAction() {
                                startActivity(new Intent(getContext(), ActivityGoPremium.class));
                            }

                            @Override
                            public void onCancel() {

                            }
                        }
                ).show();
            }
        }

        /**
         * Returns false and closes the open overlay while vBg is visible; otherwise back proceeds.
         */
        public boolean checkBack() {
            if (vBg.getVisibility() == VISIBLE) {
                onCancel(vBg);
                return false;
            } else return true;
        }

        /**
         * Shows the popup scaling up from its top-right pivot with an overshoot, over the
         * fading-in vBg.
         */
        private void onMoreClick(View view) {
            viewDialogSetting.setVisibility(VISIBLE);
            vBg.setVisibility(VISIBLE);

            vBg.animate().alpha(1f).setDuration(300).start();

            viewDialogSetting.animate().alpha(1f).scaleX(1f).scaleY(1f)
                    .setDuration(300)
                    .setInterpolator(new OvershootInterpolator())
                    .withEndAction(null)
                    .start();
        }

        /**
         * A temperature unit change redraws every saved row and refreshes the notification.
         */
        @Override
        public void onTempChange() {
            changeData = true;
            onSetResultData();

            adapterAllLocation.notifyDataSetChanged();

            updateNotification();
        }

        /**
         * A wind unit change only flags the result; the rows are not redrawn here.
         */
        @Override
        public void onWindChange() {
            changeData = true;
            onSetResultData();
        }

        @Override
        public void onEdit() {
            // Edit is chosen from the popup, so the popup is closed first.
            onCancel(vBg);

            adapterAllLocation.setEdit(!adapterAllLocation.isEdit());
            if (adapterAllLocation.isEdit()) {
                closeKeyboard();

                // INVISIBLE rather than GONE keeps the search bar's space, so the list anchored
                // below it does not move.
                llSearch.setVisibility(View.INVISIBLE);
                tvCancel.setVisibility(View.VISIBLE);
                imMore.setVisibility(GONE);
            } else {
                llSearch.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.GONE);
                imMore.setVisibility(VISIBLE);
            }
        }

        /**
         * Does nothing outside edit mode. Inside it, this toggles edit mode back off.
         */
        private void onCancelEdit(View view) {
            if (adapterAllLocation.isEdit()) onEdit();
        }

        private void closeKeyboard() {
            OtherUtils.hideKeyboard(getContext(), edtSearch);

            // Dropping focus keeps the search field from reopening the keyboard.
            edtSearch.clearFocus();
        }
    }
}
