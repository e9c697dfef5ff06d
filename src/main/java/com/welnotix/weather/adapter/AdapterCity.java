package com.welnotix.weather.adapter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.weather.R;
import com.welnotix.weather.custom.MyText;
import com.welnotix.weather.item.ItemTimeShow;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;

/**
 * Filterable city list backed by a Realm query; only one search runs at a time, and a newer query
 * text is held in strNew and replayed once the running search finishes.
 */
public class AdapterCity extends RecyclerView.Adapter<AdapterCity.Holder> {
    private String str;
    private final Handler handler;
    private String strNew;
    private boolean isSearch;
    private final OnItemCityClick onItemCityClick;

    private final ArrayList<ItemTimeShow> arrCity;

    public AdapterCity(OnItemCityClick onItemCityClick) {
        this.onItemCityClick = onItemCityClick;
        arrCity = new ArrayList<>();

        // Runs on the thread that built the adapter once the worker thread finishes; if the text
        // changed while searching, it filters again with the latest text, otherwise it puts the
        // found cities in the list and asks the owner to refresh it.
        handler = new Handler(msg -> {
            isSearch = false;
            if (this.strNew != null && !str.equals(this.strNew)) {
                filter(this.strNew);
            } else {
                arrCity.clear();
                arrCity.addAll((ArrayList<ItemTimeShow>) msg.obj);
                onItemCityClick.updateAdapter();
            }
            return true;
        });
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // While a search is running, binding is skipped; the list is bound again when it ends.
        if (isSearch) {
            return;
        }
        ItemTimeShow itemTimeShow = arrCity.get(position);
        if (itemTimeShow != null) {
            String str = itemTimeShow.getName() + ", " + itemTimeShow.getCountry();
            holder.tvCity.setText(str);
        }
    }

    @Override
    public int getItemCount() {
        return arrCity.size();
    }

    /**
     * If a search is already running, only the newest text is kept; earlier pending texts are
     * dropped, so typing "p", "pa", "par" quickly runs at most one extra query, for "par".
     */
    public void filter(String text) {
        if (isSearch) {
            this.strNew = text;
            return;
        } else {
            this.str = text;
        }

        this.strNew = text;

        isSearch = true;
        // An empty text does not start a worker thread; the cleared list is shown as empty
        // straight away. Otherwise the shown list stays until the search ends.
        if (!text.isEmpty()) {
            new Thread(() -> {
                // The Realm is opened on the worker thread and closed by try-with-resources, so
                // each result is copied into a new ItemTimeShow before it leaves the block.
                ArrayList<ItemTimeShow> arrFound = new ArrayList<>();
                try (Realm realm = Realm.getDefaultInstance()) {
                    RealmResults<ItemTimeShow> timeShows = realm.where(ItemTimeShow.class)
                            .beginGroup()
                            .contains("name", str, Case.INSENSITIVE)
                            .or().contains("country", str, Case.INSENSITIVE)
                            .endGroup().sort("name", Sort.ASCENDING).findAll();
                    if (timeShows != null && timeShows.size() > 0) {
                        for (ItemTimeShow itemTimeShow : timeShows) {
                            ItemTimeShow item = new ItemTimeShow();
                            item.update(itemTimeShow);
                            arrFound.add(item);
                        }
                    }
                }
                // The message is sent even when nothing matched, so isSearch is always cleared
                // after a search.
                handler.sendMessage(handler.obtainMessage(1, arrFound));

            }).start();
        } else {
            isSearch = false;
            arrCity.clear();
            notifyDataSetChanged();
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        MyText tvCity;

        public Holder(View itemView) {
            super(itemView);
            tvCity = itemView.findViewById(R.id.tv_city);
            tvCity.setOnClickListener(v -> {
                // getLayoutPosition() indexes arrCity, so a tap must land on a row from the
                // current list.
                onItemCityClick.onCityResult(arrCity.get(getLayoutPosition()));
            });
        }
    }

    public interface OnItemCityClick {
        void onCityResult(ItemTimeShow itemTimeShow);

        void updateAdapter();
    }
}
