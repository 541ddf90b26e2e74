/*
 * Creates the gesture lock view through its manager, lays it out at 300 by 300 px and drags a
 * finger along the top row with raw touch events. It then reads the last event the runtime sent to
 * JS. The expected code lists the touched nodes' indexes in the order they were crossed.
 */
package com.tuya.smart.rnplugin.tyrctgesturelockviewmanager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.tuya.smart.panel.reactnative.nativehost.IntegratedPanelReactNativeHost;
import com.tuya.smart.panel.reactnative.nativehost.NativeHostBuilder;
import com.tuya.smart.rnplugin.tyrctgesturelockviewmanager.view.GesturePasswordView;
import com.valrerix.rn.PanelRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The panel host's gesture lock tells JS the nodes that a finger joined, in their order.
 */
@RunWith(RobolectricTestRunner.class)
public class TYRCTGestureLockViewTest {

    @Test
    public void gestureAcrossTheTopRowGivesItsCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        PanelRuntime runtime = PanelRuntime.start(activity, new IntegratedPanelReactNativeHost(app,
                NativeHostBuilder.build().setUIPath("lock_1.0_5.34")));
        ViewManager manager = runtime.getViewManager("TYRCTGestureLockView");
        GesturePasswordView lock = (GesturePasswordView) manager.createView(9,
                new ThemedReactContext(runtime.getContext(), activity), null, null, null);
        // An exact 300 px measure and layout set up the grid of 100 px cells that the touches
        // below rely on.
        int size = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        lock.measure(size, size);
        lock.layout(0, 0, 300, 300);

        // nodes are 100 px cells; the top row's centres lie at y 50
        touch(lock, MotionEvent.ACTION_DOWN, 50);
        touch(lock, MotionEvent.ACTION_MOVE, 150);
        touch(lock, MotionEvent.ACTION_MOVE, 250);
        // Lifting the finger ends the gesture; after that, the last runtime event holds the code.
        touch(lock, MotionEvent.ACTION_UP, 250);
        // The event data is a list in which index 1 is the event name and index 2 is its payload
        // map.
        List<?> args = (List<?>) runtime.getEvents().get(runtime.getEvents().size() - 1).data;
        assertEquals("onGestureCodeInput", args.get(1));
        // Nodes 0, 1 and 2 form the top row, at x 50, 150 and 250, and are joined in that order.
        assertEquals("012", ((ReadableMap) args.get(2)).getString("code"));
        runtime.destroy();
    }

    private static void touch(View view, int action, float x) {
        // Every touch is at y 50, the top row's centre, with down time and event time both 0.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, 50, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
