/*
 * Keeps an ongoing foreground notification and the home-screen widgets showing the first entry of
 * the application's shared weather list. A receiver registered in onCreate reacts to screen on/off
 * and to two app actions, and a Handler runnable fires at the next whole minute to redraw and
 * re-arm the MyTimerBroadcast alarm. checkWeather compares the cached reading's hour with the
 * current hour and, when they differ, fetches a location and then new weather. loadWeather
 * replaces index 0 of myApp.arrWeather, redraws the notification and widgets, and broadcasts a
 * layout update. No notification appears until onStartCommand gets the start action, because
 * updateImage returns while builder is null.
 */
package com.welnotix.weather.service;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.welnotix.weather.ActivitySplash;
import com.welnotix.weather.MyApp;
import com.welnotix.weather.R;
import com.welnotix.weather.item_weather.ItemWeather;
import com.welnotix.weather.setting.utils.BaseProvider;
import com.welnotix.weather.setting.utils.NotificationUtils;
import com.welnotix.weather.utils.GetWeather;
import com.welnotix.weather.utils.LocationItemResult;
import com.welnotix.weather.utils.LocationUtils;
import com.welnotix.weather.utils.MyShare;
import com.welnotix.weather.utils.MyTimerBroadcast;
import com.welnotix.weather.utils.OtherUtils;

import java.util.Calendar;

public class WeatherService extends Service {

    /**
     * Every startForeground call uses this one ID, so each redraw replaces the same notification
     * instead of adding another.
     */
    private static final int ID_NOTIFICATION = 343223;
    private static final String CHANNEL_ID = "10242310";
    /**
     * Stays null until makeNotification runs, so updateImage calls made before then change
     * nothing.
     */
    private NotificationCompat.Builder builder;
    private Handler handler;
    private MyApp myApp;
    /**
     * Set true in onCreate. When false, the runnable does no work and checkWeather skips
     * refreshing an existing entry.
     */
    private boolean screenOn;
    /**
     * Posted once by startHandler and never reposted here. It re-arms the alarm and redraws only
     * while the screen is on.
     */
    private final Runnable runnable = () -> {
        if (screenOn) {
            MyTimerBroadcast.cancelAlarm(this);
            MyTimerBroadcast.setAlarm(this);
            updateImage();
            updateWidget();
        }
    };
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case "action_update_notification":
                    updateImage();
                    updateWidget();
                    break;
                case "action_load_weather":
                    checkWeather(WeatherService.this);
                    updateWidget();
                    break;
                // screenOn must be set before checkWeather, which returns early while it is false.
                // The minute-aligned handler is then restarted.
                case Intent.ACTION_SCREEN_ON:
                    screenOn = true;
                    checkWeather(WeatherService.this);
                    startHandler();
                    break;
                // Only the alarm is cancelled. A runnable that is already posted still fires, but
                // it does nothing while screenOn is false.
                case Intent.ACTION_SCREEN_OFF:
                    screenOn = false;
                    MyTimerBroadcast.cancelAlarm(WeatherService.this);
                    break;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        myApp = (MyApp) getApplication();
        IntentFilter intentFilter = new IntentFilter("action_update_notification");
        intentFilter.addAction("action_load_weather");
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(receiver, intentFilter);

        screenOn = true;
        // With no Looper argument, the Handler binds to the thread that runs onCreate, which is
        // the main thread.
        handler = new Handler();
        startHandler();
    }

    // Runs the update at the start of the next minute.
    private void startHandler() {
        Calendar calendar = Calendar.getInstance();
        // Aligns to the next minute boundary. At second 45 the delay is (60-45)*1000 = 15000 ms;
        // at second 0 it is a full 60000 ms.
        handler.postDelayed(runnable, (60 - calendar.get(Calendar.SECOND)) * 1000);
        // At second 58 or 59 the runnable redraws within two seconds, so the immediate widget
        // refresh is skipped.
        if (calendar.get(Calendar.SECOND) < 58) {
            updateWidget();
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        handler.removeCallbacks(runnable);
        MyTimerBroadcast.cancelAlarm(this);

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            // Only this action creates the channel and builds the notification. Other start
            // intents fall through to the default return.
            if (action != null && action.equals("action_start_notification")) {
                // Notification channels exist only from API 26. IMPORTANCE_LOW keeps updates from
                // making sound.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, getString(R.string.channel_name), NotificationManager.IMPORTANCE_LOW);
                    notificationChannel.setDescription(getString(R.string.channel_description));
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                makeNotification();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void makeNotification() {
        Intent intent = new Intent(this, ActivitySplash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE is passed only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        }
        builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
        // Ongoing, not auto-cancelled, and alerting only once, so the repeated re-posts from
        // updateImage stay silent.
        builder.setAutoCancel(false)
                .setSmallIcon(R.drawable.icon_notification)
                .setOnlyAlertOnce(true)
                .setColorized(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(pendingIntent)
                .setOngoing(true);
        updateImage();
    }

    private void updateImage() {
        if (myApp.arrWeather == null || myApp.arrWeather.size() == 0 || builder == null) {
            return;
        }
        // Tints the notification with the second colour derived from the first condition of entry
        // 0's current weather.
        int[] colors = OtherUtils.getColorBg(myApp.arrWeather.get(0).getCurrent().getWeather().get(0));
        builder.setColor(colors[1]);
        Bitmap bitmap;
        // Any stored style value outside 0 to 4 falls through to makeStyle5.
        switch (MyShare.getStyleNotification(this)) {
            case 0:
                bitmap = NotificationUtils.makeStyle(this, myApp.arrWeather.get(0));
                break;
            case 1:
                bitmap = NotificationUtils.makeStyle1(this, myApp.arrWeather.get(0));
                break;
            case 2:
                bitmap = NotificationUtils.makeStyle2(this, myApp.arrWeather.get(0));
                break;
            case 3:
                bitmap = NotificationUtils.makeStyle3(this, myApp.arrWeather.get(0));
                break;
            case 4:
                bitmap = NotificationUtils.makeStyle4(this, myApp.arrWeather.get(0));
                break;
            default:
                bitmap = NotificationUtils.makeStyle5(this, myApp.arrWeather.get(0));
                break;
        }
        // The rendered bitmap fills one RemoteViews, which serves as both the collapsed and the
        // expanded view.
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.layout_notification);
        remoteViews.setImageViewBitmap(R.id.im_notification, bitmap);

        builder.setCustomContentView(remoteViews)
                .setCustomBigContentView(remoteViews);
        // Called on every update. It re-posts the rebuilt notification under the same ID and keeps
        // the service in the foreground.
        startForeground(ID_NOTIFICATION, builder.build());
    }

    private void checkWeather(Context context) {
        // With no usable first entry, a location lookup starts only when both location permissions
        // are held. Either way the method returns here.
        if (myApp.arrWeather.size() == 0 || myApp.arrWeather.get(0) == null) {
            if (OtherUtils.checkPer(context, Manifest.permission.ACCESS_FINE_LOCATION) && OtherUtils.checkPer(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                loadLocation(context, null);
            }
            return;
        }
        if (!screenOn) {
            return;
        }
        ItemWeather itemWeather = myApp.arrWeather.get(0);
        // Refreshes when the reading (dt in seconds, times 1000) falls in a different day-of-year
        // or hour. Example: a reading at 14:05 with now 14:59 on the same day leaves it alone; at
        // 15:00 it refetches.
        Calendar calendar = Calendar.getInstance();
        int nowDay = calendar.get(Calendar.DAY_OF_YEAR);
        int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
        calendar.setTimeInMillis(itemWeather.getCurrent().getDt() * 1000L);
        int readingDay = calendar.get(Calendar.DAY_OF_YEAR);
        int readingHour = calendar.get(Calendar.HOUR_OF_DAY);
        if (nowDay != readingDay || nowHour != readingHour) {
            // A device-location entry gets fresh coordinates first when the location check passes.
            // Any other entry is refetched at its stored coordinates.
            if (itemWeather.isMyLocation() && OtherUtils.checkLocation(context)) {
                loadLocation(context, itemWeather);
            } else {
                loadWeather(context, itemWeather);
            }
        }
    }

    private void loadLocation(Context context, ItemWeather itemWeather) {
        LocationUtils locationUtils = new LocationUtils(context);
        // A blank ItemWeather is handed over to be filled. The callback's parameter shadows the
        // outer itemWeather.
        locationUtils.getLocation(new ItemWeather(), new LocationItemResult() {
            @Override
            public void onItemWeatherResult(ItemWeather itemWeather) {
                itemWeather.setMyLocation(true);
                loadWeather(context, itemWeather);
            }

            @Override
            public void onError(int error) {
                // On failure the old entry's coordinates are reused. On the first-load path the
                // outer entry is null, so nothing is fetched.
                if (itemWeather != null) {
                    loadWeather(context, itemWeather);
                }
            }
        });
    }

    private void loadWeather(Context context, ItemWeather itemWeather) {
        if (!OtherUtils.isInternetAvailable(context)) {
            return;
        }
        // The Handler is bound to the calling thread's looper. A result arrives as what == 2 with
        // the ItemWeather in obj, and other messages are ignored.
        GetWeather.getWeather(itemWeather.getLat(), itemWeather.getLon(), itemWeather.getName(), itemWeather.isMyLocation(), new Handler(msg -> {
            if (msg.what == 2) {
                final ItemWeather weather = (ItemWeather) msg.obj;
                if (weather == null) {
                    return true;
                }
                // Only index 0 is replaced, so the rest of the list keeps its order. On an empty
                // list the result is simply inserted.
                if (myApp.arrWeather.size() > 0) {
                    myApp.arrWeather.remove(0);
                }
                myApp.arrWeather.add(0, weather);
                myApp.updateData();
                updateImage();
                updateWidget();
                // Other components listening for action_update_layout can refresh after the new
                // data is stored.
                Intent intent = new Intent();
                intent.setAction("action_update_layout");
                context.sendBroadcast(intent);
            }
            return true;
        }));
    }

    private void updateWidget() {
        // Guards against calls made before onCreate sets myApp or before any weather is loaded.
        if (myApp != null && myApp.arrWeather != null && myApp.arrWeather.size() != 0) {
            BaseProvider.updateAll(this, myApp.arrWeather.get(0));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
