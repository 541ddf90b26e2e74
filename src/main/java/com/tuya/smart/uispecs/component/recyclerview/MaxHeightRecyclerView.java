/*
 * Caps the height of a RecyclerView. The limit comes from the maxHeight layout attribute or from
 * setMaxHeight. onMeasure applies it by rewriting the height spec before normal RecyclerView
 * measuring runs.
 */
package com.tuya.smart.uispecs.component.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.lighting.uispecs.commerciallighting.R;

/**
 * 自定义RecycleView，实现上限高度
 */
public class MaxHeightRecyclerView extends RecyclerView {
    /**
     * Height cap in pixels, where zero or less means no cap. It stays 0 for the one-argument
     * constructor, because that constructor never reads attributes.
     */
    private int mMaxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Uispec_MaxHeightRecyclerView);
        // getLayoutDimension also accepts match_parent and wrap_content. These come back as
        // negative values, so they leave the cap off.
        mMaxHeight = a.getLayoutDimension(R.styleable.Uispec_MaxHeightRecyclerView_maxHeight, mMaxHeight);
        a.recycle();
    }

    public void setMaxHeight(int maxHeight) {
        // Non-positive values are ignored, so this method can never switch an existing cap off.
        if (maxHeight <= 0) {
            return;
        }
        mMaxHeight = maxHeight;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int newHeightSpec = heightSpec;
        // The height becomes AT_MOST the smaller of the parent's height and mMaxHeight (mMaxHeight
        // alone when the parent's spec is UNSPECIFIED); with no positive cap the spec passes
        // through unchanged.
        if (mMaxHeight > 0) {
            int cap = MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED ? mMaxHeight : Math.min(MeasureSpec.getSize(heightSpec), mMaxHeight);
            // For example, a parent spec of EXACTLY 800 with a cap of 500 becomes AT_MOST 500. An
            // EXACTLY spec always turns into AT_MOST here, so the list may end up shorter than the
            // parent asked for.
            newHeightSpec = MeasureSpec.makeMeasureSpec(cap, MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthSpec, newHeightSpec);

    }
}
