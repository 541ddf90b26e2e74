/*
 * Maps JS slider props onto a TYRCTSeekBar and turns its listener callbacks into direct events.
 * Props arrive as real values (minimum, maximum, step, value), while the bar reports integer
 * progress. toRealProgress converts progress back to a real value before each event is sent. The
 * names passed to emit must match those exported in getExportedCustomDirectEventTypeConstants, or
 * JS handlers receive nothing.
 */
package com.tuya.smart.rnplugin.tyrctslider;

import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.Map;

/**
 * The panel's slider view (TYRCTSlider) on TYRCTSeekBar: its range, step, value and enabled state
 * as props; a move of the user's finger is sent to JS as onValueChange, its end as
 * onSlidingComplete, each with the value in the slider's range.
 */
public class TYRCTSliderManager extends SimpleViewManager<TYRCTSeekBar> {

    /**
     * JS renders the component under this name, so it must match the name used on the JS side.
     */
    public static final String NAME = "TYRCTSlider";
    public static final String EVENT_VALUE_CHANGE = "onValueChange";
    public static final String EVENT_SLIDING_COMPLETE = "onSlidingComplete";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @NonNull
    @Override
    protected TYRCTSeekBar createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new TYRCTSeekBar(reactContext);
    }

    @Override
    protected void addEventEmitters(@NonNull ThemedReactContext reactContext, @NonNull final TYRCTSeekBar view) {
        view.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic changes, such as those from the value prop, arrive with fromUser
                // false. They update the bar but send no event, so setting value from JS does not
                // echo back as onValueChange.
                view.setProgress(progress);
                if (fromUser) {
                    emit(view, EVENT_VALUE_CHANGE, view.toRealProgress(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Reads the bar's progress at release, so the final position is reported even when
                // no move events came before it.
                emit(view, EVENT_SLIDING_COMPLETE, view.toRealProgress(seekBar.getProgress()));
            }
        });
    }

    /**
     * Sends the event to this view's own tag through RCTEventEmitter. The cast holds because every
     * view here is created with a ThemedReactContext, which is a ReactContext.
     */
    private static void emit(TYRCTSeekBar view, String event, double value) {
        WritableMap data = Arguments.createMap();
        data.putDouble("value", value);
        ((ReactContext) view.getContext()).getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), event, data);
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // registrationName is the JS prop that receives the handler, and here it equals the event
        // name. Both events are direct events, so they go only to this view.
        return MapBuilder.<String, Object>of(
                EVENT_VALUE_CHANGE, MapBuilder.of("registrationName", EVENT_VALUE_CHANGE),
                EVENT_SLIDING_COMPLETE, MapBuilder.of("registrationName", EVENT_SLIDING_COMPLETE));
    }

    /**
     * With both props omitted, the range is 0 to 1. A prop that JS removes falls back to its
     * declared default, here 0 for the minimum and 1 for the maximum.
     */
    @ReactProp(name = "minimumValue", defaultDouble = 0)
    public void setMinimumValue(TYRCTSeekBar view, double value) {
        view.setMinValue(value);
    }

    @ReactProp(name = "maximumValue", defaultDouble = 1)
    public void setMaximumValue(TYRCTSeekBar view, double value) {
        view.setMaxValue(value);
    }

    @ReactProp(name = "stepValue", defaultDouble = 0)
    public void setStepValue(TYRCTSeekBar view, double value) {
        // The step goes to the bar unchanged, and the default is 0.
        view.setStep(value);
    }

    @ReactProp(name = "value", defaultDouble = 0)
    public void setValue(TYRCTSeekBar view, double value) {
        view.setValue(value);
    }

    @ReactProp(name = "disabled", defaultBoolean = false)
    public void setDisabled(TYRCTSeekBar view, boolean disabled) {
        // JS sends disabled while Android views take enabled, so the flag is inverted. The default
        // of false leaves the slider usable.
        view.setEnabled(!disabled);
    }
}
