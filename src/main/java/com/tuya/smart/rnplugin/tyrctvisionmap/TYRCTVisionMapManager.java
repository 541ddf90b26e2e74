/*
 * Translates JS props into calls on a TYRCTVisionView. Most go to that view directly, while
 * currentPos and historyData points go to the inner VisionMapView found by id. Helpers convert
 * bridge values: point reads one {x, y}, points reads a list and keeps each optional colour,
 * shapes reads a list of lists, and icon turns a string into a bitmap. Each setter runs on its own
 * when its prop changes.
 */
package com.tuya.smart.rnplugin.tyrctvisionmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.tuya.reactnativesweeper.bean.PointInfo;
import com.tuya.reactnativesweeper.util.BitmapUtil;
import com.tuya.reactnativesweeper.view.visionmap.TYRCTVisionView;
import com.tuya.reactnativesweeper.view.visionmap.VisionMapView;

import java.util.ArrayList;
import java.util.List;

/**
 * The sweeper's vision map (TYRCTVisionMap) on TYRCTVisionView: map data as props
 * (ITYRCTVisionMapSpec), points as {x, y, color} in map units, shapes as arrays of points, icons as
 * a colour ("#RRGGBB", drawn as a dot) or an image file's path or file uri.
 * globalWidth, localData, width and height have no member in the view and are not used.
 */
public class TYRCTVisionMapManager extends SimpleViewManager<TYRCTVisionView>
        implements ITYRCTVisionMapSpec<TYRCTVisionView> {

    /**
     * The component name is taken from the view's TAG, so JS must render it under that same
     * string.
     */
    public static final String NAME = TYRCTVisionView.TAG;
    /**
     * Edge length of a colour icon in dp, multiplied by the display density to get pixels. For
     * example, 12 dp at density 3 gives a 36 px square.
     */
    private static final float ICON_DP = 12;

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @NonNull
    @Override
    protected TYRCTVisionView createViewInstance(@NonNull ThemedReactContext reactContext) {
        return new TYRCTVisionView(reactContext);
    }

    private static VisionMapView mapView(TYRCTVisionView view) {
        // Searched by id on every call rather than kept in a field. findViewById returns null when
        // no child has that id.
        return view.findViewById(R.id.panel_visual_map_view);
    }

    private static PointF point(ReadableMap map) {
        // A null map gives a null point, which the setters pass on as is. Coordinates are narrowed
        // from double to float.
        return map == null ? null : new PointF((float) map.getDouble("x"), (float) map.getDouble("y"));
    }

    private static List<PointInfo> points(ReadableArray array) {
        List<PointInfo> points = new ArrayList<>();
        // A null array yields an empty list, so callers never receive null.
        for (int i = 0; array != null && i < array.size(); i++) {
            ReadableMap map = array.getMap(i);
            PointInfo point = new PointInfo((float) map.getDouble("x"), (float) map.getDouble("y"));
            // color is optional for each point. When it is absent, setColor is not called.
            if (map.hasKey("color")) {
                point.setColor(map.getString("color"));
            }
            points.add(point);
        }
        return points;
    }

    private static List<List<PointF>> shapes(ReadableArray array) {
        List<List<PointF>> shapes = new ArrayList<>();
        for (int i = 0; array != null && i < array.size(); i++) {
            List<PointF> shape = new ArrayList<>();
            ReadableArray points = array.getArray(i);
            // Each inner array becomes one shape, with its points kept in the same order.
            for (int j = 0; j < points.size(); j++) {
                shape.add(point(points.getMap(j)));
            }
            shapes.add(shape);
        }
        return shapes;
    }

    private static Bitmap icon(TYRCTVisionView mapView, String icon) {
        // A null or empty string gives no bitmap, and the setters pass that null on.
        if (TextUtils.isEmpty(icon)) {
            return null;
        }
        if (icon.startsWith("#")) {
            // Density scaling keeps the dot the same physical size on every screen.
            int size = (int) (ICON_DP * mapView.getResources().getDisplayMetrics().density);
            return BitmapUtil.getBitmapFormColor(icon, size, size);
        }
        return BitmapFactory.decodeFile(Uri.parse(icon).getPath());
    }

    @ReactProp(name = "globalWidth")
    @Override
    public void setGlobalWidth(TYRCTVisionView mapView, float globalWidth) {
    }

    @ReactProp(name = "globalData")
    @Override
    public void setGlobalData(TYRCTVisionView mapView, ReadableArray globalData) {
        // A null prop sends an empty list rather than null.
        mapView.drawGlobalData(points(globalData));
    }

    @ReactProp(name = "scale")
    @Override
    public void setScale(TYRCTVisionView mapView, ReadableMap scale) {
        if (scale != null) {
            // One map holds both the factor and the centre, as {scale, x, y}. A null prop skips
            // the call and leaves the zoom as it is.
            mapView.scale((float) scale.getDouble("scale"), point(scale));
        }
    }

    @ReactProp(name = "currentPos")
    @Override
    public void setCurrentPos(TYRCTVisionView mapView, ReadableMap currentPos) {
        PointF point = point(currentPos);
        // The point is wrapped as a PointInfo without colour, and a null prop passes null to the
        // inner view.
        mapView(mapView).setCurrentPoint(point == null ? null : new PointInfo(point.x, point.y));
    }

    @ReactProp(name = "initialIcon")
    @Override
    public void setInitialIcon(TYRCTVisionView mapView, String initialIcon) {
        // Uses the same colour-or-file rule as the other icons, so an empty string sets a null
        // icon.
        mapView.setInitPositionIcon(icon(mapView, initialIcon));
    }

    @ReactProp(name = "initialPos")
    @Override
    public void setInitialPos(TYRCTVisionView mapView, ReadableMap initialPos) {
        mapView.setInitPosition(point(initialPos));
    }

    @ReactProp(name = "maxZoomScale")
    @Override
    public void setMaxZoomScale(TYRCTVisionView mapView, float maxZoomScale) {
        // The prop declares no default, so when JS removes it the view receives 0.
        mapView.setMaxScale(maxZoomScale);
    }

    @ReactProp(name = "virtualAreaData")
    @Override
    public void setVirtualAreaData(TYRCTVisionView mapView, ReadableArray virtualAreaData) {
        // Virtual areas are handed to the view as forbidden zones, one shape per inner array.
        mapView.setForbiddenZones(shapes(virtualAreaData));
    }

    @ReactProp(name = "virtualAreaColor")
    @Override
    public void setVirtualAreaColor(TYRCTVisionView mapView, String virtualAreaColor) {
        mapView.setVirtualAreaColor(virtualAreaColor);
    }

    @ReactProp(name = "virtualWallData")
    @Override
    public void setVirtualWallData(TYRCTVisionView mapView, ReadableArray virtualWallData) {
        // Each inner array is one wall, with its points kept in order.
        mapView.setVirtualWalls(shapes(virtualWallData));
    }

    @ReactProp(name = "virtualWallColor")
    @Override
    public void setVirtualWallColor(TYRCTVisionView mapView, String virtualWallColor) {
        mapView.setVirtualWallColor(virtualWallColor);
    }

    @ReactProp(name = "pathWidth")
    @Override
    public void setPathWidth(TYRCTVisionView mapView, float pathWidth) {
        mapView.setPathWidth(pathWidth);
    }

    @ReactProp(name = "pathData")
    @Override
    public void setPathData(TYRCTVisionView mapView, ReadableArray pathData) {
        // Each point keeps its optional colour, and a null prop draws an empty path.
        mapView.drawPath(points(pathData));
    }

    @ReactProp(name = "historyWidth")
    @Override
    public void setHistoryWidth(TYRCTVisionView mapView, float historyWidth) {
        mapView.setHistoryWidth(historyWidth);
    }

    @ReactProp(name = "localData")
    @Override
    public void setLocalData(TYRCTVisionView mapView, ReadableArray localData) {
    }

    @ReactProp(name = "markerIcon")
    @Override
    public void setMarkerIcon(TYRCTVisionView mapView, String markerIcon) {
        mapView.setMarkerIcon(icon(mapView, markerIcon));
    }

    @ReactProp(name = "pileIcon")
    @Override
    public void setPileIcon(TYRCTVisionView mapView, String pileIcon) {
        // A "#RRGGBB" colour gives a dot, and a path gives the file's image.
        mapView.setPileIcon(icon(mapView, pileIcon));
    }

    @ReactProp(name = "pilePosition")
    @Override
    public void setPilePosition(TYRCTVisionView mapView, ReadableMap pilePosition) {
        // A null prop passes a null position.
        mapView.setPilePosition(point(pilePosition));
    }

    /** The swept cells; the outline takes the colour of the last cell, as the path does. */
    @ReactProp(name = "historyData")
    @Override
    public void setHistoryData(TYRCTVisionView mapView, ReadableArray historyData) {
        List<PointInfo> points = points(historyData);
        if (!points.isEmpty()) {
            // An empty list skips this step, so the view keeps its earlier history colour. The
            // colour is set on the outer view before the points go to the inner one.
            mapView.setHistoryColor(points.get(points.size() - 1).getColor());
        }
        mapView(mapView).setHistoryPoints(points);
    }

    @ReactProp(name = "appointIcon")
    @Override
    public void setAppointIcon(TYRCTVisionView mapView, String appointIcon) {
        mapView.setAppointIcon(icon(mapView, appointIcon));
    }

    @ReactProp(name = "appointData")
    @Override
    public void setAppointData(TYRCTVisionView mapView, ReadableArray appointData) {
        // Only the first entry is used. A null or empty array passes null.
        mapView.drawAppoint(appointData == null || appointData.size() == 0 ? null : point(appointData.getMap(0)));
    }

    @ReactProp(name = "edit")
    @Override
    public void setEdit(TYRCTVisionView mapView, boolean edit) {
        mapView.setEdit(edit);
    }

    @ReactProp(name = "radius")
    @Override
    public void setRadius(TYRCTVisionView mapView, float radius) {
        // Handed to the view unchanged, and a removed prop sends 0.
        mapView.setRadius(radius);
    }

    @ReactProp(name = "width")
    @Override
    public void setWidth(TYRCTVisionView mapView, float width) {
    }

    @ReactProp(name = "sweepRegionData")
    @Override
    public void setSweepRegionData(TYRCTVisionView mapView, ReadableArray sweeRegionData) {
        // Each inner array becomes one sweep region, converted the same way as the walls and
        // forbidden zones.
        mapView.setSweepRegions(shapes(sweeRegionData));
    }

    @ReactProp(name = "sweepRegionColor")
    @Override
    public void setSweepRegionColor(TYRCTVisionView mapView, String sweepRegionColor) {
        mapView.setSweepRegionColor(sweepRegionColor);
    }

    @ReactProp(name = "height")
    @Override
    public void setHeight(TYRCTVisionView mapView, float height) {
    }
}
