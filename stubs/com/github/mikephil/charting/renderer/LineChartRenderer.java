// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves here: only the
// members that the app calls, written from its callers; the chart draws plain lines and bars.
package com.github.mikephil.charting.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws each line as straight segments (every mode), its fill, its circles and its highlight. */
public class LineChartRenderer extends LineRadarRenderer {
    protected LineDataProvider mChart;
    protected Bitmap mDrawBitmap;
    /** Dashed lines are drawn here first, then copied onto the chart. */
    protected Canvas mBitmapCanvas;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        int width = (int) mViewPortHandler.getChartWidth();
        int height = (int) mViewPortHandler.getChartHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        if (mDrawBitmap == null || mDrawBitmap.getWidth() != width || mDrawBitmap.getHeight() != height) {
            mDrawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mBitmapCanvas = new Canvas(mDrawBitmap);
        }
        mDrawBitmap.eraseColor(0);
        LineData lineData = mChart.getLineData();
        for (ILineDataSet set : lineData.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() >= 1) {
                mRenderPaint.setStrokeWidth(set.getLineWidth());
                // The path effect is cleared instead of set to the set's dash effect, so dashed
                // lines come out solid, unlike MPAndroidChart.
                mRenderPaint.setPathEffect(null);
                // Every mode, including stepped and the bezier modes, is drawn as straight
                // segments, unlike MPAndroidChart.
                drawLinear(c, set);
            }
        }
        c.drawBitmap(mDrawBitmap, 0, 0, null);
    }

    /** The line through the visible entries, from one entry to the next. */
    protected void drawLinear(Canvas c, ILineDataSet dataSet) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        mXBounds.set(mChart, dataSet);
        if (dataSet.isDrawFilledEnabled() && dataSet.getEntryCount() > 0) {
            drawLinearFill(c, dataSet, trans, mXBounds);
        }
        Path line = new Path();
        for (int i = mXBounds.min; i <= mXBounds.min + mXBounds.range; i++) {
            Entry e = dataSet.getEntryForIndex(i);
            if (e == null) {
                continue;
            }
            MPPointD p = trans.getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
            if (i == mXBounds.min) {
                line.moveTo((float) p.x, (float) p.y);
            } else {
                line.lineTo((float) p.x, (float) p.y);
            }
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setColor(dataSet.getColor());
        (dataSet.isDashedLineEnabled() ? mBitmapCanvas : c).drawPath(line, mRenderPaint);
        mRenderPaint.setPathEffect(null);
    }

    /** The area between the line and the bottom of the content. */
    protected void drawLinearFill(Canvas c, ILineDataSet dataSet, Transformer trans, XBounds bounds) {
        Path fill = new Path();
        // The fill always reaches the content bottom and uses a fixed alpha of 85 below, unlike
        // MPAndroidChart, which fills to its fill formatter's line and uses the set's fill alpha.
        float bottom = mViewPortHandler.contentBottom();
        boolean started = false;
        float lastX = 0f;
        for (int i = bounds.min; i <= bounds.min + bounds.range; i++) {
            Entry e = dataSet.getEntryForIndex(i);
            if (e == null) {
                continue;
            }
            MPPointD p = trans.getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
            if (!started) {
                fill.moveTo((float) p.x, bottom);
                started = true;
            }
            fill.lineTo((float) p.x, (float) p.y);
            lastX = (float) p.x;
        }
        if (!started) {
            return;
        }
        fill.lineTo(lastX, bottom);
        fill.close();
        if (dataSet.getFillDrawable() != null) {
            drawFilledPath(c, fill, dataSet.getFillDrawable());
        } else {
            drawFilledPath(c, fill, dataSet.getFillColor(), 85);
        }
    }

    /**
     * No value texts are drawn even for sets with values enabled, unlike MPAndroidChart.
     */
    @Override
    public void drawValues(Canvas c) {
        // no value texts are drawn
    }

    @Override
    public void drawExtras(Canvas c) {
        drawCircles(c);
    }

    /** A circle on every entry of the sets that draw circles. */
    protected void drawCircles(Canvas c) {
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (ILineDataSet set : mChart.getLineData().getDataSets()) {
            if (!set.isVisible() || !set.isDrawCirclesEnabled()) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mRenderPaint.setColor(set.getColor());
            // Every entry gets a circle in the line's colour with no hole, whatever the visible
            // range, unlike MPAndroidChart, which circles only visible entries in the circle
            // colours with a hole by default.
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                MPPointD p = trans.getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
                c.drawCircle((float) p.x, (float) p.y, set.getCircleRadius(), mRenderPaint);
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData lineData = mChart.getLineData();
        for (Highlight high : indices) {
            ILineDataSet set = lineData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            Entry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) {
                continue;
            }
            MPPointD p = mChart.getTransformer(set.getAxisDependency())
                    .getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
            drawHighlightLines(c, (float) p.x, (float) p.y, set);
        }
    }
}
