package com.welnotix.weather;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen drawn under transparent status and navigation bars; it pads itself with
 * MyShare.getSizes. The bar icons start dark.
 */
public class BaseActivityOverlayNotification extends AppCompatActivity {
    /**
     * The status-bar icon flag exists from M on, the navigation-bar one only from O, so below O
     * that part is 0.
     */
    private static final int LIGHT_BARS = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : 0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
        themeLight();
    }

    private void setBars(int light) {
        // Each call replaces every flag. The layout flags are repeated here so the content stays
        // drawn under both bars whichever theme is set.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | light);
    }

    /**
     * Dark bar icons, for a light screen.
     */
    public void themeLight() {
        // Below M no light-bar flag exists and the icons stay light.
        setBars(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? LIGHT_BARS : 0);
    }

    /**
     * Light bar icons, for a dark screen.
     */
    public void themeDark() {
        setBars(0);
    }

    /**
     * Asks the weather service to redraw the notification and the widgets.
     */
    public void updateNotification() {
        // setPackage keeps the broadcast inside this app.
        sendBroadcast(new Intent("action_update_notification").setPackage(getPackageName()));
    }
}
