/*
 * Connects ItemTouchHelper's long-press vertical drag to AdapterAllLocation. Each move step is
 * passed on to onItemMove, and a touch listener on the RecyclerView calls onUp on finger release
 * so the adapter can report the finished reorder.
 */
package com.welnotix.weather.setting.adapter;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final AdapterAllLocation mAdapter;

    public SimpleItemTouchHelperCallback(AdapterAllLocation adapter, RecyclerView rv) {
        mAdapter = adapter;

        // Returning false leaves the event unhandled, so scrolling and dragging keep working.
        // Setting this listener replaces any touch listener already on the RecyclerView.
        rv.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_UP) {
                adapter.onUp();
            }
            return false;
        });
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Dragging is limited to up and down. Swipe flags are declared, but isItemViewSwipeEnabled
        // returns false, so swipes are never started by the helper.
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
                          @NonNull RecyclerView.ViewHolder target) {
        // The adapter decides whether to swap. In edit mode, or at a pinned first row, it ignores
        // the call.
        mAdapter.onItemMove(source.getLayoutPosition(), target.getLayoutPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }
}
