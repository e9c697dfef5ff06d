/*
 * Shows four bundled preview images from the pro folder of the app assets as rounded white cards
 * in a RecyclerView, each centred in its own row. Card sizes and margins are fractions of the
 * screen width, so the layout scales with the screen's pixel width.
 */
package com.welnotix.weather.rm.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

public class AdapterPreviewPro extends RecyclerView.Adapter<AdapterPreviewPro.Holder> {
    /**
     * The array order is the display order, and the item count follows the array length.
     */
    private final String[] image = {"im_pro_3.png", "im_pro_4.png", "im_pro_1.png", "im_pro_2.png"};

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Worked sizes for a 1080 px wide screen: card 972 px wide, height 972 * 739 / 1281 = 560
        // px after integer division, side and bottom margins 54 px, top margin 32 px.
        int width = parent.getContext().getResources().getDisplayMetrics().widthPixels;
        int imW = width * 9 / 10;
        int imH = imW * 739 / 1281;
        // The wrapping row centres the card, and the holder keeps a direct reference to the card
        // so binding needs no view lookup.
        LinearLayout ln = new LinearLayout(parent.getContext());
        ln.setGravity(Gravity.CENTER_HORIZONTAL);
        ViewItemPreview item = new ViewItemPreview(parent.getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imW, imH);
        int margin = width / 20;
        int marginTop = width * 3 / 100;
        lp.setMargins(margin, marginTop, margin, margin);
        ln.addView(item, lp);
        return new Holder(ln, item);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.viewItem.setImage(image[position]);
    }

    @Override
    public int getItemCount() {
        return image.length;
    }

    class Holder extends RecyclerView.ViewHolder {
        ViewItemPreview viewItem;

        public Holder(@NonNull View itemView, ViewItemPreview item) {
            super(itemView);
            viewItem = item;
        }
    }

    class ViewItemPreview extends CardView {
        private ImageView im;

        public ViewItemPreview(@NonNull Context context) {
            super(context);
            init();
        }

        public ViewItemPreview(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public ViewItemPreview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        private void init() {
            int width = getResources().getDisplayMetrics().widthPixels;
            setCardBackgroundColor(Color.WHITE);
            // On a 1080 px screen the corner radius is 60 px and the elevation 32.4 px.
            setRadius(width / 18f);
            setCardElevation((width * 3f) / 100f);
            im = new ImageView(getContext());
            // CENTER_CROP fills the card and trims whatever overflows the 1281:739 frame.
            im.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(im, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }

        public void setImage(String img) {
            Glide.with(getContext()).load("file:///android_asset/pro/" + img).into(im);
        }
    }
}
