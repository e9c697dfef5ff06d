/*
 * Shows ten fixed widget style previews, each a bitmap drawn by WidgetWeatherUtils from the one
 * ItemWeather given at construction. When the user is not pro, rows from index 2 up show a premium
 * badge. setPro rebinds everything when the pro state changes. Unlike the notification list, it
 * keeps no current selection. Taps on a preview send the row position to OnItemClick.
 */
package com.welnotix.weather.setting.adapter;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.weather.R;
import com.welnotix.weather.item_weather.ItemWeather;
import com.welnotix.weather.setting.utils.WidgetWeatherUtils;

public class AdapterWidget extends RecyclerView.Adapter<AdapterWidget.Holder> {
    private final OnItemClick onItemNotificationResult;
    private final ItemWeather itemWeather;
    private boolean pro;

    public AdapterWidget(boolean pro, ItemWeather itemWeather,
                         OnItemClick onItemNotificationResult) {
        this.onItemNotificationResult = onItemNotificationResult;
        this.itemWeather = itemWeather;
        this.pro = pro;
    }

    public void setPro(boolean pro) {
        this.pro = pro;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(new RelativeLayout(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Visibility is set on every bind because recycled holders keep whatever their last row
        // showed. For example, with pro false, rows 0 and 1 stay clean and rows 2 to 9 show the
        // badge.
        if (!pro && position >= 2) {
            holder.imChoose.setVisibility(View.VISIBLE);
        } else {
            holder.imChoose.setVisibility(View.GONE);
        }

        // Positions are zero-based and the drawing methods are numbered from one, so position 0
        // draws style1 and position 9 draws style10.
        switch (position) {
            case 0:
                holder.im.setImageBitmap(WidgetWeatherUtils.style1(holder.im.getContext(), itemWeather));
                break;
            case 1:
                holder.im.setImageBitmap(WidgetWeatherUtils.style2(holder.im.getContext(), itemWeather));
                break;
            case 2:
                holder.im.setImageBitmap(WidgetWeatherUtils.style3(holder.im.getContext(), itemWeather));
                break;
            case 3:
                holder.im.setImageBitmap(WidgetWeatherUtils.style4(holder.im.getContext(), itemWeather));
                break;
            case 4:
                holder.im.setImageBitmap(WidgetWeatherUtils.style5(holder.im.getContext(), itemWeather));
                break;
            case 5:
                holder.im.setImageBitmap(WidgetWeatherUtils.style6(holder.im.getContext(), itemWeather));
                break;
            case 6:
                holder.im.setImageBitmap(WidgetWeatherUtils.style7(holder.im.getContext(), itemWeather));
                break;
            case 7:
                holder.im.setImageBitmap(WidgetWeatherUtils.style8(holder.im.getContext(), itemWeather));
                break;
            case 8:
                holder.im.setImageBitmap(WidgetWeatherUtils.style9(holder.im.getContext(), itemWeather));
                break;
            case 9:
                holder.im.setImageBitmap(WidgetWeatherUtils.style10(holder.im.getContext(), itemWeather));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Fixed at ten, matching the case labels 0 to 9.
        return 10;
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView im, imChoose;

        public Holder(@NonNull RelativeLayout itemView) {
            super(itemView);

            // On a 1080 px screen the badge height h is 75 px and padding is 43 px.
            int width = itemView.getResources().getDisplayMetrics().widthPixels;
            int h = width * 7 / 100;
            int padding = width / 25;

            im = new ImageView(itemView.getContext());
            // With a wrap-content height, adjustViewBounds lets the row height follow the bitmap's
            // aspect ratio across the full width.
            im.setAdjustViewBounds(true);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);

            // For 1080 px this gives 86 px side margins and 43 px top and bottom.
            params.setMargins(padding * 2, padding, padding * 2, padding);

            itemView.addView(im, params);

            im.setOnClickListener(v -> onItemNotificationResult.onItemClick(getLayoutPosition()));

            imChoose = new ImageView(itemView.getContext());
            imChoose.setVisibility(View.GONE);
            // The badge images are set once here, since binding only toggles visibility.
            imChoose.setBackgroundResource(R.drawable.bg_choose_pro);
            imChoose.setImageResource(R.drawable.ic_go_premium);
            imChoose.setPadding(0, padding / 4, 0, padding / 4);
            params = new RelativeLayout.LayoutParams(width / 10, h);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            // The badge uses the same margins as the image, so aligning it to the parent's end
            // puts it on the image's top corner.
            params.setMargins(padding * 2, padding, padding * 2, padding);
            itemView.addView(imChoose, params);
        }
    }
}
