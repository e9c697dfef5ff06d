package com.welnotix.weather;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A light settings screen below a white status bar with dark icons.
 */
public class BaseActivitySetting extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.WHITE);
        // The dark-icon flag exists from M on; before that the icons keep their default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Asks the weather service to redraw the notification and the widgets.
     */
    public void updateNotification() {
        // setPackage keeps the broadcast inside this app.
        sendBroadcast(new Intent("action_update_notification").setPackage(getPackageName()));
    }
}
