/*
 * Shows one hourly forecast per row by wrapping a ViewItemHour in a RelativeLayout built in code
 * rather than inflated. The list is kept by reference, so the owner must notify the adapter after
 * changing it. Each bind passes the row's Hourly, the stored time-zone offset and the row position
 * to ViewItemHour.setWeather.
 */
package com.welnotix.weather.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.weather.custom.main.ViewItemHour;
import com.welnotix.weather.item_weather.Hourly;

import java.util.ArrayList;

public class AdapterHour extends RecyclerView.Adapter<AdapterHour.Holder> {

    private final ArrayList<Hourly> arrHour;
    private int timeZone;

    /**
     * Every row is drawn with this offset, so all rows are rebound rather than a single item.
     */
    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
        notifyDataSetChanged();
    }

    public AdapterHour(ArrayList<Hourly> arrHour) {
        this.arrHour = arrHour;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RelativeLayout rl = new RelativeLayout(parent.getContext());
        ViewItemHour viewItemHour = new ViewItemHour(parent.getContext());
        // The ViewItemHour wraps its width and fills the wrapper's height.
        rl.addView(viewItemHour, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return new Holder(rl, viewItemHour);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.viewItemHour.setWeather(arrHour.get(position), timeZone, position);
    }

    @Override
    public int getItemCount() {
        return arrHour.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        ViewItemHour viewItemHour;

        public Holder(@NonNull View itemView, ViewItemHour v) {
            super(itemView);
            viewItemHour = v;
        }
    }
}
