package com.tuya.reactnativesweeper.view.sweepercommon.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.tuya.reactnativesweeper.view.sweepercommon.ScaleLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The map's area boxes (forbidden zones, swept regions), each kind a list of Stickers in view
 * coordinates that follow the map's gestures.
 */
public class StickerLayout extends View implements ScaleLayout.MatrixView {

    private final Map<String, List<Sticker>> mStickers = new LinkedHashMap<>();
    private PointF mCurrentPoint;

    public StickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the boxes of one kind with these polygons (view coordinates) in this colour. */
    public void setAreas(String type, List<List<PointF>> areas, String color) {
        List<Sticker> stickers = new ArrayList<>();
        if (areas != null) {
            for (List<PointF> area : areas) {
                Sticker sticker = new Sticker();
                sticker.setPointList(area);
                sticker.setContentColor(color);
                stickers.add(sticker);
            }
        }
        mStickers.put(type, stickers);
        invalidate();
    }

    public List<Sticker> getStickers(String type) {
        return mStickers.get(type);
    }

    /** Where the robot's icon stands now (view coordinates). */
    public void setCurrentPoint(PointF currentPoint) {
        mCurrentPoint = currentPoint;
    }

    public PointF getCurrentPoint() {
        return mCurrentPoint;
    }

    public void reset(Matrix matrix) {
        postMatrix(matrix);
    }

    @Override
    public void postMatrix(Matrix matrix) {
        for (List<Sticker> stickers : mStickers.values()) {
            for (Sticker sticker : stickers) {
                sticker.updatePointList(ScaleLayout.mapPoints(matrix, sticker.getCurrentPointList()));
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (List<Sticker> stickers : mStickers.values()) {
            for (Sticker sticker : stickers) {
                sticker.draw(canvas);
            }
        }
    }
}
