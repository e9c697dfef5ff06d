/*
 * Binds one ItemWeather per page of a ViewPager2, each page inflated from item_main with a
 * ViewWeather that receives the pager once, when its holder is created. Each bind updates the
 * weather first and then passes the shared LoaderRect with the isLoad flag. isLoad starts as true;
 * updateNativeAds sets it to false and rebinds every page.
 */
package com.welnotix.weather.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.welnotix.weather.R;
import com.welnotix.weather.custom.main.ViewWeather;
import com.welnotix.weather.item_weather.ItemWeather;
import com.welnotix.weather.rm.native_ads.LoaderRect;

import java.util.ArrayList;

public class AdapterMain extends RecyclerView.Adapter<AdapterMain.Holder> {

    private final ArrayList<ItemWeather> arrWeather;
    private final ViewPager2 vp;
    private LoaderRect loaderRect;
    private boolean isLoad;

    /**
     * Nothing in this class sets the flag back to true, so after the first call every later bind
     * passes false.
     */
    public void updateNativeAds() {
        isLoad = false;
        notifyDataSetChanged();
    }

    public AdapterMain(ArrayList<ItemWeather> arrWeather, ViewPager2 vp, LoaderRect loaderRect) {
        this.arrWeather = arrWeather;
        this.vp = vp;
        this.loaderRect = loaderRect;
        isLoad = true;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_main, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // A recycled holder can show a different page, so both the weather and the ad state are
        // set again on every bind.
        holder.viewWeather.updateWeather(arrWeather.get(position));
        holder.viewWeather.setNative(isLoad, loaderRect);
    }

    @Override
    public int getItemCount() {
        return arrWeather.size();
    }

    class Holder extends RecyclerView.ViewHolder {

        ViewWeather viewWeather;

        public Holder(@NonNull View itemView) {
            super(itemView);
            viewWeather = itemView.findViewById(R.id.vw);
            viewWeather.setVp(vp);
        }
    }
}
