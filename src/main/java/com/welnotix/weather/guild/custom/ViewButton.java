/*
 * Builds a full-width button from a centred text label, an arrow icon pinned to the end edge, and
 * a two-layer transition background. Callers switch it between a first state and a last state. The
 * last state hides the arrow, swaps the label and fades the background from the first colour to
 * the second over 500 ms. moveToFirst reverses this.
 */
package com.welnotix.weather.guild.custom;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welnotix.weather.R;
import com.welnotix.weather.custom.MyText;
import com.welnotix.weather.utils.OtherUtils;

public class ViewButton extends RelativeLayout {

    private final MyText tvContent;
    private final ImageView imNext;
    private final TransitionDrawable transition;

    public ViewButton(Context context) {
        super(context);
        setLayoutTransition(new LayoutTransition());
        // All sizes scale with the screen width. For example, at 1080 px the text is 1080 × 4.2 /
        // 100 = 45.36 px and the icon box is 1080 × 13 / 100 = 140 px wide.
        int widthScreen = getResources().getDisplayMetrics().widthPixels;

        tvContent = new MyText(context);
        tvContent.setTextColor(Color.WHITE);
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX,widthScreen * 4.2F / 100);
        tvContent.setGravity(Gravity.CENTER);
        tvContent.setText(R.string.cont);
        addView(tvContent,MATCH_PARENT,MATCH_PARENT);

        // Integer division, so at 1080 px each side of the icon gets 49 px of padding.
        int paddingIc = widthScreen / 22;
        imNext = new ImageView(context);
        imNext.setPadding(paddingIc,paddingIc,paddingIc,paddingIc);
        imNext.setImageResource(R.drawable.ic_next);
        LayoutParams params = new LayoutParams(widthScreen * 13 / 100,MATCH_PARENT);
        params.addRule(ALIGN_PARENT_END);
        addView(imNext,params);

        // The first drawable shows until a transition runs. Both drawables use the same size
        // argument, so only the colour changes during the fade.
        Drawable[] drawables = new Drawable[]{
                OtherUtils.bgIcon(Color.parseColor("#0085FF"),widthScreen * 18F / 100),
                OtherUtils.bgIcon(Color.parseColor("#FFC328"),widthScreen * 18F / 100)
        };
        transition = new TransitionDrawable(drawables);
        setBackground(transition);

    }

    /**
     * reverseTransition plays the fade back toward the first drawable. It is meant to follow
     * moveToLast so the background returns to its starting colour.
     */
    public void moveToFirst(){
        imNext.setVisibility(VISIBLE);
        tvContent.setText(R.string.cont);
        transition.reverseTransition(500);
    }

    /**
     * startTransition fades from the first drawable to the second. The arrow becomes GONE, and the
     * LayoutTransition set in the constructor animates that change.
     */
    public void moveToLast(){
        imNext.setVisibility(GONE);
        tvContent.setText(R.string.get_started);
        transition.startTransition(500);
    }
}
