/*
 * Draws the cleaning route from a list of points. setPathList builds a Path in layer coordinates
 * by scaling each point by dia. refresh transforms that path by the view matrix and strokes it
 * with a width that grows with the matrix scale. Because the Path depends on dia, afterSetDia
 * rebuilds it whenever the factor changes, so the list and the factor may arrive in either order.
 * The paint colour comes from the last point in the list.
 */
package com.tuya.reactnativesweeper.view.visionmap.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;

import com.tuya.reactnativesweeper.bean.PointInfo;
import com.tuya.reactnativesweeper.util.CollectionUtils;
import com.tuya.smart.android.common.utils.L;

import java.util.List;

public class VisionPathLayer extends VisionBaseLayer {

    private Paint mPathPaint;
    private List<PointInfo> mPathList;

    /**
     * Unscaled stroke width; zero stops refresh from drawing.
     */
    private float mPathWidth;

    /**
     * Rebuilt by every setPathList call, and left empty when the list is null or empty or dia is
     * not set yet.
     */
    private Path path;

    public VisionPathLayer() {
        // The path is transformed before drawing, so this radius of 50 applies in screen pixels
        // and rounds each corner of the polyline.
        CornerPathEffect cornerPathEffect = new CornerPathEffect(50);//设置硬转角为平滑的转角
        mPathPaint = new Paint();
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setAntiAlias(true);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
        mPathPaint.setPathEffect(cornerPathEffect); // 设置硬转角为平滑的转角

    }

    /**
     * 刷新清扫的路径信息
     *
     * @param canvas canvas
     * @param matrix matrix
     */
    @Override
    public void refresh(Canvas canvas, Matrix matrix) {
        if (!isInit()) {
            L.w(TAG, "setPathList but  not init  so  draw nothing");
            return;
        }
        // path is null only before the first setPathList call.
        if (CollectionUtils.isEmpty(mPathList) || mPathWidth == 0 || path == null) {
            return;
        }

        canvas.save();

        //translate
        Path pathTemp = new Path();
        float[] values = new float[9];
        // values[0] is the matrix's x-scale entry, which equals the zoom only when there is no
        // rotation or skew; e.g. width 3 at scale 2.5 strokes 7.5 px.
        matrix.getValues(values);
        float scale = values[0];
        mPathPaint.setStrokeWidth(mPathWidth * scale);
        path.transform(matrix, pathTemp);
        canvas.drawPath(pathTemp, mPathPaint);

        canvas.restore();
    }

    @Override
    public void afterSetDia() {
        super.afterSetDia();
        // Re-running setPathList with the stored list rebuilds the Path with the new dia; with a
        // null list it just leaves an empty Path.
        setPathList(mPathList);
    }

    public void setPathList(List<PointInfo> pathList) {
        mPathList = pathList;
        // A new Path is created before the checks, so an earlier route is dropped even when this
        // list cannot be built yet.
        path = new Path();
        if (!isInit()) {
            return;
        }
        if (CollectionUtils.isEmpty(mPathList)) {
            L.d(TAG, "PathLayer setPathList size = 0");
            return;
        }
        L.d(TAG, "PathLayer setPathList size=" + mPathList.size());
        // Only the last point's colour is used; an empty colour keeps the previous one.
        setPathColor(mPathList.get(mPathList.size() - 1).getColor());

        // For a single point, a zero-length line from the point to itself lets the round cap draw
        // a dot the size of the stroke width.
        if(pathList.size() == 1) {
            // 仅一根点时
            PointInfo pointInfo = mPathList.get(0);
            float currentX = pointInfo.getX() * dia;
            float currentY = pointInfo.getY() * dia;
            path.setLastPoint(currentX, currentY);
            path.lineTo(currentX, currentY);

        } else {
            for (int i = 0; i < mPathList.size(); i++) {
                PointInfo pointInfo = mPathList.get(i);
                float currentX = pointInfo.getX() * dia;
                float currentY = pointInfo.getY() * dia;
                if (i == 0) {
                    // On an empty Path, setLastPoint sets the starting point of the polyline.
                    path.setLastPoint(currentX, currentY);
                } else {
                    path.lineTo(currentX, currentY);
                }
            }
        }
    }

    public void setPathWidth(float pathWidth) {
        mPathWidth = pathWidth;
        // refresh overwrites this paint width with the scaled value before drawing.
        mPathPaint.setStrokeWidth(pathWidth);
    }

    private void setPathColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        // "transparent" is mapped straight to Color.TRANSPARENT; other strings are trimmed and
        // parsed, and an unparseable one throws IllegalArgumentException.
        if ("transparent".equals(color)) {
            mPathPaint.setColor(Color.TRANSPARENT);
        } else {
            mPathPaint.setColor(Color.parseColor(color.trim()));
        }
    }
}
