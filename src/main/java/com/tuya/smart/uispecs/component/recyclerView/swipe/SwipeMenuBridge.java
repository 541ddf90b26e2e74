package com.tuya.smart.uispecs.component.recyclerView.swipe;

/**
 * A chosen swipe-menu button: the side (-1 right menu, 1 left menu), the row and the button.
 */
public class SwipeMenuBridge {
    public static final int RIGHT_DIRECTION = -1;
    public static final int LEFT_DIRECTION = 1;

    private final SwipeMenuRecyclerView mRecyclerView;
    private final int mDirection;
    private final int mAdapterPosition;
    private final int mPosition;

    SwipeMenuBridge(SwipeMenuRecyclerView recyclerView, int direction, int adapterPosition, int position) {
        mRecyclerView = recyclerView;
        mDirection = direction;
        mAdapterPosition = adapterPosition;
        mPosition = position;
    }

    public int getDirection() {
        return mDirection;
    }

    public int getAdapterPosition() {
        return mAdapterPosition;
    }

    public int getPosition() {
        return mPosition;
    }

    /** Puts the swiped row back in place. */
    public void closeMenu() {
        if (mRecyclerView.getAdapter() != null && mAdapterPosition < mRecyclerView.getAdapter().getItemCount()) {
            mRecyclerView.getAdapter().notifyItemChanged(mAdapterPosition);
        }
    }
}
