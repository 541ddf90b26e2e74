package com.tuya.smart.uispecs.component.dragview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The touch events that a DragRecyclerView hands on for its rows.
 */
public class HoldTouchHelper {

    public interface OnItemTouchEvent {
        /**
         * A tap on a row; x and y are relative to the row's view.
         */
        void onItemClick(View itemTouch, int position, float x, float y);

        /**
         * A long press on a row, the usual start of a drag.
         */
        void onLongPress(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int position);
    }
}
