/*
 * Inflates a layout holding a horizontal scroll view, a curve chart and a separate y-axis view,
 * and routes each setter to one or both of them; color strings are parsed with Color.parseColor.
 * Three numbers are kept: the width of one x tick, the tick count taken from the x titles, and the
 * start index. When any of them changes, the chart width (width × count) and the scroll position
 * (width × index) are recomputed, but only once the needed values are positive, so the properties
 * may arrive in any order. Choosing the unit replaces the y labels with one of two fixed
 * five-label sets.
 */
package com.tuya.smart.rnplugin.tyrctcurvechartview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.tuya.smart.rnplugin.tyrctcurvechartview.curveLineChart.CurveLineChart;
import com.tuya.smart.rnplugin.tyrctcurvechartview.curveLineChart.YAxisView;

public class TYRCTCurveLineChart extends LinearLayout {
    /**
     * Pixel width of one x tick, truncated from the float passed to setXAxisWidth.
     */
    private int mXAxisWidth;
    private int mIndex;
    /**
     * Number of x ticks, equal to the length of the last x title array.
     */
    private int mXAxisNum;
    private HorizontalScrollView mScrollView;
    private YAxisView mYAxisView;
    private CurveLineChart mCurveLineChart;
    /**
     * Celsius labels, descending in equal steps of 1.8.
     */
    private String[] yAXisStrC = new String[]{"42.2", "40.4", "38.6", "36.8", "35.0"};
    /**
     * Fahrenheit labels, descending in equal steps of 3.3.
     */
    private String[] yAXisStrF = new String[] {"108.2", "104.9", "101.6", "98.3", "95.0"};

    public TYRCTCurveLineChart(Context context) {
        super(context);
        // Every constructor ends in init, so the child views exist before any setter dereferences
        // them.
        init();
    }

    public TYRCTCurveLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TYRCTCurveLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TYRCTCurveLineChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the root's layout params in the XML are not applied; addView then
        // gives it default LinearLayout params.
        View view = mInflater.inflate(R.layout.panel_curve_linechart, null, false);
        mScrollView = view.findViewById(R.id.scrollView);
        mCurveLineChart = view.findViewById(R.id.curveLineChart);
        mYAxisView = view.findViewById(R.id.yAxisView);
        addView(view);
    }

    /**
     * 设置x轴的起始下标位置
     *
     * @param index
     */
    public void setIndex(int index) {
        this.mIndex = index;
        scrollTo();
    }

    /**
     * Does nothing until the index, the tick width and the tick count are all positive, so the
     * properties may arrive in any order. Posting the scroll lets the current layout pass finish
     * first. Example: width 60 with index 5 and count 10 scrolls to 60*5 = 300 px.
     */
    private void scrollTo() {
        if (mIndex > 0 && mXAxisWidth > 0 && mXAxisNum > 0) {
            mScrollView.post(new Runnable() {
                @Override
                public void run() {
                    // The index is in tick units, so it is multiplied by the tick width to get
                    // pixels.
                    int scrollTo = mXAxisWidth * mIndex;
                    mScrollView.scrollTo(scrollTo, 0);
                }
            });
        }
    }

    /**
     * 设置y轴的高度
     *
     * @param height
     */
    public void setYAxisHeight(float height) {
        // Chart and y-axis view get the same height, truncated to int.
        mCurveLineChart.setHeight((int) height);
        mYAxisView.setHeight((int) height);
    }

    /**
     * 设置y轴的文字颜色
     * @param colorHex
     */
    public void setYTextColor(String colorHex) {
        // Color.parseColor throws IllegalArgumentException for strings it does not recognise, such
        // as a missing '#'.
        mYAxisView.setYAxisTextColor(Color.parseColor(colorHex));
    }

    /**
     * 设置y轴的文字大小
     *
     * @param TextSize
     */
    public void setYTextFontSize(float TextSize) {
        // The chart also receives the y font size, not only the y-axis view.
        mCurveLineChart.setYAxisFontSize(TextSize);
        mYAxisView.setYAxisFontSize(TextSize);
    }

    /**
     * 设置x轴的刻度宽度
     *
     * @param width
     */
    public void setXAxisWidth(float width) {
        mXAxisWidth = (int) width;
        // Both recomputations are retried here because the tick width may be the last of the three
        // values to arrive.
        scrollTo();
        setWidth();
    }

    /**
     * 设置宽度：x轴的刻度宽度 * x轴的刻度数量
     */
    private void setWidth(){
        if (mXAxisWidth > 0 && mXAxisNum >0){
            // Example: ticks 60 px wide and 10 titles give a chart 600 px wide.
            mCurveLineChart.setWidth(mXAxisWidth * mXAxisNum);
        }
    }

    /**
     * 设置x轴的刻度文本集合
     *
     * @param titleArray x轴的刻度文本集合
     */
    public void setXAxisTitleArray(String[] titleArray) {
        mCurveLineChart.setXItem(titleArray);
        // An empty array sets the count to 0, which leaves the width and scroll position
        // untouched.
        mXAxisNum = titleArray.length;
        scrollTo();
        setWidth();
    }

    /**
     * 设置y轴的刻度文本集合
     *
     * @param titleArray y轴的刻度文本集合
     */
    public void setYAxisTitleArray(String[] titleArray) {
        // The same labels go to both views so the chart and the separate axis show matching rows.
        mCurveLineChart.setYItem(titleArray);
        mYAxisView.setYItem(titleArray);
    }

    /**
     * 设置x轴的文本颜色
     *
     * @param colorHex
     */
    public void setXTextColor(String colorHex) {
        mCurveLineChart.setXAxisTextColor(Color.parseColor(colorHex));
    }

    /**
     * 设置x轴文本的大小
     *
     * @param TextSize
     */
    public void setXTextFontSize(float TextSize) {
        mCurveLineChart.setXAxisFontSize(TextSize);
    }

    /**
     * 设置信号点的颜色
     *
     * @param colorHex
     */
    public void setPointColor(String colorHex) {
        mCurveLineChart.setPointColor(Color.parseColor(colorHex));
    }

    /**
     * 设置信号点集合
     *
     * @param points 信号点
     */
    public void setPointArray(String[] points) {
        mCurveLineChart.setPoints(points);
    }

    /**
     * 设置信号点字体大小
     *
     * @param size
     */
    public void setPointTextFontSize(float size) {
        mCurveLineChart.setPointFontSize(size);
    }

    /**
     * 设置x轴的点间数值
     *
     * @param num
     */
    public void setmXAxisIntervalNum(int num) {
        mCurveLineChart.setxIntervalNum(num);
    }

    /**
     * 设置曲线图表的单位
     *
     * @param isCentigrade true - 摄氏度 ； false - 华氏度
     */
    public void setIsCentigrade(boolean isCentigrade) {
        // The unit flag goes to both views before the label set is swapped.
        mCurveLineChart.setIsentigrade(isCentigrade);
        mYAxisView.setIsentigrade(isCentigrade);
        // For example, true installs 42.2 down to 35.0 and false installs 108.2 down to 95.0.
        if (isCentigrade) {
            setYAxisTitleArray(yAXisStrC);
        }else{
            setYAxisTitleArray(yAXisStrF);
        }
    }

    public void setNormalTempAreaColor(String colorHex) {
        // The area colors and their opacities are handled only by the y-axis view.
        mYAxisView.setNormalTempAreaColor(Color.parseColor(colorHex));
    }

    public void setLowFeverTempAreaColor(String colorHex) {
        mYAxisView.setLowFeverTempAreaColor(Color.parseColor(colorHex));
    }

    public void setHighFeverTempAreaColor(String colorHex) {
        mYAxisView.setHighFeverTempAreaColor(Color.parseColor(colorHex));
    }

    public void setNormalTempColorOpacity(float opacity) {
        mYAxisView.setNormalTempColorOpacity(opacity);
    }

    public void setLowFeverColorOpacity(float opacity) {
        mYAxisView.setLowFeverColorOpacity(opacity);
    }

    public void setHighFeverColorOpacity(float opacity) {
        mYAxisView.setHighFeverColorOpacity(opacity);
    }

    /**
     * 设置正常体温的信号点的字体颜色
     *
     * @param colorHex
     */
    public void setmPointNormalTextColor(String colorHex) {
        // The four point text colors are handled only by the curve chart.
        mCurveLineChart.setmPointNormalTextColor(Color.parseColor(colorHex));
    }

    /**
     * 设置低烧体温的信号点的字体颜色
     *
     * @param colorHex
     */
    public void setmPointLowFeverTextColor(String colorHex) {
        mCurveLineChart.setmPointLowFeverTextColor(Color.parseColor(colorHex));

    }

    /**
     * 设置高烧体温的信号点的字体颜色
     *
     * @param colorHex
     */
    public void setmPointHighFeverTextColor(String colorHex) {
        mCurveLineChart.setmPointHighFeverTextColor(Color.parseColor(colorHex));
    }

    /**
     * 设置其他体温的信号点的字体颜色
     *
     * @param colorHex
     */
    public void setmPointOtherTextColor(String colorHex) {
        mCurveLineChart.setmPointOtherTextColor(Color.parseColor(colorHex));

    }
}
