/*
 * Draws the wind card: a square dial sized to 31.1% of the screen width, with tick marks, compass
 * letters, the current speed and a direction arrow. setWeatherCurrent hands the ItemWeather to the
 * inner view. That view stores the speed, the unit choice and the degrees, then calls invalidate
 * so onDraw repaints. One Paint is reused for every element, so each drawing step sets its own
 * colour, size, style and typeface before drawing.
 */
package com.welnotix.weather.custom.main.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnotix.weather.R;
import com.welnotix.weather.item_weather.ItemWeather;
import com.welnotix.weather.utils.MyShare;

public class ViewWind extends BaseViewWeather {
    private final ViewWindContent viewWindContent;

    public ViewWind(Context context) {
        super(context);

        addTitleNotPadding(R.drawable.ic_wind, R.string.wind);

        LinearLayout p = new LinearLayout(context);
        p.setOrientation(LinearLayout.VERTICAL);
        p.setGravity(Gravity.CENTER);
        addView(p, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        viewWindContent = new ViewWindContent(context);
        int widthScreen = getResources().getDisplayMetrics().widthPixels;
        // The dial is square; on a 1080 px screen it measures 335 px per side.
        int temp = (int) (widthScreen * 31.1f / 100);
        p.addView(viewWindContent, temp, temp);
    }

    @Override
    public void setWeatherCurrent(ItemWeather itemWeather) {
        viewWindContent.setWeather(itemWeather);
    }

    /**
     * All sizes in onDraw are fractions of the screen width, not of the view, so the dial's
     * proportions hold only for the square size set above.
     */
    class ViewWindContent extends View {

        private final Paint paint;
        /**
         * Set by setWeather and read by onDraw; until setWeather has run, the dial draws 0 m/s
         * pointing at north.
         */
        private int windSpeed;
        private boolean isKm;
        private float deg;
        /**
         * Built lazily on the first draw from the view size at that moment, then reused on later
         * draws.
         */
        private Path path;

        public ViewWindContent(Context context) {
            super(context);
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        public void setWeather(ItemWeather itemWeather) {
            // Without current data the previous values stay and no redraw is requested.
            if (itemWeather == null || itemWeather.getCurrent() == null) return;

            // check km/h or m/s
            isKm = MyShare.isWindSpeed(getContext());

            // wind
            if (isKm) {
                // The 3.6 factor converts m/s to km/h, so 5 m/s shows as 18 in km/h mode. Both
                // branches round to a whole number.
                windSpeed = Math.round(itemWeather.getCurrent().getWindSpeed() * 3.6f);
            } else {
                windSpeed = Math.round(itemWeather.getCurrent().getWindSpeed());
            }

            // deg : where is wind turning
            deg = itemWeather.getCurrent().getWindDeg();

            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            int widthScreen = getResources().getDisplayMetrics().widthPixels;

            // vẽ các vạch chia quanh vòng
            float heightLine = 2.1f * widthScreen / 100;
            // Draws 180 ticks, one every 2 degrees, by rotating the canvas about the centre and
            // drawing the same vertical line at the top. Every 30 degrees the tick is twice as
            // thick, and every 90 degrees it is drawn brighter.
            for (int i = 0; i < 360; i += 2) {
                float stroke_width = 2;
                if (i % 30 == 0) stroke_width = 4;

                // every 90 degrees brighter
                if (i % 90 == 0) {
                    paint.setColor(Color.parseColor("#aaffffff"));
                } else {
                    paint.setColor(Color.parseColor("#3affffff"));
                }
                paint.setStrokeWidth(stroke_width);
                canvas.save();
                canvas.rotate(i, getWidth() / 2f, getHeight() / 2f);
                canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, heightLine, paint);
                canvas.restore();
            }

            // vẽ chữ
            float y = 4.6f * widthScreen / 100;
            paint.setColor(Color.parseColor("#aaffffff"));
            paint.setTextSize(3.8f * widthScreen / 100);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, 500, false));
            } else {
                paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
            }
            // The letters sit 4.6% of the screen width below the top edge and are rotated into
            // place at 0, 90, 180 and 270 degrees.
            drawText(canvas, "N", 0, y);
            drawText(canvas, "E", 90, y);
            drawText(canvas, "S", 180, y);
            drawText(canvas, "W", 270, y);

            // vẽ vòng tròn
            float radius = 15.3f * widthScreen / 200;
            // Filled disc at the centre. Its radius is 7.65% of the screen width, 82.6 px on a
            // 1080 px screen, and it also sets where the arrow lines stop.
            paint.setColor(Color.parseColor("#10ffffff"));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);

            // vẽ chữ km/h, m/s
            paint.setColor(Color.WHITE);
            paint.setTextSize(3.8f * widthScreen / 100);
            if (isKm) {
                canvas.drawText("km/h", getWidth() / 2f, getHeight() / 2f + 3.5f * widthScreen / 100, paint);
            } else {
                canvas.drawText("m/s", getWidth() / 2f, getHeight() / 2f + 3.5f * widthScreen / 100, paint);
            }

            // vẽ chữ windSpeed
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, 600, false));
            } else {
                paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
            }
            paint.setTextSize(5.3f * widthScreen / 100);
            // The speed sits just above centre and the unit label just below it. Both are centred
            // because the text alignment was set to CENTER in the constructor.
            canvas.drawText(windSpeed + "", getWidth() / 2f, getHeight() / 2f - 1.1f * widthScreen / 100, paint);
            // clear typeface
            paint.setTypeface(null);

            // vẽ mũi tên chỉ hướng
            float stroke = 0.5f * widthScreen / 100;
            // The arrow is drawn in a frame rotated by deg. At deg 0 the small ring sits at the
            // top tick and the arrowhead touches the bottom edge.
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            canvas.save();
            canvas.rotate(deg, getWidth() / 2f, getHeight() / 2f);
            // A ring the height of a tick, shrunk by half the stroke so its outer edge stays
            // inside the view.
            canvas.drawCircle(getWidth() / 2f, heightLine / 2f, heightLine / 2f - stroke / 2f, paint);

            // Style goes back to FILL here, which the arrowhead needs and which the next draw's
            // disc relies on.
            paint.setStyle(Paint.Style.FILL);
            // Two segments run from the ring to the disc and from the disc to the arrowhead,
            // leaving the centre text clear.
            canvas.drawLine(getWidth() / 2f, heightLine, getWidth() / 2f, getHeight() / 2f - radius, paint);
            canvas.drawLine(getWidth() / 2f, getHeight() / 2f + radius, getWidth() / 2f, getHeight() - heightLine / 2f, paint);

            if (path == null) {
                path = new Path();
                // The head is a notched triangle: 1.3% of the screen width to each side, 2.8%
                // high, with its notch one tick length above the bottom.
                path.moveTo(getWidth() / 2f, getHeight()); // tip of the arrow
                // left corner
                path.lineTo(getWidth() / 2f - 1.3f * widthScreen / 100, getHeight() - 2.8f * widthScreen / 100);
                // inner notch
                path.lineTo(getWidth() / 2f, getHeight() - heightLine);
                // right corner
                path.lineTo(getWidth() / 2f + 1.3f * widthScreen / 100, getHeight() - 2.8f * widthScreen / 100);
                // back to the tip
                path.lineTo(getWidth() / 2f, getHeight());
            }

            // finally, draw arrow
            canvas.drawPath(path, paint);

            canvas.restore();
        }

        /**
         * Places text at an angle on the dial while keeping it upright.
         */
        private void drawText(Canvas canvas, String text, int angle, float y) {
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            canvas.save();
            // The first rotation moves the point (centre x, y) around the centre to the wanted
            // angle. The second rotation turns the letter back by the same angle about that point,
            // so it reads upright. Adding half the text height centres the letter vertically on y.
            canvas.rotate(angle, getWidth() / 2f, getHeight() / 2f);  // move to the position at this angle
            canvas.rotate(-angle, getWidth() / 2f, y);  // keep the letter upright
            canvas.drawText(text, getWidth() / 2f, y + bounds.height() / 2f, paint);
            canvas.restore();
        }
    }
}
