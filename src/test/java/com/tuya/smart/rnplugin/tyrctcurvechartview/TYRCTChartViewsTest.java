/*
 * Creates both chart views through their managers, feeds each a prop map as JS would and reads
 * back what the views computed. The curve chart gets Fahrenheit mode, seven time titles, three
 * temperatures and three colours; the test checks its axis labels, per-point colours, point
 * heights and width. The multi-line chart gets two named series, their colours, four y titles and
 * a per-point width; the test checks the stored values, a line colour, the vertical scale and the
 * width. Widths are given in dp, so the activity's density converts the expected values to pixels.
 */
package com.tuya.smart.rnplugin.tyrctcurvechartview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.tuya.smart.panel.reactnative.nativehost.IntegratedPanelReactNativeHost;
import com.tuya.smart.panel.reactnative.nativehost.NativeHostBuilder;
import com.tuya.smart.rnplugin.tyrctcurvechartview.curveLineChart.CurveLineChart;
import com.tuya.smart.rnplugin.tyrctcurvechartview.curveLineChart.YAxisView;
import com.tuya.smart.rnplugin.tyrctmultilinechartview.TYRCTMultiLineChart;
import com.tuya.smart.rnplugin.tyrctmultilinechartview.TYRCTMultiLineChartManager;
import com.tuya.smart.uispecs.component.multiLineChart.MultiLineChart;
import com.valrerix.rn.PanelRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The panel host's curve and multi-line chart views take their data from JS props: the curve
 * labels its axis in the unit asked for and colours each temperature by its fever range; the
 * multi-line chart draws each line of its data list in its own colour over its y titles' range.
 */
@RunWith(RobolectricTestRunner.class)
public class TYRCTChartViewsTest {

    @Test
    public void chartViewsDrawTheirProps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PanelRuntime runtime = PanelRuntime.start(activity, new IntegratedPanelReactNativeHost(
                activity.getApplication(), NativeHostBuilder.build()));
        ThemedReactContext context = new ThemedReactContext(runtime.getContext(), activity);
        float density = activity.getResources().getDisplayMetrics().density;

        ViewManager curveManager = runtime.getViewManager(TYRCTCurveLineChartManager.NAME);
        TYRCTCurveLineChart curve = (TYRCTCurveLineChart) curveManager.createView(11, context, null, null, null);
        JavaOnlyMap props = new JavaOnlyMap();
        // false selects Fahrenheit, the unit that the expected axis labels are in.
        props.putBoolean("isCentigrade", false);
        props.putArray("xAxisTitleArray", JavaOnlyArray.of("8:00", "10:00", "12:00", "14:00", "16:00", "18:00", "20:00"));
        // The points mix strings and a number, so the view must accept both forms.
        props.putArray("pointArray", JavaOnlyArray.of("97.5", 100.2, "102.4"));
        props.putDouble("xAxisWidth", 60);
        props.putString("normalPointTextColor", "#00AA00");
        props.putString("lowFeverPointTextColor", "#FFA500");
        props.putString("highFeverPointTextColor", "#FF0000");
        curveManager.updateProperties(curve, new ReactStylesDiffMap(props));

        YAxisView axis = curve.findViewById(R.id.yAxisView);
        // Five labels run from 108.2 down to 95.0, each 3.3 apart.
        assertArrayEquals(new String[]{"108.2", "104.9", "101.6", "98.3", "95.0"}, axis.getLabels());
        CurveLineChart line = curve.findViewById(R.id.curveLineChart);
        // 97.5 takes the normal colour and 100.2 the low-fever colour; 102.4 takes the high-fever
        // colour, which is red because #FF0000 equals Color.RED.
        assertEquals(Color.parseColor("#00AA00"), line.pointTextColor(97.5f));
        assertEquals(Color.parseColor("#FFA500"), line.pointTextColor(100.2f));
        assertEquals(Color.RED, line.pointTextColor(102.4f));
        // A higher temperature gets a smaller y, so it is drawn nearer the top.
        assertTrue(line.pointY(102.4f) < line.pointY(97.5f));
        line.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Measuring unspecified gives one xAxisWidth of 60 dp per title, so 60 × 7 × density
        // pixels.
        assertEquals((int) (60 * 7 * density), line.getMeasuredWidth());

        ViewManager multiManager = runtime.getViewManager(TYRCTMultiLineChartManager.NAME);
        TYRCTMultiLineChart multi = (TYRCTMultiLineChart) multiManager.createView(12, context, null, null, null);
        JavaOnlyMap data = new JavaOnlyMap();
        // The empty string marks a missing value: it is kept as NaN at index 2, while index 1
        // keeps 22.
        data.putArray("indoor", JavaOnlyArray.of(20, 22, "", 25));
        data.putArray("outdoor", JavaOnlyArray.of(5, 8, 3, 1));
        JavaOnlyMap colors = new JavaOnlyMap();
        colors.putString("indoor", "#FF0000");
        colors.putString("outdoor", "#0000FF");
        props = new JavaOnlyMap();
        props.putMap("dataList", data);
        props.putMap("lineColors", colors);
        props.putArray("yAxisTitleArray", JavaOnlyArray.of("0", "10", "20", "30"));
        props.putDouble("xAxisPerWidth", 30);
        multiManager.updateProperties(multi, new ReactStylesDiffMap(props));

        MultiLineChart lines = multi.findViewById(com.tuya.smart.rnplugin.tyrctmultilinechartview.R.id.lineChart);
        assertEquals(22f, lines.getLine("indoor")[1], 0.001f);
        assertTrue(Float.isNaN(lines.getLine("indoor")[2]));
        // The colour #0000FF given for outdoor parses to Color.BLUE.
        assertEquals(Color.BLUE, lines.lineColor("outdoor"));
        // The y titles span 0 to 30 and the plot is expected to be 150 dp tall, so 25 sits 150 ×
        // density × 25 / 30 pixels above 0, within one pixel.
        assertEquals(150 * density * 25 / 30, lines.pointY(0) - lines.pointY(25), 1f);
        lines.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Four points at 30 dp each give 30 × 4 × density pixels.
        assertEquals((int) (30 * 4 * density), lines.getMeasuredWidth());
        runtime.destroy();
    }
}
