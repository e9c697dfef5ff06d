/*
 * Shows the saved weather locations as a list of equal-height cards and lets the user reorder them
 * by dragging. Drags swap entries in place in the list given to the constructor, so the caller's
 * list holds the new order. Each real swap sets a flag, and when the finger lifts onUp reports the
 * reorder once through onMove. Edit mode blocks reordering and card taps and is passed to every
 * item view. The delete icon reports its position whether or not edit mode is on.
 */
package com.welnotix.weather.setting.adapter;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.weather.custom.setting.ViewItemLocation;
import com.welnotix.weather.item_weather.ItemWeather;

import java.util.ArrayList;
import java.util.Collections;

public class AdapterAllLocation extends RecyclerView.Adapter<AdapterAllLocation.Holder> {
    /**
     * Set by a real swap during the current gesture and cleared by onUp, so one drag across
     * several rows gives a single onMove call.
     */
    private boolean change;
    private boolean edit;
    private final ArrayList<ItemWeather> arrWeather;
    private final OnItemWeatherClick onItemWeatherClick;

    public AdapterAllLocation(ArrayList<ItemWeather> arrWeather, OnItemWeatherClick onItemWeatherClick) {
        this.arrWeather = arrWeather;
        this.onItemWeatherClick = onItemWeatherClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(new RelativeLayout(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The item view also gets the edit flag and its own position, so setEdit must rebind every
        // row for the change to show.
        holder.viewItemLocation.setWeather(arrWeather.get(position), edit, position);
    }

    @Override
    public int getItemCount() {
        return arrWeather.size();
    }

    /**
     * ItemTouchHelper calls this once for each row crossed during a drag, so a drag from 0 to 3
     * arrives as three adjacent swaps.
     */
    public void onItemMove(int fromPosition, int toPosition) {
        if (edit) {
            return;
        }

        // The current location stays pinned at the top
        if (arrWeather.get(0).isMyLocation() && (fromPosition == 0 || toPosition == 0)) {
            return;
        }

        change = true;
        Collections.swap(arrWeather, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Runs on finger release. Without a swap since the last release it does nothing.
     */
    public void onUp() {
        if (edit) {
            return;
        }

        if (change) {
            change = false;
            onItemWeatherClick.onMove();
        }
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
        // Edit mode changes every visible row, so all of them are rebound rather than single
        // items.
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return edit;
    }

    class Holder extends RecyclerView.ViewHolder {
        ViewItemLocation viewItemLocation;

        public Holder(@NonNull RelativeLayout itemView) {
            super(itemView);

            viewItemLocation = new ViewItemLocation(itemView.getContext());

            // On a 1080 px wide screen the side padding is 1080*3/50 = 64, the elevation 19.44 and
            // the corner radius 48.6.
            int width = itemView.getResources().getDisplayMetrics().widthPixels;
            int padding = width * 3 / 50;

            CardView cardView = new CardView(itemView.getContext());
            cardView.setCardElevation(width * 1.8f / 100);
            cardView.setRadius(width * 4.5f / 100);

            // The card height is tied to the screen width. For 1080 px it is (1080-128)*23/64 =
            // 342, so every card has the same fixed height.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, (width - padding * 2) * 23 / 64);

            params.setMargins(padding, padding / 2, padding, padding / 2);

            itemView.addView(cardView, params);

            cardView.addView(viewItemLocation, MATCH_PARENT, MATCH_PARENT);

            viewItemLocation.setOnClickListener(v -> {
                if (!edit) {
                    // getLayoutPosition reports where the row is drawn now, which matches the list
                    // after any swaps.
                    onItemWeatherClick.onWeatherItemClick(getLayoutPosition());
                }
            });

            viewItemLocation.getImDel().setOnClickListener(v ->
                    onItemWeatherClick.onDelItem(getLayoutPosition()));
        }
    }

    public interface OnItemWeatherClick {
        void onWeatherItemClick(int position);

        void onDelItem(int position);

        void onMove();
    }
}
