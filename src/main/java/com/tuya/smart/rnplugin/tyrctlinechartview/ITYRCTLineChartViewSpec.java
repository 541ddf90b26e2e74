/*
 * Declares the prop setters that a React Native view manager needs for the single-line chart. Each
 * one takes the target view, bounded to View, plus one prop value. Colors arrive as strings, sizes
 * as floats, and axis titles and points as ReadableArray, while TYRCTSimpleLineChart's own setters
 * take String arrays.
 */
package com.tuya.smart.rnplugin.tyrctlinechartview;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;

public interface ITYRCTLineChartViewSpec<T extends View> {
    void setYTextColor(T view, String value);

    void setYTextFontSize(T view, float size);

    void setXAxisWidth(T view, float width);

    void setXAxisTitleArray(T view, ReadableArray array);

    void setXTextColor(T view, String value);

    void setXTextFontSize(T view, float size);

    void setPointColor(T view, String value);

    void setPointTextColor(T view, String value);

    void setPointTextFontSize(T view, float size);

    void setPointArray(T view, ReadableArray array);

    void setShadowColor(T view, String value);

    void setShadowColorOpacity(T view, float opacity);

    void setIndex(T view, int value);

    void setYAxisHeight(T view, float height);

    void setYAxisMax(T view, float max);

    void setYAxisNum(T view, int num);
}
