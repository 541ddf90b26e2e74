/*
 * Maps the line chart's JS props onto a TYRCTSimpleLineChart view. React Native makes each view
 * through createViewInstance and then calls the @ReactProp setter for each prop it sends. Each
 * setter passes its value straight to the view, except the two array props, which strings converts
 * first. Colours arrive as strings and sizes as floats, both handed on unparsed, so the view alone
 * decides how they are read.
 */
package com.tuya.smart.rnplugin.tyrctlinechartview;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * The panel's line chart view (TYRCTLineChartView) on TYRCTSimpleLineChart: axes, titles, points
 * and colours as props (ITYRCTLineChartViewSpec).
 */
public class TYRCTSimpleLineChartManager extends SimpleViewManager<TYRCTSimpleLineChart>
        implements ITYRCTLineChartViewSpec<TYRCTSimpleLineChart> {

    public static final String NAME = "TYRCTLineChartView";

    @NonNull
    @Override
    public String getName() {
        // The component name JS refers to, which differs from the class name.
        return NAME;
    }

    @NonNull
    @Override
    protected TYRCTSimpleLineChart createViewInstance(@NonNull ThemedReactContext reactContext) {
        // A new chart for each JS component instance, on the themed context React Native passes.
        return new TYRCTSimpleLineChart(reactContext);
    }

    /** A JS array of numbers or strings as strings (null for any other item); the chart managers share it. */
    public static String[] strings(ReadableArray array) {
        // A null array gives an empty result, so the view gets a zero-length array rather than
        // null.
        String[] strings = new String[array == null ? 0 : array.size()];
        for (int i = 0; i < strings.length; i++) {
            switch (array.getType(i)) {
                case Number:
                    double value = array.getDouble(i);
                    // JS numbers arrive as doubles; whole ones lose the decimal part, so 3.0
                    // becomes "3" while 2.5 stays "2.5".
                    strings[i] = value % 1 == 0 ? String.valueOf((long) value) : String.valueOf(value);
                    break;
                case String:
                    strings[i] = array.getString(i);
                    break;
                default:
                    // Booleans, nulls, maps and nested arrays become null, so every item keeps its
                    // index.
                    strings[i] = null;
                    break;
            }
        }
        return strings;
    }

    @ReactProp(name = "yTextColor")
    @Override
    public void setYTextColor(TYRCTSimpleLineChart view, String value) {
        // The colour string is passed as given; parsing it is left to the view.
        view.setYTextColor(value);
    }

    @ReactProp(name = "yTextFontSize")
    @Override
    public void setYTextFontSize(TYRCTSimpleLineChart view, float size) {
        // The size passes in whatever unit JS sends; nothing is converted here.
        view.setYTextFontSize(size);
    }

    @ReactProp(name = "xAxisWidth")
    @Override
    public void setXAxisWidth(TYRCTSimpleLineChart view, float width) {
        view.setXAxisWidth(width);
    }

    @ReactProp(name = "xAxisTitleArray")
    @Override
    public void setXAxisTitleArray(TYRCTSimpleLineChart view, ReadableArray array) {
        // Titles go through strings, so [10, "Mon"] becomes "10" and "Mon".
        view.setXAxisTitleArray(strings(array));
    }

    @ReactProp(name = "xTextColor")
    @Override
    public void setXTextColor(TYRCTSimpleLineChart view, String value) {
        view.setXTextColor(value);
    }

    @ReactProp(name = "xTextFontSize")
    @Override
    public void setXTextFontSize(TYRCTSimpleLineChart view, float size) {
        view.setXTextFontSize(size);
    }

    @ReactProp(name = "pointColor")
    @Override
    public void setPointColor(TYRCTSimpleLineChart view, String value) {
        view.setPointColor(value);
    }

    @ReactProp(name = "pointTextColor")
    @Override
    public void setPointTextColor(TYRCTSimpleLineChart view, String value) {
        view.setPointTextColor(value);
    }

    @ReactProp(name = "pointTextFontSize")
    @Override
    public void setPointTextFontSize(TYRCTSimpleLineChart view, float size) {
        view.setPointTextFontSize(size);
    }

    @ReactProp(name = "pointArray")
    @Override
    public void setPointArray(TYRCTSimpleLineChart view, ReadableArray array) {
        // Points become strings too: [1, 2.5, "3"] becomes "1", "2.5" and "3".
        view.setPointArray(strings(array));
    }

    @ReactProp(name = "shadowColor")
    @Override
    public void setShadowColor(TYRCTSimpleLineChart view, String value) {
        view.setShadowColor(value);
    }

    @ReactProp(name = "shadowColorOpacity")
    @Override
    public void setShadowColorOpacity(TYRCTSimpleLineChart view, float opacity) {
        // The opacity is passed as given, with no clamping in this class.
        view.setShadowColorOpacity(opacity);
    }

    @ReactProp(name = "index")
    @Override
    public void setIndex(TYRCTSimpleLineChart view, int value) {
        view.setIndex(value);
    }

    @ReactProp(name = "yAxisHeight")
    @Override
    public void setYAxisHeight(TYRCTSimpleLineChart view, float height) {
        view.setYAxisHeight(height);
    }

    @ReactProp(name = "yAxisMax")
    @Override
    public void setYAxisMax(TYRCTSimpleLineChart view, float max) {
        view.setYAxisMax(max);
    }

    @ReactProp(name = "yAxisNum")
    @Override
    public void setYAxisNum(TYRCTSimpleLineChart view, int num) {
        view.setYAxisNum(num);
    }
}
