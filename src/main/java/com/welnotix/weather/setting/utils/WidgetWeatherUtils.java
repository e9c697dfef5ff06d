/*
 * Renders ten weather widget layouts as bitmaps drawn on an Android Canvas from one ItemWeather
 * snapshot. Each styleN method sizes a bitmap from the screen width and returns it blank and
 * transparent unless current conditions, daily and hourly lists all hold data. Otherwise it clips
 * a rounded card, fills it with a vertical gradient chosen from the current condition, and places
 * icons and text at positions given as fractions of the bitmap width. Each method drives one Paint
 * through NotificationUtils.drawRectText and canvas calls, so alpha, color, shader and stroke
 * settings carry over to every later draw until changed; style4 and style6 share
 * hoursWithSunMarkers for their hourly rows.
 */
package com.welnotix.weather.setting.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.welnotix.weather.item.ItemColorWeather;
import com.welnotix.weather.item_weather.Daily;
import com.welnotix.weather.item_weather.Hourly;
import com.welnotix.weather.item_weather.ItemWeather;
import com.welnotix.weather.item_weather.Weather;
import com.welnotix.weather.utils.MyShare;
import com.welnotix.weather.utils.OtherUtils;
import com.welnotix.weather.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Holds only static renderers with no fields; each style method builds a fresh Bitmap, Canvas and
 * Paint per call, so nothing carries over between calls.
 */
public class WidgetWeatherUtils {
    /**
     * Draws a square card half the screen wide: a large current-condition icon at the top center,
     * then temperature, condition text and place name stacked and centered below it. For a
     * 1080-pixel-wide screen w_h is 540, the corner radius 540/13 ≈ 41.5, and the icon 540*103/200
     * ≈ 278 pixels wide, leaving about 131 pixels on each side.
     */
    public static Bitmap style1(Context context, ItemWeather w){
        int w_h = context.getResources().getDisplayMetrics().widthPixels/2;

        Bitmap bitmap = Bitmap.createBitmap(w_h, w_h, Bitmap.Config.ARGB_8888);
        // The same check guards every style even where daily or hourly is not read, so a snapshot
        // missing any of them yields a fully transparent bitmap of the normal size rather than a
        // partly drawn card.
        if(w!=null && w.getCurrent()!=null && w.getCurrent().getWeather()!=null && w.getCurrent().getWeather().size()!=0
                && w.getDaily()!=null && w.getDaily().size()!=0 && w.getHourly()!=null && w.getHourly().size()!=0){
            Canvas canvas = new Canvas(bitmap);

            Path path = new Path();
            float corner = w_h / 13f;
            path.addRoundRect(new RectF(0, 0, w_h, w_h), corner, corner, Path.Direction.CW);
            // Clipping to the rounded rectangle before the background is painted is what rounds
            // the card's corners; drawPaint below would otherwise fill the whole square.
            canvas.clipPath(path);

            Paint paint = NotificationUtils.makePaint(context);

            // The gradient runs from the bottom edge (y = w_h) up to the top, so the first color
            // from getColorBg lands at the bottom, and null positions spread the colors evenly.
            // The shader is cleared right after drawPaint so later text uses the paint's plain
            // color.
            paint.setShader(new LinearGradient(0, w_h, 0, 0, OtherUtils.getColorBg(w.getCurrent().getWeather().get(0)), null, Shader.TileMode.CLAMP));
            canvas.drawPaint(paint);
            paint.setShader(null);

            float temp_w = w_h * 103 / 200f;
            float temp_h = w_h * 7 / 200f;
            // The icon box is temp_w square, horizontally centered and inset temp_h from the top;
            // a null source rect scales the whole asset into that box, and FILTER_BITMAP_FLAG
            // smooths the scaling.
            canvas.drawBitmap(OtherUtils.getBitmapFromAsset(context, OtherUtils.getPathIconWeather("weather_big", w.getCurrent().getWeather().get(0))),
                    null, new RectF((w_h - temp_w)/2f, temp_h, (w_h+temp_w)/2f, temp_h+temp_w),
                    new Paint(Paint.FILTER_BITMAP_FLAG));

            // The leading space makes up for the degree sign when the text is centered, so the
            // number looks centered.
            String temp = " " + OtherUtils.getTemp(context, w.getCurrent().getTemp());
            NotificationUtils.drawRectText(canvas, paint, temp, w_h * 74 / 300f,
                    w_h / 2f, w_h * 153 / 200f, Paint.Align.CENTER);

            // The condition and place name below are drawn at alpha 220, slightly dimmer than the
            // temperature; the setting stays on the shared paint.
            paint.setAlpha(220);
            String main = w.getCurrent().getWeather().get(0).getMain();
            NotificationUtils.drawRectText(canvas, paint, main, w_h * 17 / 300f,
                    w_h / 2f, w_h * 178 / 200f, Paint.Align.CENTER);

            // When the location has no name, its time zone string is shown instead; every style
            // repeats this fallback.
            String name = w.getName();
            if(name==null || name.isEmpty()){
                name = w.getTimezone();
            }
            NotificationUtils.drawRectText(canvas, paint, name, w_h * 11 / 300f,
                    w_h / 2f, w_h * 189 / 200f, Paint.Align.CENTER);
        }
        return bitmap;
    }

    /**
     * Draws a wide card 80% of the screen wide and 34.6% as tall, with the icon on the left and
     * temperature, place name and date left-aligned to its right. On a 1080-pixel screen w_w is
     * 864 and w_h is 864*346/1000 = 298 after integer truncation.
     */
    public static Bitmap style2(Context context, ItemWeather w){
        int w_w = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        int w_h = w_w * 346 / 1000;

        Bitmap bitmap = Bitmap.createBitmap(w_w, w_h, Bitmap.Config.ARGB_8888);
        if(w!=null && w.getCurrent()!=null && w.getCurrent().getWeather()!=null && w.getCurrent().getWeather().size()!=0
                && w.getDaily()!=null && w.getDaily().size()!=0 && w.getHourly()!=null && w.getHourly().size()!=0){
            Canvas canvas = new Canvas(bitmap);

            Path path = new Path();
            float corner = w_w / 13f;
            path.addRoundRect(new RectF(0, 0, w_w, w_h), corner, corner, Path.Direction.CW);
            canvas.clipPath(path);

            Paint paint = NotificationUtils.makePaint(context);

            paint.setShader(new LinearGradient(0, w_h, 0, 0, OtherUtils.getColorBg(w.getCurrent().getWeather().get(0)), null, Shader.TileMode.CLAMP));
            canvas.drawPaint(paint);
            paint.setShader(null);

            // The icon box is 61/200 of the width and starts 24/200 in; its top is (w_h -
            // temp_w)/2, which centers it vertically. With w_w 864 the box is about 263.5 pixels
            // in a 298-pixel card, leaving about 17 pixels above and below.
            float temp_w = w_w * 61 / 200f;
            float temp_x = w_w * 24 / 200f;
            canvas.drawBitmap(OtherUtils.getBitmapFromAsset(context, OtherUtils.getPathIconWeather("weather_big", w.getCurrent().getWeather().get(0))),
                    null, new RectF(temp_x, (w_h - temp_w)/2f, temp_x+temp_w, (w_h+temp_w)/2f),
                    new Paint(Paint.FILTER_BITMAP_FLAG));

            String temp = OtherUtils.getTemp(context, w.getCurrent().getTemp());
            NotificationUtils.drawRectText(canvas, paint, temp, w_w * 45 / 300f,
                    w_w * 104 / 200f, w_w * 56 / 200f, Paint.Align.LEFT);

            String name = w.getName();
            if(name==null || name.isEmpty()){
                name = w.getTimezone();
            }
            NotificationUtils.drawRectText(canvas, paint, name, w_w * 11 / 300f,
                    w_w * 105 / 200f, w_w * 17 / 200f, Paint.Align.LEFT);

            // The date line below is drawn at alpha 190, dimmer than the temperature and name.
            paint.setAlpha(190);
            // Calendar.getInstance holds the current moment; a UTC zone given a raw offset of
            // getTimezoneOffset() seconds (times 1000 for milliseconds) makes the calendar's
            // fields read as the location's wall-clock time rather than the device's. For an
            // offset of 25200 the raw offset is seven hours, so 03:00 UTC reads as 10:00.
            Calendar calendar = Calendar.getInstance();
            TimeZone timeZone = TimeZone.getTimeZone("UTC");
            timeZone.setRawOffset(w.getTimezoneOffset()* 1000);
            calendar.setTimeZone(timeZone);
            // Weekday name, then day of month, then month; Calendar.MONTH counts from 0, hence the
            // +1, so 5 March gives month 3.
            String day = TimeUtils.dayToString(context, calendar.get(Calendar.DAY_OF_WEEK)) + " " + OtherUtils.setNum(calendar.get(Calendar.DAY_OF_MONTH)) +
                    ", " + OtherUtils.setNum(calendar.get(Calendar.MONTH)+1);
            NotificationUtils.drawRectText(canvas, paint, day, w_w * 9 / 300f,
                    w_w * 105 / 200f, w_w * 25.4f / 200f, Paint.Align.LEFT);
        }
        return bitmap;
    }

    /**
     * Draws a card 80% of the screen wide and 47% as tall. Place, date, clock and condition go on
     * the left with a translucent panel of wind, humidity and precipitation under them, and the
     * icon, today's range and the current temperature go on the right.
     */
    public static Bitmap style3(Context context, ItemWeather w){
        int w_w = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        int w_h = w_w * 47 / 100;

        Bitmap bitmap = Bitmap.createBitmap(w_w, w_h, Bitmap.Config.ARGB_8888);
        if(w!=null && w.getCurrent()!=null && w.getCurrent().getWeather()!=null && w.getCurrent().getWeather().size()!=0
                && w.getDaily()!=null && w.getDaily().size()!=0 && w.getHourly()!=null && w.getHourly().size()!=0){
            Canvas canvas = new Canvas(bitmap);

            Path path = new Path();
            float corner = w_w / 13f;
            path.addRoundRect(new RectF(0, 0, w_w, w_h), corner, corner, Path.Direction.CW);
            canvas.clipPath(path);

            Paint paint = NotificationUtils.makePaint(context);

            paint.setShader(new LinearGradient(0, w_h, 0, 0, OtherUtils.getColorBg(w.getCurrent().getWeather().get(0)), null, Shader.TileMode.CLAMP));
            canvas.drawPaint(paint);
            paint.setShader(null);

            // Name and date share alpha 190; the clock and condition that follow go back to 255.
            paint.setAlpha(190);
            String name = w.getName();
            if(name==null || name.isEmpty()){
                name = w.getTimezone();
            }
            // left (12/200 of the width) is the shared left edge of the name, date, condition and
            // the panel below them.
            float nameSize = w_w * 9 / 300f;
            float left = w_w * 12 / 200f;
            float nameY = w_w * 13 / 200f;
            NotificationUtils.drawRectText(canvas, paint, name, nameSize, left, nameY, Paint.Align.LEFT);

            Calendar calendar = Calendar.getInstance();
            TimeZone timeZone = TimeZone.getTimeZone("UTC");
            timeZone.setRawOffset(w.getTimezoneOffset()* 1000);
            calendar.setTimeZone(timeZone);
            String day = TimeUtils.dayToString(context, calendar.get(Calendar.DAY_OF_WEEK)) + " " + OtherUtils.setNum(calendar.get(Calendar.DAY_OF_MONTH)) +
                    ", " + OtherUtils.setNum(calendar.get(Calendar.MONTH)+1);
            float smallSize = 7.5f * w_w / 200f;
            NotificationUtils.drawRectText(canvas, paint, day, smallSize,
                    left, w_w * 46 / 200f, Paint.Align.LEFT);

            paint.setAlpha(255);
            // The clock reads the same location-zoned calendar as the date, so both show the
            // location's local time rather than the device's.
            String time = OtherUtils.setNum(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + OtherUtils.setNum(calendar.get(Calendar.MINUTE));
            NotificationUtils.drawRectText(canvas, paint, time, w_w * 24 / 200f, w_w * 10 / 200f,
                    w_w * 36 / 200f, Paint.Align.LEFT);
            String main= w.getCurrent().getWeather().get(0).getMain();
            NotificationUtils.drawRectText(canvas, paint, main, smallSize, left, w_w * 62 / 200f, Paint.Align.LEFT);

            float panelWidth = w_w * 158 / 300f;
            float panelHeight = w_w * 43 / 400f;
            float panelTop = w_w * 66 / 200f;

            // Alpha 50 turns the panel into a faint wash over the gradient in the paint's current
            // color.
            paint.setAlpha(50);
            // The translucent panel shares the text's left edge and sits behind the Wind, Humidity
            // and Precipitation labels.
            RectF panel = new RectF(left, panelTop, left+panelWidth, panelTop+panelHeight);
            canvas.drawRoundRect(panel, w_w / 50f, w_w / 50f, paint);

            paint.setAlpha(200);
            float labelSize = w_w * 5 / 200f;
            float labelY = w_w * 72 / 200f;
            // Labels are centered at 27, 56 and 93 of 200. The values below right-align at 27, 59
            // and 96 of 200, with their units starting half a step to the right, so each number
            // and unit meet at that point.
            NotificationUtils.drawRectText(canvas, paint, "Wind", labelSize, w_w * 27 / 200f,
                    labelY, Paint.Align.CENTER);
            NotificationUtils.drawRectText(canvas, paint, "Humidity", labelSize, w_w * 56 / 200f,
                    labelY, Paint.Align.CENTER);
            NotificationUtils.drawRectText(canvas, paint, "Precipitation", labelSize, w_w * 93 / 200f,
                    labelY, Paint.Align.CENTER);

            paint.setAlpha(255);

            float valueSize = w_w * 17 / 400f;
            float unitSize = w_w * 8 / 400f;
            float valueY = w_w * 83 / 200f;
            String txt;
            String unit;
            // With the setting on, the speed is multiplied by 3.6, the metres-per-second to
            // kilometres-per-hour factor, and rounded: 5.0 becomes 18.0 and is drawn as 18 with
            // Km. Otherwise the raw value is rounded and labelled m.
            if(MyShare.isWindSpeed(context)){
                txt = w.getCurrent().getWindSpeed()*3.6f+"";
                txt = Math.round(Float.parseFloat(txt))+"";
                unit = "Km";
            }else{
                txt = Math.round(w.getCurrent().getWindSpeed())+"";
                unit = "m";
            }
            NotificationUtils.drawRectText(canvas, paint, txt, valueSize, w_w * 27 / 200f,
                    valueY, Paint.Align.RIGHT);
            NotificationUtils.drawRectText(canvas, paint, unit, unitSize, w_w * 27.5f / 200f,
                    valueY, Paint.Align.LEFT);

            txt = w.getCurrent().getHumidity()+"";
            unit = "%";
            NotificationUtils.drawRectText(canvas, paint, txt, valueSize, w_w * 59 / 200f,
                    valueY, Paint.Align.RIGHT);
            NotificationUtils.drawRectText(canvas, paint, unit, w_w * 8.7f / 400f, w_w * 59.5f / 200f,
                    valueY, Paint.Align.LEFT);


            // getPop is treated as a fraction of one, so 0.37 times 100 rounds to 37 and is drawn
            // with a % sign; only today's entry, index 0, is read.
            txt = Math.round(w.getDaily().get(0).getPop()*100)+"";
            unit = "%";
            NotificationUtils.drawRectText(canvas, paint, txt, valueSize, w_w * 96 / 200f,
                    valueY, Paint.Align.RIGHT);
            NotificationUtils.drawRectText(canvas, paint, unit, w_w * 8.7f / 400f, w_w * 96.5f / 200f,
                    valueY, Paint.Align.LEFT);

            // Today's low and high are joined by a tilde and drawn smaller and dimmer at the same
            // x as the large current temperature, with a y of 174/400 against 153/400.
            String temp = OtherUtils.getTemp(context, w.getDaily().get(0).getTemp().getMin())+
                    "~"+OtherUtils.getTemp(context, w.getDaily().get(0).getTemp().getMax());
            paint.setAlpha(190);
            NotificationUtils.drawRectText(canvas, paint, temp, w_w * 16 / 400f,
                    w_w * 132 / 200f, w_w * 174 / 400f, Paint.Align.LEFT);

            paint.setAlpha(255);
            temp = OtherUtils.getTemp(context, w.getCurrent().getTemp());
            NotificationUtils.drawRectText(canvas, paint, temp, w_w * 59 / 400f,
                    w_w * 132 / 200f, w_w * 153 / 400f, Paint.Align.LEFT);

            // The icon's top-left corner is at (132/200, 3/200) of the width, putting it above the
            // temperatures in the right column; temp_x serves as the top offset here.
            float temp_w = w_w * 49 / 200f;
            float temp_x = w_w * 3 / 200f;
            canvas.drawBitmap(OtherUtils.getBitmapFromAsset(context, OtherUtils.getPathIconWeather("weather_big", w.getCurrent().getWeather().get(0))),
                    null, new RectF(w_w * 132 / 200f, temp_x, w_w * 132 / 200f+temp_w, temp_x+temp_w),
                    new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        return bitmap;
    }

    /**
     * Draws the same 80% by 47% card as style3, with name, current temperature and icon along the
     * top and a row of up to six hourly columns, including sunrise and sunset markers, underneath.
     */
    public static Bitmap style4(Context context, ItemWeather w){
        int w_w = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        int w_h = w_w * 47 / 100;

        Bitmap bitmap = Bitmap.createBitmap(w_w, w_h, Bitmap.Config.ARGB_8888);
        if(w!=null && w.getCurrent()!=null && w.getCurrent().getWeather()!=null && w.getCurrent().getWeather().size()!=0
                && w.getDaily()!=null && w.getDaily().size()!=0 && w.getHourly()!=null && w.getHourly().size()!=0){
            Canvas canvas = new Canvas(bitmap);

            Path path = new Path();
            float corner = w_w / 13f;
            path.addRoundRect(new RectF(0, 0, w_w, w_h), corner, corner, Path.Direction.CW);
            canvas.clipPath(path);

            Paint paint = NotificationUtils.makePaint(context);

            paint.setShader(new LinearGradient(0, w_h, 0, 0, OtherUtils.getColorBg(w.getCurrent().getWeather().get(0)), null, Shader.TileMode.CLAMP));
            canvas.drawPaint(paint);
            paint.setShader(null);

            paint.setAlpha(190);
            String name = w.getName();
            if(name==null || name.isEmpty()){
                name = w.getTimezone();
            }
            float nameSize = w_w * 9 / 300f;
            float left = w_w * 12 / 200f;
            float nameY = w_w * 13 / 200f;
            NotificationUtils.drawRectText(canvas, paint, name, nameSize, left, nameY, Paint.Align.LEFT);

            String temp = OtherUtils.getTemp(context, w.getCurrent().getTemp());
            paint.setAlpha(255);
            NotificationUtils.drawRectText(canvas, paint, temp, w_w * 43 / 300f,
                    w_w * 10 / 200f, w_w * 40 / 200f, Paint.Align.LEFT);

            float temp_w = w_w * 35 / 200f;
            float temp_x = w_w * 152 / 200f;
            float temp_y = w_w * 5 / 200f;
            canvas.drawBitmap(OtherUtils.getBitmapFromAsset(context, OtherUtils.getPathIconWeather("weather_big", w.getCurrent().getWeather().get(0))),
                    null, new RectF(temp_x, temp_y, temp_x + temp_w, temp_y + temp_w),
                    new Paint(Paint.FILTER_BITMAP_FLAG));

            // Works on a copy with markers inserted, so the snapshot's own hourly list is left
            // unchanged.
            List<Hourly> li = hoursWithSunMarkers(w);

            // The row has a margin of 1/50 of the width on each side and six equal columns. With
            // w_w 800 the margin is 16, each column is 128 wide, and column centers run from 80 to
            // 720.
            float divide = w_w / 50f;
            float itemW = (w_w - (divide * 2)) / 6;
            Calendar calendar = Calendar.getInstance();
            TimeZone timeZone = TimeZone.getTimeZone("UTC");
            timeZone.setRawOffset(w.getTimezoneOffset()* 1000);
            calendar.setTimeZone(timeZone);

            float hourY = w_w * 55 / 200f;
            // Icons are 45% of the column width, with their bottom edge set at iconBottom.
            float size_ic = itemW*45/100;
            float iconBottom = hourY + w_w * 50 / 500f;
            float tempY = hourY + w_w * 77 / 500f;
            // The loop bound is the whole list, but the break at i == 5 stops after the sixth
            // column; a list shorter than six leaves the remaining columns empty.
            for(int i = 0; i < li.size(); i++){
                Hourly h = li.get(i);
                // getDt is in seconds, so it is scaled to milliseconds. The calendar keeps the
                // location zone set above, which gives each entry's local hour.
                calendar.setTimeInMillis(h.getDt()* 1000L);
                StringBuilder hour = new StringBuilder();
                hour.append(OtherUtils.setNum(calendar.get(Calendar.HOUR_OF_DAY)));
                // Marker entries also show minutes because they fall between whole hours; a
                // sunrise at 6:40 shows hour and minute where its neighbours show only the hour.
                if(h.getTemp() == 111119){
                    hour.append(":").append(OtherUtils.setNum(calendar.get(Calendar.MINUTE)));
                }
                paint.setAlpha(200);
                NotificationUtils.drawRectText(canvas, paint, hour.toString(),
                        w_w * 6.5f / 200f, i * itemW + itemW / 2 + divide, hourY, Paint.Align.CENTER);
                paint.setAlpha(255);
                // Each icon is size_ic square, centered on its column and resting on iconBottom;
                // marker entries carry their own Weather, so the same asset lookup serves them.
                canvas.drawBitmap(OtherUtils.getBitmapFromAsset(context, OtherUtils.getPathIconWeather("weather_big",h.getWeather().get(0))),
                        null, new RectF(i * itemW + itemW / 2f + divide - size_ic / 2f, iconBottom - size_ic,
                                i * itemW + itemW / 2f + divide + size_ic / 2f, iconBottom),
                        new Paint(Paint.FILTER_BITMAP_FLAG));
                String label;
                // Marker entries show their condition text, Sunrise or Sunset, where regular hours
                // show a formatted temperature.
                if(h.getTemp() == 111119){
                    label = h.getWeather().get(0).getMain();
                }
                else{
                    label = OtherUtils.getTemp(context, h.getTemp());
                }
                NotificationUtils.drawRectText(canvas, paint, label,
                        w_w * 7.2f / 200f, i * itemW + itemW / 2 + divide, tempY,
                        Paint.Align.CENTER);
                if(i==5){
                    break;
                }
            }
        }
        return bitmap;
    }

    /**
     * Draws a card whose colored band covers only the middle two fifths of the bitmap's height.
     * The large icon overlaps the band from above, and temperature, condition, name and date are
     * laid out across the band.
     */
    public static Bitmap style5(Context context, ItemWeather w){
        int w_w = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        int w_h = w_w * 47 / 100;

        Bitmap bitmap = Bitmap.createBitmap(w_w, w_h, Bitmap.Config.ARGB_8888);
        if(w!=null && w.getCurrent()!=null && w.getCurrent().getWeather()!=null && w.getCurrent().getWeather().size()!=0
                && w.getDaily()!=null && w.getDaily().size()!=0 && w.getHourly()!=null && w.getHourly().size()!=0){
            Canvas canvas = new Canvas(bitmap);

            Path path = new Path();
            float corner = w_w / 15f;
            // The clip band runs from 0.3 to 0.7 of w_h; with w_h 406 that is about 121.8 to
            // 284.2. save and restore limit the clip to the background fill, so the icon and text
            // drawn later can extend outside the band onto the transparent area.
            path.addRoundRect(new RectF(0, (w_h-w_h*2/5f)/2, w_w, (w_h+w_h*2/5f)/2), corner, corner, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(path);

            Paint paint = NotificationUtils.makePaint(context);

            paint.setShader(new LinearGradient(0, w_h, 0, 0, OtherUtils.getColorBg(w.getCurrent().getWeather().get(0)), null, Shader.TileMode.CLAMP));
            canvas.drawPaint(paint);
            canvas.restore();
            paint.setShader(null);

            // The icon is 61/200 of the width square and starts 2/200 from the top, so at w_w 864
            // it runs from y ≈ 8.6 to ≈ 272 and overhangs the band's top edge.
            float temp_w = w_w * 61 / 200f;
            float temp_x = w_w * 20 / 200f;
            float temp_y = w_w * 2 / 200f;
            canvas.drawBitmap(OtherUtils.getBitmapFromAsset(context, OtherUtils.getPathIconWeather("weather_big", w.getCurrent().getWeather().get(0))),
                    null, new RectF(temp_x, temp_y, temp_x + temp_w, temp_y + temp_w),
                    new Paint(Paint.FILTER_BITMAP_FLAG));

            String temp = OtherUtils.getTemp(context, w.getCurrent().getTemp());
            NotificationUtils.drawRectText(canvas, paint, temp, w_w * 43 / 300f,
                    w_w * 95 / 200f, w_w * 57.5f / 200f, Paint.Align.LEFT);

            String main = w.getCurrent().getWeather().get(0).getMain();
            // Condition, name and date share the x of 150/200 of the width and are stacked at y
            // 46, 52 and 58 of 200.
            float textX = w_w * 150 / 200f;
            float mainSize = w_w * 13 / 400f;
            float mainY = w_w * 46 / 200f;
            NotificationUtils.drawRectText(canvas, paint, main, mainSize, textX, mainY, Paint.Align.LEFT);

            String name = w.getName();
            if(name==null || name.isEmpty()){
                name = w.getTimezone();
            }
            paint.setAlpha(190);
            NotificationUtils.drawRectText(canvas, paint, name, w_w * 9 / 400f,
                    textX, w_w * 52 / 200f, Paint.Align.LEFT);

            Calendar calendar = Calendar.getInstance();
            TimeZone timeZone = TimeZone.getTimeZone("UTC");
            timeZone.setRawOffset(w.getTimezoneOffset()* 1000);
            calendar.setTimeZone(timeZone);
            String day = TimeUtils.dayToString(context, calendar.get(Calendar.DAY_OF_WEEK)) + " " + OtherUtils.setNum(calendar.get(Calendar.DAY_OF_MONTH)) +
                    ", " + OtherUtils.setNum(calendar.get(Calendar.MONTH)+1);
            NotificationUtils.drawRectText(canvas, paint, day, w_w * 9 / 400f,
                    textX, w_w * 58 / 200f, Paint.Align.LEFT);
        }
        return bitmap;
    }

    /**
     * Draws a square card 80% of the screen wide with a header of name, temperature, condition,
     * range and icon, then a six-column hourly row with sunrise and sunset markers. Below come
     * five daily rows, each with weekday, icon, low, high and a colored bar placed on a
     * temperature scale shared by those days.
     */
    public static Bitmap style6(Context context, ItemWeather w){
        int w_w = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;

        Bitmap bitmap = Bitmap.createBitmap(w_w, w_w, Bitmap.Config.ARGB_8888);
        if(w!=null && w.getCurrent()!=null && w.getCurrent().getWeather()!=null && w.getCurrent().getWeather().size()!=0
                && w.getDaily()!=null && w.getDaily().size()!=0 && w.getHourly()!=null && w.getHourly().size()!=0){
            Canvas canvas = new Canvas(bitmap);

            Path path = new Path();
            float corner = w_w / 13f;
            path.addRoundRect(new RectF(0, 0, w_w, w_w),corner, corner, Path.Direction.CW);
            canvas.clipPath(path);

            Paint paint = NotificationUtils.makePaint(context);

            paint.setShader(new LinearGradient(0, w_w, 0, 0, OtherUtils.getColorBg(w.getCurrent().getWeather().get(0)), null, Shader.TileMode.CLAMP));
            canvas.drawPaint(paint);
            paint.setShader(null);

            String name = w.getName();
            if(name==null || name.isEmpty()){
                name = w.getTimezone();
            }
            // setColor also resets alpha to opaque; the paint stays white from here until the
            // daily rows switch colors.
            paint.setColor(Color.WHITE);
            NotificationUtils.drawRectText(canvas, paint, name, w_w * 3 / 100f,
                    w_w * 12 / 200f, w_w * 15 / 200f, Paint.Align.LEFT);

            String temp = OtherUtils.getTemp(context, w.getCurrent().getTemp());
            NotificationUtils.drawRectText(canvas, paint, temp, w_w * 31 / 200f,
                    w_w * 11 / 200f, w_w * 45 / 200f, Paint.Align.LEFT);

            float mainSize = w_w * 9 / 200f;
            float rangeY = w_w * 44 / 200f;
            temp = OtherUtils.getTemp(context, w.getDaily().get(0).getTemp().getMin())+
                    "~"+OtherUtils.getTemp(context, w.getDaily().get(0).getTemp().getMax());
            // Range and condition right-align at 188/200 of the width, the same right edge as the
            // header icon.
            NotificationUtils.drawRectText(canvas, paint, temp, w_w * 3.3f / 100,
                    w_w * 188 / 200f, rangeY, Paint.Align.RIGHT);
            temp = w.getCurrent().getWeather().get(0).getMain();
            NotificationUtils.drawRectText(canvas, paint, temp, mainSize,
                    w_w * 188 / 200f, w_w * 34 / 200f, Paint.Align.RIGHT);

            float size_ic = w_w * 21.5f / 200f;
            // The icon's bottom-right corner is pinned at (188/200, 25/200) of the width, and the
            // icon extends size_ic left and up from there.
            canvas.drawBitmap(OtherUtils.getBitmapFromAsset(context, OtherUtils.getPathIconWeather("weather_big", w.getCurrent().getWeather().get(0))),
                    null, new RectF(w_w * 188 / 200f - size_ic, w_w * 25 / 200f - size_ic,
                            w_w * 188 / 200f, w_w * 25 / 200f),
                    new Paint(Paint.FILTER_BITMAP_FLAG));

            // Uses the same column geometry as style4, a 1/50 margin each side and six columns,
            // but the loop bound below is capped at six instead of breaking inside the loop.
            float itemW = (w_w - (w_w / 50f * 2)) / 6;
            List<Hourly> li = hoursWithSunMarkers(w);
            Calendar calendar = Calendar.getInstance();
            TimeZone timeZone = TimeZone.getTimeZone("UTC");
            timeZone.setRawOffset(w.getTimezoneOffset()* 1000);
            calendar.setTimeZone(timeZone);
            float hourY = w_w * 61 / 200f;
            float size_ic2 = itemW*45/100;
            float iconBottom = hourY + w_w * 50 / 500f;
            float tempY = hourY + w_w * 75 / 500f;
            for(int i = 0; i < (li.size()>6?6:li.size()); i++){
                Hourly h = li.get(i);
                calendar.setTimeInMillis(h.getDt()* 1000L);
                StringBuilder hour = new StringBuilder();
                hour.append(OtherUtils.setNum(calendar.get(Calendar.HOUR_OF_DAY)));
                if(h.getTemp() == 111119){
                    hour.append(":").append(OtherUtils.setNum(calendar.get(Calendar.MINUTE)));
                }
                paint.setAlpha(200);
                NotificationUtils.drawRectText(canvas, paint, hour.toString(),
                        w_w * 6.5f / 200f, i * itemW + itemW / 2 + w_w / 50f, hourY,
                        Paint.Align.CENTER);
                paint.setAlpha(255);
                canvas.drawBitmap(OtherUtils.getBitmapFromAsset(context, OtherUtils.getPathIconWeather("weather_big", h.getWeather().get(0))),
                        null, new RectF(i * itemW + itemW / 2 + w_w / 50f - size_ic2 / 2,
                                iconBottom - size_ic2, i * itemW + itemW / 2 + w_w / 50f + size_ic2 / 2,
                                iconBottom),
                        new Paint(Paint.FILTER_BITMAP_FLAG));
                String label;
                if(h.getTemp() == 111119){
                    label = h.getWeather().get(0).getMain();
                }
                else{
                    label = OtherUtils.getTemp(context, h.getTemp());
                }
                NotificationUtils.drawRectText(canvas, paint, label,
                        w_w * 7.2f / 200f, i * itemW + itemW / 2 + w_w / 50f, tempY,
                        Paint.Align.CENTER);
            }

            // Rows are rowHeight apart, starting rowsTop below the hourly labels. Each row's icon
            // is right-aligned at iconRight, and the bars run from trackLeft to 169/200 of the
            // width.
            float rowHeight = w_w * 46 / 500f;
            float dayX = w_w * 12 / 200f;
            float iconRight = w_w * 108 / 400f;
            float rowsTop = tempY + w_w * 25 / 500f;
            float iconSize = w_w * 33 / 500f;
            float trackLeft = w_w*124/300f;
            float strokeWidth = (w_w*4.1f/300f);
            // The bar stroke scales with the width but never drops below 2 pixels, so it stays
            // visible on narrow screens.
            paint.setStrokeWidth(strokeWidth < 2 ? 2 : strokeWidth);

            // minTemp and maxTemp collect the lowest low and highest high over at most five days
            // that have temperatures. The starting values 1000 and 0 give way to the first day's
            // values whenever its low is under 1000 and its high above 0.
            float minTemp = 1000;
            float maxTemp = 0;
            int row = 0;
            List<ItemColorWeather> list = new ArrayList<>();
            List<ItemColorWeather> arrColorTemp = OtherUtils.getArrColorTemp();
            for(Daily h:w.getDaily()){
                if(h.getTemp()==null)
                    continue;
                row++;
                if(minTemp > h.getTemp().getMin())
                    minTemp = h.getTemp().getMin();
                if(maxTemp < h.getTemp().getMax())
                    maxTemp = h.getTemp().getMax();
                // row counts only days that have temperatures, so days with a null temperature do
                // not use up any of the five.
                if(row==5)
                    break;
            }

            // min ends as the index of the first color stop whose temperature reaches minTemp, or
            // as the list size when no stop does.
            int min = 0;
            int max = arrColorTemp.size();
            for(ItemColorWeather color:arrColorTemp){
                if(color.getTemp()>=minTemp) {
                    break;
                }
                min++;
            }

            // max walks down from the list size, dropping stops whose temperature is above
            // maxTemp, and stops early once it equals min+2. With stops at -10, 0, 10, 20, 30, 40
            // and a range of 5..25, min stops at index 2 (10), then max falls from 6 to 5 to 4,
            // where it equals min+2, so stops 10, 20 and 30 are kept.
            for(int i = arrColorTemp.size()-1; i>=0; i--){
                ItemColorWeather color = arrColorTemp.get(i);
                if(color.getTemp()<=maxTemp){
                    break;
                }
                max--;
                if(max==min+2){
                    break;
                }
            }

            // Keeps the stops with index from min to max inclusive; when max is still the list
            // size, the i < size bound makes the last stop the upper end.
            for(int i = 0; i < arrColorTemp.size(); i++){
                if(i>=min&&i<=max){
                    list.add(arrColorTemp.get(i));
                }
            }

            // The kept stops' color strings become the gradient colors used for every daily bar.
            int[] ar_color = new int[list.size()];
            for(int i = 0; i < list.size(); i++){
                ar_color[i] = Color.parseColor(list.get(i).getColor());
            }
            // Width of the track from trackLeft to 169/200 of the width, used to scale the bars.
            float width = w_w*169/200f-trackLeft;

            row = 0;
            for(Daily h:w.getDaily()) {
                // y is the top of this row; the text, icon and track are all placed relative to
                // it.
                float y = (row * rowHeight + rowsTop);
                // The paint is set back to opaque white each row because the previous row ended
                // with it set to black for the track.
                paint.setColor(Color.WHITE);
                calendar.setTimeInMillis(h.getDt() * 1000L);
                NotificationUtils.drawRectText(canvas, paint, OtherUtils.getCurrentDayWeekCamel(calendar.get(Calendar.DAY_OF_WEEK), context),
                        w_w * 7.2f / 200f, dayX, y + w_w * 29.5f / 500f,
                        Paint.Align.LEFT);
                // The icon is iconSize square, right-aligned at iconRight and vertically centered
                // in the row: its bottom sits (rowHeight - iconSize)/2 above the row's bottom.
                canvas.drawBitmap(OtherUtils.getBitmapFromAsset(context, OtherUtils.getPathIconWeather("weather_big", h.getWeather().get(0))),
                        null, new RectF(iconRight - iconSize, y + rowHeight - (rowHeight - iconSize) / 2f - iconSize, iconRight,
                                y + rowHeight - (rowHeight - iconSize) / 2f),
                        new Paint(Paint.FILTER_BITMAP_FLAG));
                paint.setAlpha(200);
                // The low is drawn at alpha 200, left-aligned before the track; the high is drawn
                // at full alpha, right-aligned at 188/200 past the track's end.
                NotificationUtils.drawRectText(canvas, paint, OtherUtils.getTemp(context, h.getTemp().getMin()),
                        w_w * 7.2f / 200f, w_w * 98 / 300f, y + w_w * 29.5f / 500f,
                        Paint.Align.LEFT);
                paint.setAlpha(255);
                NotificationUtils.drawRectText(canvas, paint, OtherUtils.getTemp(context, h.getTemp().getMax()),
                        w_w * 7.2f / 200f, w_w * 188 / 200f, y + w_w * 29.5f / 500f,
                        Paint.Align.RIGHT);

                // The faint full-length track goes down first in translucent black; the gradient
                // bar is then drawn over the part that covers this day's range.
                paint.setColor(Color.parseColor("#20000000"));
                canvas.drawLine(trackLeft, y + rowHeight / 2f, w_w*169/200f, y + rowHeight / 2f , paint);
                // The gradient spans the whole track rather than just the bar, so each bar shows
                // the slice of colors that matches where its range sits on the shared scale.
                paint.setShader(new LinearGradient(trackLeft, 0, w_w*169/200f, 0, ar_color, null, Shader.TileMode.CLAMP));
                paint.setAlpha(235);
                // Each bar is placed on the shared five-day scale. For example, with a range of
                // 10..30 and a day of 15..25 over width W, the bar spans from trackLeft+W*0.25 to
                // trackLeft+W*0.75.
                float min_ = h.getTemp().getMin()-minTemp;
                float max_ = h.getTemp().getMax()-minTemp;
                float dif = maxTemp-minTemp;

                canvas.drawLine(trackLeft+width*min_/dif, y + rowHeight / 2f, trackLeft+width*max_/dif, y + rowHeight / 2f, paint);
                paint.setAlpha(255);
                paint.setShader(null);
                // Stopping after row reaches 4 draws five rows, laid out at intervals of rowHeight
                // starting from rowsTop.
                if(row==4){
                    break;
                }
                row++;
            }

        }
        return bitmap;
    }

    /**
     * Draws a square card half the screen wide. Current temperature and today's range sit at the
     * bottom left, the clock, date and place name are right-aligned in the upper half, and a large
     * icon fills the bottom-right corner.
     */
    public static Bitmap style7(Context context, ItemWeather w){
        int w_ = context.getResources().getDisplayMetrics().widthPixels / 2;

        Bitmap bitmap = Bitmap.createBitmap(w_, w_, Bitmap.Config.ARGB_8888);
        if(w!=null && w.getCurrent()!=null && w.getCurrent().getWeather()!=null && w.getCurrent().getWeather().size()!=0
                && w.getDaily()!=null && w.getDaily().size()!=0 && w.getHourly()!=null && w.getHourly().size()!=0) {
            Canvas canvas = new Canvas(bitmap);

            Path path = new Path();
            float corner = w_ / 13f;
            path.addRoundRect(new RectF(0, 0, w_, w_), corner, corner, Path.Direction.CW);
            canvas.clipPath(path);

            Paint paint = NotificationUtils.makePaint(context);

            paint.setShader(new LinearGradient(0, w_, 0, 0, OtherUtils.getColorBg(w.getCurrent().getWeather().get(0)), null, Shader.TileMode.CLAMP));
            canvas.drawPaint(paint);
            paint.setShader(null);

            String temp = OtherUtils.getTemp(context, w.getCurrent().getTemp());
            NotificationUtils.drawRectText(canvas, paint, temp, w_ * 44 / 200f,
                    w_ * 15 / 200f, w_ * 157 / 200f, Paint.Align.LEFT);

            temp = OtherUtils.getTemp(context, w.getDaily().get(0).getTemp().getMin())+
                    "~"+OtherUtils.getTemp(context, w.getDaily().get(0).getTemp().getMax());
            // The range, name and date are drawn at alpha 190; the clock then restores 255.
            paint.setAlpha(190);
            NotificationUtils.drawRectText(canvas, paint, temp, w_ * 19 / 300f,
                    w_ * 15 / 200f, w_ * 177 / 200f, Paint.Align.LEFT);

            String name = w.getName();
            if(name==null || name.isEmpty()){
                name = w.getTimezone();
            }
            NotificationUtils.drawRectText(canvas, paint, name, w_ * 12 / 300f,
                    w_ * 188 / 200f, w_ * 83 / 200f, Paint.Align.RIGHT);

            Calendar calendar = Calendar.getInstance();
            TimeZone timeZone = TimeZone.getTimeZone("UTC");
            timeZone.setRawOffset(w.getTimezoneOffset()* 1000);
            calendar.setTimeZone(timeZone);
            String day = TimeUtils.dayToString(context, calendar.get(Calendar.DAY_OF_WEEK)) + " " + OtherUtils.setNum(calendar.get(Calendar.DAY_OF_MONTH)) +
                    ", " + OtherUtils.setNum(calendar.get(Calendar.MONTH)+1);
            NotificationUtils.drawRectText(canvas, paint, day, w_ * 15 / 300f,
                    w_ * 188 / 200f, w_ * 71 / 200f, Paint.Align.RIGHT);

            String time = OtherUtils.setNum(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + OtherUtils.setNum(calendar.get(Calendar.MINUTE));
            paint.setAlpha(255);
            NotificationUtils.drawRectText(canvas, paint, time, w_ * 53 / 300f, w_ * 188.5f / 200f,
                    w_ * 56 / 200f, Paint.Align.RIGHT);

            float temp_w = w_ * 94 / 200f;
            // The icon is 94/200 of the width square, with its bottom-right corner at 189/200 of
            // the width in both directions.
            canvas.drawBitmap(OtherUtils.getBitmapFromAsset(context, OtherUtils.getPathIconWeather("weather_big", w.getCurrent().getWeather().get(0))),
                    null, new RectF(w_ * 189 / 200f - temp_w, w_ * 189 / 200f - temp_w,
                            w_ * 189 / 200f, w_ * 189 / 200f),
                    new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        return bitmap;
    }

    /**
     * Draws a wide card the same size as style2, with clock, place name and date on the left and
     * condition, current temperature and icon right-aligned.
     */
    public static Bitmap style8(Context context, ItemWeather w){
        int w_w = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        int w_h = w_w * 346 / 1000;

        Bitmap bitmap = Bitmap.createBitmap(w_w, w_h, Bitmap.Config.ARGB_8888);
        if(w!=null && w.getCurrent()!=null && w.getCurrent().getWeather()!=null && w.getCurrent().getWeather().size()!=0
                && w.getDaily()!=null && w.getDaily().size()!=0 && w.getHourly()!=null && w.getHourly().size()!=0){
            Canvas canvas = new Canvas(bitmap);

            Path path = new Path();
            float corner = w_w / 13f;
            path.addRoundRect(new RectF(0, 0, w_w, w_h), corner, corner, Path.Direction.CW);
            canvas.clipPath(path);

            Paint paint = NotificationUtils.makePaint(context);

            paint.setShader(new LinearGradient(0, w_h, 0, 0, OtherUtils.getColorBg(w.getCurrent().getWeather().get(0)), null, Shader.TileMode.CLAMP));
            canvas.drawPaint(paint);
            paint.setShader(null);

            Calendar calendar = Calendar.getInstance();
            TimeZone timeZone = TimeZone.getTimeZone("UTC");
            timeZone.setRawOffset(w.getTimezoneOffset()* 1000);
            calendar.setTimeZone(timeZone);
            String time = OtherUtils.setNum(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + OtherUtils.setNum(calendar.get(Calendar.MINUTE));
            NotificationUtils.drawRectText(canvas, paint, time, w_w * 48 / 300f, w_w * 7 / 200f,
                    w_w * 33 / 200f, Paint.Align.LEFT);
            String name = w.getName();
            if(name==null || name.isEmpty()){
                name = w.getTimezone();
            }
            NotificationUtils.drawRectText(canvas, paint, name, w_w * 13 / 300f, w_w * 8 / 200f,
                    w_w * 51 / 200f, Paint.Align.LEFT);

            String day = TimeUtils.dayToString(context, calendar.get(Calendar.DAY_OF_WEEK)) + " " + OtherUtils.setNum(calendar.get(Calendar.DAY_OF_MONTH)) +
                    ", " + OtherUtils.setNum(calendar.get(Calendar.MONTH)+1);
            paint.setAlpha(190);
            NotificationUtils.drawRectText(canvas, paint, day, w_w * 9 / 300f,
                    w_w * 8 / 200f, w_w * 60 / 200f, Paint.Align.LEFT);

            String temp = OtherUtils.getTemp(context, w.getCurrent().getTemp());
            paint.setAlpha(255);
            NotificationUtils.drawRectText(canvas, paint, temp, w_w * 25 / 300f,
                    w_w * 187 / 200f, w_w * 59 / 200f, Paint.Align.RIGHT);

            temp = w.getCurrent().getWeather().get(0).getMain();
            NotificationUtils.drawRectText(canvas, paint, temp, w_w * 12 / 300f, w_w * 187 / 200f,
                    w_w * 42 / 200f, Paint.Align.RIGHT);

            float temp_w = w_w * 29 / 200f;
            // The icon's bottom-right corner is at (187/200, 33/200), which places it above the
            // condition and temperature text that share the 187/200 right edge.
            canvas.drawBitmap(OtherUtils.getBitmapFromAsset(context, OtherUtils.getPathIconWeather("weather_big", w.getCurrent().getWeather().get(0))),
                    null, new RectF(w_w * 187 / 200f - temp_w, w_w * 33 / 200f - temp_w,
                            w_w * 187 / 200f, w_w * 33 / 200f),
                    new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        return bitmap;
    }

    /**
     * Draws a square card 60% of the screen wide around a circular gauge. The icon sits at the top
     * center; current temperature, today's low and high, condition, clock, place name and date are
     * stacked down the middle; and an arc fills in proportion to where the current temperature
     * lies between today's low and high.
     */
    public static Bitmap style9(Context context, ItemWeather w){
        int w_ = context.getResources().getDisplayMetrics().widthPixels * 3 / 5;

        Bitmap bitmap = Bitmap.createBitmap(w_, w_, Bitmap.Config.ARGB_8888);
        if(w!=null && w.getCurrent()!=null && w.getCurrent().getWeather()!=null && w.getCurrent().getWeather().size()!=0
                && w.getDaily()!=null && w.getDaily().size()!=0 && w.getHourly()!=null && w.getHourly().size()!=0) {
            Canvas canvas = new Canvas(bitmap);

            Path path = new Path();
            float corner = w_ / 13f;
            path.addRoundRect(new RectF(0, 0, w_, w_), corner, corner, Path.Direction.CW);
            canvas.clipPath(path);

            Paint paint = NotificationUtils.makePaint(context);

            paint.setShader(new LinearGradient(0, w_, 0, 0, OtherUtils.getColorBg(w.getCurrent().getWeather().get(0)), null, Shader.TileMode.CLAMP));
            canvas.drawPaint(paint);
            paint.setShader(null);

            float temp_w = w_ * 73 / 200f;
            float temp_y = w_ * 6 / 200f;
            canvas.drawBitmap(OtherUtils.getBitmapFromAsset(context, OtherUtils.getPathIconWeather("weather_big", w.getCurrent().getWeather().get(0))),
                    null, new RectF((w_ - temp_w)/2f, temp_y, (w_+temp_w)/2f, temp_y+temp_w),
                    new Paint(Paint.FILTER_BITMAP_FLAG));

            String temp = " " + OtherUtils.getTemp(context, w.getCurrent().getTemp());
            NotificationUtils.drawRectText(canvas, paint, temp, w_ * 30 / 300f,
                    w_ / 2f, w_ * 98 / 200f, Paint.Align.CENTER);

            paint.setColor(Color.parseColor("#3160DA"));
            // The low and high are centered at 62/200 and 137/200, on either side of the middle,
            // each with the same leading space as the current temperature.
            temp = " " + OtherUtils.getTemp(context, w.getDaily().get(0).getTemp().getMin());
            NotificationUtils.drawRectText(canvas, paint, temp, w_ * 26 / 300f,
                    w_ * 62 / 200f, w_ * 103 / 200f, Paint.Align.CENTER);

            paint.setColor(Color.parseColor("#CD2424"));
            temp = " " + OtherUtils.getTemp(context, w.getDaily().get(0).getTemp().getMax());
            NotificationUtils.drawRectText(canvas, paint, temp, w_ * 26 / 300f,
                    w_ * 137 / 200f, w_ * 103 / 200f, Paint.Align.CENTER);

            paint.setColor(Color.WHITE);
            String main = w.getCurrent().getWeather().get(0).getMain();
            NotificationUtils.drawRectText(canvas, paint, main, w_ * 12 / 300f, w_ / 2f,
                    w_ * 114 / 200f, Paint.Align.CENTER);

            Calendar calendar = Calendar.getInstance();
            TimeZone timeZone = TimeZone.getTimeZone("UTC");
            timeZone.setRawOffset(w.getTimezoneOffset()* 1000);
            calendar.setTimeZone(timeZone);
            String time = OtherUtils.setNum(calendar.get(Calendar.HOUR_OF_DAY)) + ":" + OtherUtils.setNum(calendar.get(Calendar.MINUTE));
            NotificationUtils.drawRectText(canvas, paint, time, w_ * 40 / 300f, w_ / 2f,
                    w_ * 148 / 200f, Paint.Align.CENTER);

            String name = w.getName();
            if(name==null || name.isEmpty()){
                name = w.getTimezone();
            }
            NotificationUtils.drawRectText(canvas, paint, name, w_ * 11 / 300f, w_ / 2f,
                    w_ * 163 / 200f, Paint.Align.CENTER);

            String day = TimeUtils.dayToString(context, calendar.get(Calendar.DAY_OF_WEEK)) + " " + OtherUtils.setNum(calendar.get(Calendar.DAY_OF_MONTH)) +
                    ", " + OtherUtils.setNum(calendar.get(Calendar.MONTH)+1);
            paint.setAlpha(190);
            NotificationUtils.drawRectText(canvas, paint, day, w_ * 10 / 300f, w_ / 2f,
                    w_ * 174 / 200f, Paint.Align.CENTER);

            // The gauge stroke scales with the width but is held at 3 pixels or more.
            float strokeWidth = w_/50f;
            paint.setStrokeWidth(strokeWidth<3?3:strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            Path path2 = new Path();
            float l = w_ * 44 / 200f;
            float m = w_ * 148 / 200f;
            RectF f2 = new RectF((w_-m)/2f, l,
                    (w_+m)/2f, l + m);
            // Android measures arc angles clockwise from the 3 o'clock direction, so starting at
            // -45 and sweeping 270 degrees draws from the upper right, round the bottom, to the
            // upper left, leaving the top quarter open. The circle's diameter m is 148/200 of the
            // width, centered horizontally with its top at l.
            path2.arcTo(f2, -45, 270);
            paint.setAlpha(100);
            canvas.drawPath(path2, paint);
            paint.setAlpha(255);

            paint.setColor(Color.parseColor("#FFC328"));
            path2.reset();
            float min = w.getDaily().get(0).getTemp().getMin();
            float max = w.getDaily().get(0).getTemp().getMax();
            // The fill sweep is the current temperature's share of today's range times 270,
            // clamped to 0..270. With a low of 10, a high of 20 and a current reading of 15, the
            // sweep is 135 degrees and ends straight down; readings outside the range leave the
            // arc empty or full.
            max = 270 * (w.getCurrent().getTemp() - min) / (max - min);
            max = max<0?0:(max>270?270:max);
            path2.arcTo(new RectF((w_-m)/2f, l,
                    (w_+m)/2f, l + m), -45, max);
            canvas.drawPath(path2, paint);
        }
        return bitmap;
    }

    /**
     * Draws a card 80% of the screen wide and 48.8% as tall, styled like a flip clock. Two blurred
     * tiles across the top hold the hour and minute with a colon between them, and the gradient
     * card below carries the icon, condition, name, date, today's range and current temperature.
     */
    public static Bitmap style10(Context context, ItemWeather w){
        int w_w = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        int w_h = w_w * 488 / 1000;

        Bitmap bitmap = Bitmap.createBitmap(w_w, w_h, Bitmap.Config.ARGB_8888);
        if(w!=null && w.getCurrent()!=null && w.getCurrent().getWeather()!=null && w.getCurrent().getWeather().size()!=0
                && w.getDaily()!=null && w.getDaily().size()!=0 && w.getHourly()!=null && w.getHourly().size()!=0){
            Canvas canvas = new Canvas(bitmap);

            Path path = new Path();
            // The gradient card starts m (9.7% of the width) below the top, so the tiles, which
            // reach up to y = 2, rise above it; save and restore keep the clip for the background
            // only.
            float m = 9.7f * w_w / 100f;
            float corner = w_w / 13f;
            path.addRoundRect(new RectF(0, m,
                    w_w, w_h), corner, corner, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(path);

            Paint paint = NotificationUtils.makePaint(context);

            paint.setShader(new LinearGradient(0, w_h, 0, 0, OtherUtils.getColorBg(w.getCurrent().getWeather().get(0)), null, Shader.TileMode.CLAMP));
            canvas.drawPaint(paint);
            canvas.restore();
            paint.setShader(null);

            // temp_h is each tile's width (24.7% of the width) and temp_w its corner radius; the
            // tiles are 28.1% of the width tall and offset 2 pixels down. The INNER BlurMaskFilter
            // blurs inward from each tile's edges.
            float temp_h = 24.7f * w_w / 100f;
            float temp_w = w_w * 9 / 200f;
            paint.setMaskFilter(new BlurMaskFilter(w_w * 3 / 300f, BlurMaskFilter.Blur.INNER));
            // m is reused as 48 times the width, so m/100 is the left tile's right edge at 48% and
            // m/300 is the digit size at 16%. With w_w 800, m is 38400, the left tile spans 186.4
            // to 384, the right tile runs from n = 416 to 613.6, and the digits are 128 pixels.
            m = w_w * 48;
            canvas.drawRoundRect(new RectF(m/100f-temp_h,2,m/100f,28.1f*w_w/100f+2), temp_w,temp_w, paint);
            float n = w_w * 52 / 100f;
            canvas.drawRoundRect(new RectF(n,2,n+temp_h,28.1f*w_w/100f+2), temp_w,temp_w, paint);

            paint.setMaskFilter(null);
            paint.setColor(Color.parseColor("#6C6C6C"));
            NotificationUtils.drawRectText(canvas, paint, ":", w_w * 37 / 300f,
                    w_w / 2f, w_w * 37 / 200f, Paint.Align.CENTER);

            Calendar calendar = Calendar.getInstance();
            TimeZone timeZone = TimeZone.getTimeZone("UTC");
            timeZone.setRawOffset(w.getTimezoneOffset()* 1000);
            calendar.setTimeZone(timeZone);
            String time = OtherUtils.setNum(calendar.get(Calendar.HOUR_OF_DAY));
            // Hour and minute are centered on their tiles, at 384 - 98.8 = 285.2 and 416 + 98.8 =
            // 514.8 for w_w 800, and share the gray set for the colon.
            NotificationUtils.drawRectText(canvas, paint, time, m / 300f, m / 100f - temp_h / 2f,
                    40.5f * w_w / 200f, Paint.Align.CENTER);
            time = OtherUtils.setNum(calendar.get(Calendar.MINUTE));
            NotificationUtils.drawRectText(canvas, paint, time, m / 300f, n + temp_h / 2f,
                    40.5f * w_w / 200f, Paint.Align.CENTER);

            float iconSize = w_w * 14 / 100f;
            // m is reused again as the icon's top, 32% of the width, with the icon centered
            // horizontally.
            m = w_w * 32 / 100f;
            // White is restored for the text below, which had been gray for the clock digits.
            paint.setColor(Color.WHITE);
            canvas.drawBitmap(OtherUtils.getBitmapFromAsset(context, OtherUtils.getPathIconWeather("weather_big", w.getCurrent().getWeather().get(0))),
                    null, new RectF((w_w-iconSize)/2f, m,
                            (w_w+iconSize)/2f, m+iconSize),
                    new Paint(Paint.FILTER_BITMAP_FLAG));

            String main = w.getCurrent().getWeather().get(0).getMain();
            float t1 = w_w * 9 / 300f;
            NotificationUtils.drawRectText(canvas, paint, main, t1, w_w * 12 / 200f,
                    w_w * 44 / 100f, Paint.Align.LEFT);

            String name = w.getName();
            if(name==null || name.isEmpty()){
                name = w.getTimezone();
            }
            NotificationUtils.drawRectText(canvas, paint, name, t1, w_w * 12 / 200f,
                    w_w * 39 / 100f, Paint.Align.LEFT);

            String day = TimeUtils.dayToString(context, calendar.get(Calendar.DAY_OF_WEEK)) + " " + OtherUtils.setNum(calendar.get(Calendar.DAY_OF_MONTH)) +
                    ", " + OtherUtils.setNum(calendar.get(Calendar.MONTH)+1);
            // The date and range are dimmer at alpha 190; the current temperature then returns to
            // full alpha.
            paint.setAlpha(190);
            NotificationUtils.drawRectText(canvas, paint, day, w_w * 8 / 300f, w_w * 12 / 200f,
                    w_w * 35 / 100f, Paint.Align.LEFT);

            String temp = OtherUtils.getTemp(context, w.getDaily().get(0).getTemp().getMin())+
                    "~"+OtherUtils.getTemp(context, w.getDaily().get(0).getTemp().getMax());
            NotificationUtils.drawRectText(canvas, paint, temp, t1,
                    w_w * 187 / 200f, w_w * 44 / 100f, Paint.Align.RIGHT);

            paint.setAlpha(255);
            temp = OtherUtils.getTemp(context, w.getCurrent().getTemp());
            NotificationUtils.drawRectText(canvas, paint, temp, w_w * 19 / 300f, w_w * 187 / 200f,
                    w_w * 38.5f / 100, Paint.Align.RIGHT);
        }
        return bitmap;
    }

    /**
     * The hourly list with a sunrise and a sunset entry put in after the hour each falls in, as
     * style4 and style6 show it.
     */
    private static List<Hourly> hoursWithSunMarkers(ItemWeather w){
        // new ArrayList copies the hourly entries into a separate list, so the insertions below
        // leave w's own list unchanged.
        List<Hourly> li = new ArrayList<>(w.getHourly());
        // entries with temperature 111119 mark inserted sunrise/sunset items
        long sunRise = w.getDaily().get(0).getSunrise();
        long sunSet = w.getDaily().get(0).getSunset();
        // Each flag allows one insertion, so at most one sunrise marker and one sunset marker are
        // added, even if later entries also match.
        boolean addSunrise = true;
        boolean addSunset = true;
        // li.size() is read on every pass, so the loop also visits inserted markers; the flags
        // keep them from triggering a second insertion of the same event.
        for(int i = 0; i < li.size(); i++) {
            Hourly hourly = li.get(i);
            // An event matches an hour when it falls from that hour's dt up to 3600 seconds after
            // it. An event before the first entry, or more than an hour past the last, adds no
            // marker.
            if(addSunrise && sunRise>=hourly.getDt() && sunRise-hourly.getDt()<=3600){
                // The marker goes at i+1, just after the hour it falls after. For example,
                // hours at 6:00 and 7:00 with sunrise at 6:40 give 6:00, 6:40 Sunrise, 7:00.
                li.add(i + 1, new Hourly(sunRise, new Weather("ic_sunrise", "Sunrise"), 111119));
                addSunrise = false;
            }
            if(addSunset && sunSet>=hourly.getDt() && sunSet-hourly.getDt()<=3600){
                // When both events match the same hour, sunset is inserted at i+1 after sunrise,
                // so it ends up ahead of sunrise in the list.
                li.add(i + 1, new Hourly(sunSet, new Weather("ic_sunset", "Sunset"), 111119));
                addSunset = false;
            }
        }
        return li;
    }
}
