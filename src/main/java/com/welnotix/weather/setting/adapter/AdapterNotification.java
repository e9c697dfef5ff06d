/*
 * Shows six fixed notification style previews, each a bitmap drawn by NotificationUtils from the
 * one ItemWeather given at construction. The current choice gets a check badge. When the user is
 * not pro, rows from index 2 up get a premium badge instead. The caller updates the choice and the
 * pro flag through setChoose and setPro. Taps on a preview send its position to OnItemClick.
 */
package com.welnotix.weather.setting.adapter;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.weather.R;
import com.welnotix.weather.item_weather.ItemWeather;
import com.welnotix.weather.setting.utils.NotificationUtils;

public class AdapterNotification extends RecyclerView.Adapter<AdapterNotification.Holder> {
    private final OnItemClick onItemNotificationResult;
    private final ItemWeather itemWeather;
    private boolean pro;
    /**
     * The adapter position of the selected style. It is used only to compare with the position
     * being bound.
     */
    private int choose;

    public AdapterNotification(boolean pro, int choose, ItemWeather itemWeather,
                               OnItemClick onItemNotificationResult) {
        this.onItemNotificationResult = onItemNotificationResult;
        this.itemWeather = itemWeather;
        this.choose = choose;
        this.pro = pro;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(new RelativeLayout(parent.getContext()));
    }

    public void setPro(boolean pro) {
        this.pro = pro;
        notifyDataSetChanged();
    }

    public void setChoose(int choose) {
        // Only the old and new rows are rebound. If choose equals the previous value, the same row
        // is simply refreshed twice.
        int lastChoose = this.choose;
        this.choose = choose;
        notifyItemChanged(lastChoose);
        notifyItemChanged(choose);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The check badge takes priority over the premium one. For example, with pro false and
        // choose 3, row 3 shows the check, rows 2, 4 and 5 show premium, and rows 0 and 1 show no
        // badge.
        if (position == choose) {
            holder.imChoose.setVisibility(View.VISIBLE);
            // Background and image are set on every bind because a recycled holder may last have
            // shown the other badge.
            holder.imChoose.setBackgroundResource(R.drawable.bg_im_choose);
            holder.imChoose.setImageResource(R.drawable.ic_choose);
        } else if (!pro && position >= 2) {
            holder.imChoose.setVisibility(View.VISIBLE);
            holder.imChoose.setBackgroundResource(R.drawable.bg_choose_pro);
            holder.imChoose.setImageResource(R.drawable.ic_go_premium);
        } else {
            holder.imChoose.setVisibility(View.GONE);
        }

        // Each position picks a drawing method. Position 5 is the only one that reaches the
        // default case, which draws makeStyle5.
        switch (position) {
            case 0:
                holder.im.setImageBitmap(NotificationUtils.makeStyle(holder.im.getContext(),
                        itemWeather));
                break;
            case 1:
                holder.im.setImageBitmap(NotificationUtils.makeStyle1(holder.im.getContext(),
                        itemWeather));
                break;
            case 2:
                holder.im.setImageBitmap(NotificationUtils.makeStyle2(holder.im.getContext(),
                        itemWeather));
                break;
            case 3:
                holder.im.setImageBitmap(NotificationUtils.makeStyle3(holder.im.getContext(),
                        itemWeather));
                break;
            case 4:
                holder.im.setImageBitmap(NotificationUtils.makeStyle4(holder.im.getContext(),
                        itemWeather));
                break;
            default:
                holder.im.setImageBitmap(NotificationUtils.makeStyle5(holder.im.getContext(),
                        itemWeather));
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at six, matching cases 0 to 4 plus the default. Positions in setChoose are
        // expected to be in 0 to 5.
        return 6;
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView im, imChoose;

        public Holder(@NonNull RelativeLayout itemView) {
            super(itemView);

            int width = itemView.getResources().getDisplayMetrics().widthPixels;
            // On a 1080 px screen the padding is 64 px, and the card height below is
            // (1080-128)*13/60 = 206 px.
            int padding = width * 3 / 50;

            CardView cardView = new CardView(itemView.getContext());
            cardView.setCardElevation(width * 1.8f / 100);
            // A transparent card background lets the rounded corners clip the preview bitmap
            // without a fill colour showing around it.
            cardView.setCardBackgroundColor(Color.TRANSPARENT);
            cardView.setRadius(width * 4.5f / 100);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT,
                    (width - padding * 2) * 13 / 60);

            params.setMargins(padding, padding / 2, padding, padding / 2);

            itemView.addView(cardView, params);

            RelativeLayout body = new RelativeLayout(itemView.getContext());
            cardView.addView(body, MATCH_PARENT, WRAP_CONTENT);

            im = new ImageView(itemView.getContext());
            im.setScaleType(ImageView.ScaleType.CENTER_CROP);
            body.addView(im, MATCH_PARENT, WRAP_CONTENT);

            // The badge area is width/10 by 7% of the width, 108 by 75 px on a 1080 px screen,
            // with vertical padding of padding/4 = 16.
            int h = width * 7 / 100;
            imChoose = new ImageView(itemView.getContext());
            imChoose.setVisibility(View.GONE);
            imChoose.setPadding(0, padding / 4, 0, padding / 4);
            params = new RelativeLayout.LayoutParams(width / 10, h);
            // The badge is aligned to the end edge inside the same body as the image, so it sits
            // over the preview's top corner.
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            body.addView(imChoose, params);

            // Only the image listens for taps. The badge is not wired to any listener.
            im.setOnClickListener(v -> onItemNotificationResult.onItemClick(getLayoutPosition()));
        }
    }
}
