/*
 * Builds a help screen from a settings-style view with a titled header and, beneath it, a
 * horizontal list of preview pages that snaps one page per swipe; the view's back control closes
 * the screen.
 */
package com.welnotix.weather.widget_help;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.weather.BaseActivitySetting;
import com.welnotix.weather.R;
import com.welnotix.weather.setting.BaseViewSetting;
import com.welnotix.weather.setting.adapter.AdapterPreview;

public class ActivityHelp extends BaseActivitySetting {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new ViewHelp(this));
	}

	class ViewHelp extends BaseViewSetting {
		public ViewHelp(Context context) {
			super(context);
			setTitle(R.string.help_widget);
			RecyclerView recyclerview = new RecyclerView(context);
			recyclerview.setAdapter(new AdapterPreview());
			recyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
			// Each fling settles on a single item, so the horizontal list behaves like a pager.
			new PagerSnapHelper().attachToRecyclerView(recyclerview);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			// RelativeLayout rules refer to views by id, so this placement below the header relies
			// on getRlTop() having an id.
			params.addRule(RelativeLayout.BELOW, getRlTop().getId());
			addView(recyclerview, params);
		}

		@Override
		public void onBack(View v) {
			super.onBack(v);
			// After the base handling, this passes control to the outer activity's back-press
			// handling.
			ActivityHelp.this.onBackPressed();
		}
	}
}
