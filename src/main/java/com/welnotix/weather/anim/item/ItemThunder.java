/*
 * Draws occasional lightning: after a random idle countdown, a sprite cut from an atlas bitmap
 * appears at a random spot, size and tilt, sometimes with a screen flash, and fades through a
 * fixed alpha table. Sprite bounds come from two JSON asset lists parsed with Gson into
 * arrThunder. onUpdate runs the idle/strike cycle, makeData rerolls the parameters for each
 * strike, and onDrawView reads the two counters to pick alphas.
 */
package com.welnotix.weather.anim.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnotix.weather.item.ItemJsonThunder;
import com.welnotix.weather.item_weather.ItemWeather;
import com.welnotix.weather.utils.OtherUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

public class ItemThunder extends BaseItemWeather {
	private final Random random;
	private boolean action;
	private int start, countLight, countThunder;
	private float x, y, rotate, width;
	private int styleLight;
	private int map;
	private final int screenWidth;
	private final int[] mapLight;
	private final int[] mapLight1;
	private final int[] mapLight2;
	private final int[] mapThunder;
	private int type;
	private final Paint paint, pLight;
	private final Rect rBm;
	private final RectF rDraw;
	private Bitmap bm;

	public ItemThunder(Context c, ItemWeather weather) {
		super(weather);

		// arrThunder is declared further down, but its initializer runs before this constructor
		// body, so the list already exists here.
		arrThunder.addAll(makeArr(c, "thunder/thunder_y.json"));
		arrThunder.addAll(makeArr(c, "thunder/thunder_b.json"));
		bm = OtherUtils.getBitmapFromAsset(c, "thunder/thunder.png");

		random = new Random();
		screenWidth = c.getResources().getDisplayMetrics().widthPixels;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		pLight = new Paint(Paint.ANTI_ALIAS_FLAG);
		mapLight = new int[]{0, 50, 150, 200, 255, 255, 200, 150, 50, 0, 0, 0, 255, 0};
		mapLight1 = new int[]{0, 50, 150, 200, 255, 255, 200, 150, 50, 0, 0, 0, 0, 0};
		mapLight2 = new int[]{0, 255, 0, 0, 50, 150, 200, 255, 255, 200, 150, 50, 0, 0};
		mapThunder = new int[]{10, 50, 150, 200, 255, 255, 255, 255, 255, 240, 225, 210, 195, 170, 155, 130, 115, 100, 85, 60, 45, 30, 15, 0};
		rBm = new Rect();
		rDraw = new RectF();

		makeData();
	}

	private void makeData() {
		// Idle ticks before the strike range from 200 to 349; x covers the middle half of the
		// screen width, y and width a quarter to a half of it, rotate -29 to 30 degrees.
		start = 200 + random.nextInt(150);
		x = screenWidth / 4f + random.nextInt(screenWidth / 2);
		y = screenWidth / 4f + random.nextInt(screenWidth / 4);
		rotate = 30 - random.nextInt(60);
		// type indexes arrThunder, so the two lists together need at least six entries for get to
		// succeed.
		type = random.nextInt(6);
		width = screenWidth / 4f + random.nextInt(screenWidth / 4);

		countLight = 0;
		countThunder = 0;

		// Flash style 0 draws no flash, 1 a white gradient fading downward over 1.5 screen widths,
		// and 2 a radial glow later moved to the strike point.
		styleLight = random.nextInt(3);
		if (styleLight == 1) {
			pLight.setShader(new LinearGradient(0, 0, 0, screenWidth * 3 / 2f, new int[]{
					Color.parseColor("#eeffffff"),
					Color.parseColor("#7effffff"),
					Color.parseColor("#3effffff"),
					Color.parseColor("#05ffffff"),
			}, null, Shader.TileMode.CLAMP));
		} else if (styleLight == 2) {
			pLight.setShader(new RadialGradient(0, 0, screenWidth / 4f + random.nextInt(screenWidth / 10), new int[]{
					Color.parseColor("#eeffffff"),
					Color.parseColor("#7effffff"),
					Color.parseColor("#3effffff"),
					Color.parseColor("#05ffffff"),
			}, null, Shader.TileMode.CLAMP));
		}

		map = random.nextInt(3);
	}

	@Override
	public void onUpdate() {
		if (action) {
			countLight++;
			countThunder++;
			// A strike lasts 26 ticks: the sprite shows for the 24 entries of mapThunder, then two
			// blank ticks pass before idling resumes.
			if (countThunder >= mapThunder.length + 2) {
				action = false;
			}
		} else {
			// makeData also resets the countdown and both counters, so each strike starts reading
			// the tables at index 0.
			if (start < 0) {
				makeData();
				action = true;
			} else start--;
		}
	}

	@Override
	public void onDrawView(Canvas canvas) {
		if (action) {
			// The flash lasts only the 14 entries of the chosen table: mapLight adds a second
			// flash at index 12, mapLight1 has one, and mapLight2 blinks at index 1 before
			// ramping.
			if (countLight < mapLight.length) {
				if (map == 0) {
					pLight.setAlpha(mapLight[countLight]);
				} else if (map == 1) {
					pLight.setAlpha(mapLight1[countLight]);
				} else {
					pLight.setAlpha(mapLight2[countLight]);
				}

				if (styleLight == 1) {
					canvas.drawPaint(pLight);
				} else if (styleLight == 2) {
					canvas.save();
					// The radial shader is centred at the origin, so translating centres the glow
					// on (x, y).
					canvas.translate(x, y);
					canvas.drawPaint(pLight);
					canvas.restore();
				}
			}

			if (countThunder < mapThunder.length) {
				canvas.save();
				canvas.translate(x - width / 2, y);
				ItemJsonThunder thBm = arrThunder.get(type);
				int w = thBm.r - thBm.l;
				int h = thBm.b - thBm.t;
				rBm.set(thBm.l, thBm.t, thBm.r, thBm.b);
				// Keeps the cut's aspect ratio at the chosen width: a 100x300 cut drawn 200 wide
				// becomes 600 tall.
				rDraw.set(0, 0, width, h * width / w);
				// Sprites flagged ro are stored sideways and get an extra 90 degrees.
				// The canvas is already at the anchor, so the sprite turns about it.
				if (thBm.ro) {
					canvas.rotate(rotate + 90);
				} else {
					canvas.rotate(rotate);
				}
				paint.setAlpha(mapThunder[countThunder]);
				canvas.drawBitmap(bm, rBm, rDraw, paint);
				canvas.restore();
			}
		}
	}

	@Override
	public void onDeleteView() {
		if (bm != null) {
			bm.recycle();
			bm = null;
		}
	}

	private final ArrayList<ItemJsonThunder> arrThunder = new ArrayList<>();

	private ArrayList<ItemJsonThunder> makeArr(Context c, String nameJsonFile) {
		String data = OtherUtils.loadTextInAssets(c, nameJsonFile);
		// An empty asset or a null Gson result yields an empty list rather than null, so the
		// constructor's addAll receives a list in both cases.
		if (!data.isEmpty()) {
			Type listType = new TypeToken<ArrayList<ItemJsonThunder>>() {
			}.getType();
			ArrayList<ItemJsonThunder> ary = new Gson().fromJson(data, listType);
			if (ary != null) return ary;
		}
		return new ArrayList<>();
	}
}
