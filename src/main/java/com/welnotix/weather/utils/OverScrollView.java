/*
 * Feeds ViewCurrentTop a single signed scroll value: the ScrollView's scrollY during normal
 * scrolling, and the negated over-scroll offset while the content is pulled down past its top.
 */
package com.welnotix.weather.utils;

import android.widget.ScrollView;

import com.welnotix.weather.custom.main.view.ViewCurrentTop;

import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollState;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class OverScrollView {
	/**
	 * Holds the last over-scroll state other than bounce-back, so a drag state stays in force
	 * while the content springs back.
	 */
	private int status;
	private final ViewCurrentTop viewCurrentTop;

	public OverScrollView(ScrollView scrollView, ViewCurrentTop viewCurrentTop) {
		this.viewCurrentTop = viewCurrentTop;

		scrollView.setVerticalScrollBarEnabled(false);
		IOverScrollDecor od = OverScrollDecoratorHelper.setUpOverScroll(scrollView);
		od.setOverScrollUpdateListener((decor, state, offset) -> {
			if (state != IOverScrollState.STATE_BOUNCE_BACK) {
				this.status = state;
			}
			if (offset >= 0) {
				if (this.status == IOverScrollState.STATE_DRAG_START_SIDE) {
					// Negation turns the pull distance into a negative value, so pulling 40 px
					// sends -40.
					this.viewCurrentTop.onScrollChange(-offset);
				}
			}
		});
		scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> this.viewCurrentTop.onScrollChange(scrollView.getScrollY()));
	}
}
