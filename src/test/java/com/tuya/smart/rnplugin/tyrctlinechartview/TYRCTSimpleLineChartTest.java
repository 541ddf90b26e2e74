/*
 * Builds the line chart view through the panel runtime's view manager and feeds it one props map,
 * as a JS update would. It then reads the inner chart and axis views by id to check the parsed
 * points, the labels and the measured width. The activity and runtime are started first, because
 * the manager and its themed context come from them. The runtime is destroyed at the end.
 */
package com.tuya.smart.rnplugin.tyrctlinechartview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.tuya.smart.panel.reactnative.nativehost.IntegratedPanelReactNativeHost;
import com.tuya.smart.panel.reactnative.nativehost.NativeHostBuilder;
import com.tuya.smart.uispecs.component.simpleLineChart.SimpleLineChart;
import com.tuya.smart.uispecs.component.simpleLineChart.YAxisView;
import com.valrerix.rn.PanelRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The panel host's line chart view takes its titles, points and y range from JS props: the line
 * is as wide as its titles' intervals, and its fixed axis labels the range.
 */
@RunWith(RobolectricTestRunner.class)
public class TYRCTSimpleLineChartTest {

    @Test
    public void chartDrawsThePointsOfItsProps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PanelRuntime runtime = PanelRuntime.start(activity, new IntegratedPanelReactNativeHost(
                activity.getApplication(), NativeHostBuilder.build()));
        ViewManager manager = runtime.getViewManager(TYRCTSimpleLineChartManager.NAME);
        // The view is created with tag 9 and a themed context wrapping the runtime's context and
        // the activity; the remaining arguments are passed as null.
        TYRCTSimpleLineChart chart = (TYRCTSimpleLineChart) manager.createView(9,
                new ThemedReactContext(runtime.getContext(), activity), null, null, null);
        JavaOnlyMap props = new JavaOnlyMap();
        props.putArray("xAxisTitleArray", JavaOnlyArray.of("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun", "Mon", "Tue", "Wed"));
        // The points mix numbers, a numeric string and an empty string. The assertions expect
        // "30.5" at index 1 to parse to 30.5 and "" at index 3 to become NaN rather than zero.
        props.putArray("pointArray", JavaOnlyArray.of(20, "30.5", 45, "", 80, 95, 60, 40, 10, 0));
        props.putDouble("xAxisWidth", 100);
        props.putDouble("yAxisMax", 100);
        // With yAxisMax 100 and yAxisNum 4 the axis gets five labels, 100 / 4 = 25 apart: 0.0,
        // 25.0, 50.0, 75.0, 100.0.
        props.putInt("yAxisNum", 4);
        props.putString("pointColor", "#FF6600");
        manager.updateProperties(chart, new ReactStylesDiffMap(props));

        SimpleLineChart line = chart.findViewById(R.id.simpleLineChart);
        float[] points = line.getPoints();
        assertEquals(30.5f, points[1], 0.001f);
        assertTrue(Float.isNaN(points[3]));
        // A larger value maps to a smaller y, so 80 is drawn above 20.
        assertTrue(line.pointY(80) < line.pointY(20));
        YAxisView axis = chart.findViewById(R.id.yAxisView);
        assertArrayEquals(new String[]{"0.0", "25.0", "50.0", "75.0", "100.0"}, axis.getLabels());
        // UNSPECIFIED specs leave the width unconstrained, so the chart reports the width it wants
        // for its titles.
        line.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        float density = activity.getResources().getDisplayMetrics().density;
        // Ten titles at xAxisWidth 100 dp each; at density 1.0 that is at least 1000 px.
        assertTrue(line.getMeasuredWidth() >= 100 * 10 * density);
        runtime.destroy();
    }
}
