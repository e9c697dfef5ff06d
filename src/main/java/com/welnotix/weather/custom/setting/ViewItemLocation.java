/*
 * Builds a weather card for one location entirely in code and fills it from an ItemWeather. init
 * creates the views once, deriving every size, margin and text scale from the screen width in
 * pixels. setWeather can then be called repeatedly to set the background, place label, clock time
 * zone, temperatures, icon and status text. The delete button starts hidden, and setWeather
 * decides its visibility on each call. Callers reach the button through getImDel to attach their
 * own click handling.
 */
package com.welnotix.weather.custom.setting;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;

import com.bumptech.glide.Glide;
import com.welnotix.weather.R;
import com.welnotix.weather.custom.main.TextW;
import com.welnotix.weather.item_weather.Current;
import com.welnotix.weather.item_weather.ItemWeather;
import com.welnotix.weather.item_weather.Temp;
import com.welnotix.weather.item_weather.Weather;
import com.welnotix.weather.utils.OtherUtils;

public class ViewItemLocation extends RelativeLayout {
    private ImageView imLocation;
    private TextClock tvTime;
    private TextW tvLocation;
    private TextW tvTemp;
    private TextW tvStatus;
    private ImageView imStatus;
    /**
     * Hidden by default. It is placed in the top-end corner, the same corner as tvTemp, and is
     * added later, so it draws over the temperature when shown.
     */
    private ImageView imDel;
    private TextW tvHL;

    public ViewItemLocation(Context context) {
        super(context);
        init(context);
    }

    public ViewItemLocation(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewItemLocation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        int sizeScreen = getResources().getDisplayMetrics().widthPixels;
        // The base spacing unit is 3% of the screen width, with integer division. For a width of
        // 1080 this is 32 (32.4 truncated), and most margins below are multiples or fractions of
        // it.
        int padding = sizeScreen * 3 / 100;
        LinearLayout ll = new LinearLayout(context);
        // The row needs an id because the clock and status rules below anchor to it with BELOW and
        // ALIGN_START.
        ll.setId(880);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams paramsLl = new LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        // On a 1080-wide screen these margins come to start 48, top 32, end 0 and bottom 8.
        paramsLl.setMargins(padding * 3 / 2, padding, 0, padding / 4);
        addView(ll, paramsLl);
        imLocation = new ImageView(context);
        imLocation.setImageResource(R.drawable.ic_location_set);
        imLocation.setColorFilter(Color.WHITE);
        LinearLayout.LayoutParams paramsIm0 = new LinearLayout.LayoutParams(padding, padding);
        paramsIm0.setMargins(0, 0, padding, 0);
        ll.addView(imLocation, paramsIm0);
        tvLocation = new TextW(context);
        tvLocation.setTextColor(Color.WHITE);
        tvLocation.setupText(400, 3.9f, sizeScreen / 250f);
        ll.addView(tvLocation, WRAP_CONTENT, WRAP_CONTENT);
        tvTime = new TextClock(context);
        tvTime.setTextColor(Color.WHITE);
        // Typeface.create with a numeric weight exists only from API 28, so older devices fall
        // back to the normal sans-serif style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            tvTime.setTypeface(Typeface.create(Typeface.SANS_SERIF, 300, false));
        else
            tvTime.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        // The text size is given in raw pixels, so it scales with the screen width: 3.2% of 1080
        // is about 34.6 px.
        tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.2f * sizeScreen / 100);
        tvTime.getPaint().setShadowLayer(sizeScreen / 300f, sizeScreen / 200f, sizeScreen / 200f, Color.parseColor("#30000000"));
        LayoutParams paramsClock = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        paramsClock.addRule(RelativeLayout.BELOW, ll.getId());
        paramsClock.addRule(RelativeLayout.ALIGN_START, ll.getId());
        addView(tvTime, paramsClock);
        tvTemp = new TextW(context);
        tvTemp.setTextColor(Color.WHITE);
        tvTemp.setupText(200, 12f, sizeScreen / 250f);
        LayoutParams paramsTemp = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        paramsTemp.addRule(RelativeLayout.ALIGN_PARENT_END);
        paramsTemp.setMargins(0, padding / 8, padding * 3 / 2, 0);
        addView(tvTemp, paramsTemp);
        tvStatus = new TextW(context);
        // tvHL and imStatus both position themselves relative to tvStatus, so it must have an id
        // before their rules are added.
        tvStatus.setId(801);
        tvStatus.setTextColor(Color.WHITE);
        tvStatus.setupText(300, 3.6f, sizeScreen / 280f);
        LayoutParams paramsST = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        // The status text is pinned to the bottom, level with the row's start. The icon stacks
        // above it, and the high/low text sits on the same line at the end.
        paramsST.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramsST.addRule(RelativeLayout.ALIGN_START, ll.getId());
        paramsST.setMargins(0, padding / 2, 0, padding);
        addView(tvStatus, paramsST);
        tvHL = new TextW(context);
        tvHL.setTextColor(Color.WHITE);
        tvHL.setupText(300, 3.6f, sizeScreen / 280f);
        LayoutParams paramsHL = new LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        paramsHL.addRule(RelativeLayout.ALIGN_TOP, tvStatus.getId());
        paramsHL.addRule(RelativeLayout.ALIGN_PARENT_END);
        paramsHL.setMargins(0, 0, padding * 3 / 2, 0);
        addView(tvHL, paramsHL);
        // The icon side is 7% of the width, 75 px on a 1080 screen. The same value is reused as
        // the delete button's height.
        int szIm = sizeScreen * 7 / 100;
        imStatus = new ImageView(context);
        LayoutParams paramsIM = new LayoutParams(szIm, szIm);
        paramsIM.addRule(RelativeLayout.ALIGN_START, tvStatus.getId());
        paramsIM.addRule(RelativeLayout.ABOVE, tvStatus.getId());
        addView(imStatus, paramsIM);
        imDel = new ImageView(context);
        imDel.setVisibility(GONE);
        imDel.setBackgroundResource(R.drawable.bg_im_del);
        imDel.setImageResource(R.drawable.ic_close);
        imDel.setColorFilter(Color.WHITE);
        imDel.setPadding(padding, padding / 2, padding, padding / 2);
        // The delete button is 10% of the width wide and szIm tall, aligned to the parent end with
        // no vertical rule, so it sits in the top-end corner.
        LayoutParams paramDel = new LayoutParams(sizeScreen / 10, szIm);
        paramDel.addRule(RelativeLayout.ALIGN_PARENT_END);
        addView(imDel, paramDel);
    }

    public void setWeather(ItemWeather itemW, boolean editTime, int index) {
        // Visibility is settled before the null check, so a null item still hides the button. The
        // button appears only in edit mode for an item that is not the current location and not at
        // index 0.
        if (editTime && itemW != null && !itemW.isMyLocation() && index != 0)
            imDel.setVisibility(VISIBLE);
        else
            imDel.setVisibility(GONE);
        if (itemW == null)
            return;
        Current current = itemW.getCurrent();
        // Without at least one current weather entry the method returns early, leaving whatever
        // the views showed before unchanged.
        if (current == null || current.getWeather() == null || current.getWeather().size() == 0)
            return;
        // Only the first weather entry drives the background, the icon and the status text.
        Weather w = itemW.getCurrent().getWeather().get(0);
        setBackground(OtherUtils.drawBg(getContext(), false, w));
        if (itemW.isMyLocation()) {
            imLocation.setVisibility(VISIBLE);
            tvLocation.setText(R.string.my_location);
        } else {
            imLocation.setVisibility(GONE);
            // The label falls back from the name, to the time zone id, to a fixed "unknown" string
            // when both are null or empty.
            if (itemW.getName() != null && !itemW.getName().isEmpty()) {
                tvLocation.setText(itemW.getName());
            } else if (itemW.getTimezone() != null && !itemW.getTimezone().isEmpty()) {
                tvLocation.setText(itemW.getTimezone());
            } else {
                tvLocation.setText(R.string.unknown);
            }
        }
        // TextClock treats a null time zone as the system default.
        tvTime.setTimeZone(itemW.getTimezone());
        tvTemp.setText(OtherUtils.getTemp(getContext(), current.getTemp()));
        // High/low is updated only when daily data exists. Otherwise tvHL keeps its earlier text.
        if (itemW.getDaily() != null && itemW.getDaily().size() > 0) {
            Temp t = itemW.getDaily().get(0).getTemp();
            String hl = "H:" + OtherUtils.getTemp(getContext(), t.getMax()) + "  L:"
                    + OtherUtils.getTemp(getContext(), t.getMin());
            tvHL.setText(hl);
        }
        // The icon is read from the app assets through Glide's android_asset file URL form.
        String pathIcon = "file:///android_asset/" + OtherUtils.getPathIconWeather("weather", w);
        Glide.with(getContext()).load(pathIcon).into(imStatus);
        tvStatus.setText(w.getMain());
    }

    public ImageView getImDel() {
        return imDel;
    }
}
