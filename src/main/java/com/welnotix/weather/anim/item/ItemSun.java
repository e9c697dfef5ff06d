/*
 * Draws a sun bitmap placed on an arc by the time of day in the weather's timezone and spun slowly
 * about its centre; onUpdate advances the spin, onDrawView draws it, and onDeleteView frees the
 * bitmap so later draws return early.
 */
package com.welnotix.weather.anim.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.welnotix.weather.R;
import com.welnotix.weather.item_weather.ItemWeather;

import java.util.Calendar;
import java.util.TimeZone;

public class ItemSun extends BaseItemWeather {
	private Bitmap bmSun;
	private float rSun;

	private final RectF rect;
	private final Calendar calendar;

	public ItemSun(Context context, ItemWeather weather) {
		super(weather);

		bmSun = BitmapFactory.decodeResource(context.getResources(), R.drawable.im_sun);
		// onUpdate only bumps the spin angle, and the next line resets it to zero anyway.
		onUpdate();
		rSun = 0;

		calendar = Calendar.getInstance();
		TimeZone tz = TimeZone.getTimeZone("UTC");
		// The offset is treated as seconds and multiplied by 1000 into the milliseconds
		// setRawOffset takes.
		tz.setRawOffset(weather.getTimezoneOffset() * 1000);
		calendar.setTimeZone(tz);

		rect = new RectF();
	}

	@Override
	public void onUpdate() {
		rSun += 0.03f;
	}

	@Override
	public void onDrawView(Canvas canvas) {
		if (bmSun == null) return;

		float w = canvas.getWidth();

		rect.set(0, -w / 2f, w, w / 2f);

		canvas.save();

		// minutes since 6:00 turned into the sun's position on its arc
		int c = (calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)) - 360;
		c = c < 0 ? 0 : c;
		// Degrees are minutes divided by 4.8 minus 75: 6:00 gives -75, 12:00 (360 minutes) gives
		// 0, 18:00 (720) gives 75; the pivot is w/(2·sin45°), about 0.71w, below the top centre.
		canvas.rotate(c / 4.8f - 75, w / 2, (float) (w / (2 * Math.sin(Math.toRadians(45)))));

		canvas.rotate(rSun, w / 2, 0);
		canvas.drawBitmap(bmSun, null, rect, null);

		canvas.restore();
	}

	@Override
	public void onDeleteView() {
		if (bmSun != null) {
			bmSun.recycle();
			bmSun = null;
		}
	}
}
