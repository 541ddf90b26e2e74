/*
 * Base for map layers: setDia stores the scale factor that subclasses multiply point coordinates
 * by, then runs the afterSetDia hook; refresh draws the layer.
 */
package com.tuya.reactnativesweeper.view.visionmap.layer;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * 图层基类
 */
public abstract class VisionBaseLayer {
    public static final String TAG = "VisionMapView";

    float dia;

    public void setDia(float dia) {
        this.dia = dia;
        afterSetDia();
    }

    public boolean isInit() {
        // Zero means unset, so setDia(0) stops drawing in subclasses that check this.
        return dia != 0;
    }

    public void afterSetDia() {

    }

    public abstract void refresh(Canvas canvas, Matrix matrix);

    public void release() {

    }
}
