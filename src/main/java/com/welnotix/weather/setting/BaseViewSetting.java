/*
 * Base layout for the settings screens: a white RelativeLayout with a top bar that holds a back
 * arrow and a centred title. Sizes are computed from the screen width. Subclasses set the title,
 * place content below getRlTop, and override onBack to react to the arrow.
 */
package com.welnotix.weather.setting;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welnotix.weather.R;
import com.welnotix.weather.custom.TextB;

public class BaseViewSetting extends RelativeLayout {
    private final TextB tvTitle;
    private final RelativeLayout rlTop;

    public BaseViewSetting(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        int widthPixel = getResources().getDisplayMetrics().widthPixels;
        // Bar height is 11% of the width, and padding is 3/90 of it. On 1080 px that gives 118 px
        // and 36 px.
        int heightLayoutTop = 11 * widthPixel / 100;
        int pa = 3 * widthPixel / 90;

        rlTop = new RelativeLayout(context);
        // The fixed id lets subclasses anchor views BELOW the bar.
        rlTop.setId(990);
        addView(rlTop, MATCH_PARENT, heightLayoutTop);

        ImageView back = new ImageView(context);
        back.setOnClickListener(this::onBack);
        back.setImageResource(R.drawable.ic_back);
        back.setPadding(pa, pa, pa, pa);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                heightLayoutTop, MATCH_PARENT);
        backParams.setMargins(pa, 0, 0, 0);
        rlTop.addView(back, backParams);

        tvTitle = new TextB(context);
        tvTitle.setTextColor(Color.parseColor("#353535"));
        // Title text is 4.5% of the width in pixels, which is 48.6 px on a 1080 px screen.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthPixel * 4.5f / 100f);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlTop.addView(tvTitle, titleParams);
    }

    public void setTitle(int i){
        tvTitle.setText(i);
    }

    /**
     * Called on a back-arrow tap. It does nothing here, so a subclass that does not override it
     * ignores the tap.
     */
    public void onBack(View v){

    }

    public RelativeLayout getRlTop() {
        return rlTop;
    }
}
