/*
 * Draws a yellow-to-orange diagonal gradient circle that fills the view's width. The shader is
 * made on the first draw from the size at that time.
 */
package com.welnotix.weather.guild.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

public class ViewSun extends View {

    private final Paint paint;
    private Shader shader;

    public ViewSun(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Never rebuilt, so the gradient keeps the first-draw size even if the view is resized
        // later.
        if(shader == null){
            shader = new LinearGradient(0,0,getWidth(),getHeight(),new int[]{Color.parseColor("#FAE26F"), Color.parseColor("#F7BC3D")},null, Shader.TileMode.CLAMP);
            paint.setShader(shader);
        }
        // The radius is half the width. In a square view the circle touches all four edges; in a
        // taller view it fits the width only.
        canvas.drawCircle(getWidth() / 2F,getHeight() / 2F,getWidth() / 2F,paint);
    }
}
