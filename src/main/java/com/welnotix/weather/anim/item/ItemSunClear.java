/*
 * Draws the clear-sky scene: a large light bitmap and the sun both ride the same time-of-day arc,
 * then two cloud bitmaps are drawn shifted sideways by the sun's spin angle. onUpdate grows both
 * angles each tick, onDrawView draws light, sun and clouds in that order, and onDeleteView
 * recycles all four bitmaps, after which the null check skips drawing.
 */
package com.welnotix.weather.anim.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.welnotix.weather.R;
import com.welnotix.weather.anim.ItemRect;
import com.welnotix.weather.item_weather.ItemWeather;

import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

public class ItemSunClear extends BaseItemWeather {
	private Bitmap bmSun;
	private float rSun;
	private Bitmap bmLight;
	private float rLight;
	private Bitmap bmCloud1;
	private Bitmap bmCloud2;
	private final ItemRect cloud1Rect, cloud2Rect;
	private final Paint pCloud2;

	private final RectF rect;
	private final Calendar calendar;

	public ItemSunClear(Context context, ItemWeather weather) {
		super(weather);

		bmSun = BitmapFactory.decodeResource(context.getResources(), R.drawable.im_sun);
		bmLight = BitmapFactory.decodeResource(context.getResources(), R.drawable.im_sun_light_2);
		bmCloud1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.c1);
		bmCloud2 = BitmapFactory.decodeResource(context.getResources(), R.drawable.c2);

		onUpdate();
		rSun = 0;
		// The onUpdate call above is overwritten here, so the sun's spin starts at 0 and the light
		// at 30 degrees.
		rLight = 30;

		calendar = Calendar.getInstance();
		TimeZone tz = TimeZone.getTimeZone("UTC");
		tz.setRawOffset(weather.getTimezoneOffset() * 1000);
		calendar.setTimeZone(tz);

		rect = new RectF();
		pCloud2 = new Paint();
		pCloud2.setAlpha(50);

		cloud1Rect = new ItemRect(40, 40, new Random().nextInt(40) + 60, bmCloud1);
		cloud2Rect = new ItemRect(40, 40, new Random().nextInt(50) + 60, bmCloud2);
	}

	@Override
	public void onUpdate() {
		rSun += 0.01f;
		rLight += 0.02f;
	}

	@Override
	public void onDrawView(Canvas canvas) {
		if (bmSun == null || bmLight == null || bmCloud1 == null || bmCloud2 == null) return;

		float w = canvas.getWidth();

		w = w * 3 / 2;
		float r = w * 19.7f / 100;
		// With a 1000px canvas, w becomes 1500 and r 295.5, giving rect (45.5, -454.5, 1545.5,
		// 1045.5): a 1.5x square moved right and down by r from the top centre.
		rect.set((canvas.getWidth() - w) / 2f + r, -w / 2f + r, (canvas.getWidth() + w) / 2f + r, w / 2f + r);

		canvas.save();
		// minutes since 6:00 turned into the sun's position on its arc
		int c = (calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)) - 360;
		c = c < 0 ? 0 : c;
		canvas.rotate(c / 4.8f - 75, canvas.getWidth() / 2f, (float) (canvas.getWidth() / (2 * Math.sin(Math.toRadians(45)))));

		canvas.rotate(rLight, canvas.getWidth() / 2f, 0);
		canvas.drawBitmap(bmLight, null, rect, null);

		// Cancels rLight and turns back by rSun, so the sun spins opposite to the light at half
		// its rate (0.01 versus 0.02 per tick).
		canvas.rotate(-rSun - rLight, canvas.getWidth() / 2f, 0);
		rect.set(0, -canvas.getWidth() / 2f, canvas.getWidth(), canvas.getWidth() / 2f);
		canvas.drawBitmap(bmSun, null, rect, null);

		canvas.restore();

		canvas.save();
		// The clouds sit outside the arc rotation, and the two translations add up, so cloud 2
		// shifts by rSun/2 and cloud 1 by rSun.
		canvas.translate(rSun / 2, 0);
		// setLoc receives the shared rect, which is then used as this cloud's draw target.
		cloud2Rect.setLoc(rect, canvas.getWidth());
		// pCloud2 serves both clouds, so its alpha has to be set before each draw.
		pCloud2.setAlpha(50);
		canvas.drawBitmap(bmCloud2, null, rect, pCloud2);

		canvas.translate(rSun / 2, 0);
		cloud1Rect.setLoc(rect, canvas.getWidth());
		pCloud2.setAlpha(190);
		canvas.drawBitmap(bmCloud1, null, rect, pCloud2);

		canvas.restore();
	}

	@Override
	public void onDeleteView() {
		if (bmSun != null) {
			bmSun.recycle();
			bmSun = null;
		}

		if (bmLight != null) {
			bmLight.recycle();
			bmLight = null;
		}

		if (bmCloud1 != null) {
			bmCloud1.recycle();
			bmCloud1 = null;
		}

		if (bmCloud2 != null) {
			bmCloud2.recycle();
			bmCloud2 = null;
		}
	}
}
