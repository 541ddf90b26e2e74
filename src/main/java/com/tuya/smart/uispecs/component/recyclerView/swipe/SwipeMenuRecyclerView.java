/*
 * Attaches an ItemTouchHelper to itself at construction; it allows swipes but never drags. For
 * each row, the helper asks the creator for fresh menus to decide which swipe directions are
 * allowed. A finished swipe becomes a bridge that carries the row's adapter position and the
 * matching side, and goes to the listener. The creator and the listener are read at the moment of
 * each query or swipe, so either may be set or replaced at any time after construction.
 */
package com.tuya.smart.uispecs.component.recyclerView.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose rows offer the buttons of a swipe menu. A row swiped to the left chooses
 * the first button of its right menu, one swiped to the right the first button of its left menu;
 * a row whose side has no button does not move.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    private SwipeMenuCreator mCreator;
    private SwipeMenuItemClickListener mListener;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Drag flags of 0 turn off reordering. The LEFT|RIGHT swipe flags are only the default,
        // since getSwipeDirs below replaces them for each row.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder, @NonNull ViewHolder target) {
                return false;
            }

            @Override
            public int getSwipeDirs(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder) {
                int dirs = 0;
                // A left swipe is mapped to the right menu in onSwiped, so a non-empty right menu
                // is what enables LEFT. The same holds for the left menu and RIGHT.
                if (!menu(viewHolder, SwipeMenuBridge.RIGHT_DIRECTION).getMenuItems().isEmpty()) {
                    dirs |= ItemTouchHelper.LEFT;
                }
                if (!menu(viewHolder, SwipeMenuBridge.LEFT_DIRECTION).getMenuItems().isEmpty()) {
                    dirs |= ItemTouchHelper.RIGHT;
                }
                return dirs;
            }

            @Override
            public void onSwiped(@NonNull ViewHolder viewHolder, int direction) {
                int side = direction == ItemTouchHelper.LEFT ? SwipeMenuBridge.RIGHT_DIRECTION : SwipeMenuBridge.LEFT_DIRECTION;
                SwipeMenuBridge bridge = new SwipeMenuBridge(SwipeMenuRecyclerView.this, side, viewHolder.getAdapterPosition(), 0);
                // With no listener, the bridge's closeMenu is called instead, and the swipe is
                // reported to nobody.
                if (mListener != null) {
                    mListener.onItemClick(bridge);
                } else {
                    bridge.closeMenu();
                }
            }
        }).attachToRecyclerView(this);
    }

    /**
     * Builds a new pair of menus on every call, and getSwipeDirs calls this twice per row, so the
     * creator runs twice per query. The creator sees only the view type, so all rows of one type
     * get the same directions.
     */
    private SwipeMenu menu(ViewHolder holder, int side) {
        SwipeMenu left = new SwipeMenu();
        SwipeMenu right = new SwipeMenu();
        if (mCreator != null) {
            mCreator.onCreateMenu(left, right, holder.getItemViewType());
        }
        return side == SwipeMenuBridge.RIGHT_DIRECTION ? right : left;
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        mCreator = creator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        mListener = listener;
    }
}
