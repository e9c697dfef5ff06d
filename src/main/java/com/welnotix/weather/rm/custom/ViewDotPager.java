/*
 * Horizontal row of page-indicator dots with two modes. setPage and setPageShow leave out the
 * first and last pages, while setPageFolder and setPageShowFolder give one dot per page. Each
 * build call clears and recreates the dots and the show calls only restyle them, so a show call
 * must follow its matching build call.
 */
package com.welnotix.weather.rm.custom;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.welnotix.weather.R;

import java.util.ArrayList;

public class ViewDotPager extends LinearLayout {
    private int dotDefault;
    private int dotChoose;
    private final ArrayList<View> dots;

    public ViewDotPager(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        dots = new ArrayList<>();
        dotChoose = R.drawable.dot_choose_widget;
        // Default drawables, which setColor replaces.
        dotDefault = R.drawable.dot_default_widget;
    }

    /**
     * Affects only dots built or restyled after the call.
     */
    public void setColor(int dotChoose, int dotDefault) {
        this.dotChoose = dotChoose;
        this.dotDefault = dotDefault;
    }

    public void setPageShow(int position) {
        // Positions shift by one because setPage gives page 0 no dot: for 5 pages, positions 1 to
        // 3 select dots 0 to 2, and positions 0 and 4 change nothing.
        int index = position - 1;
        if (index >= 0 && index < dots.size()) {
            for (int i = 0; i < dots.size(); i++) {
                if (i == index) {
                    dots.get(i).setBackgroundResource(dotChoose);
                } else {
                    dots.get(i).setBackgroundResource(dotDefault);
                }
            }
        }
    }

    public void setPage(int current, int size) {
        removeAllViews();
        dots.clear();
        // Dots are 1.9% and side margins 1.4% of the screen width, 20 px and 15 px on a 1080 px
        // screen.
        int width = getResources().getDisplayMetrics().widthPixels;
        int margin = (int) (width * 1.4f / 100);
        // Pages 1 to size - 2 get dots, so size 5 yields three dots and any size below 3 yields
        // none; current uses the same page numbering.
        for (int i = 1; i < size - 1; i++) {
            View dot = new View(getContext());
            if (i == current) {
                dot.setBackgroundResource(dotChoose);
            } else {
                dot.setBackgroundResource(dotDefault);
            }
            int sizeDot = (int) (width * 1.9f / 100);
            LayoutParams dotParam = new LayoutParams(sizeDot, sizeDot);
            dotParam.setMargins(margin, 0, margin, 0);
            addView(dot, dotParam);
            dots.add(dot);
        }
    }

    public void setPageFolder(int current, int size) {
        removeAllViews();
        dots.clear();
        int width = getResources().getDisplayMetrics().widthPixels;
        int margin = (int) (width * 1.4f / 100);
        // One dot per page with a zero-based current; an out-of-range current leaves every dot in
        // the default style.
        for (int i = 0; i < size; i++) {
            View dot = new View(getContext());
            if (i == current) {
                dot.setBackgroundResource(dotChoose);
            } else {
                dot.setBackgroundResource(dotDefault);
            }
            int sizeDot = (int) (width * 1.9f / 100);
            LayoutParams dotParam = new LayoutParams(sizeDot, sizeDot);
            dotParam.setMargins(margin, 0, margin, 0);
            addView(dot, dotParam);
            dots.add(dot);
        }
    }

    public void setPageShowFolder(int position) {
        // position is the dot index itself; out-of-range values style all dots as default.
        for (int i = 0; i < dots.size(); i++) {
            if (i == position) {
                dots.get(i).setBackgroundResource(dotChoose);
            } else {
                dots.get(i).setBackgroundResource(dotDefault);
            }
        }
    }
}
