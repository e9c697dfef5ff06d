/*
 * Stand-in for overscroll-decor, which the registries do not serve: a small working vertical
 * over-scroll bounce for a ScrollView, reporting its states and offset to the update listener.
 */
package me.everything.android.ui.overscroll;

public interface IOverScrollDecor {
    void setOverScrollUpdateListener(IOverScrollUpdateListener listener);
}
