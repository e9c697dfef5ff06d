/*
 * Callback that receives the adapter position of a tapped row.
 */
package com.welnotix.weather.setting.adapter;

public interface OnItemClick {
    void onItemClick(int position);
}
