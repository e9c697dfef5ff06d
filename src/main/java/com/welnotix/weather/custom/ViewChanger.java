/*
 * Holds two two-layer TransitionDrawables, one as the background and one as the image. Each setter
 * replaces its pair, and the move methods run whichever pairs are set forward or backward
 * together.
 */
package com.welnotix.weather.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.welnotix.weather.utils.OtherUtils;

/**
 * Cross-fades its gradient background and its image between a first and a last state over 500 ms.
 */
public class ViewChanger extends AppCompatImageView {
    private TransitionDrawable transitionBg;
    private TransitionDrawable transitionImage;

    public ViewChanger(Context context) {
        super(context);
    }

    /**
     * The colour arrays become the layer-0 and layer-1 gradients; calling again replaces the pair.
     */
    public void setColorBg(int[] first, int[] last) {
        transitionBg = new TransitionDrawable(new Drawable[]{
                OtherUtils.makeBgGradient(first), OtherUtils.makeBgGradient(last)});
        setBackground(transitionBg);
    }

    public void setImageBg(int drawableFirst, int drawableLast) {
        transitionImage = new TransitionDrawable(new Drawable[]{
                ContextCompat.getDrawable(getContext(), drawableFirst),
                ContextCompat.getDrawable(getContext(), drawableLast)});
        // Cross-fade makes the first image fade out while the last fades in, instead of the last
        // drawing over a still-visible first.
        transitionImage.setCrossFadeEnabled(true);
        setImageDrawable(transitionImage);
    }

    public void moveToFirst() {
        // The null checks let either move run before either setter; reverseTransition animates
        // back toward layer 0.
        if (transitionBg != null) transitionBg.reverseTransition(500);
        if (transitionImage != null) transitionImage.reverseTransition(500);
    }

    public void moveToLast() {
        if (transitionBg != null) transitionBg.startTransition(500);
        if (transitionImage != null) transitionImage.startTransition(500);
    }
}
