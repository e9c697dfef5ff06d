/*
 * Consent dialog that asks for agreement to the location policy before continuing. The OK button
 * stays dimmed and does nothing until the checkbox is ticked. Pressing it then records acceptance
 * through MyShare, closes the dialog and runs the CheckPolicyResult callback 200 ms later. Cancel
 * only closes the dialog. The link text opens the policy page in a browser through
 * OtherUtils.openLink.
 */
package com.welnotix.weather.dialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.welnotix.weather.R;
import com.welnotix.weather.custom.MyText;
import com.welnotix.weather.custom.TextB;
import com.welnotix.weather.utils.MyShare;
import com.welnotix.weather.utils.OtherUtils;

public class DialogCheckPolicy extends BaseDialog {
    /**
     * Mirrors the checkbox state. onOkClick reads it to decide whether OK does anything.
     */
    private boolean check;
    private final CheckPolicyResult checkPolicyResult;

    public DialogCheckPolicy(@NonNull Context context, CheckPolicyResult result) {
        super(context);
        this.checkPolicyResult = result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int sizeScreen = getContext().getResources().getDisplayMetrics().widthPixels;
        LinearLayout ll = new LinearLayout(getContext());
        ll.setGravity(Gravity.CENTER);
        LinearLayout llContent = new LinearLayout(getContext());
        llContent.setOrientation(LinearLayout.VERTICAL);
        llContent.setGravity(Gravity.CENTER_HORIZONTAL);
        // The card takes 85% of the screen width and is centred inside the full-screen wrapper.
        ll.addView(llContent, sizeScreen * 85 / 100, WRAP_CONTENT);
        setContentView(ll);

        // The padding unit is 1/25 of the width, 43 px on a 1080 screen.
        int szP = sizeScreen / 25;
        llContent.setBackground(OtherUtils.bgLayout(getContext(), Color.parseColor("#eaffffff")));
        TextB tvTitle = new TextB(getContext());
        tvTitle.setText(R.string.permission);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 5f * sizeScreen / 100);
        tvTitle.setPadding(szP, szP, szP, szP);
        llContent.addView(tvTitle, WRAP_CONTENT, WRAP_CONTENT);

        LinearLayout llCheck = new LinearLayout(getContext());
        llCheck.setOrientation(LinearLayout.VERTICAL);
        llCheck.setBackgroundResource(R.drawable.bg_content_policy);
        LinearLayout.LayoutParams paramsCh = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        paramsCh.setMargins(szP, 0, szP, szP / 2);
        llContent.addView(llCheck, paramsCh);

        TextB tvTT = new TextB(getContext());
        tvTT.setText(R.string.per_location);
        tvTT.setTextColor(Color.BLACK);
        tvTT.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.2f * sizeScreen / 100);
        tvTT.setPadding(szP / 2, szP, szP / 2, szP / 2);
        llCheck.addView(tvTT, WRAP_CONTENT, WRAP_CONTENT);

        MyText tvContent = new MyText(getContext());
        tvContent.setText(R.string.check_per_content);
        tvContent.setTextColor(Color.parseColor("#555555"));
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.5f * sizeScreen / 100);
        tvContent.setPadding(szP / 2, szP / 2, szP / 2, szP);
        llCheck.addView(tvContent, WRAP_CONTENT, WRAP_CONTENT);

        MyText tvLink = new MyText(getContext());
        tvLink.setOnClickListener(v -> OtherUtils.openLink(getContext(), "https://weather-policy.example/"));
        tvLink.setText(R.string.privacy_more);
        tvLink.setPadding(szP / 2, szP / 2, szP / 2, szP / 2);
        tvLink.setTextColor(Color.parseColor("#0185EA"));
        tvLink.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.5f * sizeScreen / 100);
        LinearLayout.LayoutParams paramsLink = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        paramsLink.gravity = Gravity.CENTER_HORIZONTAL;
        paramsLink.setMargins(0, 0, 0, szP / 2);
        llCheck.addView(tvLink, paramsLink);

        CheckBox checkBox = new CheckBox(getContext());
        checkBox.setText(R.string.agree_policy);
        checkBox.setPadding(szP / 2, 0, szP / 2, 0);
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.5f * sizeScreen / 100);
        LinearLayout.LayoutParams paramsC = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        paramsC.setMargins(szP, 0, szP, szP);
        llCheck.addView(checkBox, paramsC);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // tvOk is assigned further down in onCreate, so the listener guards against running
            // before it exists. In that case the check flag is not updated either.
            if (tvOk != null) {
                check = isChecked;
                if (isChecked)
                    tvOk.setAlpha(1);
                else
                    tvOk.setAlpha(.3f);
            }
        });
        LinearLayout llBtn = new LinearLayout(getContext());
        llBtn.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams paramsBtn = new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        paramsBtn.setMargins(szP, szP / 2, szP, szP);
        llContent.addView(llBtn, paramsBtn);
        MyText tvCancel = new MyText(getContext());
        tvCancel.setOnClickListener(v -> cancel());
        tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.8f * sizeScreen / 100);
        tvCancel.setText(R.string.cancel);
        tvCancel.setTextColor(Color.WHITE);
        tvCancel.setBackgroundResource(R.drawable.sel_tv_cancel);
        tvCancel.setGravity(Gravity.CENTER_HORIZONTAL);
        tvCancel.setPadding(0, szP / 2, 0, szP / 2);
        // Width 0 with weight 1 on both buttons splits the row into equal halves, minus the szP
        // gap after Cancel.
        LinearLayout.LayoutParams paramsC1 = new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1);
        paramsC1.setMargins(0, 0, szP, 0);
        llBtn.addView(tvCancel, paramsC1);
        tvOk = new MyText(getContext());
        tvOk.setOnClickListener(v -> onOkClick());
        tvOk.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.8f * sizeScreen / 100);
        tvOk.setText(R.string.ok);
        tvOk.setTextColor(Color.WHITE);
        tvOk.setBackgroundResource(R.drawable.sel_tv_create);
        tvOk.setGravity(Gravity.CENTER_HORIZONTAL);
        tvOk.setPadding(0, szP / 2, 0, szP / 2);
        // Starts at 0.3 to match the unchecked box.
        tvOk.setAlpha(.3f);
        llBtn.addView(tvOk, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1));
    }

    /**
     * The alpha change is only visual. This flag check is what actually blocks OK until the box is
     * ticked.
     */
    private void onOkClick() {
        if (check) {
            MyShare.putCheckPolicy(getContext());
            cancel();
            // The callback is posted on the current thread's looper 200 ms after cancel(), so it
            // runs after the dialog has begun closing.
            new Handler().postDelayed(checkPolicyResult::onCheckResult, 200);
        }
    }

    /**
     * Assigned in onCreate. It is read by both the checkbox listener and the dimming logic.
     */
    private MyText tvOk;

    public interface CheckPolicyResult {
        void onCheckResult();
    }
}
