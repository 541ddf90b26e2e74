/*
 * Holds the virtual walls as polylines of view points and strokes each one with a single paint
 * that starts red and 4 px wide. setWalls supplies the walls and an optional colour. Each
 * postMatrix replaces every wall by its transformed points, so the stored points always match what
 * is on screen after every gesture so far. onDraw only reads those points.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.virtualwall;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tuya.reactnativesweeper.view.sweepercommon.ScaleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The map's virtual walls: each a line through its points (view coordinates), following the map's
 * gestures.
 */
public class VirtualWallLayout extends View implements ScaleLayout.MatrixView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Replaced as a whole by setWalls and postMatrix, never edited in place, so getWalls returns
     * the points already moved by every matrix posted since the last setWalls.
     */
    private List<List<PointF>> mWalls = new ArrayList<>();

    public VirtualWallLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(Color.RED);
    }

    public void setWalls(List<List<PointF>> walls, String color) {
        // A null list becomes an empty one, so postMatrix and onDraw can loop without null checks.
        mWalls = walls == null ? new ArrayList<List<PointF>>() : walls;
        // A null or empty colour keeps the previous colour (red at first); Color.parseColor throws
        // IllegalArgumentException on a string it cannot read.
        if (!TextUtils.isEmpty(color)) {
            mPaint.setColor(Color.parseColor(color));
        }
        invalidate();
    }

    public List<List<PointF>> getWalls() {
        return mWalls;
    }

    /**
     * Applies the given matrix like any gesture, on top of the current points; it does not bring
     * back the points given to setWalls.
     */
    public void reset(Matrix matrix) {
        postMatrix(matrix);
    }

    @Override
    public void postMatrix(Matrix matrix) {
        // The outer list passed to setWalls is left untouched; mWalls then refers to this new
        // list.
        List<List<PointF>> walls = new ArrayList<>();
        for (List<PointF> wall : mWalls) {
            walls.add(ScaleLayout.mapPoints(matrix, wall));
        }
        mWalls = walls;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (List<PointF> wall : mWalls) {
            Path path = new Path();
            for (int i = 0; i < wall.size(); i++) {
                // The first point starts the path and each later point adds a segment, so a wall
                // of one point strokes nothing.
                if (i == 0) {
                    path.moveTo(wall.get(i).x, wall.get(i).y);
                } else {
                    path.lineTo(wall.get(i).x, wall.get(i).y);
                }
            }
            canvas.drawPath(path, mPaint);
        }
    }
}
