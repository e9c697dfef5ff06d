/*
 * Lays out the feature rows, the plan picker, a trial note and the upgrade button, then connects
 * the billing client. Once connected it queries three subscription products, and the answer fills
 * skuDetails and the picker's prices. buy matches the picker's chosen id against skuDetails and
 * launches the purchase flow. The store's reply comes back through onPurchasesUpdated, the
 * listener given to the builder. tvGoPro gets the activity's resume and pause, and the connection
 * is ended on destroy.
 */
package com.welnotix.weather.rm;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.welnotix.weather.BaseActivitySetting;
import com.welnotix.weather.R;
import com.welnotix.weather.custom.MyText;
import com.welnotix.weather.rm.custom.TextGoPro;
import com.welnotix.weather.rm.custom.ViewText;
import com.welnotix.weather.rm.utils.RmSave;
import com.welnotix.weather.utils.OtherUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The premium screen: what premium gives, the plan picker with the store's prices, and the
 * purchase. A completed purchase is recorded in RmSave and the screen ends with RESULT_OK.
 */
public class ActivityGoPremium extends BaseActivitySetting {
    private BillingClient billingClient;
    /**
     * Filled only by querySku; until the store answers it is empty, and buy then shows the error
     * toast.
     */
    private final List<SkuDetails> skuDetails = new ArrayList<>();
    private ViewText viewText;
    private TextGoPro tvGoPro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = this;
        LinearLayout ll = ActivityPreview.makeFrame(this, R.string.premium);

        addFeature(ll, R.drawable.ic_remove_all_ads, R.string.remove_all_ads);
        addFeature(ll, R.drawable.ic_unlimited, R.string.unlimited_widgets);
        addFeature(ll, R.drawable.ic_bell, R.string.unlimited_notification);
        addFeature(ll, R.drawable.ic_custom_look, R.string.customizable_look);
        addFeature(ll, R.drawable.ic_full_feature, R.string.full_features);

        viewText = new ViewText(context);
        // Weight 1 with height 0 gives the picker all the height the other rows leave.
        ll.addView(viewText, new LinearLayout.LayoutParams(MATCH_PARENT, 0, 1));

        MyText tvTrial = new MyText(context);
        tvTrial.setText(R.string.trial_content);
        tvTrial.setTextColor(Color.GRAY);
        tvTrial.setGravity(Gravity.CENTER);
        ll.addView(tvTrial, MATCH_PARENT, WRAP_CONTENT);

        tvGoPro = ActivityPreview.addGoPro(ll, R.string.upgrade);
        tvGoPro.setOnClickListener(v -> buy());

        // Purchase results arrive on onPurchasesUpdated, registered here before the connection
        // starts.
        billingClient = BillingClient.newBuilder(context).setListener(this::onPurchasesUpdated)
                .enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Products are queried only after a successful setup; otherwise skuDetails stays
                // empty and buy shows the error toast.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    querySku();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private void addFeature(LinearLayout ll, int icon, int text) {
        // At 1080 px the text is 41.04 px, the icon gap 36 px, the side padding 108 px and the
        // vertical padding 18 px.
        int width = getResources().getDisplayMetrics().widthPixels;
        MyText tv = new MyText(this);
        tv.setText(text);
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.8f / 100);
        // The relative start side puts the icon on the left in left-to-right languages and on the
        // right in right-to-left ones.
        tv.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0);
        tv.setCompoundDrawablePadding(width / 30);
        tv.setPadding(width / 10, width / 60, width / 10, width / 60);
        ll.addView(tv, MATCH_PARENT, WRAP_CONTENT);
    }

    private void querySku() {
        // The three product ids come from string resources, in the order year, month, week, all
        // queried as subscriptions.
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Arrays.asList(getString(R.string.id_sub_year),
                        getString(R.string.id_sub_month), getString(R.string.id_sub_week)))
                .setType(BillingClient.SkuType.SUBS).build();
        // The answer is applied on the UI thread, where the picker and the list read by buy are
        // touched.
        billingClient.querySkuDetailsAsync(params, (billingResult, list) -> runOnUiThread(() -> {
            // A null list keeps whatever prices were shown; an empty one clears skuDetails.
            if (list == null) return;
            skuDetails.clear();
            skuDetails.addAll(list);
            viewText.setPrice(list);
        }));
    }

    /**
     * Starts the purchase of the chosen plan; without the store's answer there is nothing to buy.
     */
    private void buy() {
        // A plan whose product the store did not return cannot be matched here.
        String id = viewText.getIdPay();
        for (SkuDetails sku : skuDetails) {
            if (sku.getSku().equals(id)) {
                // The flow's outcome does not come back here but through onPurchasesUpdated.
                billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSkuDetails(sku).build());
                return;
            }
        }
        OtherUtils.myToast(this, R.string.error);
    }

    private void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Cancelled or failed flows give a non-OK code and change nothing.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            // Pending purchases are skipped here.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
            // Only purchases not yet acknowledged are sent; the acknowledgement result is not
            // read.
            if (!purchase.isAcknowledged()) {
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build(), result -> {
                });
            }
            RmSave.putPay(this, true);
            // The first product id of the purchase is stored as the plan type.
            RmSave.putSubType(this, purchase.getSkus().get(0));
            // RESULT_OK lets a caller that waited for a result see the purchase.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        tvGoPro.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        tvGoPro.onPause();
    }

    @Override
    protected void onDestroy() {
        // The connection opened by startConnection is ended before the activity is torn down.
        billingClient.endConnection();
        super.onDestroy();
    }
}
