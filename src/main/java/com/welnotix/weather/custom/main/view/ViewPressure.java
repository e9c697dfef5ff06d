/*
 * Builds the pressure card. It draws a dial of 53 ticks, a needle at the current pressure, a trend
 * icon, and a gradient band whose colours and length depend on whether the current pressure
 * equals, is below or is above the first daily entry's. setWeatherCurrent passes both values to
 * the inner ViewPre. setData then picks colours and icon and invalidates, and onDraw lays
 * everything out in proportion to screen width and the view's own size.
 */
package com.welnotix.weather.custom.main.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;

import com.welnotix.weather.R;
import com.welnotix.weather.item_weather.ItemWeather;

public class ViewPressure extends BaseViewWeather {
    private final ViewPre viewPre;

    public ViewPressure(Context context) {
        super(context);
        addTitleNotPadding(R.drawable.ic_pressure, R.string.pressure);

        viewPre = new ViewPre(context);
        // The dial view fills the rest of the card, with 2% of width as bottom margin.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, 0, getResources().getDisplayMetrics().widthPixels / 50);
        addView(viewPre, layoutParams);
    }

    @Override
    public void setWeatherCurrent(ItemWeather data) {
        if (data == null || data.getCurrent() == null || data.getDaily() == null || data.getDaily().size() == 0) {
            return;
        }
        // The first daily entry's pressure is the reference; the current pressure is the value
        // printed and pointed at.
        viewPre.setData(data.getDaily().get(0).getPressure(), data.getCurrent().getPressure());
    }

    class ViewPre extends View {
        private int pOld;
        private int pressure;
        private Bitmap bmStatus;
        private final Paint paint;
        private Shader shader;
        /**
         * Holds the three gradient stops, null until setData runs, so no band is drawn before data
         * arrives.
         */
        private int[] color;
        private RectF rectF;
        private Rect rect;
        private final Path path;

        public ViewPre(Context context) {
            super(context);
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextAlign(Paint.Align.CENTER);
            path = new Path();
        }

        /**
         * Picks gradient stops and trend icon for equal, falling or rising; the path and shader are
         * reset so onDraw builds a new arc in the new colours.
         */
        public void setData(int pOld, int pressure) {
            this.pressure = pressure;
            this.pOld = pOld;
            if (pOld == pressure) {
                color = new int[]{0, Color.parseColor("#90ffffff"), 0};
                bmStatus = BitmapFactory.decodeResource(getResources(), R.drawable.ic_equal);
            } else if (pOld > pressure) {
                color = new int[]{Color.parseColor("#90ffffff"), Color.parseColor("#30ffffff"), 0};
                bmStatus = BitmapFactory.decodeResource(getResources(), R.drawable.ic_down_pressure);
            } else {
                color = new int[]{0, Color.parseColor("#30ffffff"), Color.parseColor("#90ffffff")};
                bmStatus = BitmapFactory.decodeResource(getResources(), R.drawable.ic_up_pressure);
            }
            path.reset();
            shader = null;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(null);
            paint.setColor(Color.parseColor("#30ffffff"));
            paint.setStrokeWidth((getResources().getDisplayMetrics().widthPixels * 1.2f) / 200f);
            paint.setStrokeCap(Paint.Cap.BUTT);
            paint.setStrokeJoin(Paint.Join.MITER);

            canvas.save();
            // Starting at -135 degrees, each of the 53 steps turns 5 more before drawing. The
            // ticks therefore run from -130 to +130 degrees around the centre.
            canvas.rotate(-135f, getWidth() / 2f, getHeight() / 2f);

            // x is 1/35 of screen width, about 30.9 px on a 1080 px screen. It is the unit for
            // tick length, text offsets, icon position and band thickness.
            float x = getResources().getDisplayMetrics().widthPixels / 35f;
            for (int i = 0; i < 53; i++) {
                float degree = 5;
                canvas.rotate(degree, getWidth() / 2f, getHeight() / 2f);
                canvas.drawLine(getWidth() / 2f, x, getWidth() / 2f, 2 * x, paint);
            }
            canvas.restore();

            paint.setTextSize(3.7f * getResources().getDisplayMetrics().widthPixels / 100f);
            paint.setColor(Color.WHITE);
            setSizeText(400);
            canvas.drawText("Low", getWidth() / 4f + x / 2, getHeight() - x, paint);
            canvas.drawText("High", 3f * getWidth() / 4f - x / 2f, getHeight() - x, paint);
            canvas.drawText("hPa", getWidth() / 2f, 3f * getHeight() / 4f - 4f * x / 5f, paint);

            setSizeText(600);
            paint.setTextSize(5.5f * getResources().getDisplayMetrics().widthPixels / 100f);
            // The reading is drawn at the centre, shifted down by half of x.
            canvas.drawText(pressure + "", getWidth() / 2f, getHeight() / 2f + x / 2f, paint);

            paint.setStrokeWidth((getResources().getDisplayMetrics().widthPixels * 2.2f) / 200f);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);

            int width = getResources().getDisplayMetrics().widthPixels / 20;
            // rect and rectF are created once from the first size and never rebuilt, so a later size
            // change keeps the old ones; the shader is rebuilt after each setData.
            if (rect == null) {
                // The trend icon is a square 1/20 of width wide, centred horizontally and 3x below
                // the top.
                rect = new Rect((getWidth() - width) / 2, (int) (3 * x),
                        (getWidth() + width) / 2, (int) (3 * x + width));
            }
            if (bmStatus != null) {
                canvas.drawBitmap(bmStatus, null, rect, null);
            }

            // Needle angle: 2.25 degrees per hPa, 950 hPa at the dial start (-135)
            float rotate = (pressure - 950) * 2.25f - 135f;
            canvas.save();
            // For example, 1013 hPa gives 63 * 2.25 - 135 = 6.75 degrees, just right of the top;
            // 1070 hPa reaches +135, a little past the last tick.
            canvas.rotate(rotate, getWidth() / 2f, getHeight() / 2f);
            // Draws the needle from 2x/3 to 7x/3 below the top, along the rotated vertical.
            canvas.drawLine(getWidth() / 2f, 2 * x / 3f, getWidth() / 2f, 2 * x + x / 3f, paint);
            paint.setStyle(Paint.Style.STROKE);
            // A stroke width of x turns the arc into a band one x thick.
            paint.setStrokeWidth(x);
            paint.setStrokeCap(Paint.Cap.BUTT);
            paint.setStrokeJoin(Paint.Join.MITER);

            if (shader == null && color != null) {
                // The stops sit at 0, 20 and 40 degrees of the sweep, so all colour change happens
                // within the first 40 degrees; beyond that the last stop's colour continues.
                float[] position = {0f, 0.0555f, 0.1111f};
                shader = new SweepGradient(getWidth() / 2f, getHeight() / 2f, color, position);
            }
            if (shader != null) {
                float w = (getHeight() / 2f) - x;
                if (rectF == null) {
                    // The square is centred on the view centre and inset by x/2, so the band's
                    // outer edge lies at radius w.
                    rectF = new RectF(getWidth() / 2f - w + x / 2, x + x / 2, getWidth() / 2f + w - x / 2, x + 2 * w - x / 2);
                }
                // The canvas still carries the needle's rotation, and the extra turn moves the
                // arc's zero and the gradient's zero together. At -130 the rising band spans the
                // 40 degrees ending at the needle. At -90 the falling band starts bright at the
                // needle. At -110 the equal case has its brightest stop exactly at the needle.
                if (pOld == pressure) {
                    canvas.rotate(-110, getWidth() / 2f, getHeight() / 2f);
                    path.addArc(rectF, 0f, 359f);
                } else if (pOld > pressure) {
                    canvas.rotate(-90, getWidth() / 2f, getHeight() / 2f);
                    path.addArc(rectF, 0f, 359f);
                } else {
                    canvas.rotate(-130, getWidth() / 2f, getHeight() / 2f);
                    path.addArc(rectF, 0f, 40f);
                }
                paint.setShader(shader);
                canvas.drawPath(path, paint);
            }
            canvas.restore();
        }

        /**
         * API 28 and up get a sans-serif face of the given weight; older versions, which lack the
         * weight parameter, fall back to plain bold.
         */
        private void setSizeText(int weight) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, weight, false));
            } else {
                paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
            }
        }
    }
}
