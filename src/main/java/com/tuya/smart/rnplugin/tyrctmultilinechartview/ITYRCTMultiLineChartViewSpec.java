/*
 * Declares the prop setters that a React Native view manager needs for the multi-line chart, each
 * taking the target view and one value. The data list and line colors arrive as ReadableMap and
 * the titles as ReadableArray. The chart view shown takes Java maps and String arrays, so an
 * implementer converts them first.
 */
package com.tuya.smart.rnplugin.tyrctmultilinechartview;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

public interface ITYRCTMultiLineChartViewSpec<T extends View> {
    void setDataList(T view, ReadableMap value);

    void setIsShowGrid(T view, boolean value);

    void setAxisLineColor(T view, String value);

    void setGridColor(T view, String value);

    void setXAxisInterval(T view, int interval);

    void setYAxisTitleArray(T view, ReadableArray array);

    void setYTextColor(T view, String value);

    void setYTextFontSize(T view, float size);

    void setYAxisUnit(T view, String unit);

    void setXAxisPerWidth(T view, float perWidth);

    void setXAxisTitleArray(T view, ReadableArray array);

    void setXTextColor(T view, String value);

    void setXTextFontSize(T view, float size);

    void setLineColors(T view, ReadableMap value);

    void setIsShowTips(T view, boolean value);

    void setIndex(T view, int value);
}
