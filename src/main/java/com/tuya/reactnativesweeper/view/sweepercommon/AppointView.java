package com.tuya.reactnativesweeper.view.sweepercommon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The point the app sends the robot to: its icon centred on a point of the view, which follows the
 * map's gestures.
 */
public class AppointView extends View implements ScaleLayout.MatrixView {

    private Bitmap mIcon;
    private PointF mPoint;

    public AppointView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIcon(Bitmap icon) {
        mIcon = icon;
        invalidate();
    }

    /** The point in view coordinates, or null to clear it. */
    public void setPoint(PointF point) {
        mPoint = point;
        invalidate();
    }

    public PointF getPoint() {
        return mPoint;
    }

    public void reset(Matrix matrix) {
        postMatrix(matrix);
    }

    @Override
    public void postMatrix(Matrix matrix) {
        if (mPoint != null) {
            float[] xy = {mPoint.x, mPoint.y};
            matrix.mapPoints(xy);
            setPoint(new PointF(xy[0], xy[1]));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIcon != null && mPoint != null) {
            canvas.drawBitmap(mIcon, mPoint.x - mIcon.getWidth() / 2f, mPoint.y - mIcon.getHeight() / 2f, null);
        }
    }
}
