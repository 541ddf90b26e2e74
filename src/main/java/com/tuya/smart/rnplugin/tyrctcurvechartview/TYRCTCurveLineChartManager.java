/*
 * Bridges the JS props of the TYRCTCurveChartView element to a TYRCTCurveLineChart view. React
 * Native creates the view through createViewInstance, then calls each @ReactProp setter whenever
 * that prop changes. Every setter passes its value on to the view unchanged, except the two array
 * props, which first go through TYRCTSimpleLineChartManager.strings. Colours arrive as strings and
 * sizes as plain floats, and any parsing or unit conversion is left to the view. The setters also
 * fulfil ITYRCTCurveChartViewSpec, so that interface fixes the set of props.
 */
package com.tuya.smart.rnplugin.tyrctcurvechartview;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.tuya.smart.rnplugin.tyrctlinechartview.TYRCTSimpleLineChartManager;

/**
 * The panel's temperature curve view (TYRCTCurveChartView) on TYRCTCurveLineChart: unit, axes,
 * titles, points and the fever ranges' colours as props (ITYRCTCurveChartViewSpec).
 */
public class TYRCTCurveLineChartManager extends SimpleViewManager<TYRCTCurveLineChart>
        implements ITYRCTCurveChartViewSpec<TYRCTCurveLineChart> {

    /**
     * JS uses this name for the element, and the package registers the manager under it, so
     * changing it breaks the JS side.
     */
    public static final String NAME = "TYRCTCurveChartView";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @NonNull
    @Override
    protected TYRCTCurveLineChart createViewInstance(@NonNull ThemedReactContext reactContext) {
        // Each element gets its own chart, and its props are applied only after this returns.
        return new TYRCTCurveLineChart(reactContext);
    }

    /**
     * Under React Native's ReactProp rules, a removed int prop calls the setter with 0 and a
     * removed float prop with 0.0, so clearing index sends 0 to the view.
     */
    @ReactProp(name = "index")
    @Override
    public void setIndex(TYRCTCurveLineChart view, int value) {
        view.setIndex(value);
    }

    @ReactProp(name = "highFeverColorOpacity")
    @Override
    public void setHighFeverColorOpacity(TYRCTCurveLineChart view, float value) {
        view.setHighFeverColorOpacity(value);
    }

    @ReactProp(name = "lowFeverColorOpacity")
    @Override
    public void setLowFeverColorOpacity(TYRCTCurveLineChart view, float value) {
        view.setLowFeverColorOpacity(value);
    }

    @ReactProp(name = "normalTempColorOpacity")
    @Override
    public void setNormalTempColorOpacity(TYRCTCurveLineChart view, float value) {
        view.setNormalTempColorOpacity(value);
    }

    /**
     * A removed boolean prop arrives as false.
     */
    @ReactProp(name = "isCentigrade")
    @Override
    public void setIsCentigrade(TYRCTCurveLineChart view, boolean value) {
        view.setIsCentigrade(value);
    }

    /**
     * Colour props pass the raw JS string on, and a removed one arrives as null.
     */
    @ReactProp(name = "highFeverTempAreaColor")
    @Override
    public void setHighFeverTempAreaColor(TYRCTCurveLineChart view, String value) {
        view.setHighFeverTempAreaColor(value);
    }

    @ReactProp(name = "lowFeverTempAreaColor")
    @Override
    public void setLowFeverTempAreaColor(TYRCTCurveLineChart view, String value) {
        view.setLowFeverTempAreaColor(value);
    }

    @ReactProp(name = "normalTempAreaColor")
    @Override
    public void setNormalTempAreaColor(TYRCTCurveLineChart view, String value) {
        view.setNormalTempAreaColor(value);
    }

    /**
     * The view's setter keeps its m-prefixed name, setmPointOtherTextColor, while the JS prop is
     * otherPointTextColor.
     */
    @ReactProp(name = "otherPointTextColor")
    @Override
    public void setOtherPointTextColor(TYRCTCurveLineChart view, String value) {
        view.setmPointOtherTextColor(value);
    }

    @ReactProp(name = "highFeverPointTextColor")
    @Override
    public void setHighFeverPointTextColor(TYRCTCurveLineChart view, String value) {
        view.setmPointHighFeverTextColor(value);
    }

    @ReactProp(name = "lowFeverPointTextColor")
    @Override
    public void setLowFeverPointTextColor(TYRCTCurveLineChart view, String value) {
        view.setmPointLowFeverTextColor(value);
    }

    @ReactProp(name = "normalPointTextColor")
    @Override
    public void setNormalPointTextColor(TYRCTCurveLineChart view, String value) {
        view.setmPointNormalTextColor(value);
    }

    /**
     * The count is sent as given, with no clamping here, so 0 or a negative count reaches the view
     * unchanged.
     */
    @ReactProp(name = "xAxisIntervalNum")
    @Override
    public void setXAxisIntervalNum(TYRCTCurveLineChart view, int value) {
        view.setmXAxisIntervalNum(value);
    }

    @ReactProp(name = "pointTextFontSize")
    @Override
    public void setPointTextFontSize(TYRCTCurveLineChart view, float value) {
        view.setPointTextFontSize(value);
    }

    @ReactProp(name = "pointColor")
    @Override
    public void setPointColor(TYRCTCurveLineChart view, String value) {
        view.setPointColor(value);
    }

    @ReactProp(name = "xTextFontSize")
    @Override
    public void setXTextFontSize(TYRCTCurveLineChart view, float value) {
        view.setXTextFontSize(value);
    }

    @ReactProp(name = "xTextColor")
    @Override
    public void setXTextColor(TYRCTCurveLineChart view, String value) {
        view.setXTextColor(value);
    }

    @ReactProp(name = "yTextFontSize")
    @Override
    public void setYTextFontSize(TYRCTCurveLineChart view, float value) {
        view.setYTextFontSize(value);
    }

    /**
     * TYRCTSimpleLineChartManager.strings converts the JS array before the view sees it, the same
     * helper that pointArray uses.
     */
    @ReactProp(name = "xAxisTitleArray")
    @Override
    public void setXAxisTitleArray(TYRCTCurveLineChart view, ReadableArray value) {
        view.setXAxisTitleArray(TYRCTSimpleLineChartManager.strings(value));
    }

    /**
     * Points get the same conversion as the x titles, so both reach the view in one form.
     */
    @ReactProp(name = "pointArray")
    @Override
    public void setPointArray(TYRCTCurveLineChart view, ReadableArray value) {
        view.setPointArray(TYRCTSimpleLineChartManager.strings(value));
    }

    @ReactProp(name = "yAxisHeight")
    @Override
    public void setYAxisHeight(TYRCTCurveLineChart view, float value) {
        view.setYAxisHeight(value);
    }

    @ReactProp(name = "yTextColor")
    @Override
    public void setYTextColor(TYRCTCurveLineChart view, String value) {
        view.setYTextColor(value);
    }

    @ReactProp(name = "xAxisWidth")
    @Override
    public void setXAxisWidth(TYRCTCurveLineChart view, float value) {
        view.setXAxisWidth(value);
    }
}
