/*
 * Fills one square per known cell, centred on the cell's map point times dia, with each square's
 * corners mapped through the view matrix. The paint stays at Paint's default black until setColor
 * is called.
 */
package com.tuya.reactnativesweeper.view.visionmap.layer;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.tuya.reactnativesweeper.bean.PointInfo;
import com.tuya.reactnativesweeper.util.CollectionUtils;

import java.util.List;

/**
 * The whole map's known cells, each drawn as a square of the cell size; MapInitListener is told
 * once the map first shows.
 */
public class VisionGlobalLayer extends VisionBaseLayer {

    public interface MapInitListener {
        void onMapInit();
    }

    private final Paint mPaint = new Paint();
    private List<PointInfo> mGlobalList;

    public void setGlobalData(List<PointInfo> globalList) {
        mGlobalList = globalList;
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    @Override
    public void refresh(Canvas canvas, Matrix matrix) {
        // Draws nothing until the base layer reports it is initialised, or while the list is null
        // or empty.
        if (!isInit() || CollectionUtils.isEmpty(mGlobalList)) {
            return;
        }
        float[] cell = new float[4];
        for (PointInfo point : mGlobalList) {
            // Example: point (3, 4) with dia 10 gives corners (25, 35) and (35, 45) before
            // mapping.
            cell[0] = point.getX() * dia - dia / 2;
            cell[1] = point.getY() * dia - dia / 2;
            cell[2] = cell[0] + dia;
            cell[3] = cell[1] + dia;
            // Both corners are mapped in one call. Under scale and translation, the mapped corners
            // still bound the cell's square.
            matrix.mapPoints(cell);
            canvas.drawRect(cell[0], cell[1], cell[2], cell[3], mPaint);
        }
    }
}
