/*
 * Shows a city search screen built entirely in code and returns the picked city to the activity
 * that started it. The activity sets light system-bar flags, then installs ViewChooseLocation,
 * which stacks a search row (a back icon plus a text field) over a RecyclerView backed by
 * AdapterCity. Each edit to the text is passed to the adapter's filter. The adapter calls back
 * updateAdapter to refresh the list and onCityResult when a row is chosen. The chosen ItemTimeShow
 * is sent back as JSON under the extra "my_data" with RESULT_OK, and the activity finishes.
 */
package com.welnotix.weather.guild;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welnotix.weather.R;
import com.welnotix.weather.adapter.AdapterCity;
import com.welnotix.weather.item.ItemTimeShow;
import com.welnotix.weather.utils.OtherUtils;

public class ActivityChooseLocation extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The current flags are read first and ORed into, so flags already set on the decor view
        // are kept rather than replaced.
        int flags = getWindow().getDecorView().getSystemUiVisibility();
        // The light navigation bar flag exists only from API 26 and the light status bar flag only
        // from API 23, so each is added behind its own version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        getWindow().getDecorView().setSystemUiVisibility(flags);
        setContentView(new ViewChooseLocation(this));
    }

    class ViewChooseLocation extends LinearLayout implements AdapterCity.OnItemCityClick {
        private final EditText edtSearch;
        private final AdapterCity adapterCity;

        public ViewChooseLocation(Context context) {
            super(context);
            this.setOrientation(LinearLayout.VERTICAL);
            this.setBackgroundColor(Color.WHITE);
            // All sizes are fractions of the screen width in pixels. On a 1080 px wide screen the
            // row margin is 10 px, p is 27 px, the back icon is 97 px square after integer
            // rounding, and the text size is 33.48 px.
            int w = getResources().getDisplayMetrics().widthPixels;
            LinearLayout vSearch = new LinearLayout(context);
            vSearch.setOrientation(LinearLayout.HORIZONTAL);
            vSearch.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams layoutParams = new LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            int margin = w / 100;
            layoutParams.setMargins(0, margin, 0, margin);
            this.addView(vSearch, layoutParams);

            int p = w / 40;

            ImageView imgBack = new ImageView(context);
            imgBack.setOnClickListener(v -> onBackPressed());
            imgBack.setPadding(p, p, p, p);
            imgBack.setImageResource(R.drawable.ic_back);
            layoutParams = new LayoutParams(w * 9 / 100, w * 9 / 100);
            layoutParams.setMargins(p, 0, p, 0);
            vSearch.addView(imgBack, layoutParams);

            edtSearch = new EditText(context);
            edtSearch.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Poppins-Regular.ttf"));
            edtSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.1f * w / 100);
            edtSearch.setPadding(p * 2, p / 8, p * 2, p / 8);
            edtSearch.setBackground(OtherUtils.bgIcon(Color.parseColor("#EEEEEE"), w / 5f));
            edtSearch.setSingleLine();
            edtSearch.setHint(R.string.hind_search);
            edtSearch.setTextColor(Color.BLACK);
            edtSearch.setHintTextColor(Color.parseColor("#7C7C7C"));
            // MATCH_PARENT width lets the field take the rest of the row after the back icon,
            // keeping a right margin of 2p.
            layoutParams = new LayoutParams(MATCH_PARENT, MATCH_PARENT);
            layoutParams.setMargins(0, 0, p * 2, 0);
            vSearch.addView(edtSearch, layoutParams);
            edtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Filtering runs on every change, including deletions, so clearing the field
                    // passes an empty string to the adapter. The adapter field is assigned further
                    // down, which works because this listener only fires on later edits.
                    adapterCity.filter(charSequence.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });


            // The view itself is the adapter's callback target, so row clicks and data refreshes
            // come back to onCityResult and updateAdapter.
            adapterCity = new AdapterCity(this);
            RecyclerView r = new RecyclerView(context);
            r.setAdapter(adapterCity);
            r.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            addView(r, MATCH_PARENT, MATCH_PARENT);

            // Focus is taken at once, but the keyboard request is posted 500 ms later through a
            // Handler on the thread that built the view.
            edtSearch.requestFocus();
            new Handler().postDelayed(() -> OtherUtils.showKeyboard(getContext(), edtSearch), 500);
        }

        @Override
        public void onCityResult(ItemTimeShow cityItemResult) {
            // The "my_data" JSON string is what ActivityRequestPer's launcher reads back and
            // parses into an ItemTimeShow.
            Intent data = new Intent();
            data.putExtra("my_data", new Gson().toJson(cityItemResult));
            setResult(RESULT_OK, data);
            finish();
        }

        @Override
        public void updateAdapter() {
            // The refresh is skipped once the activity is destroyed, finishing or being recreated
            // for a configuration change, so a late adapter callback does not touch a screen that
            // is going away.
            if (!ActivityChooseLocation.this.isDestroyed() && !ActivityChooseLocation.this.isFinishing() && !ActivityChooseLocation.this.isChangingConfigurations()) {
                adapterCity.notifyDataSetChanged();
            }
        }
    }
}
