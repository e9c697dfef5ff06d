/*
 * Builds the settings screen as a list of tappable rows for locations, widget, notification, share
 * and feedback. Share and feedback act at once. The other three rows first try to show a
 * full-screen ad from FullManager, then open their screen once the ad ends, fails or is missing.
 * The activity forwards the result that comes back from the location manager screen as its own
 * result.
 */
package com.welnotix.weather.setting;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.welnotix.weather.BaseActivitySetting;
import com.welnotix.weather.R;
import com.welnotix.weather.custom.setting.ViewItemSetting;
import com.welnotix.weather.rm.ads.FullManager;
import com.welnotix.weather.rm.itf.ShowAdsListen;
import com.welnotix.weather.utils.OtherUtils;

public class ActivitySetting extends BaseActivitySetting {
    /**
     * Registered as a field so it exists before the activity starts. Only an OK result that
     * carries data is copied into this activity's result. If that data also holds a "data_go_to"
     * int other than the -1 default, this screen closes too, so the caller gets the result at
     * once. A cancel, or OK with no data, leaves this screen open and its result unchanged.
     */
    public final ActivityResultLauncher<Intent> launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    setResult(RESULT_OK, result.getData());
                    if(result.getData().getIntExtra("data_go_to", -1) != -1) {
                        finish();
                    }
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ViewSetting(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The ad manager hears about resume after the base resume runs, and onPause tells it about
        // the pause before the base pause runs.
        FullManager.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        FullManager.getInstance().onPause(this);
        super.onPause();
    }

    /**
     * The settings content view. Rows are created in order and each is anchored below the previous
     * one, so the list depends on the order of the addView calls.
     */
    class ViewSetting extends BaseViewSetting {
        /**
         * Holds the id of the last row that needs an ad first, so that action can still read it
         * when the ad callback arrives later.
         */
        private int idViewClick;

        public ViewSetting(Context context) {
            super(context);
            setTitle(R.string.setting);

            int width = getResources().getDisplayMetrics().widthPixels;
            // Each row is 11% of the screen width tall, with a 1% top gap: on a 1080 px wide
            // screen that is 11*1080/100 = 118 px rows and 10 px gaps.
            int heightTextLayout = 11 * width / 100;
            ViewItemSetting viewManagerLocation = new ViewItemSetting(context);
            viewManagerLocation.setId(901);
            viewManagerLocation.setOnClickListener(this::onItemSettingClick);
            viewManagerLocation.setData(R.drawable.ic_location_set, R.string.manager_location);
            RelativeLayout.LayoutParams paramLocation = new RelativeLayout.LayoutParams(MATCH_PARENT, heightTextLayout);
            int mar = width/100;
            paramLocation.setMargins(0, mar, 0, 0);
            // The first row sits under the title bar from BaseViewSetting, and every later row
            // uses the id its predecessor reports at this point, so ids must be final before the
            // next row's rule is added.
            paramLocation.addRule(RelativeLayout.BELOW, getRlTop().getId());
            addView(viewManagerLocation, paramLocation);

            ViewItemSetting viewWidget = new ViewItemSetting(context);
            viewWidget.setId(902);
            viewWidget.setOnClickListener(this::onItemSettingClick);
            viewWidget.setData(R.drawable.ic_menu, R.string.weather_widget);
            RelativeLayout.LayoutParams paramWidget = new RelativeLayout.LayoutParams(MATCH_PARENT, heightTextLayout);
            paramWidget.setMargins(0, mar, 0, 0);
            paramWidget.addRule(RelativeLayout.BELOW, viewManagerLocation.getId());
            addView(viewWidget, paramWidget);

            ViewItemSetting viewWidgetNotification = new ViewItemSetting(context);
            viewWidgetNotification.setId(903);
            viewWidgetNotification.setOnClickListener(this::onItemSettingClick);
            viewWidgetNotification.setData(R.drawable.ic_notification, R.string.notification);
            RelativeLayout.LayoutParams paramNotification = new RelativeLayout.LayoutParams(MATCH_PARENT, heightTextLayout);
            paramNotification.setMargins(0, mar, 0, 0);
            paramNotification.addRule(RelativeLayout.BELOW, viewWidget.getId());
            addView(viewWidgetNotification, paramNotification);

            ViewItemSetting viewShare = new ViewItemSetting(context);
            viewShare.setId(904);
            viewShare.setData(R.drawable.ic_share, R.string.share);
            viewShare.setOnClickListener(this::onItemSettingClick);
            RelativeLayout.LayoutParams paramShare = new RelativeLayout.LayoutParams(MATCH_PARENT, heightTextLayout);
            paramShare.setMargins(0, mar, 0, 0);
            paramShare.addRule(RelativeLayout.BELOW, viewWidgetNotification.getId());
            addView(viewShare, paramShare);

            ViewItemSetting viewFeedBack = new ViewItemSetting(context);
            viewFeedBack.setData(R.drawable.ic_feedback, R.string.feedback);
            viewFeedBack.setOnClickListener(this::onItemSettingClick);
            RelativeLayout.LayoutParams paramFeedback = new RelativeLayout.LayoutParams(MATCH_PARENT, heightTextLayout);
            paramFeedback.setMargins(0, mar, 0, 0);
            paramFeedback.addRule(RelativeLayout.BELOW, viewShare.getId());
            addView(viewFeedBack, paramFeedback);
        }

        @Override
        public void onBack(View view) {
            super.onBack(view);
            onBackPressed();
        }

        /**
         * Each case compares the clicked view's id with a string resource id: ViewItemSetting.setData
         * gives each row its title's string id in place of the numeric id set above.
         */
        private void onItemSettingClick(View v) {
            // Share and feedback skip the ad. Any other row id is stored, and the ad flow runs
            // before the screen opens.
            switch (v.getId()){
                case R.string.share: OtherUtils.shareApp(getContext(), getPackageName()); break;
                case R.string.feedback: OtherUtils.feedback(getContext()); break;
                default: idViewClick = v.getId(); showAds(); break;
            }
        }

        /**
         * Every outcome except onShowed and onClickAds leads to action, so the chosen screen opens
         * after the ad closes, when showing fails, or when no ad is loaded.
         */
        private void showAds() {
            FullManager.getInstance().showAds(ActivitySetting.this, new ShowAdsListen() {
                @Override
                public void onShowed() {

                }

                @Override
                public void onShowError() {
                    action();
                }

                @Override
                public void onClickAds() {

                }

                @Override
                public void onCloseAds() {
                    // A new ad starts loading, with no listener, before navigation, so a later tap
                    // can show one.
                    FullManager.getInstance().loadAds(ActivitySetting.this, null);
                    action();
                }

                @Override
                public void onAdsIsNull() {
                    action();
                }
            });
        }

        /**
         * Reads the id stored by onItemSettingClick. An id that matches none of the three cases
         * does nothing.
         */
        private void action(){
            switch (idViewClick) {
                case R.string.manager_location:
                    // Uses the result launcher, unlike the other two screens, so the location
                    // manager's result reaches the callback declared on the activity.
                    launcher.launch(new Intent(ActivitySetting.this, ActivityManagerLocation.class));
                    break;
                case R.string.weather_widget:
                    startActivity(new Intent(ActivitySetting.this, ActivityWidget.class));
                    break;
                case R.string.notification:
                    startActivity(new Intent(ActivitySetting.this, ActivityNotification.class));
                    break;
            }
        }
    }
}
