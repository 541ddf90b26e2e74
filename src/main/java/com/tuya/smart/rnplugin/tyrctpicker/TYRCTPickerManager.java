/*
 * Backs a native wheel-picker component. React Native creates one TYRCTPickerView per picker and
 * passes each prop through a matching @ReactProp setter straight to the view. addEventEmitters
 * gives every view a select listener. When the user settles on another row, the listener builds an
 * event with the index and that row's text. It sends the event to JS as onChange, addressed by the
 * view's id. Items come from a JS array that may mix numbers and strings, and formatNumber turns
 * the numbers into text.
 */
package com.tuya.smart.rnplugin.tyrctpicker;

import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The panel's wheel picker (TYRCTPicker) on TYRCTPickerView: items, selection, loop, colours,
 * text size and centre scale as props (ITYRCTPickerSpec); an item that the user turns to is sent
 * to JS as onChange with its index and value.
 */
public class TYRCTPickerManager extends SimpleViewManager<TYRCTPickerView>
        implements ITYRCTPickerSpec<TYRCTPickerView> {

    /**
     * getName reports this name, and the JS side looks up the native component under it.
     */
    public static final String NAME = "TYRCTPicker";
    /**
     * Used both as the name of the event that is sent and as its registration name, so the JS prop
     * is also called onChange.
     */
    public static final String EVENT_CHANGE = "onChange";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @NonNull
    @Override
    protected TYRCTPickerView createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new TYRCTPickerView(reactContext);
    }

    /**
     * The listener keeps this exact view, so the value is read from that view's current items when
     * the selection happens.
     */
    @Override
    protected void addEventEmitters(@NonNull ThemedReactContext reactContext, @NonNull final TYRCTPickerView view) {
        view.setOnSelectListener(new TYRCTPickerView.OnSelectListener() {
            @Override
            public void onSelect(int index) {
                WritableMap event = Arguments.createMap();
                event.putInt("index", index);
                // index here is the view's selected index, which is non-negative whenever the view
                // has items.
                event.putString("value", view.getItem(index));
                onChange(view, event);
            }
        });
    }

    /**
     * receiveEvent sends the event to the JS component whose React tag equals view.getId(). The
     * cast holds because views are created from a ThemedReactContext, which is a ReactContext.
     */
    @Override
    public void onChange(View view, WritableMap event) {
        ((ReactContext) view.getContext()).getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), EVENT_CHANGE, event);
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Declares onChange as a direct event (it does not bubble), mapped to the JS prop of the
        // same name.
        return MapBuilder.<String, Object>of(EVENT_CHANGE, MapBuilder.of("registrationName", EVENT_CHANGE));
    }

    /**
     * customType Color makes React Native turn the JS colour value into an ARGB int before this
     * call.
     */
    @ReactProp(name = "centerTextColor", customType = "Color")
    @Override
    public void setCenterTextColor(TYRCTPickerView view, int color) {
        view.setCenterTextColor(color);
    }

    @ReactProp(name = "dividerColor", customType = "Color")
    @Override
    public void setDividerColor(TYRCTPickerView view, int color) {
        view.setDividerColor(color);
    }

    /**
     * initSelectedIndex and selectedIndex feed the same setter, so whichever prop React applies
     * last decides the row.
     */
    @ReactProp(name = "initSelectedIndex")
    @Override
    public void setInitSelectedIndex(TYRCTPickerView view, int index) {
        view.setSelectedIndex(index);
    }

    @ReactProp(name = "items")
    @Override
    public void setItems(TYRCTPickerView view, ReadableArray items) {
        List<String> strings = new ArrayList<>();
        // A null array leaves the list empty, which clears the picker.
        for (int i = 0; items != null && i < items.size(); i++) {
            // For example, [1, 2.5, "a"] becomes "1", "2.5" and "a"; every non-number element is
            // read as a string.
            strings.add(items.getType(i) == ReadableType.Number
                    ? formatNumber(items.getDouble(i)) : items.getString(i));
        }
        view.setItems(strings);
    }

    /**
     * Whole values below Long.MAX_VALUE in magnitude drop the ".0", so 3.0 gives "3" and -2.0
     * gives "-2". Others keep Double's text: 2.5 gives "2.5", 1e20 gives "1.0E20", and NaN gives
     * "NaN" because NaN % 1 is NaN.
     */
    private static String formatNumber(double value) {
        if (value % 1 == 0 && Math.abs(value) < Long.MAX_VALUE) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }

    @ReactProp(name = "loop")
    @Override
    public void setLoop(TYRCTPickerView view, boolean loop) {
        view.setLoop(loop);
    }

    @ReactProp(name = "outerTextColor", customType = "Color")
    @Override
    public void setOuterTextColor(TYRCTPickerView view, int color) {
        view.setOuterTextColor(color);
    }

    /**
     * With the default of 1, the centre row is the same size as the others when the prop is unset
     * or removed.
     */
    @ReactProp(name = "scaleCenter", defaultFloat = 1f)
    @Override
    public void setScaleCenter(TYRCTPickerView view, float scale) {
        view.setScaleCenter(scale);
    }

    @ReactProp(name = "selectedIndex")
    @Override
    public void setSelectedIndex(TYRCTPickerView view, int index) {
        view.setSelectedIndex(index);
    }

    /**
     * The default of 16 is in sp, and the view converts it to pixels.
     */
    @ReactProp(name = "textSize", defaultFloat = 16f)
    @Override
    public void setTextSize(TYRCTPickerView view, float size) {
        view.setTextSize(size);
    }
}
