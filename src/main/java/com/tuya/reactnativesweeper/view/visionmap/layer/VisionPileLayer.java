/*
 * Draws the pile icon centred at its position, scaled by dia and mapped through the view matrix in
 * the same way as the start-point layer. Drawing waits until dia, the icon and the position are
 * all set. release recycles the icon.
 */
package com.tuya.reactnativesweeper.view.visionmap.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * 充电桩图层，不可编辑
 */

public class VisionPileLayer extends VisionBaseLayer {


    private Bitmap mPileIcon;
    private PointF mPilePointF;


    public void setPileIcon(Bitmap pileIcon) {
        mPileIcon = pileIcon;
    }

    public void setPilePosition(PointF pilePointF) {
        mPilePointF = pilePointF;
    }


    @Override
    public void refresh(Canvas canvas, Matrix matrix) {
        if (!isInit()) {
        	return;
    	}
        if (mPileIcon == null) {
            return;
        }
        if(mPilePointF == null){
            return;
        }
        // E.g. position (2, 7) with dia 10 gives (20, 70) before mapping.
        float[] initPoints = new float[]{mPilePointF.x * dia,
                mPilePointF.y * dia};
        matrix.mapPoints(initPoints);
        // Half the icon's width and height is subtracted so the icon is centred on the mapped
        // point.
        float x = initPoints[0] - mPileIcon.getWidth()/2;
        float y = initPoints[1] - mPileIcon.getHeight()/2;
        canvas.save();
        canvas.drawBitmap(mPileIcon, x, y, null);
        canvas.restore();
    }

    @Override
    public void release() {
        // The field is cleared after recycling so refresh skips drawing instead of using a
        // recycled bitmap.
        if (mPileIcon != null && !mPileIcon.isRecycled()) {
        	mPileIcon.recycle();
            mPileIcon = null;
        }
	}
}
