/*
 * Builds a rounded card of settings rows in code and keeps two unit toggles in step with stored
 * preferences. Every size comes from the screen width, so the card scales with the device. The
 * constructor reads the saved temperature and wind-speed flags from MyShare and paints the unit
 * pills through update(). A tap on a row is routed by its view id in onClick: the edit row only
 * notifies the listener, while the two unit rows flip their flag, save it, repaint and then notify
 * the listener.
 */
package com.welnotix.weather.setting.custom;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.welnotix.weather.R;
import com.welnotix.weather.custom.MyText;
import com.welnotix.weather.utils.MyShare;

public class ViewDialogSetting extends CardView implements View.OnClickListener {
    private SettingChange settingChange;
    /**
     * Unit labels that act as two-part pills; only their backgrounds change with state, their text
     * stays fixed.
     */
    private final MyText tvC,tvF,tvKm,tvM;
    /**
     * In-memory copies of the saved flags: true highlights °C and km/h, false highlights °F and
     * m/s.
     */
    private boolean temp,wind;

    /**
     * Must be called before any row is tapped, because onClick calls the listener without a null
     * check.
     */
    public void setSettingChange(SettingChange settingChange) {
        this.settingChange = settingChange;
    }

    public ViewDialogSetting(@NonNull Context context) {
        super(context);
        // Example with a 1080 px wide screen: p = 21, elevation = 33.48, text size and radius f =
        // 37.8 px, icon side 43 px, row side padding 31 px.
        int w = getResources().getDisplayMetrics().widthPixels;
        int p = w/50;
        setCardElevation(w*3.1f/100);
        float f = w*3.5f/100;
        setRadius(f);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        addView(linearLayout,MATCH_PARENT,WRAP_CONTENT);
        LinearLayout layoutEdit = new LinearLayout(context);
        // Ids 100, 101 and 102 are the only values onClick recognises, so a change here must be
        // matched in the switch there.
        layoutEdit.setId(100);
        layoutEdit.setOnClickListener(this);
        layoutEdit.setOrientation(LinearLayout.HORIZONTAL);
        layoutEdit.setGravity(Gravity.CENTER_VERTICAL);
        layoutEdit.setPadding(p*3/2,0,p*3/2,0);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MATCH_PARENT,WRAP_CONTENT);
        lp.setMargins(0,p,0,0);
        linearLayout.addView(layoutEdit,lp);
        MyText tvEdit = new MyText(context);
        tvEdit.setSingleLine();
        tvEdit.setPadding(0,p,0,p);
        tvEdit.setTextColor(Color.parseColor("#454545"));
        tvEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX,f);
        tvEdit.setText(R.string.edit);
        // Zero width with weight 1 lets the label take all leftover space, pushing the icon or
        // unit pills to the row's right edge.
        LinearLayout.LayoutParams lpEdit = new LinearLayout.LayoutParams(0,WRAP_CONTENT,1);
        layoutEdit.addView(tvEdit,lpEdit);
        ImageView imIpEdit = new ImageView(context);
        imIpEdit.setImageResource(R.drawable.ic_edit);
        int lEdit = w*4/100;
        layoutEdit.addView(imIpEdit,lEdit,lEdit);
        LinearLayout layoutTemp = new LinearLayout(context);
        layoutTemp.setId(101);
        layoutTemp.setOnClickListener(this);
        layoutTemp.setOrientation(LinearLayout.HORIZONTAL);
        layoutTemp.setGravity(Gravity.CENTER_VERTICAL);
        layoutTemp.setPadding(p*3/2,0,p*3/2,0);
        linearLayout.addView(layoutTemp,MATCH_PARENT,WRAP_CONTENT);
        MyText tvTemp = new MyText(context);
        tvTemp.setSingleLine();
        tvTemp.setPadding(0,p,0,p);
        tvTemp.setTextColor(Color.parseColor("#454545"));
        tvTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX,f);
        tvTemp.setText(R.string.temperature);
        LinearLayout.LayoutParams lpTemp = new LinearLayout.LayoutParams(0,WRAP_CONTENT,1);
        layoutTemp.addView(tvTemp,lpTemp);
        tvC = new MyText(context);
        tvC.setPadding(p/2,p/4,p/2,p/4);
        tvC.setTextColor(Color.parseColor("#454545"));
        tvC.setTextSize(TypedValue.COMPLEX_UNIT_PX,f);
        tvC.setText("°C");
        layoutTemp.addView(tvC,WRAP_CONTENT,WRAP_CONTENT);
        tvF = new MyText(context);
        tvF.setPadding(p/2,p/4,p/2,p/4);
        tvF.setTextColor(Color.parseColor("#454545"));
        tvF.setTextSize(TypedValue.COMPLEX_UNIT_PX,f);
        tvF.setText("°F");
        layoutTemp.addView(tvF,WRAP_CONTENT,WRAP_CONTENT);
        LinearLayout layoutWind = new LinearLayout(context);
        layoutWind.setId(102);
        layoutWind.setOnClickListener(this);
        layoutWind.setOrientation(LinearLayout.HORIZONTAL);
        layoutWind.setGravity(Gravity.CENTER_VERTICAL);
        layoutWind.setPadding(p*3/2,0,p*3/2,0);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(MATCH_PARENT,WRAP_CONTENT);
        lp1.setMargins(0,0,0,p);
        linearLayout.addView(layoutWind,lp1);
        MyText tvWind = new MyText(context);
        tvWind.setSingleLine();
        tvWind.setPadding(0,p,0,p);
        tvWind.setTextColor(Color.parseColor("#454545"));
        tvWind.setTextSize(TypedValue.COMPLEX_UNIT_PX,f);
        tvWind.setText(R.string.wind_speed);
        LinearLayout.LayoutParams lpWind = new LinearLayout.LayoutParams(0,WRAP_CONTENT,1);
        layoutWind.addView(tvWind,lpWind);
        tvKm = new MyText(context);
        tvKm.setPadding(p/2,p/4,p/2,p/4);
        tvKm.setTextColor(Color.parseColor("#454545"));
        tvKm.setTextSize(TypedValue.COMPLEX_UNIT_PX,f);
        tvKm.setText("km/h");
        layoutWind.addView(tvKm,WRAP_CONTENT,WRAP_CONTENT);
        tvM = new MyText(context);
        tvM.setPadding(p/2,p/4,p/2,p/4);
        tvM.setTextColor(Color.parseColor("#454545"));
        tvM.setTextSize(TypedValue.COMPLEX_UNIT_PX,f);
        tvM.setText("m/s");
        layoutWind.addView(tvM,WRAP_CONTENT,WRAP_CONTENT);
        // Initial state is loaded only once here; later changes saved elsewhere are not picked up
        // until a new card is built.
        temp = MyShare.getTemp(getContext());
        wind = MyShare.isWindSpeed(getContext());
        update();
    }

    /**
     * Each branch sets both halves of a pill, so exactly one unit in each pair always shows the
     * "on" background.
     */
    private void update() {
        if(temp){
            tvC.setBackgroundResource(R.drawable.bg_left_on);
            tvF.setBackgroundResource(R.drawable.bg_right_off);
        }
        else {
            tvC.setBackgroundResource(R.drawable.bg_left_off);
            tvF.setBackgroundResource(R.drawable.bg_right_on);
        }
        if(wind){
            tvKm.setBackgroundResource(R.drawable.bg_left_on);
            tvM.setBackgroundResource(R.drawable.bg_right_off);
        }
        else {
            tvKm.setBackgroundResource(R.drawable.bg_left_off);
            tvM.setBackgroundResource(R.drawable.bg_right_on);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps on views with any other id are ignored.
        switch (v.getId()){
            case 100:
                settingChange.onEdit();
                break;
            case 101:
                // The new value is saved before repainting and notifying, so a listener that
                // rereads MyShare sees the updated unit.
                temp = !temp;
                MyShare.putTemp(getContext(),temp);
                update();
                settingChange.onTempChange();
                break;
            case 102:
                wind = !wind;
                MyShare.putWindSpeed(getContext(),wind);
                update();
                settingChange.onWindChange();
                break;
        }
    }

    /**
     * Callbacks fire after the change is saved and drawn; onEdit carries no state change of its
     * own.
     */
    public interface SettingChange{
        void onEdit();
        void onTempChange();
        void onWindChange();
    }
}
