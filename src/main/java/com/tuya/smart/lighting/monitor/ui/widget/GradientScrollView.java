package com.tuya.smart.lighting.monitor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The monitor page's scroll view: it tells its listener each scroll step, so that the toolbar
 * above it can fade in as the content moves up.
 */
public class GradientScrollView extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(GradientScrollView view, int x, int y, int oldX, int oldY);
    }

    private ScrollViewListener scrollViewListener;

    public GradientScrollView(Context context) {
        super(context);
    }

    public GradientScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }
}
