/*
 * Hosts the vision map panel. It inflates a layout that holds the map view and three overlay
 * layers (stickers, virtual walls and the appoint marker), and registers all four with a
 * ScaleLayout so that gestures transform them together. Host setters pass path, history, icon and
 * position data on to VisionMapView. Radius, scale and map-init events each call autoScale, which
 * animates only once all of its inputs are present. A double tap resets the transform, a single
 * tap adds an appoint point through SweeperMapStateManager, and the manager redraws the state
 * views after scaling or a radius change.
 */
package com.tuya.reactnativesweeper.view.visionmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.tuya.reactnativesweeper.anim.MatrixAnimator;
import com.tuya.reactnativesweeper.bean.PointInfo;
import com.tuya.reactnativesweeper.manager.SweeperMapStateManager;
import com.tuya.reactnativesweeper.view.sweepercommon.AppointView;
import com.tuya.reactnativesweeper.view.sweepercommon.ScaleLayout;
import com.tuya.reactnativesweeper.view.sweepercommon.StateBaseMap;
import com.tuya.reactnativesweeper.view.sweepercommon.map.MapSplitView;
import com.tuya.reactnativesweeper.view.sweepercommon.property.RoomPropertyView;
import com.tuya.reactnativesweeper.view.sweepercommon.sticker.StickerLayout;
import com.tuya.reactnativesweeper.view.sweepercommon.virtualwall.VirtualWallLayout;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.rnplugin.tyrctvisionmap.R;

import java.util.List;

public class TYRCTVisionView extends StateBaseMap {
    public static final String TAG = "TYRCTVisionMap";
    private StickerLayout stickerLayout;
    private VisionMapView visionMapView;
    private ScaleLayout scaleLayout;
    private VirtualWallLayout virtualWallLayout;
    private AppointView appointIv;
    /**
     * Grid point that autoScale centres on. It is set by scale() and stays null until then.
     */
    private PointF mPointF;
    /**
     * Zoom factor for autoScale. A value of zero or below keeps autoScale from running.
     */
    private float mScale;
    /**
     * Set after the first autoScale animation ends, so that callback runs drawAllStateView only
     * once.
     */
    private boolean hasScale;
    /**
     * Twice the radius passed to setRadius, used to turn grid coordinates into map coordinates. It
     * is zero until setRadius is called, and while it is zero autoScale does not run.
     */
    private float dia;
    /**
     * Becomes true when VisionMapView reports its map initialised. autoScale does nothing before
     * that.
     */
    private boolean mapInit;

    public TYRCTVisionView(Context context) {
        super(context);
    }

    public TYRCTVisionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TYRCTVisionView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void initView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.panel_layout_visual_map, this);
        stickerLayout = v.findViewById(R.id.panel_visual_sticker_layer);
        visionMapView = v.findViewById(R.id.panel_visual_map_view);
        scaleLayout = v.findViewById(R.id.panel_visual_map_scale_layout);
        virtualWallLayout = v.findViewById(R.id.panel_visual_virtual_wall_layer);
        appointIv = v.findViewById(R.id.panel_visual_appoint_iv);

        // Every registered view gets the same gesture matrix, so the overlays stay aligned with
        // the map while it is panned and zoomed.
        scaleLayout.addMatrixView(visionMapView);
        scaleLayout.addMatrixView(stickerLayout);
        scaleLayout.addMatrixView(virtualWallLayout);
        scaleLayout.addMatrixView(appointIv);

        setListener();
    }

    @Override
    public StickerLayout getSweepRegionLayout() {
        return stickerLayout;
    }

    @Override
    public StickerLayout getForbiddenLayout() {
        // Forbidden areas and sweep regions share one sticker layer with getSweepRegionLayout.
        return stickerLayout;
    }

    @Override
    public VirtualWallLayout getWallLayout() {
        return virtualWallLayout;
    }

    @Override
    public AppointView getAppointIv() {
        return appointIv;
    }

    @Override
    public float getMapPreScale() {
        return visionMapView.getPreScale();
    }

    @Override
    public PointF calculateInView(PointF pointF) {
        return visionMapView.calculateInView(pointF);
    }

    @Override
    public PointF calculateXYInMap(PointF pointF) {
        return visionMapView.calculateXYInMap(pointF);
    }

    @Override
    public boolean isInitMap() {
        return mapInit;
    }

    private void setListener() {
        scaleLayout.setActionListener(new ScaleLayout.ActionListener() {
            @Override
            public void onDoubleClick() {
                reset();
            }

            @Override
            public void onSingleClick(float x, float y) {
                SweeperMapStateManager.getInstance().addAppoint(TYRCTVisionView.this, x, y);
            }

        });

        visionMapView.setMapInitListener(new VisionMapView.MapInitListener() {
            @Override
            public void onMapInit() {
                L.d("VisionMapView",  " MAP Init success ");
                mapInit = true;
                // autoScale is retried here because scale() or setRadius may have arrived before
                // the map was ready.
                autoScale();
            }
        });

        visionMapView.setCurrentPointListener(new CurrentPointListener() {
            @Override
            public void currentPointChange(PointF pointF) {
                // Both getters return the same layer, so that layer receives each point twice.
                StickerLayout forbiddenLayout = getForbiddenLayout();
                StickerLayout sweepRegionLayout = getSweepRegionLayout();
                if (forbiddenLayout != null) {
                    forbiddenLayout.setCurrentPoint(pointF);
                }

                if (sweepRegionLayout != null) {
                    sweepRegionLayout.setCurrentPoint(pointF);
                }
            }
        });
    }

    private void reset() {
        L.d(TAG,  " reset is called ----");
        // The flag stays set during the map's reset animation. The end callback clears it and then
        // calls dequeuePendingTask.
        isAnimation.set(true);
        Matrix matrix = new Matrix();
        // The overlays get the inverse of the map's current output matrix. It is taken before the
        // map starts animating back.
        visionMapView.getOutMatrix().invert(matrix);
        stickerLayout.reset(matrix);
        virtualWallLayout.reset(matrix);
        appointIv.reset(matrix);

        visionMapView.reset(new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationUpdate(Matrix matrix) {

            }

            @Override
            public void onAnimationEnd() {
                L.d(TAG,  " reset is end ----");
                isAnimation.set(false);
                dequeuePendingTask();
            }
        });
    }

    private void autoScale() {
        // Called from setRadius, scale and onMapInit in any order. It proceeds only once dia,
        // mScale, mPointF and map init are all set.
        if (dia == 0
                || mScale <= 0
                || mPointF == null
                || !isInitMap()) {
            return;
        }
        L.i("VisionMapView", "autoScale " + " is called Scale=" + mScale + " point=" + mPointF);

        // Converts the grid point to map coordinates. For example, mPointF (10, 5) with dia 4
        // gives (40, 20).
        PointF xViewPoint = new PointF(mPointF.x * dia, mPointF.y * dia);
        Matrix viewMatrix = new Matrix();
        // The translation first puts that point on the view pivot, then the zoom is applied about
        // the pivot so the point stays there. With pivot (200, 300) the translation is (160, 280).
        viewMatrix.postTranslate(getPivotX() - xViewPoint.x, getPivotY() - xViewPoint.y);
        viewMatrix.postScale(mScale, mScale, getPivotX(), getPivotY());

        visionMapView.autoScale(viewMatrix, new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationUpdate(Matrix matrix) {

            }

            @Override
            public void onAnimationEnd() {
                // Later autoScale runs still animate, but they skip the redraw below.
                if (hasScale) {
                    return;
                }
                L.i("VisionMapView", "autoScale Finish ------ ");
                hasScale = true;
                // 缩放完成 绘制禁扫区 指哪扫哪
                SweeperMapStateManager.getInstance().drawAllStateView(mapId);
            }
        });
    }

    /**
     * 设置半径
     */

    public void setRadius(float radius) {
        this.dia = radius * 2;

        // The new dia takes effect at once, so both autoScale and drawAllStateView below already
        // see it.
        visionMapView.setRadius(radius);
        autoScale();
        SweeperMapStateManager.getInstance().drawAllStateView(mapId);
    }

    public void drawGlobalData(List<PointInfo> globalPointLst) {
        visionMapView.setGlobalData(globalPointLst);
    }

    /**
     * 开始绘制历史点
     *
     * @param historyPath 绘制历史路径
     */
    public void setHistoryPath(Path historyPath) {
        visionMapView.setHistoryPath(historyPath);
    }

    public void setHistoryColor(String color) {
        visionMapView.setHistoryColor(color);
    }

    public void setHistoryWidth(float width) {
        visionMapView.setHistoryWidth(width);
    }

    public void setPathWidth(float width) {
        visionMapView.setPathWidth(width);
    }


    public void drawPath(List<PointInfo> pointLst) {
        visionMapView.setPathList(pointLst);
    }

    /**
     * 设置当前点图标
     *
     * @param scaledBitmap 当前点图标对象
     */
    public void setMarkerIcon(final Bitmap scaledBitmap) {
        // post queues the icon change on this view's message queue, so it runs on the UI thread
        // after any messages already pending.
        post(new Runnable() {
            @Override
            public void run() {
                visionMapView.setCurrentIcon(scaledBitmap);
            }
        });
    }

    public void setPileIcon(final Bitmap scaledBitmap) {
        post(new Runnable() {
            @Override
            public void run() {
                visionMapView.setPileIcon(scaledBitmap);
            }
        });
    }

    public void setPilePosition(PointF pilePoint) {
        visionMapView.setPilePosition(pilePoint);
    }

    public void setInitPosition(PointF initPoint) {
        visionMapView.setInitPointPosition(initPoint);
    }

    public void setInitPositionIcon(final Bitmap scaledBitmap) {
        post(new Runnable() {
            @Override
            public void run() {
                visionMapView.setInitPointIcon(scaledBitmap);
            }
        });
    }

    public void scale(float scale, PointF pointF) {
        // The values are stored so that a later setRadius or map init can still apply them when
        // autoScale cannot run yet.
        this.mScale = scale;
        this.mPointF = pointF;
        autoScale();
        if (scaleLayout != null) {
            scaleLayout.setInitScale(mScale);
        }
    }

    public void setMaxScale(float max) {
        scaleLayout.setMaxScale(max);
    }

    @Override
    public RoomPropertyView getRoomPropertyView() {
        // This view has no room property layer, so callers receive null.
        return null;
    }

    @Override
    public MapSplitView getSplitView() {
        return null;
    }
}
