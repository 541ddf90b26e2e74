/*
 * Exposes the multi-line chart to JS as the native view TYRCTMultiLineChartView. React Native
 * creates one TYRCTMultiLineChart per mounted component and calls the annotated setters whenever a
 * prop changes. Most setters pass the value straight to the view. The two map props and the two
 * title arrays are first converted into plain Java maps and arrays, by the private helpers and by
 * the simple chart manager's strings helper. Points and colours arrive as separate props, so the
 * view receives them in separate calls and can only pair them by line key.
 */
package com.tuya.smart.rnplugin.tyrctmultilinechartview;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.tuya.smart.rnplugin.tyrctlinechartview.TYRCTSimpleLineChartManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The panel's multi-line chart view (TYRCTMultiLineChartView) on TYRCTMultiLineChart: the lines
 * (dataList: points by line key) and their colours (lineColors: colour by line key), axes and
 * titles as props (ITYRCTMultiLineChartViewSpec).
 */
public class TYRCTMultiLineChartManager extends SimpleViewManager<TYRCTMultiLineChart>
        implements ITYRCTMultiLineChartViewSpec<TYRCTMultiLineChart> {

    /**
     * Returned by getName. It is the name the JS side must use to mount this view, so renaming it
     * breaks every component that refers to it.
     */
    public static final String NAME = "TYRCTMultiLineChartView";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @NonNull
    @Override
    protected TYRCTMultiLineChart createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new TYRCTMultiLineChart(reactContext);
    }

    /**
     * Builds line key to point values in the order the key iterator yields, and the LinkedHashMap
     * keeps that order for the view. A null map, as when the prop is removed, gives an empty map
     * rather than null. Each value must be an array because it is read with getArray.
     */
    private static Map<String, String[]> lines(ReadableMap map) {
        Map<String, String[]> lines = new LinkedHashMap<>();
        ReadableMapKeySetIterator keys = map == null ? null : map.keySetIterator();
        while (keys != null && keys.hasNextKey()) {
            String key = keys.nextKey();
            lines.put(key, TYRCTSimpleLineChartManager.strings(map.getArray(key)));
        }
        return lines;
    }

    /**
     * Walks the keys the same way as lines but reads each value with getString, so every colour
     * has to be sent from JS as a string. A null map again yields an empty map.
     */
    private static Map<String, String> colors(ReadableMap map) {
        Map<String, String> colors = new LinkedHashMap<>();
        ReadableMapKeySetIterator keys = map == null ? null : map.keySetIterator();
        while (keys != null && keys.hasNextKey()) {
            String key = keys.nextKey();
            colors.put(key, map.getString(key));
        }
        return colors;
    }

    @ReactProp(name = "dataList")
    @Override
    public void setDataList(TYRCTMultiLineChart view, ReadableMap value) {
        // The view gets the whole new map on every change of dataList, not a difference from the
        // previous one.
        view.setPointsMap(lines(value));
    }

    @ReactProp(name = "isShowGrid")
    @Override
    public void setIsShowGrid(TYRCTMultiLineChart view, boolean value) {
        // For primitive props React Native calls the setter with its default (false, 0 or 0.0)
        // when JS removes the prop, so the view sees a reset rather than no call.
        view.setIsShowGrid(value);
    }

    @ReactProp(name = "axisLineColor")
    @Override
    public void setAxisLineColor(TYRCTMultiLineChart view, String value) {
        view.setAxisLineColor(value);
    }

    @ReactProp(name = "gridColor")
    @Override
    public void setGridColor(TYRCTMultiLineChart view, String value) {
        view.setGridColor(value);
    }

    @ReactProp(name = "xAxisInterval")
    @Override
    public void setXAxisInterval(TYRCTMultiLineChart view, int value) {
        view.setXAxisInterval(value);
    }

    @ReactProp(name = "yAxisTitleArray")
    @Override
    public void setYAxisTitleArray(TYRCTMultiLineChart view, ReadableArray value) {
        // Y titles are converted with the simple chart manager's helper, the same helper used for
        // the point lists.
        view.setYAxisTitleArray(TYRCTSimpleLineChartManager.strings(value));
    }

    @ReactProp(name = "yTextColor")
    @Override
    public void setYTextColor(TYRCTMultiLineChart view, String value) {
        view.setYTextColor(value);
    }

    @ReactProp(name = "yTextFontSize")
    @Override
    public void setYTextFontSize(TYRCTMultiLineChart view, float value) {
        view.setYTextFontSize(value);
    }

    @ReactProp(name = "yAxisUnit")
    @Override
    public void setYAxisUnit(TYRCTMultiLineChart view, String value) {
        view.setYAxisUnit(value);
    }

    @ReactProp(name = "xAxisPerWidth")
    @Override
    public void setXAxisPerWidth(TYRCTMultiLineChart view, float value) {
        view.setXAxisPerWidth(value);
    }

    @ReactProp(name = "xAxisTitleArray")
    @Override
    public void setXAxisTitleArray(TYRCTMultiLineChart view, ReadableArray value) {
        view.setXAxisTitleArray(TYRCTSimpleLineChartManager.strings(value));
    }

    @ReactProp(name = "xTextColor")
    @Override
    public void setXTextColor(TYRCTMultiLineChart view, String value) {
        view.setXTextColor(value);
    }

    @ReactProp(name = "xTextFontSize")
    @Override
    public void setXTextFontSize(TYRCTMultiLineChart view, float value) {
        view.setXTextFontSize(value);
    }

    @ReactProp(name = "lineColors")
    @Override
    public void setLineColors(TYRCTMultiLineChart view, ReadableMap value) {
        // Colours are keyed like dataList, and a key with no colour entry reaches the view simply
        // absent from this map.
        view.setPointsColorMap(colors(value));
    }

    @ReactProp(name = "isShowTips")
    @Override
    public void setIsShowTips(TYRCTMultiLineChart view, boolean value) {
        view.setIsShowTips(value);
    }

    @ReactProp(name = "index")
    @Override
    public void setIndex(TYRCTMultiLineChart view, int value) {
        view.setIndex(value);
    }
}
