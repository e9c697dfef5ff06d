/*
 * Stacks a sun, a moon and a cloud in one relative layout, sized as fractions of the screen width.
 * moveToFirst and moveToLast animate between two scenes. The last scene shrinks the sun to nothing
 * and then hides it, while the moon drops in from above and fades in. The first scene brings the
 * sun back and sends the moon up and out.
 */
package com.welnotix.weather.guild.custom;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

public class ViewIcon extends RelativeLayout {

    private final ViewSun viewSun;
    private final ViewMoon viewMoon;

    public ViewIcon(Context context) {
        super(context);
        int widthScreen = getResources().getDisplayMetrics().widthPixels;

        // The sun and moon share the same square size and margins, so the moon appears exactly
        // where the sun was.
        int widthSun = (int) (widthScreen * 50.8F /100);
        viewSun = new ViewSun(context);
        LayoutParams params = new LayoutParams(widthSun,widthSun);
        params.addRule(ALIGN_PARENT_END);
        params.setMargins(0,widthScreen * 18  / 100,widthScreen * 11 / 100,0);
        addView(viewSun,params);

        viewMoon = new ViewMoon(context);
        // The moon starts invisible and one screen width above its slot. moveToFirst returns it to
        // this position.
        viewMoon.setAlpha(0);
        viewMoon.setTranslationY(- widthScreen);
        LayoutParams paramsM = new LayoutParams(widthSun,widthSun);
        paramsM.addRule(ALIGN_PARENT_END);
        paramsM.setMargins(0,widthScreen * 18  / 100,widthScreen * 11 / 100,0);
        addView(viewMoon,paramsM);

        int widthCloud = (int) (widthScreen * 60.8F / 100);
        // The cloud keeps a 658:417 width-to-height ratio. For example, a width of 657 px gives a
        // height of 416 px.
        LayoutParams params2 = new LayoutParams(widthCloud,widthCloud *417/658);
        params2.addRule(ALIGN_PARENT_BOTTOM);
        params2.setMargins(widthScreen / 5,0,0,widthScreen * 13 / 100);
        addView(new ViewCloud(context),params2);
    }

    public void moveToFirst(){
        // The sun must be made visible again first, because moveToLast sets it GONE at the end of
        // its shrink.
        viewSun.setVisibility(VISIBLE);
        viewSun.animate().scaleX(1).scaleY(1).setDuration(600).setInterpolator(new OvershootInterpolator()).withEndAction(null).start();
        int widthScreen = getResources().getDisplayMetrics().widthPixels;
        // A view's animator keeps the interpolator from earlier calls. Passing null here replaces
        // the decelerate interpolator set by moveToLast, so this animation runs linearly.
        viewMoon.animate().alpha(0).translationY(-widthScreen).setDuration(400).setInterpolator(null).start();
    }


    public void moveToLast(){
        // The null interpolator likewise drops the overshoot left by moveToFirst. The view is set
        // GONE only after the scale reaches zero.
        viewSun.animate().scaleX(0).scaleY(0).setDuration(300).setInterpolator(null).withEndAction(()-> viewSun.setVisibility(GONE)).start();
        viewMoon.animate().alpha(1).translationY(0).setDuration(1300).setInterpolator(new DecelerateInterpolator(3)).start();
    }
}
