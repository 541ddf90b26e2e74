/*
 * Creates the slider through the manager registered as "TYRCTSlider" and sets its range, step and
 * value as props. It then checks the progress the view derives from those props. Next it moves the
 * inner SeekBar and calls the view's own change listener, as a finished drag would. Finally it
 * reads the value that JS is sent in the last runtime event.
 */
package com.tuya.smart.rnplugin.tyrctslider;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.SeekBar;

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
 * The panel host's slider view takes its range and value from JS props and tells JS the value
 * in that range when the user moves it.
 */
@RunWith(RobolectricTestRunner.class)
public class TYRCTSliderTest {

    @Test
    public void sliderTellsJsTheValueInItsRange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        PanelRuntime runtime = PanelRuntime.start(activity, new IntegratedPanelReactNativeHost(app,
                NativeHostBuilder.build().setUIPath("slider_1.0_5.34")));
        ViewManager manager = runtime.getViewManager("TYRCTSlider");
        ThemedReactContext context = new ThemedReactContext(runtime.getContext(), activity);
        TYRCTSeekBar slider = (TYRCTSeekBar) manager.createView(7, context, null, null, null);
        JavaOnlyMap props = new JavaOnlyMap();
        props.putDouble("minimumValue", 10);
        props.putDouble("maximumValue", 1000);
        props.putDouble("stepValue", 10);
        props.putDouble("value", 500);
        manager.updateProperties(slider, new ReactStylesDiffMap(props));
        // Progress counts steps from the minimum: (500 − 10) / 10 = 49, out of (1000 − 10) / 10 =
        // 99.
        assertEquals(49, slider.getProgress());

        SeekBar seekBar = slider.findViewById(R.id.seekbar);
        // Progress 99 maps back to 10 + 99 × 10 = 1000.
        seekBar.setProgress(99);
        // setProgress alone does not report to JS; the stop-tracking callback sends
        // onSlidingComplete, so it is called as lifting the finger would.
        shadowListener(seekBar).onStopTrackingTouch(seekBar);
        PanelRuntime.Event event = runtime.getEvents().get(runtime.getEvents().size() - 1);
        List<?> args = (List<?>) event.data;
        // The event data is a list whose index 1 holds the event name and index 2 the payload.
        assertEquals("onSlidingComplete", args.get(1));
        assertEquals(1000.0, ((ReadableMap) args.get(2)).getDouble("value"), 0.001);
        runtime.destroy();
    }

    /**
     * Returns the listener the view registered on its SeekBar, read through Robolectric's shadow.
     */
    private static SeekBar.OnSeekBarChangeListener shadowListener(SeekBar seekBar) {
        return org.robolectric.Shadows.shadowOf(seekBar).getOnSeekBarChangeListener();
    }
}
