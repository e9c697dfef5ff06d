/*
 * Lets the user pick a notification style from a list, previewed with the first saved location.
 * Positions 0 and 1 are open to everyone. The others need the paid status, and without it a dialog
 * leads to the premium screen through launcher. When that screen returns RESULT_OK, the adapter's
 * paid flag is refreshed. A chosen style is saved with MyShare and the notification is updated.
 */
package com.welnotix.weather.setting;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.weather.BaseActivitySetting;
import com.welnotix.weather.MyApp;
import com.welnotix.weather.R;
import com.welnotix.weather.dialog.DialogNotification;
import com.welnotix.weather.dialog.DialogResult;
import com.welnotix.weather.item_weather.ItemWeather;
import com.welnotix.weather.rm.ActivityGoPremium;
import com.welnotix.weather.rm.utils.RmSave;
import com.welnotix.weather.setting.adapter.AdapterNotification;
import com.welnotix.weather.setting.adapter.OnItemClick;
import com.welnotix.weather.utils.MyShare;

public class ActivityNotification extends BaseActivitySetting {
    private ViewNotification viewNotification;

    /**
     * Registered as a field initializer, because the Activity Result API must be registered before
     * the activity reaches STARTED.
     */
    public final ActivityResultLauncher<Intent> launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    viewNotification.updateStatusPremium();
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewNotification = new ViewNotification(this);
        setContentView(viewNotification);
    }


    class ViewNotification extends BaseViewSetting implements OnItemClick {
        private AdapterNotification adapterNotification;

        public ViewNotification(Context context) {
            super(context);

            setTitle(R.string.weather_notification);

            // With no saved locations there is nothing to preview, so the activity finishes
            // without building the list.
            if (((MyApp) getApplication()).arrWeather == null ||
                    ((MyApp) getApplication()).arrWeather.size() == 0) {
                finish();
                return;
            }

            int widthScreen = getResources().getDisplayMetrics().widthPixels;

            RecyclerView rv = new RecyclerView(context);
            LayoutParams params = new LayoutParams(MATCH_PARENT, MATCH_PARENT);

            params.setMargins(0, widthScreen / 100, 0, 0);
            params.addRule(RelativeLayout.BELOW, getRlTop().getId());

            addView(rv, params);

            // The first saved location supplies the sample data for every style row.
            ItemWeather itemWeather = ((MyApp) getApplication()).arrWeather.get(0);

            adapterNotification = new AdapterNotification(
                    RmSave.getPay(context), MyShare.getStyleNotification(context), itemWeather, this
            );

            rv.setAdapter(adapterNotification);
            rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        }

        public void updateStatusPremium() {
            adapterNotification.setPro(RmSave.getPay(getContext()));
        }

        @Override
        public void onBack(View view) {
            super.onBack(view);

            onBackPressed();
        }

        @Override
        public void onItemClick(int position) {
            // Positions 0 and 1 are free. For example, position 2 without payment opens the
            // premium dialog.
            if (RmSave.getPay(getContext()) || position < 2) {

                MyShare.putStyleNotification(getContext(), position);

                updateNotification();

                adapterNotification.setChoose(position);
            } else {
                new DialogNotification(
                        getContext(), R.string.go_premium_not_tran, R.string.content_dialog_go_pro, R.string.upgrade,
                        new DialogResult() {
                            @Override
                            public void onAction() {
                                // Launched for a result, so a purchase made there unlocks the rows
                                // when the user comes back.
                                launcher.launch(new Intent(getContext(), ActivityGoPremium.class));
                            }

                            @Override
                            public void onCancel() {

                            }
                        }
                ).show();
            }
        }
    }
}
