/*
 * Settings row made of an icon and one line of text, with sizes taken from the screen width. On a
 * 1080 screen the icon cell is 118 px wide and the padding is 32 px.
 */
package com.welnotix.weather.custom.setting;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnotix.weather.R;
import com.welnotix.weather.custom.MyText;

public class ViewItemSetting extends LinearLayout {
    private final MyText myText;
    private final ImageView im;

    public ViewItemSetting(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.sel_item_setting);
        int sizeScreen = getResources().getDisplayMetrics().widthPixels;
        int sz = sizeScreen * 11 / 100;
        int padding = sizeScreen * 3 / 100;
        setPadding(padding, 0, padding, 0);

        im = new ImageView(context);
        im.setPadding(padding, padding, padding, padding);
        addView(im, sz, MATCH_PARENT);

        myText = new MyText(context);
        myText.setTextColor(Color.parseColor("#353535"));
        myText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4f * sizeScreen / 100);
        myText.setPadding(padding, 0, 0, 0);
        myText.setSingleLine();
        addView(myText, MATCH_PARENT, WRAP_CONTENT);
    }

    /**
     * The string resource id doubles as the view id, so a shared click listener can tell rows
     * apart by getId().
     */
    public void setData(int idIm, int idTv) {
        setId(idTv);
        im.setImageResource(idIm);
        myText.setText(idTv);
    }
}
