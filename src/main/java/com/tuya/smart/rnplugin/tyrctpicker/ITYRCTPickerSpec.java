/*
 * Declares the property setters a picker view manager must implement, each taking the target view
 * of type T and one value from JavaScript, plus onChange, which takes any View and a WritableMap
 * event.
 */
package com.tuya.smart.rnplugin.tyrctpicker;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;

public interface ITYRCTPickerSpec<T extends View> {
    void onChange(View view, WritableMap event);

    void setCenterTextColor(T view, int color);

    void setDividerColor(T view, int color);

    void setInitSelectedIndex(T view, int index);

    void setItems(T view, ReadableArray items);

    void setLoop(T view, boolean loop);

    void setOuterTextColor(T view, int color);

    void setScaleCenter(T view, float scale);

    void setSelectedIndex(T view, int index);

    void setTextSize(T view, float size);
}
