/*
 * Wraps a scrollable single-line chart in a LinearLayout and routes each prop to the chart, to the
 * separate Y axis view, or to both. Every constructor calls init, which inflates the layout and
 * caches the scroll view, the chart and the Y axis view. Item width, title count and target index
 * are kept in fields because two derived steps read them: scrollTo needs all three and setWidth
 * needs the first two. Each setter that changes one of them re-runs those steps, so the props may
 * arrive in any order.
 */
package com.tuya.smart.rnplugin.tyrctlinechartview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.tuya.smart.uispecs.component.simpleLineChart.SimpleLineChart;
import com.tuya.smart.uispecs.component.simpleLineChart.YAxisView;

public class TYRCTSimpleLineChart extends LinearLayout {

    private SimpleLineChart mSimpleLineChart;

    private YAxisView mYAxisView;
    private HorizontalScrollView mScrollView;

    /**
     * All three start at 0, which keeps scrolling and width sizing off until the props supplying
     * them arrive with positive values.
     */
    private int mXAxisWidth;
    private int mXAxisNum;
    private int mIndex;

    public TYRCTSimpleLineChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    public TYRCTSimpleLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public TYRCTSimpleLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public TYRCTSimpleLineChart(Context context) {
        super(context);

        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.panel_simple_linechat, null, false);
        mScrollView = ((HorizontalScrollView) contentView.findViewById(R.id.scrollView));
        mSimpleLineChart = contentView.findViewById(R.id.simpleLineChart);
        mYAxisView = contentView.findViewById(R.id.yAxisView);
        // The chart's own Y axis is switched off. Y label color and size go only to mYAxisView,
        // while height, max and count go to both views.
        mSimpleLineChart.setYAxisIsShow(false);

        addView(contentView);
    }

    public void setIndex(int index) {
        this.mIndex = index;
        scrollTo();
    }

    private void scrollTo() {
        // An index of 0 or less never scrolls. post queues the scroll on the UI thread, so it runs
        // after the current pass instead of inside the setter.
        if (mIndex > 0 && mXAxisWidth > 0 && mXAxisNum > 0) {
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    // Integer math: width 50, index 6 gives 50 * 6 = 300, the start of that item.
                    int distance = mXAxisWidth * mIndex;
                    mScrollView.scrollTo(distance, 0);
                }
            });
        }
    }

    public void setYAxisHeight(float height) {
        // Both views get the same truncated height, so 180.7 becomes 180 for each.
        mSimpleLineChart.setHeight((int) height);
        mYAxisView.setHeight((int) height);
    }

    public void setYAxisMax(float max) {
        mSimpleLineChart.setYAxisMax(max);
        mYAxisView.setYAxisMax(max);
    }

    public void setYAxisNum(int num) {
        mSimpleLineChart.setYAxisNum(num);
        mYAxisView.setYAxisNum(num);
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse, and every
     * color setter here relies on it.
     */
    public void setYTextColor(String color) {
        mYAxisView.setYAxisTextColor(Color.parseColor(color));
    }

    public void setYTextFontSize(float size) {
        mYAxisView.setYAxisFontSize(size);
    }

    public void setXAxisWidth(float width) {
        // The width is truncated to int, and 0 or a negative width leaves scrolling and sizing
        // disabled.
        mXAxisWidth = ((int) width);

        scrollTo();

        setWidth();
    }

    private void setWidth() {
        if (mXAxisWidth <= 0 || mXAxisNum <= 0) {
            return;
        }
        // Screen width in pixels divided by density: 1080 px at density 3 gives 360.
        int parentWidth = (int) (getContext().getResources().getDisplayMetrics().widthPixels / getContext().getResources().getDisplayMetrics().density);
        int distance = mXAxisWidth * mXAxisNum;

        mSimpleLineChart.setXAxisintervalWidth(mXAxisWidth);
        // With width 50, 12 titles give 600, which exceeds 360 and is used as is. With 5 titles
        // the result is 250, so the chart is widened to 360.
        mSimpleLineChart.setWidth(Math.max(distance, parentWidth));
    }

    public void setXAxisTitleArray(String[] array) {
        mSimpleLineChart.setXItem(array);
        // array.length throws on null. An empty array sets the count to 0, which skips both
        // scrolling and sizing.
        mXAxisNum = array.length;

        scrollTo();

        setWidth();
    }

    public void setXTextColor(String color) {
        mSimpleLineChart.setXAxisTextColor(Color.parseColor(color));
    }

    public void setXTextFontSize(float size) {
        mSimpleLineChart.setXAxisFontSize(size);
    }

    public void setPointColor(String color) {
        mSimpleLineChart.setPointColor(Color.parseColor(color));
    }

    public void setPointArray(String[] array) {
        mSimpleLineChart.setPoints(array);
    }

    public void setPointTextColor(String color) {
        mSimpleLineChart.setPointTextColor(Color.parseColor(color));
    }

    public void setPointTextFontSize(float size) {
        mSimpleLineChart.setPointFontSize(size);
    }

    public void setShadowColor(String color) {
        mSimpleLineChart.setShadowColor(Color.parseColor(color));
    }

    public void setShadowColorOpacity(float opacity) {
        mSimpleLineChart.setShadowColorOpacity(opacity);
    }
}
