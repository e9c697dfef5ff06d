/*
 * Shows the shared list of saved places as swipeable weather pages over animated backgrounds, with
 * a bottom bar holding a settings button, a location button and page dots. The activity hands its
 * lifecycle calls to the inner ViewMain, which owns every view. On a page change it recolours the
 * background and reloads stale data, and it writes each weather result back into the shared list
 * before asking MyApp to save it. Adding the device location inserts an empty item at index 0,
 * then fills it through a location lookup, a background address lookup and a weather request.
 */
package com.welnotix.weather;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.viewpager2.widget.ViewPager2;

import com.github.mmin18.widget.RealtimeBlurView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.welnotix.weather.adapter.AdapterMain;
import com.welnotix.weather.anim.ViewAnimBg;
import com.welnotix.weather.custom.ViewAnimationWeather;
import com.welnotix.weather.custom.ViewDotMain;
import com.welnotix.weather.dialog.DialogNotification;
import com.welnotix.weather.dialog.DialogResult;
import com.welnotix.weather.dialog.RateDialog;
import com.welnotix.weather.item_weather.ItemWeather;
import com.welnotix.weather.rm.ActivityPreview;
import com.welnotix.weather.rm.native_ads.LoaderRect;
import com.welnotix.weather.rm.utils.RmSave;
import com.welnotix.weather.setting.ActivitySetting;
import com.welnotix.weather.utils.GetWeather;
import com.welnotix.weather.utils.LocationItemResult;
import com.welnotix.weather.utils.LocationResult;
import com.welnotix.weather.utils.LocationUtils;
import com.welnotix.weather.utils.MyShare;
import com.welnotix.weather.utils.OtherUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainActivity extends BaseActivityOverlayNotification {
    private ViewMain viewMain;
    /**
     * The same list object as MyApp.arrWeather, not a copy, so every add, remove or replace here
     * is seen by the adapter, the dots and the saved data.
     */
    private ArrayList<ItemWeather> arrWeather;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This broadcast refreshes only page 0, the device-location slot, and recolours it if
            // that page is on screen.
            if (intent != null && intent.getAction() != null && intent.getAction().equals("action_update_layout")) {
                viewMain.updatePage();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeDark();
        // Must be read before ViewMain is built, because the adapter and the dots are handed this
        // list in the ViewMain constructor.
        arrWeather = ((MyApp) getApplication()).arrWeather;
        viewMain = new ViewMain(this);
        setContentView(viewMain);
        IntentFilter filter = new IntentFilter("action_update_layout");
        registerReceiver(receiver, filter);
        // Without a purchase recorded by RmSave, ActivityPreview opens on top of this screen each
        // time the activity is created.
        if (!RmSave.getPay(this)) {
            startActivity(new Intent(this, ActivityPreview.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewMain.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewMain.onPause();
    }

    @Override
    protected void onDestroy() {
        // The receiver is dropped first so no broadcast reaches viewMain while it tears down its
        // ads, animation and pager callback.
        unregisterReceiver(receiver);
        viewMain.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back leaves at once when MyShare.isRate is true; otherwise a RateDialog is shown and
        // finish runs through its callback.
        if (MyShare.isRate(this)) {
            finish();
        } else {
            new RateDialog(this, this::finish).show();
        }
    }

    /**
     * Root layout built in code; children stack in the order they are added, so the weather
     * animation is at the back, then the background animation, the pager, the blurred strip and
     * the bottom bar on top.
     */
    class ViewMain extends RelativeLayout {
        private static final int ADD_NEW_ITEM = 2;
        private final LocationUtils locationUtils;
        private final ViewAnimationWeather viewAnimationWeather;
        private final ViewAnimBg viewAnimBg;
        private final LoaderRect loaderRect;
        private final ViewPager2 vpWeather;
        private final AdapterMain adapterMain;
        private final RealtimeBlurView vBlurBot;
        private final ViewDotMain viewDot;
        /**
         * Index of the page on screen, set by the page callback and clamped by updateAllPage; it
         * becomes -1 when the list is empty.
         */
        private int pos;
        /**
         * Item being added by getNewLocation, compared by reference when a status dialog is
         * cancelled.
         */
        private ItemWeather itemNew;
        /**
         * Created in the constructor on the main thread, so the message sent from the
         * address-lookup thread is handled on the main thread.
         */
        private final Handler handler;
        /**
         * Item the open status dialog retries on; a later dialog overwrites it.
         */
        private ItemWeather itemChoose;
        private final ViewPager2.OnPageChangeCallback callback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                pos = position;
                viewDot.pageUpdate(position);
                ItemWeather itemWeather = arrWeather.get(position);
                // Pages without current data, such as a location item still being added, only move
                // the dots, because the recolour and the reload both read getCurrent.
                if (itemWeather == null || itemWeather.getCurrent() == null)
                    return;
                changeColorBg(itemWeather);
                updateDataWeather(itemWeather);
            }
        };

        public ViewMain(Context context) {
            super(context);
            locationUtils = new LocationUtils(context);
            viewAnimationWeather = new ViewAnimationWeather(context);
            addView(viewAnimationWeather, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            viewAnimBg = new ViewAnimBg(context);
            addView(viewAnimBg, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            loaderRect = new LoaderRect();
            vpWeather = new ViewPager2(context);
            adapterMain = new AdapterMain(arrWeather, vpWeather, loaderRect);
            vpWeather.setAdapter(adapterMain);
            vpWeather.registerOnPageChangeCallback(callback);
            addView(vpWeather, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Sizes are fractions of the screen width: on a 1080-pixel screen the icons and dot
            // row are 108 px, side margins 21 px and top padding 9 px, and both bottom bars add
            // heightNav[1] from MyShare.getSizes to that 108.
            int widthScreen = getResources().getDisplayMetrics().widthPixels;
            int[] heightNav = MyShare.getSizes(context);
            // The blur strip and the bar get the same height and bottom alignment, so the blur
            // sits exactly under the icons.
            vBlurBot = (RealtimeBlurView) LayoutInflater.from(getContext()).inflate(R.layout.layout_blur, null);
            vBlurBot.setGradient(false, true);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, widthScreen / 10 + heightNav[1]);
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            addView(vBlurBot, layoutParams);
            RelativeLayout vNav = new RelativeLayout(context);
            vNav.setId(55);
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, widthScreen / 10 + heightNav[1]);
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            addView(vNav, layoutParams);
            View viewLine = new View(context);
            viewLine.setBackgroundColor(Color.parseColor("#efffffff"));
            vNav.addView(viewLine, LayoutParams.MATCH_PARENT, 2);

            ImageView imgBack = new ImageView(context);
            imgBack.setPadding(0, widthScreen / 120, 0, 0);
            imgBack.setOnClickListener(this::onSettingClick);
            imgBack.setImageResource(R.drawable.ic_setting);
            layoutParams = new LayoutParams(widthScreen / 10, widthScreen / 10);
            layoutParams.setMargins(widthScreen / 50, 0, 0, 0);
            vNav.addView(imgBack, layoutParams);
            ImageView imgDone = new ImageView(context);
            imgDone.setPadding(0, widthScreen / 120, 0, 0);
            imgDone.setOnClickListener(this::onLocationClick);
            imgDone.setImageResource(R.drawable.ic_location);
            layoutParams = new LayoutParams(widthScreen / 10, widthScreen / 10);
            layoutParams.addRule(ALIGN_PARENT_END);
            layoutParams.setMargins(0, 0, widthScreen / 50, 0);
            vNav.addView(imgDone, layoutParams);

            viewDot = new ViewDotMain(context);
            viewDot.setArrWeather(arrWeather);
            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, widthScreen / 10);
            layoutParams.setMargins(0, widthScreen / 120, 0, 0);
            vNav.addView(viewDot, layoutParams);
            // Handles the ADD_NEW_ITEM that getNewLocation sends after the address lookup and
            // requests weather for index 0, where that item was inserted; messages arriving while
            // the activity is going away are dropped.
            handler = new Handler(msg -> {
                if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
                    return true;
                }
                if (msg.what == ADD_NEW_ITEM) {
                    reloadWeather(arrWeather.get(0));
                }
                return true;
            });
            // With an empty list nothing is coloured here.
            if (arrWeather.size() > 0) {
                changeColorBg(arrWeather.get(0));
            }
            viewDot.updateView();
            loadNativeAds(context);
        }

        private void loadNativeAds(Context context) {
            // If the ad arrives after the activity began closing, the loader is destroyed instead
            // of the adapter being updated.
            loaderRect.loadAds(context, R.string.na_setting, nativeAd -> {
                if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
                    if (nativeAd != null)
                        loaderRect.onDestroy();
                    return;
                }
                adapterMain.updateNativeAds();
            });
        }

        public void updateDataWeather(ItemWeather itemWeather) {
            // Reloads when the data's timestamp falls in another hour or another day of year than
            // now, by the device calendar; getDt is in seconds, hence the factor 1000. Example:
            // now 14:20 on day 100 and dt at 13:55 on day 100 gives hours 14 and 13, so a reload;
            // at 14:05 that day nothing happens.
            Calendar cal = Calendar.getInstance();
            int oldDay = cal.get(Calendar.DAY_OF_YEAR);
            int oldHour = cal.get(Calendar.HOUR_OF_DAY);
            cal.setTimeInMillis(itemWeather.getCurrent().getDt() * 1000L);
            int newDay = cal.get(Calendar.DAY_OF_YEAR);
            int newHour = cal.get(Calendar.HOUR_OF_DAY);
            if (oldDay != newDay || oldHour != newHour) {
                // The device-location item is located again first when OtherUtils.checkLocation
                // passes; otherwise its stored coordinates are reused.
                if (itemWeather.isMyLocation() && OtherUtils.checkLocation(MainActivity.this)) {
                    getLocation(itemWeather);
                } else {
                    reloadWeather(itemWeather);
                }
            }
        }

        private void reloadWeather(ItemWeather itemWeather) {
            // The loading flag stops a second request for the same item while one is already
            // running; any answer, a failure too, clears it.
            if (itemWeather.isLoading()) return;
            // Without network no request starts, the loading flag stays off and a dialog offers a
            // retry.
            if (!OtherUtils.isInternetAvailable(MainActivity.this)) {
                showDialogStatus(itemWeather, R.string.no_internet, R.string.error_internet);
                return;
            }
            itemWeather.setLoading(true);
            // The Handler uses the calling thread's looper, the main thread here, so the reply
            // runs there. Only a message whose what is ADD_NEW_ITEM is read as carrying an item;
            // any other just clears the loading flag.
            GetWeather.getWeather(itemWeather.getLat(), itemWeather.getLon(), itemWeather.getName(), itemWeather.isMyLocation(), new Handler(msg -> {
                itemWeather.setLoading(false);
                if (msg.what == ADD_NEW_ITEM) {
                    ItemWeather item = (ItemWeather) msg.obj;
                    if (isDestroyed() || isFinishing() || isChangingConfigurations()) return true;
                    // The device location always lives at index 0. Other places are matched by
                    // name and replaced where they sit, and the notification is refreshed only
                    // when the updated index is 0. A place no longer in the list updates nothing.
                    int posItem = item.isMyLocation() ? 0 : -1;
                    if (!item.isMyLocation()) {
                        for (int i = 0; i < arrWeather.size(); i++) {
                            if (item.getName().equals(arrWeather.get(i).getName())) {
                                arrWeather.remove(i);
                                arrWeather.add(i, item);
                                adapterMain.notifyItemChanged(i);
                                posItem = i;
                                break;
                            }
                        }
                        if (posItem == 0) {
                            updateNotification();
                        }
                    } else {
                        arrWeather.remove(0);
                        arrWeather.add(0, item);
                        adapterMain.notifyItemChanged(0);
                        updateNotification();
                    }
                    // The background is recoloured only when the updated index equals the page on
                    // screen; every applied result is then saved through MyApp.updateData.
                    if (posItem == pos) {
                        changeColorBg(item);
                    }
                    ((MyApp) getApplication()).updateData();
                }
                return true;
            }));
        }

        private void getLocation(ItemWeather itemWeather) {
            // LocationUtils hands the item back with a new position, and it goes straight on to a
            // weather request.
            locationUtils.getLocation(itemWeather, new LocationItemResult() {
                @Override
                public void onItemWeatherResult(ItemWeather item) {
                    if (isDestroyed() || isFinishing() || isChangingConfigurations()) return;
                    reloadWeather(item);
                }

                @Override
                public void onError(int error) {
                    if (isDestroyed() || isFinishing() || isChangingConfigurations()) return;
                    // Error code 3 opens a retry dialog asking for location to be turned on; every
                    // other code shows a generic error toast.
                    if (error == 3) {
                        showDialogStatus(itemWeather, R.string.turn_on_location, R.string.error_location);
                    } else {
                        OtherUtils.myToast(MainActivity.this, R.string.error);
                    }
                }
            });
        }
        private void onLocationClick(View view) {
            // The button only scrolls to page 0 when a device-location item already exists;
            // otherwise both fine and coarse permission must be granted before getNewLocation adds
            // one.
            if (!arrWeather.isEmpty() && arrWeather.get(0).isMyLocation()) {
                vpWeather.setCurrentItem(0, true);
                // refresh the current location when its data is older than 15 minutes; one still
                // being added has no data yet and is left to its own load
                if (arrWeather.get(0).getCurrent() != null && arrWeather.get(0).getCurrent().getDt() * 1000L < (System.currentTimeMillis() - (1000L * 60 * 15))) {
                    getLocation(arrWeather.get(0));
                }
            } else if (!OtherUtils.checkPer(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) || !OtherUtils.checkPer(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                Dexter.withContext(MainActivity.this)
                        .withPermissions(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        ).withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                                    getNewLocation();
                                } else {
                                    OtherUtils.myToast(MainActivity.this, R.string.permission_denied);
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                                // The request continues without showing a rationale of its own.
                                permissionToken.continuePermissionRequest();
                            }
                        }).check();
            } else {
                getNewLocation();
            }
        }

        private void onSettingClick(View view) {
            // The settings result is handled by the launcher field at the end of the class.
            launcher.launch(new Intent(MainActivity.this, ActivitySetting.class));
        }

        public void onResume() {
            viewAnimBg.onStart();
            // pos is bounds-checked because it can be -1 or point past a list that has since
            // shrunk.
            if (pos >= 0 && pos < arrWeather.size() && arrWeather.get(pos).getCurrent() != null) {
                updateDataWeather(arrWeather.get(pos));
            }
        }

        public void onPause() {
            viewAnimBg.onPause();
        }

        public void onDestroy() {
            loaderRect.onDestroy();
            viewAnimBg.onDestroy();
            vpWeather.unregisterOnPageChangeCallback(callback);
        }

        private void showDialogStatus(ItemWeather itemWeather, int title, int content) {
            // Kept in a field so the dialog callbacks act on the item the dialog was opened for.
            itemChoose = itemWeather;
            new DialogNotification(MainActivity.this, title, content, R.string.try_again, new DialogResult() {
                @Override
                public void onAction() {
                    // The title tells the two cases apart: the no-internet dialog retries the
                    // weather request, any other retries the location lookup.
                    if (title == R.string.no_internet) {
                        reloadWeather(itemChoose);
                    } else {
                        getLocation(itemChoose);
                    }
                }

                @Override
                public void onCancel() {
                    // Cancel removes an item only if it is the one getNewLocation added, and
                    // refreshes the pages only if it was still in the list.
                    if (itemChoose == itemNew && arrWeather.remove(itemNew)) {
                        updateAllPage();
                    }
                }
            }).show();
        }

        /**
         * Inserts an empty device-location item at index 0 straight away, then fills in its
         * coordinates and name once the lookup returns. A failed lookup, or a cancelled first
         * load, takes it out again.
         */
        private void getNewLocation() {
            itemNew = new ItemWeather();
            itemNew.setMyLocation(true);
            arrWeather.add(0, itemNew);
            adapterMain.notifyItemInserted(0);
            viewDot.updateView();
            // The pager scrolls to the new first page half a second later, on a Handler of the
            // calling thread.
            new Handler().postDelayed(() -> {
                vpWeather.setCurrentItem(0, true);
            }, 500);
            locationUtils.getLocation(new LocationResult() {
                @Override
                public void onResult(double[] position) {
                    // position carries latitude at [0] and longitude at [1].
                    itemNew.setLat(position[0]);
                    itemNew.setLon(position[1]);
                    // The address lookup runs off the main thread; the name is set there, then the
                    // main-thread handler starts the weather load.
                    new Thread(() -> {
                        String name = OtherUtils.getAddress(MainActivity.this, position[0], position[1]);
                        itemNew.setName(name);
                        handler.sendEmptyMessage(ADD_NEW_ITEM);
                    }).start();
                }

                @Override
                public void onShowError() {
                    // A failed lookup removes the placeholder by reference and rebuilds every
                    // page.
                    arrWeather.remove(itemNew);
                    updateAllPage();
                    OtherUtils.myToast(MainActivity.this, R.string.error);
                }
            });
        }

        public void goToPage(int pos) {
            vpWeather.setCurrentItem(pos, true);
        }

        /**
         * Full refresh after the list changed size. Example: with 3 places and page 2 on screen,
         * removing one clamps pos to 1; with none left pos becomes -1 and no recolour happens.
         */
        public void updateAllPage() {
            adapterMain.notifyDataSetChanged();
            if (pos >= arrWeather.size()) {
                pos = arrWeather.size() - 1;
            }
            if (pos >= 0 && pos < arrWeather.size()) {
                changeColorBg(arrWeather.get(pos));
            }
            viewDot.updateView();
            viewDot.pageUpdate(pos);
            ((MyApp) getApplication()).updateData();
        }

        private void changeColorBg(ItemWeather itemWeather) {
            viewAnimationWeather.changeBg(itemWeather);
            viewAnimBg.setDataWeather(itemWeather);
            if (itemWeather.getCurrent().getWeather() != null && itemWeather.getCurrent().getWeather().size() > 0) {
                // The blur overlay takes the second colour that OtherUtils.getColorBg returns for
                // the first weather entry, at alpha 140 of 255, about 55 percent.
                int color = OtherUtils.getColorBg(itemWeather.getCurrent().getWeather().get(0))[1];
                vBlurBot.setOverlayColor(Color.argb(140, Color.red(color), Color.green(color), Color.blue(color)));
            }
        }

        public void updatePage() {
            // Only page 0 is refreshed, and it is recoloured only if it is on screen.
            adapterMain.notifyItemChanged(0);
            if (pos == 0) {
                changeColorBg(arrWeather.get(0));
            }
        }
    }

    /**
     * Registered in a field initialiser, so it happens while the activity is constructed, before
     * it starts, as registerForActivityResult requires.
     */
    public final ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
                    return;
                }
                // data_change rebuilds all pages before the jump, so the data_go_to index refers
                // to the updated list; -1 means no jump.
                int pos = result.getData().getIntExtra("data_go_to", -1);
                if (result.getData().getBooleanExtra("data_change", false)) {
                    viewMain.updateAllPage();
                }
                if (pos != -1) {
                    viewMain.goToPage(pos);
                }
            });
}
