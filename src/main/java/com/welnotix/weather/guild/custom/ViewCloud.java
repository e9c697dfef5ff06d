/*
 * Draws a cloud shape filled with a diagonal gradient. The shape is the union of three circles and
 * a rectangle, sized to the view. Both the path and the shader are built once, in the first layout
 * pass where the view has a non-zero size. onDraw draws nothing until then.
 */
package com.welnotix.weather.guild.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.View;

public class ViewCloud extends View {

    private final Paint paint;
    private final Path path;
    private Shader shader;
    private int[] color;

    /**
     * Takes effect only if called before that first sized layout, because the shader is never
     * rebuilt afterwards.
     */
    public void setColor(int[] color) {
        this.color = color;
    }

    public ViewCloud(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        path = new Path();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Skips zero-size passes so the path isn't built with zero dimensions. The null check
        // stops later layouts from adding the circles to the path a second time.
        if(shader == null && getWidth()>0 && getHeight()>0){
            float width = getWidth();
            float height = getHeight();
            if(color == null){
                shader = new LinearGradient(0,0,width,height,new int[]{Color.WHITE, Color.parseColor("#BDE0F5")},null, Shader.TileMode.CLAMP);
            }else {
                shader = new LinearGradient(0,0,width,height,color,null, Shader.TileMode.CLAMP);
            }
            paint.setShader(shader);

            // With a width of 100 the circles are: radius 18.8 at (18.8, h − 18.8) at the bottom
            // left; radius 25 at (45.8, 25) at the top; and radius 25.35 at (74.65, h − 25.35) at
            // the bottom right.
            float radius = width * 18.8F / 100;
            path.addCircle(radius,height - radius,radius,Path.Direction.CW);
            radius = width / 4;
            path.addCircle(radius + width * 20.8F / 100,radius,radius, Path.Direction.CW);
            radius = width * 50.7F / 200;
            path.addCircle(width - radius,height - radius,radius,Path.Direction.CW);

            // Fills the bottom third between the lower circles so the cloud has a flat, solid
            // base.
            path.addRect(width * 18.8F / 100,height * 2F/3,width * 3F / 4,height,Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(shader!=null){
            canvas.drawPath(path,paint);
        }
    }
}
