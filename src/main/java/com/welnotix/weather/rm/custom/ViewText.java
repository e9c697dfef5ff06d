/*
 * Builds a vertical subscription chooser with Year, Month and Week options separated by weighted
 * spacers. Exactly one option is selected at a time, and getIdPay turns that choice into a product
 * id from string resources, while setPrice fills prices from billing SkuDetails. Each option row
 * is a ViewItemText holding an icon, a ViewBg frame with a gradient outline when selected and a
 * grey one otherwise, and a text label. For users RmSave marks as paid, Week is always hidden, and
 * Month is hidden too when the stored subscription type is the monthly id.
 */
package com.welnotix.weather.rm.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.billingclient.api.SkuDetails;
import com.welnotix.weather.R;
import com.welnotix.weather.custom.MyText;
import com.welnotix.weather.rm.utils.RmSave;

import java.util.List;

@SuppressLint("ViewConstructor")
public class ViewText extends LinearLayout {
    private final ViewItemText vMonth, vYear, vWeek;

    public ViewText(Context context) {
        super(context);
        setOrientation(VERTICAL);
        View vMa = new View(context);
        // Spacers share leftover height by weight: 0.4 above each option and 0.7 at the bottom, so
        // with all options shown the bottom gap gets 0.7 / 1.9 of the free space.
        addView(vMa, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 0.4f));

        vYear = new ViewItemText(context);
        // Year starts selected, so getIdPay returns the yearly id until another option is tapped.
        vYear.setChoose(true);
        vYear.setText("Year");
        vYear.setOnClickListener(this::onViewClick);
        addView(vYear, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        View vMaYM = new View(context);
        addView(vMaYM, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 0.4f));

        vMonth = new ViewItemText(context);
        vMonth.setChoose(false);
        vMonth.setText("Month");
        vMonth.setOnClickListener(this::onViewClick);
        addView(vMonth, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        View vMaMW = new View(context);
        addView(vMaMW, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 0.4f));

        vWeek = new ViewItemText(context);
        vWeek.setChoose(false);
        vWeek.setText("Week");
        vWeek.setOnClickListener(this::onViewClick);
        addView(vWeek, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        View mb = new View(context);
        addView(mb, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 0.7f));

        // Each hidden option takes its spacer with it so no empty gap remains; a paid monthly
        // subscriber sees only Year.
        if (RmSave.getPay(context)) {
            String subType = RmSave.getSubType(context);
            vWeek.setVisibility(GONE);
            vMaMW.setVisibility(GONE);
            if (subType != null) {
                if (subType.equals(getContext().getString(R.string.id_sub_month))) {
                    vMonth.setVisibility(GONE);
                    vMaYM.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Clears all three rows, then selects the tapped one, keeping exactly one choice; the cast
     * holds because only ViewItemText rows get this listener.
     */
    private void onViewClick(View v) {
        vMonth.setChoose(false);
        vWeek.setChoose(false);
        vYear.setChoose(false);
        ((ViewItemText) v).setChoose(true);
    }

    public void setPrice(List<SkuDetails> skuDetailsList) {
        // A null or empty list keeps the plain labels, and null entries are skipped.
        if (skuDetailsList != null && skuDetailsList.size() != 0) {
            for (SkuDetails sku : skuDetailsList) {
                if (sku != null) {
                    if (sku.getSku().equals(getContext().getString(R.string.id_sub_month))) {
                        vMonth.setText(sku.getPrice() + "/Month");
                    } else if (sku.getSku().equals(getContext().getString(R.string.id_sub_year))) {
                        vYear.setText(sku.getPrice() + "/Year");
                    } else {
                        vWeek.setText(sku.getPrice() + "/Week");
                    }

                }
            }
        }
    }

    public String getIdPay() {
        // Checked in the order Month, Year, then Week as the fallback, so the weekly id is
        // returned whenever neither Month nor Year is selected.
        if (vMonth.vChoose.isChoose()) return getContext().getString(R.string.id_sub_month);
        if (vYear.vChoose.isChoose()) return getContext().getString(R.string.id_sub_year);
        return getContext().getString(R.string.id_sub_week);
    }

    class ViewItemText extends RelativeLayout {
        ViewBg vChoose;
        MyText tv;
        ImageView im;

        public ViewItemText(Context context) {
            super(context);
            // On a 1080 px screen: side padding 108 px, a 151 px square icon with 54 px inner
            // padding, and 38.88 px text.
            int width = getResources().getDisplayMetrics().widthPixels;
            int p = width / 10;
            setPadding(p, 0, p, 0);
            int sizeIm = width * 14 / 100;
            im = new ImageView(context);
            int pIm = width * 5 / 100;
            im.setPadding(pIm, pIm, pIm, pIm);
            // The fixed id lets the frame and text be placed relative to the icon; it only needs
            // to be unique inside this row.
            im.setId(767);
            im.setImageResource(R.drawable.ic_text_go_premium);
            addView(im, new LayoutParams(sizeIm, sizeIm));

            vChoose = new ViewBg(context);
            RelativeLayout.LayoutParams lpCr = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // The frame spans the icon's height and runs from the icon's start to the row's end,
            // so the outline surrounds both icon and text.
            lpCr.addRule(RelativeLayout.ALIGN_TOP, im.getId());
            lpCr.addRule(RelativeLayout.ALIGN_BOTTOM, im.getId());
            lpCr.addRule(RelativeLayout.ALIGN_START, im.getId());
            addView(vChoose, lpCr);

            tv = new MyText(context);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width * 3.6f / 100));
            tv.setSingleLine();
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.ALIGN_TOP, im.getId());
            lp.addRule(RelativeLayout.ALIGN_BOTTOM, im.getId());
            // The text sits after the icon and is vertically centred on it.
            lp.addRule(RelativeLayout.END_OF, im.getId());
            addView(tv, lp);
            tv.setTextColor(Color.BLACK);
        }

        public void setText(String text) {
            tv.setText(text);
        }

        public void setChoose(boolean b) {
            vChoose.setChoose(b);
            if (b) {
                tv.setTextColor(Color.BLACK);
                im.setImageResource(R.drawable.ic_text_go_premium);
            } else {
                tv.setTextColor(Color.parseColor("#aaaaaa"));
                im.setImageResource(R.drawable.bg_im_not_choose);
            }
        }
    }

    class ViewBg extends View {
        private boolean isChoose;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public ViewBg(Context context) {
            super(context);
            // The outline is drawn 3 px inside each edge, half the 6 px stroke, so the stroke
            // stays within the view bounds.
            paint.setStrokeWidth(6);
            paint.setStyle(Paint.Style.STROKE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (isChoose) {
                // The gradient is built once, on the first selected draw, from the width at that
                // time; deselecting clears it, so the next selection rebuilds it.
                if (paint.getShader() == null) {
                    int[] color = {Color.parseColor("#FF8108"), Color.parseColor("#FFB43B"), Color.parseColor("#8B44EF"), Color.parseColor("#AF5AE3"), Color.parseColor("#FF8108")};
                    Shader mShader = new LinearGradient(0, 0, getWidth(), 0, color, null, Shader.TileMode.REPEAT);
                    paint.setShader(mShader);
                }
            } else {
                paint.setShader(null);
                paint.setColor(Color.parseColor("#aaaaaa"));
            }
            float radius = getResources().getDisplayMetrics().widthPixels * 4f / 100;
            canvas.drawRoundRect(3, 3, getWidth() - 3, getHeight() - 3, radius, radius, paint);
        }

        public void setChoose(boolean choose) {
            isChoose = choose;
            // Invalidating makes onDraw switch between the gradient and the grey outline.
            invalidate();
        }

        public boolean isChoose() {
            return isChoose;
        }
    }
}
