/*
 * Hosts a multi-series line chart and a separate Y axis view with a horizontal scroll view, and
 * forwards each prop to the chart, to the axis view, or to both. Every constructor calls init,
 * which inflates the layout and caches the three views. Scrolling to a chosen item needs both
 * mIndex and mXAxisPerWidth. For that reason setIndex and setXAxisPerWidth each store their value
 * and call scrollTo, and whichever of the two arrives second triggers the scroll.
 */
package com.tuya.smart.rnplugin.tyrctmultilinechartview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.tuya.smart.uispecs.component.multiLineChart.MultiLineChart;
import com.tuya.smart.uispecs.component.multiLineChart.YAxisView;
import com.tuya.smart.utils.DensityUtil;

import java.util.Map;

public class TYRCTMultiLineChart extends LinearLayout {

    private MultiLineChart mChart;

    private YAxisView mYAxisView;
    private HorizontalScrollView mScrollView;

    /**
     * Both fields start at 0, which keeps scrollTo from doing anything until each has been set to
     * a positive value.
     */
    private float mXAxisPerWidth;
    private int mIndex;

    public TYRCTMultiLineChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public TYRCTMultiLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TYRCTMultiLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TYRCTMultiLineChart(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.multi_linechat, null, false);
        mScrollView = contentView.findViewById(R.id.scrollView);
        mChart = contentView.findViewById(R.id.lineChart);
        mYAxisView = contentView.findViewById(R.id.yAxisView);

        addView(contentView);
    }

    public void setIndex(int index) {
        this.mIndex = index;
        scrollTo();
    }

    private void scrollTo() {
        // Unlike the single-line chart, the offset here counts from index 1. A per-item width of
        // 40 and index 3 give 40 * 2 = 80, which is converted with DensityUtil.dip2px, and index 1
        // gives 0.
        if (mIndex > 0 && mXAxisPerWidth > 0) {
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    float distance = mXAxisPerWidth * (mIndex - 1);
                    mScrollView.scrollTo(DensityUtil.dip2px(getContext(), distance), 0);
                }
            });
        }
    }

    public void setIsShowGrid(boolean value) {
        mChart.setIsShowGrid(value);
    }

    public void setGridColor(String value) {
        mChart.setGridColor(Color.parseColor(value));
    }

    public void setAxisLineColor(String value) {
        mChart.setAxisLineColor(Color.parseColor(value));
        // Both views get the same parsed color. An unparseable string throws from the first
        // Color.parseColor call, before either view is changed.
        mYAxisView.setAxisLineColor(Color.parseColor(value));
    }

    public void setXAxisWidth(float width) {
        mChart.setWidth(width);
    }

    public void setYAxisHeight(float height) {
        mChart.setHeight(height);
        mYAxisView.setHeight(height);
    }

    public void setYAxisTitleArray(String[] array) {
        mChart.setYItem(array);
        // requestLayout makes each view measure and lay out again with its new labels.
        mChart.requestLayout();
        mYAxisView.setYItem(array);
        mYAxisView.requestLayout();
    }

    public void setYTextColor(String color) {
        mChart.setYAxisTextColor(Color.parseColor(color));
        mYAxisView.setYAxisTextColor(Color.parseColor(color));
    }

    public void setYTextFontSize(float size) {
        mChart.setYAxisFontSize(size);
        mYAxisView.setYAxisFontSize(size);
    }

    public void setXAxisPerWidth(float perWidth) {
        // The chart gets the width first, then the value is stored and the scroll re-run, so
        // setting the width after setIndex still scrolls.
        mChart.setXAxisPerWidth(perWidth);
        this.mXAxisPerWidth = perWidth;
        scrollTo();
    }

    public void setXAxisTitleArray(String[] array) {
        mChart.setXItem(array);
        // The Y axis view also receives the X titles, just as it receives the X font size below,
        // while X text color goes to the chart alone.
        mYAxisView.setXItem(array);
    }

    public void setXTextColor(String color) {
        mChart.setXAxisTextColor(Color.parseColor(color));
    }

    public void setXTextFontSize(float size) {
        mChart.setXAxisFontSize(size);
        mYAxisView.setXAxisFontSize(size);
    }

    public void setXAxisInterval(int interval) {
        mChart.setXAxisInterval(interval);
    }

    public void setYAxisUnit(String unit) {
        mChart.setYAxisUnit(unit);
    }

    public void setIsShowTips(boolean value) {
        mChart.setIsShowTips(value);
    }

    public void setPointsMap(Map<String, String[]> pointsMap) {
        // Keys map to point arrays here and to color strings in setPointsColorMap, and both maps
        // are passed to the chart unchanged.
        mChart.setPointsMap(pointsMap);
    }

    public void setPointsColorMap(Map<String, String> pointsColorMap) {
        mChart.setPointsColorMap(pointsColorMap);
    }
}
