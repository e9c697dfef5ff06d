/*
 * Lets the user pick a weather widget style and add it, either as a home-screen host's
 * configuration step or from inside the app through a pin request. When a widget id arrives with
 * the launch intent, the chosen style is saved to MyShare, drawn with BaseProvider, and returned
 * as OK. Without an id, a pin request is sent, and a private broadcast receiver completes the same
 * save-and-draw steps once the system reports the new id. Any path that cannot add a widget opens
 * ActivityHelp and closes. Styles from the third onward need the premium flag in RmSave, and the
 * list refreshes after a premium purchase returns OK.
 */
package com.welnotix.weather.setting;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.weather.BaseActivitySetting;
import com.welnotix.weather.MyApp;
import com.welnotix.weather.R;
import com.welnotix.weather.dialog.DialogNotification;
import com.welnotix.weather.dialog.DialogResult;
import com.welnotix.weather.item.ItemWidget;
import com.welnotix.weather.item_weather.ItemWeather;
import com.welnotix.weather.rm.ActivityGoPremium;
import com.welnotix.weather.rm.utils.RmSave;
import com.welnotix.weather.setting.adapter.AdapterWidget;
import com.welnotix.weather.setting.adapter.OnItemClick;
import com.welnotix.weather.setting.utils.BaseProvider;
import com.welnotix.weather.utils.MyShare;
import com.welnotix.weather.widget_help.ActivityHelp;

import java.util.ArrayList;

public class ActivityWidget extends BaseActivitySetting {
    private ViewWidgetSetting viewWidgetSetting;
    /**
     * The pending widget: makeData gives it the host's id, onItemClick sets its style, and either
     * onAddWidget or the receiver stores it.
     */
    private ItemWidget itemWidget;
    /**
     * Set just before a pin request and cleared by goHelp. onResume uses it to decide whether a
     * quick return should send the user to help.
     */
    private boolean isStartRequest;
    /**
     * Time of the last pause in milliseconds, compared in onResume.
     */
    private long timeCheck;

    /**
     * A purchase flow that returns OK re-reads the premium flag, so locked styles open without
     * restarting the screen.
     */
    public final ActivityResultLauncher<Intent> launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    viewWidgetSetting.updateList();
                }
            });
    
    /**
     * Receives the pin-request callback. The system adds the new widget's id to the broadcast's
     * extras.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle b = intent.getExtras();
            // A missing extra leaves 0, which is AppWidgetManager.INVALID_APPWIDGET_ID, so the
            // else branch sends the user to help.
            int id = 0;
            if(b != null) {
                id = b.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            }

            if (id != AppWidgetManager.INVALID_APPWIDGET_ID) {
                // An id that does not belong to BaseProvider is ignored, and nothing is saved or
                // closed.
                if (!isOwnWidget(id)) {
                    return;
                }
                itemWidget.setIdWidget(id);
                // Appends to the stored list rather than replacing it, so earlier widgets keep
                // their settings.
                ArrayList<ItemWidget> arr = MyShare.getArrWidget(ActivityWidget.this);
                arr.add(itemWidget);
                MyShare.putArrWidget(ActivityWidget.this, arr);
                BaseProvider.updateAppWidget(context, AppWidgetManager.getInstance(ActivityWidget.this), itemWidget);
                Toast.makeText(context, R.string.widget_added, Toast.LENGTH_SHORT).show();
                finish();
            } else {
                goHelp();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(Color.parseColor("#efefef"));
        getWindow().setStatusBarColor(Color.parseColor("#efefef"));
        // Must run before the view is built so that itemWidget exists before any row can be
        // clicked.
        makeData();
        setContentView(viewWidgetSetting = new ViewWidgetSetting(this));
        IntentFilter filter = new IntentFilter("action_added");
        // From Android 13 a receiver needs an export flag. Not exported keeps it to broadcasts
        // from this app, which matches the package set on the callback intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * True only if the id is among this app's current BaseProvider widget ids. A null array counts
     * as no match.
     */
    private boolean isOwnWidget(int id) {
        int[] ids = AppWidgetManager.getInstance(this)
                .getAppWidgetIds(new ComponentName(this, BaseProvider.class));
        if (ids == null) {
            return false;
        }
        for (int i : ids) {
            if (i == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the widget id that a host passes when it opens this screen for configuration. With no
     * extras, or no id, it uses 0, the invalid id, which later selects the in-app pin path.
     */
    private void makeData() {
        itemWidget = new ItemWidget();
        int id;
        Bundle b = getIntent().getExtras();
        if(b != null) {
            id = b.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        }else {
            id = 0;
        }
        itemWidget.setIdWidget(id);
        if(id != 0){
            // For a host launch the result starts as cancel, so backing out tells the host to drop
            // the widget. Only onAddWidget replaces it with OK.
            setResult(RESULT_CANCELED);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        timeCheck = System.currentTimeMillis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A resume that comes 195 ms or less after the last pause, while a pin request is pending,
        // sends the user to help. For example, pausing at t and resuming at t+150 opens help,
        // while resuming at t+300 does not.
        if((System.currentTimeMillis() - timeCheck <= 195) && isStartRequest){
            goHelp();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Clears the pending flag first so a later resume cannot open help again, then replaces this
     * screen with the help screen.
     */
    private void goHelp(){
        isStartRequest = false;
        startActivity(new Intent(this, ActivityHelp.class));
        finish();
    }

    /**
     * Title bar plus a vertical list of widget styles. The adapter gets the premium flag and the
     * first stored weather item to draw previews.
     */
    class ViewWidgetSetting extends BaseViewSetting implements OnItemClick {
        private final AdapterWidget adapterWidget;

        public ViewWidgetSetting(Context context) {
            super(context);
            setTitle(R.string.weather_widget);
            setBackgroundColor(Color.parseColor("#efefef"));

            int width = getResources().getDisplayMetrics().widthPixels;
            RecyclerView recyclerView = new RecyclerView(context);
            RelativeLayout.LayoutParams paramRecycler = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
            int mar = width/100;
            paramRecycler.setMargins(0, mar, 0, 0);
            paramRecycler.addRule(RelativeLayout.BELOW, getRlTop().getId());
            addView(recyclerView, paramRecycler);

            // Needs MyApp.arrWeather to hold at least one item, or this throws.
            ItemWeather item = ((MyApp) getApplication()).arrWeather.get(0);
            adapterWidget = new AdapterWidget(RmSave.getPay(context), item, this);
            recyclerView.setAdapter(adapterWidget);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        }

        public void updateList() {
            // Passes only the new premium flag to the adapter. The preview item is not reloaded.
            adapterWidget.setPro(RmSave.getPay(getContext()));
        }

        @Override
        public void onBack(View view) {
            super.onBack(view);
            onBackPressed();
        }

        @Override
        public void onItemClick(int position) {
            // Positions 0 and 1 are free. From 2 onward, a user without the premium flag gets an
            // upgrade dialog whose action opens the purchase screen through the launcher.
            if (position >= 2 && !RmSave.getPay(getContext())) {
                new DialogNotification(getContext(), R.string.go_premium_not_tran, R.string.content_dialog_go_pro, R.string.upgrade,
                        new DialogResult() {
                            @Override
                            public void onAction() {
                                launcher.launch(new Intent(getContext(), ActivityGoPremium.class));
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
            } else {
                itemWidget.setType(position);
                // A real host id means the host is waiting for this screen's result. Otherwise the
                // widget is added by a pin request.
                if (itemWidget.getIdWidget() != AppWidgetManager.INVALID_APPWIDGET_ID){
                    onAddWidget();
                }else {
                    onAddWidgetInApp();
                }
            }
        }

        /**
         * The pin request needs Android 8.0 or later and a launcher that supports pinning. Any
         * other case, or a refused request, goes to help. A true return only means the request was
         * sent, so the widget is stored later by the receiver.
         */
        private void onAddWidgetInApp(){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AppWidgetManager appWidgetManager = getSystemService(AppWidgetManager.class);
                ComponentName myProvider = new ComponentName(ActivityWidget.this, BaseProvider.class);

                if (appWidgetManager.isRequestPinAppWidgetSupported()) {
                    isStartRequest = true;
                    Intent pinnedWidgetCallbackIntent = new Intent();
                    pinnedWidgetCallbackIntent.setAction("action_added");
                    pinnedWidgetCallbackIntent.setPackage(getPackageName());
                    PendingIntent successCallback = null;
                    // From Android 12 a PendingIntent must state its mutability. Mutable lets the
                    // system add the widget id when it sends the callback.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        successCallback = PendingIntent.getBroadcast(ActivityWidget.this, 0,
                                pinnedWidgetCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                    } else {
                        successCallback = PendingIntent.getBroadcast(ActivityWidget.this, 0,
                                pinnedWidgetCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }

                    boolean isAdded = appWidgetManager.requestPinAppWidget(myProvider, null, successCallback);
                    if (!isAdded) {
                        goHelp();
                    }
                } else {
                    goHelp();
                }
            } else {
                goHelp();
            }
        }

        /**
         * Stores and draws the widget, then returns the id with OK, which the configuration
         * contract requires before the host keeps the widget.
         */
        private void onAddWidget() {
            ArrayList<ItemWidget> arr = MyShare.getArrWidget(ActivityWidget.this);
            arr.add(itemWidget);
            MyShare.putArrWidget(ActivityWidget.this, arr);
            BaseProvider.updateAppWidget(ActivityWidget.this, AppWidgetManager.getInstance(ActivityWidget.this), itemWidget);
            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, itemWidget.getIdWidget());
            setResult(RESULT_OK, resultValue);
            finish();
        }
    }
}
