/*
 * Creates the wheel picker through the manager registered as "TYRCTPicker", under a host built
 * with a UI path. It sets the items and selection as props and then drags a finger up the wheel.
 * After the first drag it reads the last runtime event, whose data list holds the event name at
 * index 1 and the payload map at index 2. A later partial props update turns looping off without
 * resending the other props. The second drag then checks that the wheel stops at the end.
 */
package com.tuya.smart.rnplugin.tyrctpicker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.util.TypedValue;
import android.view.MotionEvent;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.tuya.smart.panel.reactnative.nativehost.IntegratedPanelReactNativeHost;
import com.tuya.smart.panel.reactnative.nativehost.NativeHostBuilder;
import com.valrerix.rn.PanelRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The panel host's wheel picker takes its items and selection from JS props and tells JS the item
 * that the user turns to: round past the end when it loops, else it stops at the last item.
 */
@RunWith(RobolectricTestRunner.class)
public class TYRCTPickerTest {

    @Test
    public void pickerTellsJsTheItemTurnedTo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        PanelRuntime runtime = PanelRuntime.start(activity, new IntegratedPanelReactNativeHost(app,
                NativeHostBuilder.build().setUIPath("picker_1.0_5.34")));
        ViewManager manager = runtime.getViewManager("TYRCTPicker");
        ThemedReactContext context = new ThemedReactContext(runtime.getContext(), activity);
        TYRCTPickerView picker = (TYRCTPickerView) manager.createView(9, context, null, null, null);
        // selectedIndex 1 starts on "20". The colour is passed as a double, the way JS numbers
        // arrive.
        JavaOnlyMap props = JavaOnlyMap.of("items", JavaOnlyArray.of("10", "20", "30", "40"),
                "selectedIndex", 1.0, "loop", true, "textSize", 20.0, "centerTextColor", (double) 0xFFFF0000);
        manager.updateProperties(picker, new ReactStylesDiffMap(props));
        // A row is taken as twice the text size in pixels; at density 1 and font scale 1, 20 sp
        // gives 40 px.
        float row = 2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, activity.getResources().getDisplayMetrics());

        // Three rows up from index 1 with looping: 1 + 3 = 4, which wraps round to 0, the item
        // "10".
        drag(picker, 3 * row);
        List<?> args = (List<?>) runtime.getEvents().get(runtime.getEvents().size() - 1).data;
        assertEquals("onChange", args.get(1));
        assertEquals(0, ((ReadableMap) args.get(2)).getInt("index"));
        assertEquals("10", ((ReadableMap) args.get(2)).getString("value"));

        manager.updateProperties(picker, new ReactStylesDiffMap(JavaOnlyMap.of("loop", false)));
        // Six rows up from index 0 without looping would reach index 6, but the wheel stops at the
        // last item, index 3.
        drag(picker, 6 * row);
        assertEquals(3, picker.getSelectedIndex());
        runtime.destroy();
    }

    /** A finger drawn up the wheel by that distance, a row at a time. */
    private static void drag(TYRCTPickerView picker, float distance) {
        // The finger goes down at y 500, moves up in six equal steps, and lifts at the final spot.
        // For a distance of 120 the moves go to 480, 460 and so on up to 380.
        float y = 500;
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int step = 1; step <= 6; step++) {
            picker.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 10, y - distance * step / 6, 0));
        }
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, 10, y - distance, 0));
    }
}
