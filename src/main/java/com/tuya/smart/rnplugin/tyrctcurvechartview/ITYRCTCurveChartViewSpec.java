/*
 * Lists one setter per chart property, each taking the target view and then the value. Colors
 * arrive as strings, sizes as floats, counts as ints, and label or point lists as ReadableArray.
 */
package com.tuya.smart.rnplugin.tyrctcurvechartview;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;

/**
 * The view type parameter lets an implementer apply each property to its own chart view class.
 */
public interface ITYRCTCurveChartViewSpec<T extends View> {
  void setIndex(T view, int value);
  void setHighFeverColorOpacity(T view, float value);
  void setLowFeverColorOpacity(T view, float value);
  void setNormalTempColorOpacity(T view, float value);
  void setIsCentigrade(T view, boolean value);
  void setHighFeverTempAreaColor(T view, String value);
  void setLowFeverTempAreaColor(T view, String value);
  void setNormalTempAreaColor(T view, String value);
  void setOtherPointTextColor(T view, String value);
  void setHighFeverPointTextColor(T view, String value);
  void setLowFeverPointTextColor(T view, String value);
  void setNormalPointTextColor(T view, String value);
  void setXAxisIntervalNum(T view, int value);
  void setPointTextFontSize(T view, float value);
  void setPointColor(T view, String value);
  void setXTextFontSize(T view, float value);
  void setXTextColor(T view, String value);
  void setYTextFontSize(T view, float value);
  /**
   * TYRCTCurveLineChart takes String[] for titles and points, so an implementer converts these
   * arrays before passing them on.
   */
  void setXAxisTitleArray(T view, ReadableArray value);
  void setPointArray(T view, ReadableArray value);
  void setYAxisHeight(T view, float value);
  void setYTextColor(T view, String value);
  void setXAxisWidth(T view, float value);
}
