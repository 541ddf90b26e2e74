/*
 * Draws the start-point icon centred at a position that is scaled by dia and mapped through the
 * view matrix. It draws only after setDia, an icon and a position have all been set. release
 * recycles the icon, and after that nothing is drawn until a new icon is given.
 */
package com.tuya.reactnativesweeper.view.visionmap.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * 起点图层
 */

public class VisionInitPointLayer extends VisionBaseLayer {


    private Bitmap initPointIcon;
    private PointF initPointPointF;


    public void setInitPointIcon(Bitmap initPointIcon) {
        this.initPointIcon = initPointIcon;
    }

    public void setInitPointPosition(PointF initPointPointF) {
        this.initPointPointF = initPointPointF;
    }


    @Override
    public void refresh(Canvas canvas, Matrix matrix) {
        if (!isInit()) {
            return;
        }
        if (initPointIcon == null) {
            return;
        }
        if(initPointPointF == null){
            return;
        }
        // E.g. position (5, 3) with dia 4 gives (20, 12) before the matrix maps it to screen
        // space.
        float[] initPoints = new float[]{initPointPointF.x * dia,
                initPointPointF.y * dia};
        matrix.mapPoints(initPoints);
        // Half the icon size is subtracted so the icon's centre lands on the mapped point.
        float x = initPoints[0] - initPointIcon.getWidth()/2;
        float y = initPoints[1] - initPointIcon.getHeight()/2;
        canvas.save();
        canvas.drawBitmap(initPointIcon, x, y, null);
        canvas.restore();
    }

    @Override
    public void release() {
        // Clearing the field after recycling makes refresh skip drawing rather than use a recycled
        // bitmap.
        if (initPointIcon != null && !initPointIcon.isRecycled()) {
            initPointIcon.recycle();
            initPointIcon = null;
        }
    }
}
