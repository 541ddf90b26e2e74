/*
 * Acts as an MPAndroidChart marker whose content is a React Native view group. The chart first
 * calls refreshContent for the highlighted entry, which sizes the view to its children and lays it
 * out at the origin. It then calls draw with the highlight point, which clamps the stored offset
 * so the marker stays inside the chart, and paints the view translated there. The chart is held
 * through a weak reference; while none is set, only the left and top edges are clamped.
 */
package com.tuya.smart.rnplugin.tyrctchartmarker.mark;

import android.content.Context;
import android.graphics.Canvas;

import com.facebook.react.views.view.ReactViewGroup;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.lang.ref.WeakReference;

public class TYRCTChartMarker extends ReactViewGroup implements IMarker {

    /**
     * getOffsetForDrawingAtPoint writes its clamped values back into this same instance, so a
     * clamp stays in effect for later draws until setOffset overwrites it.
     */
    private MPPointF mOffset = new MPPointF();

    private WeakReference<Chart<?>> mWeakChart;

    public TYRCTChartMarker(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, getLeft(), getTop(), getRight(), getBottom());
    }

    public void setOffset(float offsetX, float offsetY) {
        mOffset.x = offsetX;
        mOffset.y = offsetY;
    }

    @Override
    public MPPointF getOffset() {
        return mOffset;
    }


    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {

        MPPointF offset = getOffset();
        Chart<?> chart = getChartView();
        int width = getWidth();
        int height = getHeight();

        // The left/top test runs first, so a marker wider or taller than the chart is pinned to
        // the left or top edge.
        if (posX + offset.x < 0) {
            offset.x = -posX;
        } else if (chart != null && posX + width + offset.x > chart.getWidth()) {
            offset.x = chart.getWidth() - posX - width;
        }

        if (posY + offset.y < 0) {
            offset.y = -posY;
        } else if (chart != null && posY + height + offset.y > chart.getHeight()) {
            offset.y = chart.getHeight() - posY - height;
        }

        return offset;
    }


    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // UNSPECIFIED specs with size 0 let the children decide the marker's natural size.
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measure(widthSpec, heightSpec);
        // Laying out at the origin leaves positioning entirely to the translate in draw.
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());

    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {

        MPPointF offset = getOffsetForDrawingAtPoint(posX, posY);

        // Saving and restoring the canvas keeps the translation from affecting what the chart
        // draws afterwards.
        int saveId = canvas.save();
        canvas.translate(posX + offset.x, posY + offset.y);
        // This is View.draw(Canvas), which paints the view and its children at the translated
        // origin.
        draw(canvas);
        canvas.restoreToCount(saveId);
    }


    public Chart<?> getChartView() {

        if (mWeakChart == null) {
            return null;
        }
        // Returns null once the chart has been garbage collected.
        return mWeakChart.get();
    }


    public void setChartView(Chart<?> chart) {
        mWeakChart = new WeakReference<Chart<?>>(chart);
    }
}
