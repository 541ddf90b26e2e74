/*
 * Draws the vision map as a stack of layers, each given the cell diameter and one shared matrix,
 * mOutMatrix. A map point times dia gives its unscaled view position, and mOutMatrix takes that to
 * the screen; calculateInView and calculateXYInMap convert in either direction. Gestures are
 * folded into mOutMatrix by postMatrix, while autoScale and reset animate it toward a target.
 * setRadius should come before data that depends on the cell size, because dia stays 0 until it is
 * called.
 */
package com.tuya.reactnativesweeper.view.visionmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.tuya.reactnativesweeper.anim.MatrixAnimator;
import com.tuya.reactnativesweeper.bean.PointInfo;
import com.tuya.reactnativesweeper.view.sweepercommon.ScaleLayout;
import com.tuya.reactnativesweeper.view.visionmap.layer.VisionBaseLayer;
import com.tuya.reactnativesweeper.view.visionmap.layer.VisionCurrentPointLayer;
import com.tuya.reactnativesweeper.view.visionmap.layer.VisionGlobalLayer;
import com.tuya.reactnativesweeper.view.visionmap.layer.VisionHistoryLayer;
import com.tuya.reactnativesweeper.view.visionmap.layer.VisionInitPointLayer;
import com.tuya.reactnativesweeper.view.visionmap.layer.VisionPathLayer;
import com.tuya.reactnativesweeper.view.visionmap.layer.VisionPileLayer;

import java.util.Arrays;
import java.util.List;

/**
 * The vision map: its layers (global cells, swept-area outline, path, pile, start point, robot)
 * drawn from map units times the cell size, through one matrix that gestures and zoom move.
 */
public class VisionMapView extends View implements ScaleLayout.MatrixView {

    public interface MapInitListener {
        void onMapInit();
    }

    private final Matrix mOutMatrix = new Matrix();
    /**
     * Cell diameter in unscaled view pixels per map unit, set to twice the radius; it is 0 until
     * setRadius.
     */
    private float dia;
    /**
     * Kept so setRadius can rebuild the swept outline, whose path is in pixels, for the new cell
     * size.
     */
    private List<PointInfo> mHistoryPoints;
    private MapInitListener mMapInitListener;

    private final VisionGlobalLayer mGlobalLayer = new VisionGlobalLayer();
    /**
     * The callback reads mMapInitListener when it fires, so a listener set after construction
     * still receives the event.
     */
    private final VisionHistoryLayer mHistoryLayer = new VisionHistoryLayer(new VisionGlobalLayer.MapInitListener() {
        @Override
        public void onMapInit() {
            if (mMapInitListener != null) {
                mMapInitListener.onMapInit();
            }
        }
    });
    private final VisionPathLayer mPathLayer = new VisionPathLayer();
    private final VisionPileLayer mPileLayer = new VisionPileLayer();
    private final VisionInitPointLayer mInitPointLayer = new VisionInitPointLayer();
    private final VisionCurrentPointLayer mCurrentPointLayer = new VisionCurrentPointLayer();
    /**
     * This list order is the drawing order: global cells at the bottom and the robot icon on top.
     */
    private final List<VisionBaseLayer> mLayers = Arrays.asList(mGlobalLayer, mHistoryLayer,
            mPathLayer, mPileLayer, mInitPointLayer, mCurrentPointLayer);

    public VisionMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMapInitListener(MapInitListener mapInitListener) {
        mMapInitListener = mapInitListener;
    }

    public void setCurrentPointListener(CurrentPointListener currentPointListener) {
        mCurrentPointLayer.setCurrentPointListener(currentPointListener);
    }

    public Matrix getOutMatrix() {
        return mOutMatrix;
    }

    public float getPreScale() {
        // Returns only the x scale entry, which is the zoom while the matrix has no rotation or
        // skew; for example, it is 2 after zooming in twice by 1.4142.
        float[] values = new float[9];
        mOutMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** A map point (map units) in view coordinates. */
    public PointF calculateInView(PointF pointF) {
        // Example: point (3, -2) with radius 5 gives dia 10, so (30, -20) before mOutMatrix moves
        // it.
        float[] xy = {pointF.x * dia, pointF.y * dia};
        mOutMatrix.mapPoints(xy);
        return new PointF(xy[0], xy[1]);
    }

    /** A point of the view in map units. */
    public PointF calculateXYInMap(PointF pointF) {
        Matrix inverse = new Matrix();
        // If mOutMatrix cannot be inverted, invert returns false and the new matrix stays
        // identity. Example with identity: (30, -20) and dia 10 give (3, -2).
        mOutMatrix.invert(inverse);
        float[] xy = {pointF.x, pointF.y};
        inverse.mapPoints(xy);
        return new PointF(xy[0] / dia, xy[1] / dia);
    }

    @Override
    public void postMatrix(Matrix matrix) {
        // postConcat applies the gesture after the current transform, so successive gestures pile
        // up in screen space.
        mOutMatrix.postConcat(matrix);
        invalidate();
    }

    public void reset(MatrixAnimator.AnimationListener listener) {
        // Animates back to identity, where a point's view position is simply its map units times
        // dia.
        autoScale(new Matrix(), listener);
    }

    public void autoScale(Matrix matrix, final MatrixAnimator.AnimationListener listener) {
        // Each animation step redraws before the caller's listener is called; that listener is
        // used without a null check, so it must not be null.
        MatrixAnimator.animate(mOutMatrix, matrix, new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationUpdate(Matrix matrix) {
                invalidate();
                listener.onAnimationUpdate(matrix);
            }

            @Override
            public void onAnimationEnd() {
                listener.onAnimationEnd();
            }
        });
    }

    public void setRadius(float radius) {
        // Example: radius 5 gives dia 10. Every layer gets the new size, and the stored swept
        // cells are parsed again, because their outline was built with the old size.
        dia = radius * 2;
        for (VisionBaseLayer layer : mLayers) {
            layer.setDia(dia);
        }
        setHistoryPoints(mHistoryPoints);
    }

    public void setGlobalData(List<PointInfo> globalPointLst) {
        mGlobalLayer.setGlobalData(globalPointLst);
        invalidate();
    }

    /** The swept cells: their outline is drawn, built again whenever the cell size changes. */
    public void setHistoryPoints(List<PointInfo> historyPoints) {
        mHistoryPoints = historyPoints;
        // The outline is built with the current dia; whenever dia changes, setRadius calls this
        // again with the same points.
        setHistoryPath(VisionHistoryPointParse.parsePoint(historyPoints, dia));
    }

    public void setHistoryPath(Path historyPath) {
        mHistoryLayer.setHistoryPath(historyPath);
        invalidate();
    }

    public void setHistoryColor(String color) {
        mHistoryLayer.setPathColor(color);
        invalidate();
    }

    public void setHistoryWidth(float width) {
        mHistoryLayer.setPathWidth(width);
        invalidate();
    }

    public void setPathWidth(float width) {
        mPathLayer.setPathWidth(width);
        invalidate();
    }

    public void setPathList(List<PointInfo> pointLst) {
        mPathLayer.setPathList(pointLst);
        invalidate();
    }

    public void setCurrentPoint(PointInfo pointInfo) {
        mCurrentPointLayer.setCurrentPoint(pointInfo);
        invalidate();
    }

    public void setCurrentIcon(Bitmap bitmap) {
        mCurrentPointLayer.setCurrentIcon(bitmap);
        invalidate();
    }

    public void setPileIcon(Bitmap bitmap) {
        mPileLayer.setPileIcon(bitmap);
        invalidate();
    }

    public void setPilePosition(PointF pilePoint) {
        mPileLayer.setPilePosition(pilePoint);
        invalidate();
    }

    public void setInitPointPosition(PointF initPoint) {
        mInitPointLayer.setInitPointPosition(initPoint);
        invalidate();
    }

    public void setInitPointIcon(Bitmap bitmap) {
        mInitPointLayer.setInitPointIcon(bitmap);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (VisionBaseLayer layer : mLayers) {
            // Every layer draws with the same matrix, so all of them move together under gestures
            // and zoom.
            layer.refresh(canvas, mOutMatrix);
        }
    }
}
