/*
 * Shows the onboarding caption and switches it between a first-page and a last-page version.
 * action fades the text out while sliding it down, swaps in the text and colour for the stored
 * page, then fades it back in.
 */
package com.welnotix.weather.guild.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.welnotix.weather.R;

public class ViewText extends AppCompatTextView {

    private int page;

    public ViewText(Context context) {
        super(context);
        // A fixed two lines keeps the view's height the same for both captions.
        setLines(2);
        setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDisplayMetrics().widthPixels * 3.6F /100);
        setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/Poppins-Regular.ttf"));
        setupFirst();
    }

    private void setupFirst(){
        setText(R.string.content_guild_fist);
        setTextColor(Color.parseColor("#787878"));
    }

    private void setupLast(){
        setText(R.string.content_guild_last);
        setTextColor(Color.WHITE);
    }

    /**
     * The page is stored so show can read it once the 250 ms fade-out ends. The slide distance is
     * half the current height.
     */
    public void action(int page){
        this.page = page;
        animate().alpha(0).setDuration(250).translationY(getHeight() / 2F).withEndAction(this::show).start();
    }

    private void show(){
        // Page 0 selects the grey first caption; every other page selects the white last caption.
        if(page == 0){
            setupFirst();
        }else {
            setupLast();
        }
        // The null end action stops show from running again when the fade-in finishes.
        animate().alpha(1).translationY(0).setDuration(250).withEndAction(null).start();
    }

}
