// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves here: only the
// members that the app calls, written from its callers; the chart draws plain lines and bars.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws bars; a stacked bar as one block per value, each in its stack index's colour. */
public class BarChartRenderer extends BarLineScatterCandleBubbleRenderer {
    protected BarDataProvider mChart;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    private RectF barRect(Transformer trans, float x, float from, float to, float barWidth) {
        float[] pts = {x - barWidth / 2f, to * mAnimator.getPhaseY(), x + barWidth / 2f, from * mAnimator.getPhaseY()};
        trans.pointValuesToPixel(pts);
        return new RectF(pts[0], Math.min(pts[1], pts[3]), pts[2], Math.max(pts[1], pts[3]));
    }

    @Override
    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        for (IBarDataSet set : data.getDataSets()) {
            if (!set.isVisible()) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            // Every entry is drawn whatever the animator's x phase, unlike MPAndroidChart, whose
            // bar buffer keeps only that fraction of the entries.
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float[] vals = e.getYVals();
                if (vals == null) {
                    mRenderPaint.setColor(set.getColor(i));
                    c.drawRect(barRect(trans, e.getX(), 0f, e.getY(), data.getBarWidth()), mRenderPaint);
                    continue;
                }
                float base = 0f;
                for (int k = 0; k < vals.length; k++) {
                    mRenderPaint.setColor(set.getColor(k));
                    c.drawRect(barRect(trans, e.getX(), base, base + vals[k], data.getBarWidth()), mRenderPaint);
                    base += vals[k];
                }
            }
        }
    }

    /**
     * No value texts are drawn even for sets with values enabled, unlike MPAndroidChart, which
     * draws them.
     */
    @Override
    public void drawValues(Canvas c) {
        // no value texts are drawn
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    /** A translucent block over each highlighted bar. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData data = mChart.getBarData();
        for (Highlight high : indices) {
            IBarDataSet set = data.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            BarEntry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) {
                continue;
            }
            mHighlightPaint.setStyle(android.graphics.Paint.Style.FILL);
            // The highlight uses a fixed translucent black and always spans zero to the entry's
            // total y, unlike MPAndroidChart, which uses the set's highlight colour and alpha and
            // highlights only the selected stack segment.
            mHighlightPaint.setColor(0x78000000);
            c.drawRect(barRect(mChart.getTransformer(set.getAxisDependency()), e.getX(), 0f, e.getY(),
                    data.getBarWidth()), mHighlightPaint);
        }
    }
}
