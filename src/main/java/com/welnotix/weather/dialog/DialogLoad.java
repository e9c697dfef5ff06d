/*
 * Loading dialog that shows an animated image through Glide and a status line. The text can be set
 * before the dialog has built its views; onShowDialog stores it so initView applies it later.
 * After that, the setText overloads update the line only while the dialog is showing.
 */
package com.welnotix.weather.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welnotix.weather.R;

public class DialogLoad extends BaseDialog {

    private String title;
    private TextView tvTitle;
    private ImageView im;

    public DialogLoad(Context context) {
        super(context);
    }

    public DialogLoad(Context context, String title) {
        super(context);
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_load);
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_loading);
        im = findViewById(R.id.im_load);
        if (title != null)
            tvTitle.setText(title);
        Glide.with(getContext()).load(R.drawable.im_loading).into(im);
    }

    /**
     * Before onCreate, tvTitle is null, so the resolved string is kept in title for initView to
     * apply. show() is skipped if the dialog is already visible.
     */
    public void onShowDialog(int title) {
        if (tvTitle != null)
            tvTitle.setText(title);
        else
            this.title = getContext().getString(title);
        if (!isShowing())
            show();
    }

    /**
     * Calls made before the dialog is showing are dropped. For example, 42 is displayed as "42%".
     */
    public void setText(int percent) {
        if (tvTitle != null && isShowing())
            tvTitle.setText(percent + "%");
    }

    public void setText(String s) {
        if (tvTitle != null && isShowing())
            tvTitle.setText(s);
    }
}
