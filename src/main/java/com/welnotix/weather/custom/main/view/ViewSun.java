/*
 * Shows the next sun event for a location: its time in large text, the other event in small text,
 * and a day curve with a sun marker drawn by the inner ViewSunRun. setWeatherCurrent picks which
 * sunrise and sunset to show from the first two daily entries, reads their hours in the location's
 * UTC offset, and hands that offset to ViewSunRun. ViewSunRun builds its curve once it has both a
 * height and an offset. It then renders the curve into a bitmap on a worker thread and draws that
 * bitmap as a shader in onDraw after a handler message invalidates the view.
 */
package com.welnotix.weather.custom.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnotix.weather.R;
import com.welnotix.weather.custom.main.TextW;
import com.welnotix.weather.item_weather.ItemWeather;
import com.welnotix.weather.utils.OtherUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class ViewSun extends BaseViewWeather {

    /**
     * The icon switches between the sunrise and sunset images in setWeatherCurrent.
     */
    private final ImageView imTitle;
    private final TextW tvTitle;
    private final TextW tvTime;
    private final TextW tvTimeSmall;
    private final ViewSunRun viewSunRun;

    public ViewSun(Context context) {
        super(context);
        int width = getResources().getDisplayMetrics().widthPixels;
        int padding = 3 * width / 100;
        LinearLayout llTitle = new LinearLayout(getContext());
        llTitle.setOrientation(LinearLayout.HORIZONTAL);
        llTitle.setGravity(Gravity.CENTER_VERTICAL);
        llTitle.setPadding(4 * width / 100, padding, padding, 0);
        addView(llTitle, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imTitle = new ImageView(getContext());
        imTitle.setAlpha(0.664f);
        int size = width / 30;
        llTitle.addView(imTitle, size, size);

        tvTitle = new TextW(getContext());
        tvTitle.setupText(400, 3.4f, 0);
        tvTitle.setTextColor(Color.parseColor("#aaffffff"));
        tvTitle.setPadding(padding / 2, 0, padding, 0);
        llTitle.addView(tvTitle, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int padding2 = width / 25;
        tvTime = new TextW(context);
        tvTime.setupText(400, 8.5f, 0);
        tvTime.setPadding(padding2, width / 150, padding2, 0);
        addView(tvTime, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        viewSunRun = new ViewSunRun(context);
        addView(viewSunRun, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        tvTimeSmall = new TextW(context);
        tvTimeSmall.setSingleLine();
        tvTimeSmall.setupText(400, 3.4f, 0);

        LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ps.setMargins(padding2, 0, padding2, width / 33);
        addView(tvTimeSmall, ps);
    }

    @Override
    public void setWeatherCurrent(ItemWeather itemWeather) {
        // Two daily entries are needed because after sunrise or after sunset the following day's
        // times are read.
        if (itemWeather == null || itemWeather.getDaily() == null || itemWeather.getDaily().size() <= 1)
            return;

        // The offset arrives in seconds and is passed on in milliseconds; a different value makes
        // the curve rebuild with a new sun position.
        viewSunRun.setTimeZone(itemWeather.getTimezoneOffset() * 1000);
        long currentTime = System.currentTimeMillis() / 1000;
        long sunrise = itemWeather.getDaily().get(0).getSunrise();
        long sunset = itemWeather.getDaily().get(0).getSunset();

        // There are three cases. Before today's sunrise, the big time is today's sunrise and the
        // small one today's sunset. After today's sunset, both come from the next day. In between,
        // the big time is today's sunset and the small one tomorrow's sunrise. From here on,
        // sunrise holds the big time and sunset the small one.
        int titleIcon, titleText, small;
        small = R.string.sunset;
        titleIcon = R.drawable.ic_sunrise;
        titleText = R.string.sunrise;
        if (currentTime > sunset) {
            sunrise = itemWeather.getDaily().get(1).getSunrise();
            sunset = itemWeather.getDaily().get(1).getSunset();
        } else if (currentTime > sunrise) {
            // after sunrise: show today's sunset first, then tomorrow's sunrise
            titleIcon = R.drawable.ic_sunset;
            sunrise = sunset;
            sunset = itemWeather.getDaily().get(1).getSunrise();
            small = R.string.sunrise;
            titleText = R.string.sunset;
        }
        imTitle.setImageResource(titleIcon);
        tvTitle.setText(getContext().getString(titleText).toUpperCase());

        // For example, with an offset of 3600 seconds an epoch time of 05:30 UTC reads as 06:30.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(sunrise * 1000);
        TimeZone tm = TimeZone.getTimeZone("UTC");
        // The raw offset is set on a UTC zone, which has no daylight saving, so hours read from the
        // calendar follow the location's offset in seconds times 1000.
        tm.setRawOffset(itemWeather.getTimezoneOffset() * 1000);
        calendar.setTimeZone(tm);
        // The big time is hour and minute in the location's offset, each passed through
        // OtherUtils.setNum.
        String content = OtherUtils.setNum(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + OtherUtils.setNum(calendar.get(Calendar.MINUTE));
        tvTime.setText(content);

        calendar.setTimeInMillis(sunset * 1000);
        content = getContext().getString(small) + ":\n" + calendar.get(Calendar.HOUR_OF_DAY) + ":" + OtherUtils.setNum(calendar.get(Calendar.MINUTE));
        tvTimeSmall.setText(content);
    }


    /**
     * Draws the day as a cosine curve across its width with a horizon line at mid height, and
     * marks the current time of day, in the location's offset, on the curve.
     */
    class ViewSunRun extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Path pathBot;
        private int time;
        /**
         * Set by setTimeZone; until then changeData builds nothing, even after layout.
         */
        private boolean dataChange;
        /**
         * A negative value means the sun position is not yet found; the loop in changeData relies
         * on it to keep only the first matching step.
         */
        private float xSun = -10;
        private float ySun;
        /**
         * Holds the finished bitmap from makeBitmap; it is null until the worker thread has run,
         * so before that onDraw shows only the horizon line.
         */
        private Shader shSun;

        public ViewSunRun(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            // Covers the case where setTimeZone ran before the view had a height: the curve is
            // built here once layout gives one.
            changeData();
        }

        public void setTimeZone(int t) {
            // Another offset moves the sun marker, so the curve is built again.
            if (t != time) {
                pathBot = null;
                xSun = -10;
            }
            this.time = t;
            dataChange = true;
            changeData();
        }

        private void changeData() {
            // The curve is built once per offset: it needs a laid-out height and a set time zone,
            // and stops once pathBot exists, until setTimeZone gets another offset.
            if (getHeight() <= 0 || !dataChange || pathBot != null) {
                return;
            }
            // The amplitude is a quarter of the height, so the curve spans from a quarter to three
            // quarters of the height; at 200 px, r is 50 and y runs from 50 to 150.
            float r = 15 * getHeight() / 60f;
            pathBot = new Path();
            pathBot.moveTo(0, getHeight() / 2f + r);

            Calendar calendar = Calendar.getInstance();
            TimeZone tm = TimeZone.getTimeZone("UTC");
            tm.setRawOffset(time);
            calendar.setTimeZone(tm);
            // Minutes since midnight of the current time in the location's offset, from 0 to 1439.
            int minute = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
            int elapsed = 0;
            // each of the 360 steps of the curve stands for 4 minutes of the day
            for (int i = 0; i < 360; i++) {
                // At 0 degrees (midnight) cos is 1 and the point sits lowest; at 180 degrees
                // (noon) it sits highest, since y grows downward.
                float y = (float) (getHeight() / 2 + r * Math.cos(Math.toRadians(i)));
                float x = getWidth() * i / 360f;
                pathBot.lineTo(x, y);
                elapsed += 4;
                // The marker lands on the first step whose elapsed minutes reach the current
                // minute: at 13:00, minute 780 is reached at i = 194, so x is width * 194 / 360.
                if (elapsed >= minute && xSun < 0) {
                    xSun = x;
                    ySun = y;
                }
            }
            makeBitmap();
        }


        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (shSun != null) {
                paint.setShader(shSun);
                canvas.drawPaint(paint);
            }
            paint.setShader(null);
            paint.setColor(Color.parseColor("#c2ffffff"));
            // The line width is a 330th of the screen width but at least 2 px; 1080 px gives about
            // 3.3.
            float size = getResources().getDisplayMetrics().widthPixels / 330f;
            if (size < 2)
                size = 2;
            paint.setStrokeWidth(size);
            paint.clearShadowLayer();
            canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, paint);
        }


        private void makeBitmap() {
            // The handler is tied to the looper of the thread calling makeBitmap, so invalidate
            // runs there and not on the worker.
            Handler handler = new Handler(msg -> {
                invalidate();
                return true;
            });
            // The worker draws with its own copies, so onDraw's paint is never changed under it and
            // a new offset cannot take the curve from it.
            Paint paint = new Paint(this.paint);
            Path pathBot = this.pathBot;
            float xSun = this.xSun, ySun = this.ySun;
            new Thread(() -> {
                // First pass: the curve alone in white, which serves as an alpha mask.
                Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                paint.setStrokeWidth(getResources().getDisplayMetrics().widthPixels / 100f);
                paint.setColor(Color.WHITE);
                canvas.drawPath(pathBot, paint);
                int[] colors = new int[]{Color.WHITE, Color.parseColor("#6fefefef"), Color.parseColor("#30000000")};
                // The vertical gradient is bright down to about 48% of the height and a dim
                // translucent dark from 51%, so the curve is bright above the horizon and dark
                // below it.
                Shader shader = new LinearGradient(0, 0, 0, bitmap.getHeight(), colors, new float[]{0, 0.48f, 0.51f}, Shader.TileMode.CLAMP);
                Shader shPath = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                // With SRC_IN the gradient (source) survives only where the curve bitmap
                // (destination) has alpha, so drawing this into bitmap2 yields the tinted curve.
                ComposeShader composeShader = new ComposeShader(shPath, shader, PorterDuff.Mode.SRC_IN);
                Bitmap bitmap2 = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas2 = new Canvas(bitmap2);
                paint.setShader(composeShader);
                canvas2.drawPaint(paint);
                paint.setShader(null);

                Bitmap bitmapSun = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvasSun = new Canvas(bitmapSun);

                // The sun's diameter is 2.7% of the screen width; 1080 px gives about 29 px, a
                // radius of about 14.6.
                float widthBall = 2.7f * getResources().getDisplayMetrics().widthPixels / 100;
                float w;
                w = getResources().getDisplayMetrics().widthPixels / 350f;
                if (w < 3)
                    w = 3;
                paint.setStrokeWidth(w);

                canvasSun.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.WHITE);
                // DST_OUT erases the curve under the sun disc so the curve does not show through
                // it.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                canvas2.drawCircle(xSun, ySun, widthBall / 2, paint);
                paint.setXfermode(null);
                paint.setColor(Color.parseColor("#30000000"));
                canvasSun.drawCircle(xSun, ySun, widthBall / 2, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.WHITE);
                canvasSun.drawCircle(xSun, ySun, widthBall / 2, paint);

                // Only the lower half of this first sun (translucent dark fill with a white ring)
                // is copied, so below the horizon the sun looks dim.
                canvas2.drawBitmap(bitmapSun,
                        new Rect(0, bitmap.getHeight() / 2, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(0, bitmap.getHeight() / 2f, bitmap.getWidth(), bitmap.getHeight()), null);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // The shadow blur is 1.25 times the diameter, and the glowing disc is drawn three
                // times so the glow stacks over itself.
                paint.setShadowLayer(widthBall * 5 / 4, 0, 0, Color.WHITE);
                canvasSun.drawCircle(xSun, ySun, widthBall / 2, paint);
                canvasSun.drawCircle(xSun, ySun, widthBall / 2, paint);
                canvasSun.drawCircle(xSun, ySun, widthBall / 2, paint);

                // Only the upper half of the glowing sun is copied, so above the horizon the sun
                // shows bright.
                canvas2.drawBitmap(bitmapSun,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight() / 2),
                        new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight() / 2f), null);


                canvas.drawBitmap(bitmap2, null, new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
                // shSun is written on the worker thread and read in onDraw once the handler
                // message has triggered a redraw.
                shSun = new BitmapShader(bitmap2, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                handler.sendEmptyMessage(1);
            }).start();
        }

    }
}
