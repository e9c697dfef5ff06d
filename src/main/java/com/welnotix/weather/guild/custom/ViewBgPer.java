/*
 * Fills its whole area with a four-colour diagonal gradient. The paint and shader are built once,
 * on the first draw, from the view's size at that moment.
 */
package com.welnotix.weather.guild.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

public class ViewBgPer extends View {

    private Paint paint;

    public ViewBgPer(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Because the shader is made only once, a later size change keeps the gradient laid out
        // for the first size.
        if(paint == null){
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            int[] color = {Color.WHITE,Color.parseColor("#F2FAFF"),Color.parseColor("#C2E6FF"),Color.parseColor("#FAFAFA")};
            float[] pos = {-.1F,.27F,.7F,1.4F};
            // The gradient runs from the bottom-left corner (0, height) to the top-right corner
            // (width, 0).
            Shader shader = new LinearGradient(0,getHeight(),getWidth(),0,color,pos, Shader.TileMode.CLAMP);
            paint.setShader(shader);
        }
        // drawPaint covers the entire canvas with the shader, so no shape or bounds are needed.
        canvas.drawPaint(paint);
    }
}
