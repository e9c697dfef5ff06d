/*
 * Draws a purple gradient crescent. It paints a full circle while clipping away a same-size circle
 * shifted toward the top-left. The shapes are built on the first draw from the width alone, so the
 * view is expected to be square.
 */
package com.welnotix.weather.guild.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.Shader;
import android.view.View;

public class ViewMoon extends View {

    private final Paint paint;
    private final Path path,pathClear;
    private Shader shader;

    public ViewMoon(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        path= new Path();
        pathClear= new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Built once; a later size change keeps the first geometry.
        if(shader == null){
            float width = getWidth();
            shader = new LinearGradient(0,0,width ,width,new int[]{Color.parseColor("#DB9FFF"), Color.parseColor("#A954FF")},null, Shader.TileMode.CLAMP);
            paint.setShader(shader);

            float radius = width / 2F;
            path.addCircle(radius,radius,radius,Path.Direction.CW);
            // same-size circle shifted toward the top-left, cut out to leave a crescent
            float offset = (float) (radius - (Math.sin(Math.toRadians(45)) * radius));
            pathClear.addCircle(offset,offset,radius,Path.Direction.CW);
        }

        // The clip must come before drawPath. DIFFERENCE removes everything inside pathClear,
        // leaving only the part of the full circle outside it.
        canvas.clipPath(pathClear, Region.Op.DIFFERENCE);
        canvas.drawPath(path,paint);


    }
}
