// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves here: only the
// members that the app calls, written from its callers; the chart draws plain lines and bars.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

/**
 * A chart over x and y axes: works out the axes' ranges from the data (or the ranges given), lays
 * out the content, draws grid, data, highlights and labels, and highlights the value a tap is
 * nearest to. It draws the whole x range: zoom and scroll are kept as settings only.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T>
        implements BarLineScatterCandleBubbleDataProvider {
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected XAxisRenderer mXAxisRenderer;
    protected float mMinOffset = 15f;
    protected boolean mHighlightPerDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mPinchZoomEnabled = false;
    protected boolean mDrawGridBackground = false;
    protected boolean mDrawBorders = false;
    protected float mMinScaleX = 1f;
    protected float mMinScaleY = 1f;
    private Highlight mLastHighlighted;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mXAxis.setPosition(XAxis.XAxisPosition.TOP);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    @Override
    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public YAxisRenderer getRendererLeftYAxis() {
        return mAxisRendererLeft;
    }

    public void setRendererLeftYAxis(YAxisRenderer renderer) {
        mAxisRendererLeft = renderer;
    }

    public YAxisRenderer getRendererRightYAxis() {
        return mAxisRendererRight;
    }

    public void setRendererRightYAxis(YAxisRenderer renderer) {
        mAxisRendererRight = renderer;
    }

    public XAxisRenderer getRendererXAxis() {
        return mXAxisRenderer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    public boolean isHighlightPerDragEnabled() {
        return mHighlightPerDragEnabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    /**
     * Grid background and borders are only stored: drawChart never draws them, unlike the library,
     * which draws them when enabled.
     */
    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    /** Space (dp) left around the content. */
    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
    }

    public void setScaleMinima(float scaleX, float scaleY) {
        mMinScaleX = scaleX;
        mMinScaleY = scaleY;
    }

    /** Resets the zoom. */
    public void fitScreen() {
        mMinScaleX = 1f;
        mMinScaleY = 1f;
        invalidate();
    }

    @Override
    public float getLowestVisibleX() {
        return mXAxis.getAxisMinimum();
    }

    @Override
    public float getHighestVisibleX() {
        return mXAxis.getAxisMaximum();
    }

    /** The axes' ranges from the data, where none was given. */
    protected void calcMinMax() {
        // Both y axes take the range of all data sets here; the library gives each axis only the
        // range of the data sets that depend on it.
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
    }

    private float widestLabel(YAxis axis, YAxisRenderer renderer) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()
                || axis.getPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART) {
            return 0f;
        }
        renderer.getPaintAxisLabels().setTextSize(Utils.convertDpToPixel(axis.getTextSize()));
        float widest = 0f;
        for (int i = 0; i < axis.mEntryCount; i++) {
            widest = Math.max(widest, renderer.getPaintAxisLabels().measureText(axis.getFormattedLabel(i)));
        }
        return widest + Utils.convertDpToPixel(axis.getXOffset()) * 2f;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        mViewPortHandler.setChartDimens(getWidth(), getHeight());
        calcMinMax();
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
        mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum);

        float min = Utils.convertDpToPixel(mMinOffset);
        float xLabels = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()
                ? Utils.convertDpToPixel(mXAxis.getTextSize() + mXAxis.getYOffset()) * 1.5f : 0f;
        boolean xTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        mViewPortHandler.restrainViewPort(
                min + Utils.convertDpToPixel(mExtraLeftOffset) + widestLabel(mAxisLeft, mAxisRendererLeft),
                min + Utils.convertDpToPixel(mExtraTopOffset) + (xTop ? xLabels : 0f),
                min + Utils.convertDpToPixel(mExtraRightOffset) + widestLabel(mAxisRight, mAxisRendererRight),
                min + Utils.convertDpToPixel(mExtraBottomOffset) + (xTop ? 0f : xLabels));
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange,
                mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange,
                mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);

        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);
        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        if (mRenderer != null) {
            mRenderer.drawData(canvas);
            if (valuesToHighlight()) {
                mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
            }
            mRenderer.drawExtras(canvas);
        }
        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
    }

    /** The value nearest to a touch: nearest in x, then in y, over all data sets. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        // Every data set that is enabled for highlighting and not empty is a candidate; unlike the
        // library's highlighter, no maximum highlight distance applies, so a tap anywhere on the
        // chart picks the nearest value.
        if (mData == null) {
            return null;
        }
        Highlight best = null;
        double bestDx = Double.MAX_VALUE;
        double bestDy = Double.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isHighlightEnabled() || set.getEntryCount() == 0) {
                continue;
            }
            Transformer trans = getTransformer(set.getAxisDependency());
            MPPointD value = trans.getValuesByTouchPoint(x, y);
            Entry e = set.getEntryForXValue((float) value.x, (float) value.y);
            MPPointD px = trans.getPixelForValues(e.getX(), e.getY());
            double dx = Math.abs(px.x - x);
            double dy = Math.abs(px.y - y);
            if (dx < bestDx || (dx == bestDx && dy < bestDy)) {
                bestDx = dx;
                bestDy = dy;
                best = new Highlight(e.getX(), e.getY(), i);
            }
        }
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        // Only ACTION_UP is handled, so the end of a drag also counts as a tap; the library's
        // touch listener also drags, zooms, flings and highlights per drag, none of which happens
        // here whatever the settings.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mHighLightPerTapEnabled) {
            Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
            if (h == null || h.equalTo(mLastHighlighted)) {
                highlightValue(null, true);
                mLastHighlighted = null;
            } else {
                highlightValue(h, true);
                mLastHighlighted = h;
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
