/*
 * Draws an icon centred on the device's current point. refresh scales the stored point by dia,
 * maps it through the view matrix, reports the icon's top-left corner to an optional listener, and
 * then draws the bitmap there. Nothing is drawn until setDia, setCurrentIcon and setCurrentPoint
 * have all supplied values.
 */
package com.tuya.reactnativesweeper.view.visionmap.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

import com.tuya.reactnativesweeper.bean.PointInfo;
import com.tuya.reactnativesweeper.view.visionmap.CurrentPointListener;

public class VisionCurrentPointLayer extends VisionBaseLayer {

    private PointInfo pointInfo;

    private Bitmap mCurrentIcon;

    private CurrentPointListener currentPointListener;

    @Override
    public void refresh(Canvas canvas, Matrix matrix) {
        if (!isInit()) {
            return;
        }
        if (pointInfo == null || mCurrentIcon == null) {
            return;
        }
        // The coordinates are multiplied by dia before the matrix is applied, e.g. (10, 4) with
        // dia 2 becomes (20, 8).
        float[] pileXY = new float[]{pointInfo.getX() * dia, pointInfo.getY() * dia};
        matrix.mapPoints(pileXY);
        // Subtracting half the icon size centres it: a 40x40 icon at mapped point (100, 60) is
        // drawn from (80, 40).
        float currentX = pileXY[0] - mCurrentIcon.getWidth() / 2;
        float currentY = pileXY[1] - mCurrentIcon.getHeight() / 2;
        if (currentPointListener != null) {
            PointF currentPointF = new PointF(currentX, currentY);
            // The listener gets the top-left drawing position, not the centre, and is called on
            // every refresh that draws.
            currentPointListener.currentPointChange(currentPointF);
        }
        canvas.save();
        canvas.drawBitmap(mCurrentIcon, currentX, currentY, null);
        canvas.restore();
    }

    public void setCurrentIcon(Bitmap currentIcon) {
        mCurrentIcon = currentIcon;
    }

    public void setCurrentPoint(PointInfo info) {
        pointInfo = info;
    }

    public void setCurrentPointListener(CurrentPointListener currentPointListener) {
        this.currentPointListener = currentPointListener;
    }

    @Override
    public void release() {
        // After release the icon is null, so refresh draws nothing until a new icon is set.
        if (mCurrentIcon != null && !mCurrentIcon.isRecycled()) {
            mCurrentIcon.recycle();
            mCurrentIcon = null;
        }
    }
}
