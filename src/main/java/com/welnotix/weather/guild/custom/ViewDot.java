/*
 * Draws two small page-indicator dots side by side, centred in the view. The dot for the current
 * page is yellow and the other is grey. setPage stores the page and redraws.
 */
package com.welnotix.weather.guild.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class ViewDot extends View {

    private final Paint paint;
    private final int colorDefault,colorChoose;
    private int page;

    public ViewDot(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        colorDefault = Color.parseColor("#c4c4c4");
        colorChoose = Color.parseColor("#ffc328");
        page = 0;
    }

    public void setPage(int page){
        this.page = page;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Sizes follow the screen width, not the view. At 1080 px, space is 16.2 and radius is
        // 21.6, so each dot is drawn with radius 10.8.
        float space = getResources().getDisplayMetrics().widthPixels * 3F / 200;
        float radius = getResources().getDisplayMetrics().widthPixels / 50F;
        // Page 0 highlights the left dot. Any other value, including negatives, highlights the
        // right dot.
        if(page == 0){
            paint.setColor(colorChoose);
        }else {
            paint.setColor(colorDefault);
        }
        // Each dot's centre sits space + radius / 2 from the view's horizontal middle, mirrored
        // left and right.
        canvas.drawCircle(getWidth()/2F - space - radius / 2,getHeight()/2F,radius / 2,paint);
        if(page == 0){
            paint.setColor(colorDefault);
        }else {
            paint.setColor(colorChoose);
        }
        canvas.drawCircle(getWidth()/2F + space + radius / 2,getHeight()/2F,radius / 2,paint);
    }
}
