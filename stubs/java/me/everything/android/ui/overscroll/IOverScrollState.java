/*
 * Stand-in for overscroll-decor, which the registries do not serve: a small working vertical
 * over-scroll bounce for a ScrollView, reporting its states and offset to the update listener.
 */
package me.everything.android.ui.overscroll;

public interface IOverScrollState {
    int STATE_IDLE = 0;
    int STATE_DRAG_START_SIDE = 1;
    int STATE_DRAG_END_SIDE = 2;
    int STATE_BOUNCE_BACK = 3;
}
