/*
 * Lays out a square 3×3 grid of gesture-lock nodes. During measure, the side is taken from the
 * width spec and each cell is a third of the measured width. On the first layout, nine node
 * ImageViews are created and each node's rectangle is recorded as a Point. Every layout hands that
 * list to the Drawl trail view and places each node inside its cell. The Drawl is created by
 * getDrawl, which must run before setGestureCallBack, setInputError, clearScreen or layout reach
 * it.
 */
package com.tuya.smart.rnplugin.tyrctgesturelockviewmanager.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tuya.smart.rnplugin.tyrctgesturelockviewmanager.R;
import com.tuya.smart.rnplugin.tyrctgesturelockviewmanager.model.Point;

import java.util.ArrayList;
import java.util.List;

public class ContentView extends ViewGroup {

    /**
     * Node i sits in row i / 3 and column i % 3.
     */
    private static final int ROW_COUNT = 3;

    /**
     * A cell is a third of the width, and the node margin is a third of a cell.
     */
    private static final int ITEM_WIDTH_DIVIDE = 3;

    private static final int EXTRA_DIVIDE = 6;

    private List<Point> mPoints = new ArrayList<>();

    private static final int MAX_CHILD_COUNT = 9;

    //先把面板分成三等分
    private int cellSize;

    //手势轨迹绘制视图
    private Drawl drawl;

    public ContentView(Context context) {
        super(context);
    }

    public Drawl getDrawl() {
        if (drawl == null) {
            drawl = new Drawl(getContext()) ;
        }
        return drawl;
    }

    public void setGestureCallBack(Drawl.GestureCallBack gestureCallBack) {
        drawl.setGestureCallBack(gestureCallBack);
    }

    /**
     * 添加九个手势节点并记录其区域
     */
    private void addChildes() {

        for (int i = 0; i < MAX_CHILD_COUNT; i++) {
            ImageView child = new ImageView(getContext());
            child.setBackgroundResource(R.drawable.personal_gesture_node_normal);
            addView(child);
            // Example: i = 5 with cellSize 300 gives row 1, column 2 and a margin of 100. That
            // yields left 650, top 350, right 850 and bottom 550, a 200 px node centred in its
            // cell.
            int x = i / ROW_COUNT;
            int y = i % ROW_COUNT;
            int leftOffSet = cellSize / ITEM_WIDTH_DIVIDE;
            int left = y * cellSize + leftOffSet / 2;
            int top = leftOffSet / 2 + x * cellSize;
            int right = y * cellSize + cellSize - leftOffSet / 2;
            int bottom = x * cellSize + cellSize - leftOffSet / 2;
            // Point receives left, right, top and bottom in that order, unlike the order
            // child.layout uses.
            mPoints.add(new Point(left, right, top, bottom, child, i));

        }
    }


    public void setInputError(){
        drawl.setError();
    }

    public void clearScreen(){
        drawl.clearScreen();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {


        // Nodes are created only when the list is empty, so later layouts reuse the same nine
        // children and Points.
        if (mPoints == null || mPoints.isEmpty()) {
            addChildes();
        }

        drawl.setPoints(mPoints);


        // Positions use the same arithmetic as addChildes, so the rectangles given to the Drawl
        // match where the nodes are drawn.
        for (int i = 0; i < getChildCount(); i++) {
            int x = i / ROW_COUNT;
            int y = i % ROW_COUNT;
            View child = getChildAt(i);
            int leftOffSet = cellSize / ITEM_WIDTH_DIVIDE;
            int left = y * cellSize + leftOffSet / 2;
            int top = leftOffSet / 2 + x * cellSize;
            int right = y * cellSize + cellSize - leftOffSet / 2;
            int bottom = x * cellSize + cellSize - leftOffSet / 2;
            child.layout(left, top, right, bottom);

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        for (int index = 0; index < getChildCount(); index++) {
            // Each child is measured with the width spec in both directions; layout then assigns
            // its real fixed rectangle.
            getChildAt(index).measure(widthMeasureSpec, widthMeasureSpec);
        }

        int size = MeasureSpec.getSize(widthMeasureSpec);
        // Example: a measured width of 900 gives cells of 300.
        cellSize = getMeasuredWidth() / ITEM_WIDTH_DIVIDE;

        if (drawl != null) {
            drawl.measure(widthMeasureSpec, widthMeasureSpec);
        }

        // The view is forced square, with its side taken from the width spec.
        setMeasuredDimension(size, size);

    }
}
