/*
 * Alert-style dialog with a title, a message, an optional action row and a Cancel row, laid out in
 * code from the screen width. The two constructors that take an action set withAction. The int
 * version resolves its string resources immediately in the constructor. Both rows share onClick,
 * which tells them apart by view id, reports onAction or onCancel when a callback is present, and
 * then always closes the dialog.
 */
package com.welnotix.weather.dialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.welnotix.weather.R;
import com.welnotix.weather.custom.MyText;
import com.welnotix.weather.custom.TextB;
import com.welnotix.weather.utils.OtherUtils;

public class DialogNotification extends BaseDialog {
    private final boolean withAction;
    private final String title;
    private final String content;
    /**
     * Stays null when the three-argument constructor is used, which is safe only because
     * withAction is false in that case.
     */
    private String action;
    private final DialogResult dialogResult;

    public DialogNotification(@NonNull Context context, int title, int content, int action, DialogResult resultCallback) {
        super(context);
        withAction = true;
        this.dialogResult = resultCallback;
        this.title = context.getString(title);
        this.content = context.getString(content);
        this.action = context.getString(action);
    }

    public DialogNotification(@NonNull Context context, String title, String content, String action, DialogResult resultCallback) {
        super(context);
        withAction = true;
        this.dialogResult = resultCallback;
        this.title = title;
        this.content = content;
        this.action = action;
    }

    public DialogNotification(@NonNull Context context, String title, String content, DialogResult resultCallback) {
        super(context);
        this.dialogResult = resultCallback;
        this.title = title;
        this.content = content;
        withAction = false;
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
        // The card is 72% of the screen width, centred in the full-screen wrapper.
        ll.addView(llContent, sizeScreen * 72 / 100, WRAP_CONTENT);
        setContentView(ll);

        int szP = sizeScreen / 25;
        llContent.setBackground(OtherUtils.bgLayout(getContext(), Color.parseColor("#eaffffff")));
        TextB tvTitle = new TextB(getContext());
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.3f * sizeScreen / 100);
        LinearLayout.LayoutParams paramsTT = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        paramsTT.setMargins(szP, szP * 4 / 3, szP, szP / 6);
        llContent.addView(tvTitle, paramsTT);
        tvTitle.setText(title);
        tvTitle.setSingleLine();
        tvTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A marquee only scrolls when the view is selected, so a single-line title that is too
        // long moves instead of being cut off.
        tvTitle.setSelected(true);

        MyText tvC = new MyText(getContext());
        tvC.setText(content);
        tvC.setGravity(Gravity.CENTER_HORIZONTAL);
        tvC.setTextColor(Color.BLACK);
        tvC.setEllipsize(TextUtils.TruncateAt.END);
        tvC.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.3f * sizeScreen / 100);
        LinearLayout.LayoutParams paramsC = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        paramsC.setMargins(szP, 0, szP, szP * 4 / 3);
        llContent.addView(tvC, paramsC);
        // The divider is a one-pixel, full-width line, repeated after the action row.
        llContent.addView(vDivider(), MATCH_PARENT, 1);

        if (withAction) {
            TextB tvAction = new TextB(getContext());
            // onClick compares against this id to recognise the action row. Any other id,
            // including Cancel's 124, counts as cancel.
            tvAction.setId(123);
            tvAction.setTextColor(Color.parseColor("#3478f6"));
            tvAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.3f * sizeScreen / 100);
            tvAction.setText(action);
            tvAction.setOnClickListener(this::onClick);
            tvAction.setGravity(Gravity.CENTER);
            // Each row is 11.5% of the width tall, truncated to int: 124 px on a 1080 screen.
            llContent.addView(tvAction, MATCH_PARENT, (int) (11.5f * sizeScreen / 100));
            llContent.addView(vDivider(), MATCH_PARENT, 1);
        }
        MyText tvCancel = new MyText(getContext());
        tvCancel.setId(124);
        tvCancel.setTextColor(Color.parseColor("#3478f6"));
        tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.3f * sizeScreen / 100);
        tvCancel.setText(R.string.cancel);
        tvCancel.setOnClickListener(this::onClick);
        tvCancel.setGravity(Gravity.CENTER);
        llContent.addView(tvCancel, MATCH_PARENT, (int) (11.5f * sizeScreen / 100));
    }


    /**
     * The dialog closes even when no callback was supplied.
     */
    private void onClick(View v) {
        if (dialogResult != null) {
            if (v.getId() == 123)
                dialogResult.onAction();
            else
                dialogResult.onCancel();
        }
        cancel();
    }

    /**
     * A new View is created on each call because a view can have only one parent.
     */
    private View vDivider() {
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#30000000"));
        return view;
    }
}
