/*
 * Renders a weather snapshot into a bitmap whose size comes from the screen width. Each public
 * makeStyle variant lays out the same data differently: the current temperature, a condition icon
 * and label, and, depending on the variant, the place name, local date and today's range. Every
 * variant clips the bitmap to a rounded rectangle, fills it through drawBg, then draws text
 * through drawRectText with one Paint built by makePaint. drawRectText resets that shared Paint's
 * size and alignment on each call, and some variants also change its alpha or shader, so the order
 * of draw calls decides what later calls see. All positions are fractions of the bitmap's width
 * and height, so each layout scales with the screen.
 */
package com.welnotix.weather.setting.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;

import com.welnotix.weather.item.ItemColorWeather;
import com.welnotix.weather.item_weather.Daily;
import com.welnotix.weather.item_weather.ItemWeather;
import com.welnotix.weather.item_weather.Weather;
import com.welnotix.weather.utils.OtherUtils;
import com.welnotix.weather.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Only static methods and no fields, so nothing carries over between calls: each makeStyle call
 * builds its own Bitmap, Paint and typeface.
 */
public class NotificationUtils {

    /**
     * Layout: the icon is centred in the left third, a short vertical divider closes that third,
     * the temperature is centred in the middle third, and the condition, place name and date are
     * stacked left-aligned from two thirds of the width.
     */
    public static Bitmap makeStyle(Context context, ItemWeather item) {
        // The bitmap is 90% of the screen width and 13/60 of that high, with integer division. On
        // a 1080 px screen that gives 972 by 210 (12636 / 60 = 210.6, truncated).
        int widthBitmap = context.getResources().getDisplayMetrics().widthPixels * 9 / 10;
        int heightBitmap = widthBitmap * 13 / 60;
        Bitmap bitmap = Bitmap.createBitmap(widthBitmap, heightBitmap, Bitmap.Config.ARGB_8888);
        Paint paintBitmap = new Paint(Paint.FILTER_BITMAP_FLAG);
        Paint paintText = makePaint(context);
        Canvas canvas = new Canvas(bitmap);
        Path mPath = new Path();
        RectF rectF = new RectF(0, 0, widthBitmap, heightBitmap);
        // Corner radius is an eighth of the height, 26.25 px for a 210 px bitmap.
        mPath.addRoundRect(rectF, (float) heightBitmap / 8, (float) heightBitmap / 8, Path.Direction.CW);
        // The clip must come before drawBg; otherwise the colour fill would cover the square
        // corners, which stay transparent on the new ARGB_8888 bitmap.
        canvas.clipPath(mPath);
        drawBg(canvas, item);
        // A 210 px bitmap gets a 2.625 px stroke; the floor of 1 keeps the divider visible on very
        // small screens.
        paintText.setStrokeWidth(heightBitmap / 80f < 1 ? 1 : (float) heightBitmap / 80);
        int lengthLine = widthBitmap / 3;
        // The divider is centred vertically and covers the middle fifth of the height: for height
        // 210 it runs from 84 to 126 at x = 324.
        canvas.drawLine(lengthLine, (heightBitmap - heightBitmap / 5) / 2f, lengthLine, (heightBitmap + heightBitmap / 5) / 2f, paintText);
        // For height 210 the icon is 189 px square, centred in the 324 px first third (x from 67.5
        // to 256.5, y from 10.5 to 199.5).
        int widthIcon = 9 * heightBitmap / 10;
        Bitmap bitmapIcon = OtherUtils.getBitmapFromAsset(context, OtherUtils.getPathIconWeather("weather_big", item.getCurrent().getWeather().get(0)));
        canvas.drawBitmap(bitmapIcon
                , null
                , new RectF((lengthLine - widthIcon) / 2f,
                        heightBitmap / 20f,
                        (lengthLine + widthIcon) / 2f,
                        (float) 19 * heightBitmap / 20), paintBitmap);

        // The temperature is centred at 1.55 times lengthLine (502.2 for lengthLine 324), which
        // sits inside the middle third.
        drawRectText(canvas, paintText, OtherUtils.getTemp(context, item.getCurrent().getTemp()), (float) 70 * heightBitmap / 100, (float) lengthLine + (float) lengthLine * 55 / 100, (float) 75 * heightBitmap / 100, Paint.Align.CENTER);
        String textWeather = item.getCurrent().getWeather().get(0).getMain();
        drawRectText(canvas, paintText, textWeather, (float) 17 * heightBitmap / 100, 2 * (float) lengthLine, (float) 41 * heightBitmap / 100, Paint.Align.LEFT);

        // drawRectText skips null or empty text, so if both the name and the timezone are empty,
        // no place line is drawn.
        String name = item.getName();
        if (name == null || name.isEmpty()) {
            name = item.getTimezone();
        }
        float textSize = (float) 14 * heightBitmap / 100;
        drawRectText(canvas, paintText, name, textSize, 2 * (float) lengthLine, (float) 60 * heightBitmap / 100, Paint.Align.LEFT);

        // The calendar holds the current instant. A UTC zone with its raw offset set to the item's
        // offset in seconds times 1000 makes the date fields show the place's local date; an
        // offset of 25200 s becomes a 7 h shift.
        Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        timeZone.setRawOffset(item.getTimezoneOffset() * 1000);
        calendar.setTimeZone(timeZone);
        // Calendar.MONTH counts from 0, hence the +1. DAY_OF_WEEK is passed to
        // TimeUtils.dayToString as Calendar's own 1-to-7 value.
        String strDate = TimeUtils.dayToString(context, calendar.get(Calendar.DAY_OF_WEEK)) + " " + OtherUtils.setNum(calendar.get(Calendar.DATE)) + ", " + OtherUtils.setNum(calendar.get(Calendar.MONTH) + 1);
        drawRectText(canvas, paintText, strDate, textSize, 2 * (float) lengthLine, (float) 78 * heightBitmap / 100, Paint.Align.LEFT);
        return bitmap;
    }

    /**
     * A mirror of makeStyle: the temperature fills the left third, the icon the right third, and
     * the text block starts just after the divider. Today's range is appended to the condition
     * line from the first daily entry.
     */
    public static Bitmap makeStyle1(Context context, ItemWeather item) {
        int widthBitmap = context.getResources().getDisplayMetrics().widthPixels * 9 / 10;
        int heightBitmap = widthBitmap * 13 / 60;
        Bitmap bitmap = Bitmap.createBitmap(widthBitmap, heightBitmap, Bitmap.Config.ARGB_8888);
        Paint paintBitmap = new Paint(Paint.FILTER_BITMAP_FLAG);
        Paint paintText = makePaint(context);
        Canvas canvas = new Canvas(bitmap);
        Path mPath = new Path();
        RectF rectF = new RectF(0, 0, widthBitmap, heightBitmap);
        mPath.addRoundRect(rectF, (float) heightBitmap / 8, (float) heightBitmap / 8, Path.Direction.CW);
        canvas.clipPath(mPath);
        drawBg(canvas, item);
        paintText.setStrokeWidth(heightBitmap / 80f < 1 ? 1 : (float) heightBitmap / 80);
        int lengthLine = widthBitmap / 3;
        canvas.drawLine(lengthLine, (heightBitmap - heightBitmap / 5) / 2f, lengthLine, (heightBitmap + heightBitmap / 5) / 2f, paintText);
        int widthIcon = 9 * heightBitmap / 10;

        // The temperature is centred at 55% of the first third, 178.2 px for lengthLine 324.
        drawRectText(canvas, paintText, OtherUtils.getTemp(context, item.getCurrent().getTemp()), (float) 70 * heightBitmap / 100, (float) lengthLine * 55 / 100, (float) 75 * heightBitmap / 100, Paint.Align.CENTER);

        Bitmap bitmapIcon = OtherUtils.getBitmapFromAsset(context, OtherUtils.getPathIconWeather("weather_big", item.getCurrent().getWeather().get(0)));
        // Offsetting by 2 * lengthLine centres the 189 px icon in the last third: x from 715.5 to
        // 904.5 for a 972 px bitmap.
        canvas.drawBitmap(bitmapIcon
                , null
                , new RectF(2 * (float) lengthLine + (lengthLine - widthIcon) / 2f,
                        heightBitmap / 20f,
                        2 * (float) lengthLine + (lengthLine + widthIcon) / 2f,
                        (float) 19 * heightBitmap / 20), paintBitmap);

        // The condition and the first daily entry's min and max are joined into one line; the min
        // goes through getTempNotEnd and the max through getTemp.
        String textWeather = item.getCurrent().getWeather().get(0).getMain()
                + "  |  " + OtherUtils.getTempNotEnd(context, item.getDaily().get(0).getTemp().getMin())
                + "~" + OtherUtils.getTemp(context, item.getDaily().get(0).getTemp().getMax());
        // The text column starts a sixth of a third past the divider, x = 378 for lengthLine 324.
        // The font is 16.5% of the height so the longer combined line fits.
        drawRectText(canvas, paintText, textWeather, 16.5f * heightBitmap / 100, (float) lengthLine + (float) lengthLine / 6, (float) 41 * heightBitmap / 100, Paint.Align.LEFT);

        String name = item.getName();
        if (name == null || name.isEmpty()) {
            name = item.getTimezone();
        }
        float textSize = (float) 14 * heightBitmap / 100;
        drawRectText(canvas, paintText, name, textSize, (float) lengthLine + (float) lengthLine / 6, (float) 60 * heightBitmap / 100, Paint.Align.LEFT);

        Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        timeZone.setRawOffset(item.getTimezoneOffset() * 1000);
        calendar.setTimeZone(timeZone);
        String strDate = TimeUtils.dayToString(context, calendar.get(Calendar.DAY_OF_WEEK)) + " " + OtherUtils.setNum(calendar.get(Calendar.DATE)) + ", " + OtherUtils.setNum(calendar.get(Calendar.MONTH) + 1);
        drawRectText(canvas, paintText, strDate, textSize, (float) lengthLine + (float) lengthLine / 6, (float) 78 * heightBitmap / 100, Paint.Align.LEFT);

        return bitmap;
    }

    /**
     * No divider. The place name, a large range and the date are stacked on the left; a small icon
     * with its label sits near the middle; the current temperature is right-aligned at 96% of the
     * width.
     */
    public static Bitmap makeStyle2(Context context, ItemWeather item) {
        int widthBitmap = context.getResources().getDisplayMetrics().widthPixels * 9 / 10;
        int heightBitmap = widthBitmap * 13 / 60;
        Bitmap bitmap = Bitmap.createBitmap(widthBitmap, heightBitmap, Bitmap.Config.ARGB_8888);
        Paint paintBitmap = new Paint(Paint.FILTER_BITMAP_FLAG);
        Paint paintText = makePaint(context);
        Canvas canvas = new Canvas(bitmap);
        Path mPath = new Path();
        RectF rectF = new RectF(0, 0, widthBitmap, heightBitmap);
        mPath.addRoundRect(rectF, (float) heightBitmap / 8, (float) heightBitmap / 8, Path.Direction.CW);
        canvas.clipPath(mPath);
        drawBg(canvas, item);
        paintText.setStrokeWidth(heightBitmap / 80f < 1 ? 1 : (float) heightBitmap / 80);
        // Right alignment pins the end of the text at 96% of the width, so temperatures of any
        // length keep the same right margin.
        drawRectText(canvas, paintText, OtherUtils.getTemp(context, item.getCurrent().getTemp()), (float) 70 * heightBitmap / 100, 48 * (float) widthBitmap / 50, (float) 75 * heightBitmap / 100, Paint.Align.RIGHT);
        // The icon is half the size used in makeStyle: 94 px for height 210 (1890 / 20 truncated).
        int widthIcon = 9 * heightBitmap / 20;
        Bitmap bitmapIcon = OtherUtils.getBitmapFromAsset(context, OtherUtils.getPathIconWeather("weather_big", item.getCurrent().getWeather().get(0)));
        // The icon is centred vertically and then raised by a fifth of its size, leaving room for
        // the label below. For height 210: top = 58 - 18.8 = 39.2, bottom = 58 + 75.2 = 133.2.
        canvas.drawBitmap(bitmapIcon
                , null
                , new RectF((float) 47 * widthBitmap / 100,
                        (float) (heightBitmap - widthIcon) / 2 - (float) widthIcon / 5,
                        (float) 47 * widthBitmap / 100 + widthIcon,
                        (float) (heightBitmap - widthIcon) / 2 + (float) widthIcon * 4 / 5), paintBitmap);

        // The label is centred on the icon's horizontal middle, at 82% of the height, below the
        // icon's bottom edge.
        drawRectText(canvas, paintText, item.getCurrent().getWeather().get(0).getMain(), (float) 16 * heightBitmap / 100, (float) 47 * widthBitmap / 100 + widthIcon / 2f, (float) 82 * heightBitmap / 100, Paint.Align.CENTER);

        Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        timeZone.setRawOffset(item.getTimezoneOffset() * 1000);
        calendar.setTimeZone(timeZone);

        // Today's range from the first daily entry is the largest text here, a third of the
        // height, starting 6% from the left edge.
        String textWeather = OtherUtils.getTemp(context, item.getDaily().get(0).getTemp().getMin()) + " - " + OtherUtils.getTemp(context, item.getDaily().get(0).getTemp().getMax());
        drawRectText(canvas, paintText, textWeather, (float) 33 * heightBitmap / 100, (float) 6 * widthBitmap / 100, (float) 59 * heightBitmap / 100, Paint.Align.LEFT);

        String strDate = TimeUtils.dayToString(context, calendar.get(Calendar.DAY_OF_WEEK)) + " " + OtherUtils.setNum(calendar.get(Calendar.DATE)) + ", " + OtherUtils.setNum(calendar.get(Calendar.MONTH) + 1);
        // Alpha 200 stays on the shared paint, so the date and the place name drawn after it are
        // both slightly translucent.
        paintText.setAlpha(200);
        drawRectText(canvas, paintText, strDate, (float) 15 * heightBitmap / 100, (float) 6 * widthBitmap / 100, (float) 79 * heightBitmap / 100, Paint.Align.LEFT);

        String name = item.getName();
        if (name == null || name.isEmpty()) {
            name = item.getTimezone();
        }

        // The name is drawn last but at 25% of the height, so it appears at the top of the left
        // column.
        drawRectText(canvas, paintText, name, (float) 13 * heightBitmap / 100, (float) 6 * widthBitmap / 100, (float) 25 * heightBitmap / 100, Paint.Align.LEFT);

        return bitmap;
    }

    /**
     * A small icon at the top left with a large temperature below it, and the condition beside the
     * temperature. The date, today's range and the place name are right-aligned in a column ending
     * at 96% of the width.
     */
    public static Bitmap makeStyle3(Context context, ItemWeather item) {
        int widthBitmap = context.getResources().getDisplayMetrics().widthPixels * 9 / 10;
        int heightBitmap = widthBitmap * 13 / 60;
        Bitmap bitmap = Bitmap.createBitmap(widthBitmap, heightBitmap, Bitmap.Config.ARGB_8888);
        Paint paintBitmap = new Paint(Paint.FILTER_BITMAP_FLAG);
        Paint paintText = makePaint(context);
        Canvas canvas = new Canvas(bitmap);
        Path mPath = new Path();
        RectF rectF = new RectF(0, 0, widthBitmap, heightBitmap);
        mPath.addRoundRect(rectF, (float) heightBitmap / 8, (float) heightBitmap / 8, Path.Direction.CW);
        canvas.clipPath(mPath);
        drawBg(canvas, item);

        paintText.setStrokeWidth(heightBitmap / 80f < 1 ? 1 : (float) heightBitmap / 80);
        // The icon is square with a side of 5/19 of the height, 55.3 px for height 210, placed 3%
        // in from the left and 7% down.
        float widthIcon = (float) 5 * heightBitmap / 19;
        Bitmap bitmapIcon = OtherUtils.getBitmapFromAsset(context, OtherUtils.getPathIconWeather("weather_big", item.getCurrent().getWeather().get(0)));
        canvas.drawBitmap(bitmapIcon
                , null
                , new RectF((float) 3 * widthBitmap / 100,
                        (float) 7 * heightBitmap / 100,
                        (float) 3 * widthBitmap / 100 + widthIcon,
                        (float) 7 * heightBitmap / 100 + widthIcon), paintBitmap);

        String temp = OtherUtils.getTemp(context, item.getCurrent().getTemp());
        // Because drawRectText set the paint's size to the temperature size, getTextBounds must
        // run right after it to measure the temperature as drawn. Measuring after the next
        // drawRectText would use the smaller label size.
        drawRectText(canvas, paintText, temp, (float) 62 * heightBitmap / 100, (float) 3 * widthBitmap / 100, (float) 87 * heightBitmap / 100, Paint.Align.LEFT);
        Rect textRect = new Rect();
        paintText.getTextBounds(temp, 0, temp.length(), textRect);

        // The condition's x comes from the measured temperature width minus 1% of the bitmap
        // width, so it moves with the length of the temperature string.
        drawRectText(canvas, paintText, item.getCurrent().getWeather().get(0).getMain(), (float) 16 * heightBitmap / 100, textRect.width() - (float) widthBitmap / 100, (float) 86 * heightBitmap / 100, Paint.Align.LEFT);

        String name = item.getName();
        if (name == null || name.isEmpty()) {
            name = item.getTimezone();
        }
        // These three right-aligned lines share x = 96% of the width; their y values (29%, 63%,
        // 86%) stack the date, range and name from top to bottom.
        drawRectText(canvas, paintText, name, (float) 16 * heightBitmap / 100, (float) 96 * widthBitmap / 100, (float) 86 * heightBitmap / 100, Paint.Align.RIGHT);

        String textWeather = OtherUtils.getTemp(context, item.getDaily().get(0).getTemp().getMin()) + " - " + OtherUtils.getTemp(context, item.getDaily().get(0).getTemp().getMax());
        drawRectText(canvas, paintText, textWeather, (float) 26 * heightBitmap / 100, (float) 96 * widthBitmap / 100, (float) 63 * heightBitmap / 100, Paint.Align.RIGHT);

        Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        timeZone.setRawOffset(item.getTimezoneOffset() * 1000);
        calendar.setTimeZone(timeZone);
        String strDate = TimeUtils.dayToString(context, calendar.get(Calendar.DAY_OF_WEEK)) + " " + OtherUtils.setNum(calendar.get(Calendar.DATE)) + ", " + OtherUtils.setNum(calendar.get(Calendar.MONTH) + 1);
        drawRectText(canvas, paintText, strDate, (float) 16 * heightBitmap / 100, (float) 96 * widthBitmap / 100, (float) 29 * heightBitmap / 100, Paint.Align.RIGHT);
        return bitmap;
    }

    /**
     * A very large temperature on the left with the condition after it and the icon beside it. The
     * date, place name and today's range are right-aligned on the right.
     */
    public static Bitmap makeStyle4(Context context, ItemWeather item) {
        int widthBitmap = context.getResources().getDisplayMetrics().widthPixels * 9 / 10;
        int heightBitmap = widthBitmap * 13 / 60;
        Bitmap bitmap = Bitmap.createBitmap(widthBitmap, heightBitmap, Bitmap.Config.ARGB_8888);
        Paint paintBitmap = new Paint(Paint.FILTER_BITMAP_FLAG);
        Paint paintText = makePaint(context);
        Canvas canvas = new Canvas(bitmap);
        Path mPath = new Path();
        RectF rectF = new RectF(0, 0, widthBitmap, heightBitmap);
        mPath.addRoundRect(rectF, (float) heightBitmap / 8, (float) heightBitmap / 8, Path.Direction.CW);
        canvas.clipPath(mPath);
        drawBg(canvas, item);

        paintText.setStrokeWidth(heightBitmap / 80f < 1 ? 1 : (float) heightBitmap / 80);
        String temp = OtherUtils.getTemp(context, item.getCurrent().getTemp());
        // The temperature is drawn at 92% of the height with its baseline at 83%, so it fills
        // nearly the whole bitmap height.
        drawRectText(canvas, paintText, temp, (float) 92 * heightBitmap / 100, (float) 3 * widthBitmap / 100, (float) 83 * heightBitmap / 100, Paint.Align.LEFT);
        Rect textRect = new Rect();
        // This measurement must follow the temperature draw, while the paint still holds that text
        // size; the label and the icon both take their x from it.
        paintText.getTextBounds(temp, 0, temp.length(), textRect);
        // The condition shares the temperature's baseline. Its x is the measured width minus 3% of
        // the bitmap width, offset from the temperature's 3% left margin.
        drawRectText(canvas, paintText, item.getCurrent().getWeather().get(0).getMain(), (float) 21 * heightBitmap / 100, textRect.width() - widthBitmap * 3 / 100f, (float) 83 * heightBitmap / 100, Paint.Align.LEFT);

        float widthIcon = (float) 7 * heightBitmap / 19;
        Bitmap bitmapIcon = OtherUtils.getBitmapFromAsset(context, OtherUtils.getPathIconWeather("weather_big", item.getCurrent().getWeather().get(0)));
        // The icon starts 7% of the bitmap width past the measured temperature width, so a wider
        // temperature pushes it right. It is square with a side of 7/19 of the height.
        canvas.drawBitmap(bitmapIcon
                , null
                , new RectF(textRect.width() + (float) 7 * widthBitmap / 100,
                        (float) 16 * heightBitmap / 100,
                        textRect.width() + (float) 7 * widthBitmap / 100 + widthIcon,
                        (float) 16 * heightBitmap / 100 + widthIcon), paintBitmap);

        String name = item.getName();
        if (name == null || name.isEmpty()) {
            name = item.getTimezone();
        }
        drawRectText(canvas, paintText, name, (float) 16 * heightBitmap / 100, (float) 96 * widthBitmap / 100, (float) 56 * heightBitmap / 100, Paint.Align.RIGHT);

        String textWeather = OtherUtils.getTemp(context, item.getDaily().get(0).getTemp().getMin()) + " - " + OtherUtils.getTemp(context, item.getDaily().get(0).getTemp().getMax());
        drawRectText(canvas, paintText, textWeather, (float) 16 * heightBitmap / 100, (float) 96 * widthBitmap / 100, (float) 83 * heightBitmap / 100, Paint.Align.RIGHT);

        Calendar calendar = Calendar.getInstance();
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        timeZone.setRawOffset(item.getTimezoneOffset() * 1000);
        calendar.setTimeZone(timeZone);
        String strDate = TimeUtils.dayToString(context, calendar.get(Calendar.DAY_OF_WEEK)) + " " + OtherUtils.setNum(calendar.get(Calendar.DATE)) + ", " + OtherUtils.setNum(calendar.get(Calendar.MONTH) + 1);
        drawRectText(canvas, paintText, strDate, (float) 16 * heightBitmap / 100, (float) 96 * widthBitmap / 100, (float) 28 * heightBitmap / 100, Paint.Align.RIGHT);
        return bitmap;
    }

    /**
     * A large temperature on the left and, on the right, the condition label with the icon to its
     * right. Below them is a bar coloured by temperature across the forecast range, with a marker
     * at the current temperature and today's min and max above its ends.
     */
    public static Bitmap makeStyle5(Context context, ItemWeather item) {
        int widthBitmap = context.getResources().getDisplayMetrics().widthPixels * 9 / 10;
        int heightBitmap = widthBitmap * 13 / 60;
        Bitmap bitmap = Bitmap.createBitmap(widthBitmap, heightBitmap, Bitmap.Config.ARGB_8888);
        Paint paintBitmap = new Paint(Paint.FILTER_BITMAP_FLAG);
        Paint paintText = makePaint(context);
        Canvas canvas = new Canvas(bitmap);
        Path mPath = new Path();
        RectF rectF = new RectF(0, 0, widthBitmap, heightBitmap);
        mPath.addRoundRect(rectF, (float) heightBitmap / 8, (float) heightBitmap / 8, Path.Direction.CW);
        canvas.clipPath(mPath);
        drawBg(canvas, item);

        // This stroke is four times thicker than in the other styles, 10.5 px for height 210,
        // since it draws the bar. The same value is reused as the marker radius.
        float widthLine = (float) heightBitmap / 20 < 1 ? 1 : (float) heightBitmap / 20;
        paintText.setStrokeWidth(widthLine);
        String temp = OtherUtils.getTemp(context, item.getCurrent().getTemp());
        drawRectText(canvas, paintText, temp, (float) 92 * heightBitmap / 100, (float) 3 * widthBitmap / 100, (float) 83 * heightBitmap / 100, Paint.Align.LEFT);
        // The label ends at 86% of the width, and the icon starts at 89%, just to its right.
        drawRectText(canvas, paintText, item.getCurrent().getWeather().get(0).getMain(), (float) 21 * heightBitmap / 100, (float) 86 * widthBitmap / 100, (float) 32 * heightBitmap / 100, Paint.Align.RIGHT);

        float widthIcon = (float) 7 * heightBitmap / 19;
        Bitmap bitmapIcon = OtherUtils.getBitmapFromAsset(context, OtherUtils.getPathIconWeather("weather_big", item.getCurrent().getWeather().get(0)));
        canvas.drawBitmap(bitmapIcon
                , null
                , new RectF((float) 89 * widthBitmap / 100,
                        (float) 6 * heightBitmap / 100,
                        (float) 89 * widthBitmap / 100 + widthIcon,
                        (float) 6 * heightBitmap / 100 + widthIcon), paintBitmap);

        // The loop finds the lowest min and highest max over all forecast days, skipping days with
        // no temp. It starts from 1000 and -1000, so any real reading replaces them.
        float min = 1000;
        float max = -1000;
        for (Daily daily : item.getDaily()) {
            if (daily.getTemp() != null) {
                if (min > daily.getTemp().getMin()) {
                    min = daily.getTemp().getMin();
                }
                if (max < daily.getTemp().getMax()) {
                    max = daily.getTemp().getMax();
                }
            }
        }

        // keep only the colour steps covering the min..max range of the forecast
        ArrayList<ItemColorWeather> arr = new ArrayList<>();
        ArrayList<ItemColorWeather> arrColorTemp = OtherUtils.getArrColorTemp();
        // start ends as the index of the first colour step whose temperature is at least min,
        // since the scan stops at the first step that is not below it.
        int start = 0;
        int end = arrColorTemp.size();
        for (ItemColorWeather itemColor : arrColorTemp) {
            if (itemColor.getTemp() < min) {
                start++;
            } else {
                break;
            }
        }
        // Steps above max are trimmed from the end. The break stops trimming once end equals start
        // + 2, so when the list has room, at least three steps remain for the gradient.
        for (int i = arrColorTemp.size() - 1; i >= 0; i--) {
            if (arrColorTemp.get(i).getTemp() > max) {
                end--;
                if (end == start + 2) {
                    break;
                }
            } else {
                break;
            }
        }
        // The copy is inclusive of end. Trace with steps -10, 0, 10, 20, 30, 40, min 5 and max 18:
        // start = 2, end falls from 6 to 4 and breaks, so the kept steps are 10, 20 and 30.
        for (int i = 0; i < arrColorTemp.size(); i++) {
            if (i >= start && i <= end) {
                arr.add(arrColorTemp.get(i));
            }
        }
        // Each kept step's colour string is parsed with Color.parseColor; a string it cannot parse
        // throws.
        int colors[] = new int[arr.size()];
        for (int i = 0; i < arr.size(); i++) {
            colors[i] = Color.parseColor(arr.get(i).getColor());
        }
        // The gradient spans the same x range as the bar, 40% to 96.3% of the width. With null
        // positions the colours are spread evenly, and CLAMP repeats the end colours past the
        // bar's ends.
        Shader textureShader = new LinearGradient(
                (float) 40 * widthBitmap / 100,
                0,
                (float) 96.3f * widthBitmap / 100,
                0,
                colors, null, Shader.TileMode.CLAMP);
        paintText.setShader(textureShader);
        // The bar is drawn slightly translucent. Alpha and shader are then reset, so the marker
        // and the min and max labels are drawn in plain opaque white.
        paintText.setAlpha(235);
        canvas.drawLine((float) 40 * widthBitmap / 100
                , (float) 80 * heightBitmap / 100
                , (float) 96.3f * widthBitmap / 100
                , (float) 80 * heightBitmap / 100
                , paintText);
        paintText.setAlpha(255);
        paintText.setShader(null);
        // The marker's x is the current temperature's fraction of min..max, scaled over the bar
        // length minus the stroke and 4 px, then offset by 40% of the width plus half the stroke.
        // With min 5, max 25 and current 15, the fraction is 0.5.
        canvas.drawCircle(
                widthLine / 2 + (((float) 56.3f * widthBitmap / 100 - widthLine - 4) * (Math.abs(item.getCurrent().getTemp() - min)) / (max - min)) + (float) 40 * widthBitmap / 100,
                (float) 80 * heightBitmap / 100,
                widthLine,
                paintText);


        // The min and max labels come from the first daily entry, not from the forecast-wide min
        // and max that colour the bar. They are right-aligned at 45.5% and 97% of the width, above
        // the bar's left and right ends.
        drawRectText(canvas, paintText, OtherUtils.getTemp(context, item.getDaily().get(0).getTemp().getMin()), (float) 17 * heightBitmap / 100, 45.5f * widthBitmap / 100, (float) 71 * heightBitmap / 100, Paint.Align.RIGHT);
        drawRectText(canvas, paintText, OtherUtils.getTemp(context, item.getDaily().get(0).getTemp().getMax()), (float) 17 * heightBitmap / 100, (float) 97 * widthBitmap / 100, (float) 71 * heightBitmap / 100, Paint.Align.RIGHT);

        return bitmap;
    }

    /**
     * A new Paint in white with anti-aliasing. Round caps and joins give rounded ends to the
     * divider and the bar. The font asset is loaded again on every call.
     */
    public static Paint makePaint(Context context) {
        Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintText.setStrokeCap(Paint.Cap.ROUND);
        paintText.setStrokeJoin(Paint.Join.ROUND);
        paintText.setColor(Color.WHITE);
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/Poppins-Regular.ttf");
        paintText.setTypeface(font);
        return paintText;
    }

    /**
     * Fills the whole canvas with entry 1 of the colour array that OtherUtils.getColorBg returns
     * for the first current weather condition; the caller's clip path limits the fill to the
     * rounded rectangle.
     */
    private static void drawBg(Canvas canvas, ItemWeather item) {
        int colorBg = OtherUtils.getColorBg(item.getCurrent().getWeather().get(0))[1];
        canvas.drawColor(colorBg);
    }

    /**
     * Sets size and alignment on the caller's Paint before drawing, and leaves them set
     * afterwards, which later getTextBounds calls rely on. Null or empty text returns before any
     * change, so the Paint keeps its previous settings.
     */
    public static void drawRectText(Canvas canvas, Paint paintText, String text, float size, float x, float y, Paint.Align align) {
        if (text == null || text.isEmpty()) {
            return;
        }
        paintText.setTextSize(size);
        paintText.setTextAlign(align);
        canvas.drawText(text, x, y, paintText);
    }
}
