/*
 * Builds the chart marker through the runtime's view manager, attaches it to a 300 by 200 line
 * chart and checks its drawing offset near two opposite corners. The marker is laid out at 80 by
 * 40 before any offset is asked for, because the expected clamping uses both its size and the
 * chart's.
 */
package com.tuya.smart.rnplugin.tyrctchartmarker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.utils.MPPointF;
import com.tuya.smart.panel.reactnative.nativehost.IntegratedPanelReactNativeHost;
import com.tuya.smart.panel.reactnative.nativehost.NativeHostBuilder;
import com.tuya.smart.rnplugin.tyrctchartmarker.mark.TYRCTChartMarker;
import com.valrerix.rn.PanelRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The panel host's chart marker, drawn by a chart at a highlighted point, stays inside the chart
 * at its edges.
 */
@RunWith(RobolectricTestRunner.class)
public class TYRCTChartMarkerTest {

    @Test
    public void markerStaysInsideTheChart() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PanelRuntime runtime = PanelRuntime.start(activity, new IntegratedPanelReactNativeHost(
                activity.getApplication(), NativeHostBuilder.build()));
        ViewManager manager = runtime.getViewManager(TYRCTChartMarkerManager.NAME);
        TYRCTChartMarker marker = (TYRCTChartMarker) manager.createView(11,
                new ThemedReactContext(runtime.getContext(), activity), null, null, null);
        LineChart chart = new LineChart(activity);
        chart.layout(0, 0, 300, 200);
        marker.setChartView(chart);
        marker.layout(0, 0, 80, 40);

        // At point (10, 20), the offset -30, -50 would put the marker at (-20, -30), left of and
        // above the chart. The expected offsets are therefore -10 and -20, which place its corner
        // at 0, 0.
        marker.setOffset(-30, -50);
        MPPointF offset = marker.getOffsetForDrawingAtPoint(10, 20);
        assertEquals(-10f, offset.x, 0.001f);
        assertEquals(-20f, offset.y, 0.001f);
        // At (280, 190), the offset 10, 10 plus the marker's 80 by 40 would reach (370, 240), past
        // 300 by 200. So x becomes 300 - 280 - 80 = -60 and y becomes 200 - 190 - 40 = -30, which
        // sets the marker flush with the right and bottom edges.
        marker.setOffset(10, 10);
        offset = marker.getOffsetForDrawingAtPoint(280, 190);
        assertEquals(300 - 280 - 80, offset.x, 0.001f);
        assertEquals(200 - 190 - 40, offset.y, 0.001f);
        // Drawing at the same point only has to finish without an exception on a real bitmap
        // canvas.
        marker.draw(new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)), 280, 190);
        runtime.destroy();
    }
}
