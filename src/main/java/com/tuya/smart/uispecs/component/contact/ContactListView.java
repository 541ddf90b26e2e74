/*
 * Replaces the list's fast scroller with an IndexScroller letter bar, created when fast scrolling
 * is enabled and dropped when it is disabled. The list forwards its adapter, size, drawing and
 * touches to the bar. The bar draws after the list so it sits on top, and it sees touches before
 * the list so it can claim them.
 */
package com.tuya.smart.uispecs.component.contact;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list with a letter bar at its side (made when fast scrolling is turned on) that jumps to the
 * rows of a letter.
 */
public class ContactListView extends ListView {

    /**
     * Null while fast scrolling is off; every forwarding method checks for it.
     */
    protected IndexScroller mScroller;
    /**
     * Read only when the scroller is built, so it must be set before enabling fast scrolling.
     */
    protected boolean autoHide;

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setFastScrollEnabled(boolean enabled) {
        // The overridden method never calls the ListView version, so the platform fast scroller
        // stays off.
        if (enabled) {
            if (mScroller == null) {
                createScroller();
                // The current size is passed at once because onSizeChanged may already have run;
                // before layout it is 0 by 0 until the next size change.
                mScroller.onSizeChanged(getWidth(), getHeight());
            }
        } else if (mScroller != null) {
            mScroller.hide();
            // A later enable builds a fresh scroller with the current autoHide.
            mScroller = null;
        }
    }

    protected void createScroller() {
        mScroller = new IndexScroller(getContext(), this);
        mScroller.setAutoHide(autoHide);
        if (autoHide) {
            mScroller.hide();
        } else {
            mScroller.show();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (mScroller != null) {
            // The scroller takes a snapshot of the sections here; the constructor also reads the
            // adapter, so either order of setAdapter and enabling works.
            mScroller.setAdapter(adapter);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (mScroller != null) {
            mScroller.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches on the letter bar stop here and never scroll the list itself.
        if (mScroller != null && mScroller.onTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mScroller != null) {
            mScroller.onSizeChanged(w, h);
        }
    }
}
