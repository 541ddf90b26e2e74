/*
 * Renders the vision map with native graphics, so that real pixels can be read back from a bitmap,
 * and hosts it as a 200 × 200 content view. The map data is set as props, and the test reads back
 * the colour each layer is drawn in. Map points map to pixels times ten: for example, path point
 * (5, 5) falls on pixel (50, 50). Two taps check appointing, once outside edit mode and once after
 * a partial props update turns edit on.
 */
package com.tuya.smart.rnplugin.tyrctvisionmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.tuya.reactnativesweeper.view.visionmap.TYRCTVisionView;
import com.tuya.smart.panel.reactnative.nativehost.IntegratedPanelReactNativeHost;
import com.tuya.smart.panel.reactnative.nativehost.NativeHostBuilder;
import com.valrerix.rn.PanelRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The panel host's vision map draws the map data that JS gives it: the outline of the swept cells
 * (without the edges that two cells share), the path, and, once the map has zoomed to its scale,
 * the virtual walls, forbidden zones and swept regions; a tap appoints a point only while the map is in edit mode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TYRCTVisionMapTest {

    @Test
    public void mapDataPropsAreDrawnAndATapAppointsInEdit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PanelRuntime runtime = PanelRuntime.start(activity, new IntegratedPanelReactNativeHost(
                activity.getApplication(), NativeHostBuilder.build()));
        ViewManager manager = runtime.getViewManager(TYRCTVisionMapManager.NAME);
        TYRCTVisionView map = (TYRCTVisionView) manager.createView(21,
                new ThemedReactContext(runtime.getContext(), activity), null, null, null);
        // Gives the view a real 200 × 200 size; idling the main looper lets layout run.
        activity.setContentView(map, new ViewGroup.LayoutParams(200, 200));
        shadowOf(Looper.getMainLooper()).idle();

        // cells of 10 px (radius 5); the scale's focus (10, 10) is the view's centre, so no move
        JavaOnlyMap scale = JavaOnlyMap.of("scale", 1, "x", 10, "y", 10);
        JavaOnlyMap props = JavaOnlyMap.of("radius", 5, "historyWidth", 2, "pathWidth", 4,
                "virtualWallColor", "#0000FF", "appointIcon", "#FFFF00", "scale", scale);
        // With radius 5, cell (2, 2) spans pixels 15 to 25 on both axes, and cell (3, 2) spans x
        // 25 to 35. So (25, 15) lies on the top outline, (15, 20) on the left outline, and (25,
        // 20) on the edge the two cells share.
        props.putArray("historyData", JavaOnlyArray.of(point(2, 2, "#00FF00"), point(3, 2, "#00FF00")));
        props.putArray("pathData", JavaOnlyArray.of(point(2, 5, "#FF0000"), point(8, 5, "#FF0000")));
        // A wall from (1, 8) to (8, 8) crosses pixel (50, 80). The area square from (1, 11) to (4,
        // 14) covers pixel (25, 125), and the sweep square from (10, 11) to (13, 14) covers pixel
        // (125, 125).
        props.putArray("virtualWallData", JavaOnlyArray.of(JavaOnlyArray.of(point(1, 8, null), point(8, 8, null))));
        props.putArray("virtualAreaData", JavaOnlyArray.of(square(1, 11)));
        props.putString("virtualAreaColor", "#FF00FF");
        props.putArray("sweepRegionData", JavaOnlyArray.of(square(10, 11)));
        props.putString("sweepRegionColor", "#00FFFF");
        manager.updateProperties(map, new ReactStylesDiffMap(props));

        // The first draw starts the map zooming to its scale. An idle of one second lets that
        // finish, and only the second draw is checked for walls, zones and regions.
        draw(map);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Bitmap drawn = draw(map);
        assertEquals(Color.GREEN, drawn.getPixel(25, 15));
        assertEquals(Color.GREEN, drawn.getPixel(15, 20));
        // 0 is a fully transparent pixel: nothing is drawn on the shared edge.
        assertEquals(0, drawn.getPixel(25, 20));
        assertEquals(Color.RED, drawn.getPixel(50, 50));
        assertEquals(Color.BLUE, drawn.getPixel(50, 80));
        assertEquals(Color.MAGENTA, drawn.getPixel(25, 125));
        assertEquals(Color.CYAN, drawn.getPixel(125, 125));

        tap(map, 50, 30);
        assertTrue(map.getAppointPoint().isEmpty());
        manager.updateProperties(map, new ReactStylesDiffMap(JavaOnlyMap.of("edit", true)));
        tap(map, 50, 30);
        // The tap at pixel (50, 30) divided by ten gives map point (5, 3).
        assertEquals(new PointF(5, 3), map.getAppointPoint().get(0));
        // The appointed point is drawn in the appointIcon colour at the tap.
        assertEquals(Color.YELLOW, draw(map).getPixel(50, 30));
        runtime.destroy();
    }

    /**
     * The "color" key is left out when the colour is null, as in the wall and zone points.
     */
    private static JavaOnlyMap point(float x, float y, String color) {
        JavaOnlyMap point = JavaOnlyMap.of("x", x, "y", y);
        if (color != null) {
            point.putString("color", color);
        }
        return point;
    }

    private static JavaOnlyArray square(float x, float y) {
        // The four corners of a square with side 3, starting at (x, y) and going round in order.
        return JavaOnlyArray.of(point(x, y, null), point(x + 3, y, null), point(x + 3, y + 3, null), point(x, y + 3, null));
    }

    private static Bitmap draw(TYRCTVisionView map) {
        // Same size as the view's layout, so pixel coordinates match view coordinates.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        map.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void tap(TYRCTVisionView map, float x, float y) {
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
        // Down and up at the same spot 10 ms apart make a tap, not a drag. The idle afterwards
        // lets any delayed tap handling run.
        MotionEvent up = MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0);
        map.dispatchTouchEvent(down);
        map.dispatchTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
