/*
 * Shows a square gesture-lock pad. On its first measure it creates the ContentView, adds the
 * content's Drawl trail view and then the content itself, and applies any callback stored earlier.
 * A callback set after that point goes straight to the content.
 */
package com.tuya.smart.rnplugin.tyrctgesturelockviewmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GesturePasswordView extends FrameLayout {

    private Drawl.GestureCallBack mCallBack;

    private ContentView content;

    public ContentView getContent() {
        return content;
    }

    public GesturePasswordView(Context context) {
        super(context);
    }

    public GesturePasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setGestureCallBack(Drawl.GestureCallBack gestureCallBack) {
        // The callback is kept so it can be applied once the content is created in onMeasure.
        mCallBack = gestureCallBack;
        if (content != null) {
            content.setGestureCallBack(mCallBack);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (content == null) {
            content = new ContentView(getContext());
            // getDrawl creates the Drawl here, before the content's setGestureCallBack uses it.
            // Being added first, the Drawl is drawn beneath the node grid.
            addView(content.getDrawl());

            addView(content);
            content.setGestureCallBack(mCallBack);
        }

        if (content != null) {
            // The content is measured square, from the width spec in both directions.
            content.measure(widthMeasureSpec, widthMeasureSpec);
        }

        int size = MeasureSpec.getSize(widthMeasureSpec);

        setMeasuredDimension(size, size);

    }
}
