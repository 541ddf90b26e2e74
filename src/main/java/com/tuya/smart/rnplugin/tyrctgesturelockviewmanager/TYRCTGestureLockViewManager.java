/*
 * Exposes GesturePasswordView to JS as TYRCTGestureLockView. After creation, addEventEmitters
 * hooks the view's gesture callback, so each code the callback reports reaches JS as an
 * onGestureCodeInput event. receiveCommand lets JS mark the input wrong or clear the drawing. The
 * event needs its entry in getExportedCustomDirectEventTypeConstants, or JS never receives it.
 */
package com.tuya.smart.rnplugin.tyrctgesturelockviewmanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.tuya.smart.rnplugin.tyrctgesturelockviewmanager.view.Drawl;
import com.tuya.smart.rnplugin.tyrctgesturelockviewmanager.view.GesturePasswordView;

import java.util.Map;

/**
 * The panel's gesture lock (GesturePasswordView): a gesture that ends is sent to JS as
 * onGestureCodeInput with its code; JS answers with the commands setInputError (the trace turns
 * red) and clearScreen.
 */
public class TYRCTGestureLockViewManager extends SimpleViewManager<GesturePasswordView> {

    public static final String NAME = "TYRCTGestureLockView";
    public static final String EVENT_CODE_INPUT = "onGestureCodeInput";
    public static final String COMMAND_INPUT_ERROR = "setInputError";
    public static final String COMMAND_CLEAR_SCREEN = "clearScreen";

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @NonNull
    @Override
    protected GesturePasswordView createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new GesturePasswordView(reactContext);
    }

    @Override
    protected void addEventEmitters(@NonNull ThemedReactContext reactContext, @NonNull final GesturePasswordView view) {
        // The callback is set per view, so each view's events carry its own id.
        view.setGestureCallBack(new Drawl.GestureCallBack() {
            @Override
            public void onGestureCodeInput(String inputCode) {
                WritableMap data = Arguments.createMap();
                // The payload is {code: inputCode}, aimed at this view by its React tag.
                data.putString("code", inputCode);
                ((ReactContext) view.getContext()).getJSModule(RCTEventEmitter.class)
                        .receiveEvent(view.getId(), EVENT_CODE_INPUT, data);
            }
        });
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Maps the native event name to the JS prop of the same name, making it a direct event.
        return MapBuilder.<String, Object>of(EVENT_CODE_INPUT, MapBuilder.of("registrationName", EVENT_CODE_INPUT));
    }

    @Override
    public void receiveCommand(@NonNull GesturePasswordView view, String commandId, @Nullable ReadableArray args) {
        // Commands arrive by string name; with no content yet there is nothing to act on, so they
        // are dropped, and unknown names are dropped too.
        if (view.getContent() == null) {
            return;
        }
        if (COMMAND_INPUT_ERROR.equals(commandId)) {
            view.getContent().setInputError();
        } else if (COMMAND_CLEAR_SCREEN.equals(commandId)) {
            view.getContent().clearScreen();
        }
    }
}
