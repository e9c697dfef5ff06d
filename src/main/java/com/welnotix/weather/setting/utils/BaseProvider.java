/*
 * Keeps home-screen widgets showing a rendered weather image that opens the app's splash activity
 * when tapped. Widget records (id plus style type) and weather data are read from MyShare. Any
 * broadcast this provider receives triggers a synchronous redraw of every stored widget from the
 * first saved weather entry. Removed widgets are pruned from the stored list. A single widget can
 * also be redrawn off the main thread through updateAppWidget, which renders on a worker thread
 * and applies the result on the caller's looper.
 */
package com.welnotix.weather.setting.utils;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.welnotix.weather.ActivitySplash;
import com.welnotix.weather.R;
import com.welnotix.weather.item.ItemWidget;
import com.welnotix.weather.item_weather.ItemWeather;
import com.welnotix.weather.utils.MyShare;

import java.util.ArrayList;

public class BaseProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        // For each deleted id, only the first matching record is removed and the pruned list is
        // written back.
        ArrayList<ItemWidget> arr = MyShare.getArrWidget(context);
        for(int i:appWidgetIds){
            for(ItemWidget itemWidget:arr){
                if(itemWidget.getIdWidget()==i){
                    // Leaving the inner loop right after removal is required: continuing the
                    // for-each over a modified ArrayList would throw
                    // ConcurrentModificationException.
                    arr.remove(itemWidget);
                    break;
                }
            }
        }
        MyShare.putArrWidget(context,arr);
    }

    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,ItemWidget widget) {
        // The Handler binds to the calling thread's Looper, so this method must be called from a
        // thread that has one; the RemoteViews update runs there.
        Handler handler = new Handler(msg -> {
            RemoteViews remoteViews = makeView(context);
            remoteViews.setImageViewBitmap(R.id.im_photo, (Bitmap) msg.obj);
            appWidgetManager.updateAppWidget(widget.getIdWidget(), remoteViews);
            return true;
        });
        new Thread(() -> {
            // Rendering happens on a fresh thread; if no weather is saved, no message is sent and
            // the widget keeps its old image.
            ArrayList<ItemWeather> arr = MyShare.getArrWeather(context);
            if (arr.size() > 0) {
                Message message = new Message();
                message.obj = getBitmap(context,widget, arr.get(0));
                handler.sendMessage(message);
            }
        }).start();
    }

    public static void updateAll(Context context, ItemWeather itemWeather){
        ArrayList<ItemWidget> arr = MyShare.getArrWidget(context);
        // Renders each bitmap on the calling thread, one per stored widget, all from the same
        // weather item.
        if(arr.size()==0) return;
        for(int i=0;i<arr.size();i++){
            RemoteViews remoteViews = makeView(context);
            remoteViews.setImageViewBitmap(R.id.im_photo, getBitmap(context,arr.get(i), itemWeather));
            AppWidgetManager.getInstance(context).updateAppWidget(arr.get(i).getIdWidget(), remoteViews);
        }
    }

    public static Bitmap getBitmap(Context context, ItemWidget widget, ItemWeather itemWeather){
        // Types 0 to 8 map to style1 to style9; any other value, including negatives or 9 and
        // above, falls through to style10.
        switch (widget.getType()){
            case 0:
                return WidgetWeatherUtils.style1(context,itemWeather);
            case 1:
                return WidgetWeatherUtils.style2(context,itemWeather);
            case 2:
                return WidgetWeatherUtils.style3(context,itemWeather);
            case 3:
                return WidgetWeatherUtils.style4(context,itemWeather);
            case 4:
                return WidgetWeatherUtils.style5(context,itemWeather);
            case 5:
                return WidgetWeatherUtils.style6(context,itemWeather);
            case 6:
                return WidgetWeatherUtils.style7(context,itemWeather);
            case 7:
                return WidgetWeatherUtils.style8(context,itemWeather);
            case 8:
                return WidgetWeatherUtils.style9(context,itemWeather);
            default:
                return WidgetWeatherUtils.style10(context,itemWeather);

        }
    }

    public static RemoteViews makeView(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_photo);
        Intent intent = new Intent(context, ActivitySplash.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE only exists from API 23, so older devices get no flags; request code 0
        // means all widgets share one PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        }
        remoteViews.setOnClickPendingIntent(R.id.im_photo, pendingIntent);
        return remoteViews;
    }

    /**
     * Runs on every broadcast after super has dispatched to onUpdate or onDeleted, so a
     * just-deleted widget is already pruned before the redraw.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        ArrayList<ItemWeather> arr = MyShare.getArrWeather(context);
        if(arr.size()>0){
            updateAll(context,arr.get(0));
        }
    }
}
