/*
 * Shows five fixed guide images, loading each drawable through Glide with fit-center scaling and
 * rounded corners. getItemViewType marks the first and last positions so that onCreateViewHolder
 * builds TopHolder and BotHolder, which add extra side padding at the two ends of the row. All
 * holders share one inflated layout and size the image from the screen width.
 */
package com.welnotix.weather.setting.adapter;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.welnotix.weather.R;

import java.util.ArrayList;

public class AdapterPreview extends RecyclerView.Adapter<AdapterPreview.HolderBase> {
    private final ArrayList<Integer> arrPreview = new ArrayList<>();

    public AdapterPreview() {
        arrPreview.add(R.drawable.guild1);
        arrPreview.add(R.drawable.guild2);
        arrPreview.add(R.drawable.guild3);
        arrPreview.add(R.drawable.guild4);
        arrPreview.add(R.drawable.guild5);
    }

    @Override
    public int getItemViewType(int position) {
        // With the five entries, position 0 gives type 1, position 4 gives type 2, and positions 1
        // to 3 give type 0.
        if (position == 0) {
            return 1;
        } else if(position == arrPreview.size() - 1) {
            return 2;
        } else {
            return 0;
        }
    }

    @NonNull
    @Override
    public HolderBase onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new TopHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_theme_preview, parent, false));
        } else if (viewType == 2) {
            return new BotHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_theme_preview, parent, false));
        } else {
            return new HolderBase(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_theme_preview, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull HolderBase holder, int position) {
        // The corner radius comes from a dimension resource and is cut to whole pixels by the int
        // cast.
        RequestOptions options = new RequestOptions().transform(new FitCenter(),
                new RoundedCorners((int) holder.imPreview.getContext().getResources().
                        getDimension(R.dimen.mar_item_theme)));
        Glide.with(holder.imPreview.getContext()).load(arrPreview.get(position))
                .apply(options).into(holder.imPreview);
    }

    @Override
    public int getItemCount() {
        return arrPreview.size();
    }

    class HolderBase extends RecyclerView.ViewHolder {
        ImageView imPreview;

        public HolderBase(@NonNull View view) {
            super(view);

            imPreview = view.findViewById(R.id.im_preview);
            // On a 1080 px screen the margin is 43, the image gets 43 px side padding, and its
            // width is 1080-172 = 908 px.
            int width = view.getResources().getDisplayMetrics().widthPixels;
            int margin = width * 4 / 100;

            imPreview.setPadding(margin, 0, margin, 0);
            imPreview.setLayoutParams(new LinearLayout.LayoutParams(width - margin * 4, WRAP_CONTENT));

            // Only top padding here. The subclasses replace it to add room on the left or right.
            view.setPadding(0, margin, 0, 0);
        }
    }

    class BotHolder extends HolderBase {
        public BotHolder(@NonNull View view) {
            super(view);

            // Repeats the base width calculation, then replaces the padding to add space on the
            // right side.
            int width = view.getResources().getDisplayMetrics().widthPixels;
            int margin = width * 4 / 100;
            imPreview.setLayoutParams(new LinearLayout.LayoutParams(width - margin * 4, WRAP_CONTENT));

            // For 1080 px this is 86 px of right padding after the last image, on top of the 43 px
            // top padding.
            view.setPadding(0, margin, margin * 2, 0);
        }
    }

    class TopHolder extends HolderBase {
        public TopHolder(@NonNull View view) {
            super(view);

            int width = view.getResources().getDisplayMetrics().widthPixels;
            int margin = width * 4 / 100;
            imPreview.setLayoutParams(new LinearLayout.LayoutParams(width - margin * 4, WRAP_CONTENT));

            // For 1080 px the first image gets 86 px of left padding and 43 px at the top.
            view.setPadding(margin * 2, margin, 0, 0);
        }
    }
}
