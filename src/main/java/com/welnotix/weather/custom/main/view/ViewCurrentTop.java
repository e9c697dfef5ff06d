/*
 * Builds and drives the main screen header inside a RelativeLayout owned by the caller. The header
 * holds the place name, a large temperature, the condition, the high and low, and a one-line
 * compact summary that fades in on scrolling. setWeatherCurrent fills the texts and fixes sizeTop,
 * the scroll distance over which the large block fades. onScrollChange then moves and fades the
 * views from the offset it is given. setWeatherCurrent should run before positive offsets arrive,
 * since the fade is scaled by sizeTop, which is 0 until then.
 */
package com.welnotix.weather.custom.main.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

import com.welnotix.weather.R;
import com.welnotix.weather.custom.main.TextW;
import com.welnotix.weather.item_weather.ItemWeather;
import com.welnotix.weather.item_weather.Temp;
import com.welnotix.weather.item_weather.Weather;
import com.welnotix.weather.utils.MyShare;
import com.welnotix.weather.utils.OtherUtils;

public class ViewCurrentTop {
    private final TextW tvAdd;
    private final TextW tvSmall;
    /**
     * Groups the temperature, degree sign, condition and high/low, so one translation and alpha
     * moves them all together.
     */
    private final RelativeLayout rlTop;
    private final TextW tvTemp;
    private final TextW tvC;
    private final TextW tvStatus;
    private final TextW tvMaxMin;
    /**
     * The scroll distance in pixels over which rlTop goes from opaque to clear.
     */
    private int sizeTop;
    /**
     * Becomes true once tvSmall has been animated in, so each crossing of zero alpha starts only
     * one fade in each direction.
     */
    private boolean flag;

    public ViewCurrentTop(Context context, RelativeLayout parent) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        tvAdd = new TextW(context);
        // The fixed ids let RelativeLayout rules such as BELOW and ALIGN_TOP refer to these views;
        // getIdView hands tvSmall's id to the caller.
        tvAdd.setId(1200);
        tvAdd.setupText(400, 7.3f, displayMetrics.widthPixels / 100f);
        tvAdd.setText(R.string.unknown);
        tvAdd.setSingleLine();
        tvAdd.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The top margin of 18% of width places the name low in the header. The side margins of
        // 10% bound its width so the single line ellipsizes.
        layoutParams.setMargins(displayMetrics.widthPixels / 10, displayMetrics.widthPixels * 18 / 100, displayMetrics.widthPixels / 10, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        parent.addView(tvAdd, layoutParams);

        tvSmall = new TextW(context);
        tvSmall.setId(1205);
        tvSmall.setupText(500, 5, displayMetrics.widthPixels / 150f);
        // The compact line starts invisible and fully transparent; onScrollChange shows it and
        // fades it in.
        tvSmall.setAlpha(0f);
        tvSmall.setVisibility(View.INVISIBLE);
        tvSmall.setSingleLine();
        tvSmall.setEllipsize(TextUtils.TruncateAt.END);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.BELOW, tvAdd.getId());
        layoutParams.setMargins(0, displayMetrics.widthPixels / 150, 0, 0);
        parent.addView(tvSmall, layoutParams);

        rlTop = new RelativeLayout(context);
        rlTop.setId(1203);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // rlTop and tvSmall are both placed BELOW tvAdd, so the compact line occupies the space
        // where the large block fades out.
        layoutParams.addRule(RelativeLayout.BELOW, tvAdd.getId());
        parent.addView(rlTop, layoutParams);

        tvTemp = new TextW(context);
        tvTemp.setId(1201);
        tvTemp.setupText(200, 23.3f, displayMetrics.widthPixels / 100f);
        tvTemp.setText("--");
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // A negative top margin of 1/40 width, 27 px on a 1080 px screen, pulls the large number
        // up against the name.
        layoutParams.setMargins(0, -displayMetrics.widthPixels / 40, 0, 0);
        rlTop.addView(tvTemp, layoutParams);

        tvC = new TextW(context);
        tvC.setupText(200, 22.3f, displayMetrics.widthPixels / 100f);
        // The degree sign stays hidden until real data arrives, so the "--" placeholder shows
        // without it.
        tvC.setVisibility(View.GONE);
        tvC.setText("°");
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_TOP, tvTemp.getId());
        layoutParams.addRule(RelativeLayout.END_OF, tvTemp.getId());
        // The sign is top-aligned at the end of the number, and a negative start margin of 1/50
        // width tucks it against the digits.
        layoutParams.setMargins(-displayMetrics.widthPixels / 50, 0, 0, 0);
        rlTop.addView(tvC, layoutParams);

        tvStatus = new TextW(context);
        tvStatus.setId(1202);
        tvStatus.setupText(500, 4.5f, displayMetrics.widthPixels / 150f);
        tvStatus.setSingleLine();
        tvStatus.setEllipsize(TextUtils.TruncateAt.END);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, tvTemp.getId());
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.setMargins(0, -displayMetrics.widthPixels / 50, 0, displayMetrics.widthPixels / 150);
        rlTop.addView(tvStatus, layoutParams);

        tvMaxMin = new TextW(context);
        tvMaxMin.setupText(500, 4.5f, displayMetrics.widthPixels / 150f);
        tvMaxMin.setText("H:--°  L:--°");
        tvMaxMin.setSingleLine();
        tvMaxMin.setEllipsize(TextUtils.TruncateAt.END);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, tvStatus.getId());
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlTop.addView(tvMaxMin, layoutParams);
    }

    /**
     * Returns tvSmall's id so the caller can position its own views relative to the compact line.
     */
    public int getIdView() {
        return tvSmall.getId();
    }

    public int getSizeTop() {
        return sizeTop;
    }

    public void setWeatherCurrent(ItemWeather data) {
        // Needs the current block and at least one daily and one hourly entry; otherwise the
        // placeholders stay.
        if (data == null || data.getCurrent() == null || data.getDaily() == null || data.getDaily().size() == 0 ||
                data.getHourly() == null || data.getHourly().size() == 0) {
            return;
        }
        tvC.setVisibility(View.VISIBLE);

        if (data.getName() != null) {
            tvAdd.setText(data.getName());
        } else if (data.getTimezone() != null) {
            tvAdd.setText(data.getTimezone());
        } else {
            tvAdd.setText(R.string.unknown);
        }
        // High and low come from the first daily entry, not from the current block.
        Temp temp = data.getDaily().get(0).getTemp();
        String s = "H:" + OtherUtils.getTemp(tvMaxMin.getContext(), temp.getMax()) +
                "  L:" + OtherUtils.getTemp(tvMaxMin.getContext(), temp.getMin());
        tvMaxMin.setText(s);

        // The builder first holds only the temperature for the large number. It then gains a
        // degree sign, a separator and the condition, to make the compact scrolled summary.
        StringBuilder builder = new StringBuilder();
        builder.append(OtherUtils.getTempNotEnd(tvMaxMin.getContext(), data.getCurrent().getTemp()));
        tvTemp.setText(builder.toString());
        builder.append("°");
        builder.append("  |  ");

        // Without a weather entry, tvStatus keeps its earlier text and the compact line ends at
        // the separator.
        if (data.getCurrent().getWeather() != null && data.getCurrent().getWeather().size() > 0) {
            Weather weather = data.getCurrent().getWeather().get(0);
            tvStatus.setText(weather.getMain());
            builder.append(weather.getMain());
        }

        tvSmall.setText(builder.toString());

        // Top block height is measured once and cached; falls back to a width-based estimate before layout
        if ((sizeTop = MyShare.getSizeTop(rlTop.getContext())) == 0) {
            // Before the first layout the height is still 0, so 5/12 of width is used instead, 450
            // px on a 1080 px screen.
            if (rlTop.getHeight() > 0) {
                sizeTop = rlTop.getHeight();
            } else {
                sizeTop = rlTop.getResources().getDisplayMetrics().widthPixels * 5 / 12;
            }
            MyShare.putSizeTop(rlTop.getContext(), sizeTop);
        }
    }

    /**
     * Each call sets translation and alpha directly from dy, so dy acts as a total offset, not a
     * step. Negative, positive and zero values each take their own branch.
     */
    public void onScrollChange(float dy) {
        if (dy < 0) {
            // Negative dy moves the name and block down by half its size, e.g. -80 gives 40 px,
            // and hides the compact line if it is showing.
            float dyTop = Math.abs(dy / 2);
            tvAdd.setTranslationY(dyTop);
            rlTop.setTranslationY(dyTop);

            if (tvSmall.getVisibility() == View.VISIBLE) {
                tvSmall.setVisibility(View.INVISIBLE);
                rlTop.setVisibility(View.VISIBLE);
            }
        } else if (dy > 0) {
            if (tvSmall.getVisibility() == View.INVISIBLE) {
                tvSmall.setVisibility(View.VISIBLE);
            }

            // dy is clamped to sizeTop so alpha stays within 0 to 1. With sizeTop 450, dy 225
            // gives alpha 0.5, and any dy below 45 gives more than 0.9, which snaps to 1.
            dy = Math.min(sizeTop, dy);
            float alpha = 1 - dy / sizeTop;
            if (alpha < 0) {
                alpha = 0f;
            } else if (alpha > 0.9f) {
                alpha = 1f;
            }
            // The block moves up twice as far as the name and the compact line. At dy 225 they
            // shift by 11.25 px and the block by 22.5 px; the clamp caps the shift at sizeTop/20.
            float dyTop = -Math.max(0, dy / 20);
            rlTop.setTranslationY(2 * dyTop);
            tvAdd.setTranslationY(dyTop);
            tvSmall.setTranslationY(dyTop);
            rlTop.setAlpha(alpha);

            // tvSmall fades in only once the block is fully clear, which happens when dy reaches
            // sizeTop, and fades out as soon as the block shows again.
            if (alpha == 0f && !flag) {
                flag = true;
                tvSmall.animate().alpha(1f).setDuration(300).start();
            } else if (alpha > 0f && flag) {
                flag = false;
                tvSmall.animate().alpha(0f).setDuration(300).start();
            }
        } else {
            // A zero offset restores the starting state: the block is opaque and unshifted and the
            // compact line is hidden.
            tvSmall.setVisibility(View.INVISIBLE);
            rlTop.setVisibility(View.VISIBLE);
            rlTop.setAlpha(1f);

            rlTop.setTranslationY(0f);
            tvAdd.setTranslationY(0f);
            tvSmall.setTranslationY(0f);
        }
    }
}
