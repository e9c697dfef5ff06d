/*
 * Builds a white splash column in code, then continues in start, either at once or after the city
 * sync has called back and its flag is stored. start picks the next screen from the guild flag and
 * starts the weather service when that flag is set. Unless RmSave records a payment, it starts the
 * ads SDK and preloads the full-screen ad. It then asks MyApp for an open ad. open launches the
 * chosen screen and finishes the splash, either when that ad closes or when it fails to load.
 */
package com.welnotix.weather;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ironsource.mediationsdk.IronSource;
import com.welnotix.weather.custom.MyText;
import com.welnotix.weather.custom.TextB;
import com.welnotix.weather.guild.ActivityGuild;
import com.welnotix.weather.rm.ads.FullManager;
import com.welnotix.weather.rm.itf.LoadAdsListen;
import com.welnotix.weather.rm.itf.ShowAdsListen;
import com.welnotix.weather.rm.utils.RmSave;
import com.welnotix.weather.utils.MyShare;
import com.welnotix.weather.utils.OtherUtils;
import com.welnotix.weather.utils.SyncCity;

/**
 * The launcher: stores the cities once per install, starts the ads, then opens the intro on the
 * first run or the main screen once the intro is done.
 */
public class ActivitySplash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int width = getResources().getDisplayMetrics().widthPixels;
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER);
        ll.setBackgroundColor(Color.WHITE);
        ImageView imIcon = new ImageView(this);
        imIcon.setImageResource(R.mipmap.ic_launcher);
        ll.addView(imIcon, width / 4, width / 4);
        TextB tvName = new TextB(this);
        tvName.setText(R.string.app_name);
        tvName.setTextColor(Color.BLACK);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 6f / 100);
        ll.addView(tvName, WRAP_CONTENT, WRAP_CONTENT);
        MyText tvLoading = new MyText(this);
        tvLoading.setText(R.string.loading);
        tvLoading.setTextColor(Color.GRAY);
        tvLoading.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.6f / 100);
        ll.addView(tvLoading, WRAP_CONTENT, WRAP_CONTENT);
        setContentView(ll);

        // The sync flag is written only inside the callback, before start runs.
        if (MyShare.isSyncCity(this)) {
            start();
        } else {
            new SyncCity().sync(this, () -> {
                MyShare.putSyncCity(this);
                start();
            });
        }
    }

    private void start() {
        // The sync callback can arrive after the user has left the splash; nothing is started from
        // a finishing or destroyed activity.
        if (isDestroyed() || isFinishing()) return;
        boolean guildDone = MyShare.isGuild(this);
        if (guildDone) {
            OtherUtils.startServiceWeather(this);
        }
        // The destination is fixed here and captured by the ad callbacks below.
        Intent next = new Intent(this, guildDone ? MainActivity.class : ActivityGuild.class);
        // A paid user skips the ads SDK start and the full-screen preload, but the open ad below
        // is still requested through MyApp.
        if (!RmSave.getPay(this)) {
            IronSource.init(this, getString(R.string.ads_irc));
            FullManager.getInstance().loadAds(this, null);
        }
        MyApp myApp = (MyApp) getApplication();
        myApp.loadOpenAds(this, new LoadAdsListen() {
            @Override
            public void onLoaded() {
                myApp.showOpenAds(ActivitySplash.this, new ShowAdsListen() {
                    @Override
                    public void onShowed() {
                    }

                    @Override
                    public void onShowError() {
                    }

                    @Override
                    public void onClickAds() {
                    }

                    @Override
                    public void onCloseAds() {
                        // Moving on waits for the open ad to be closed, so the next screen appears
                        // after it.
                        open(next);
                    }

                    @Override
                    public void onAdsIsNull() {
                    }
                });
            }

            @Override
            public void onLoadError() {
                // With no open ad loaded, the next screen opens straight away.
                open(next);
            }
        });
    }

    private void open(Intent next) {
        // Same guard as start, since the ad callbacks may fire after the activity is gone.
        if (isDestroyed() || isFinishing()) return;
        startActivity(next);
        // Finishing takes the splash off the back stack, so Back from the next screen does not
        // return to it.
        finish();
    }
}
