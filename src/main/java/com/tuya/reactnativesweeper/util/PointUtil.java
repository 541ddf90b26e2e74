/*
 * Holds a shared grid, sized by initSize, that is used to cut the connected region around a start
 * point out of an image given as pixel values. trans runs a recursive four-way flood fill from
 * that point, copying every reachable cell whose value differs from the transparent value into the
 * grid. It then flattens the grid row by row and sets unreached cells to transparent. Grids are
 * indexed [x][y] while flat lists are row-major, so (x, y) sits at y * width + x. initSize must
 * run before transToDoubleArray, trans or the neighbour lookups, because they read width, height
 * and the grid.
 */
package com.tuya.reactnativesweeper.util;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.tuya.smart.android.common.utils.L;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.List;

public class PointUtil {

    /**
     * The result grid from flood filling, indexed [x][y], where 0 means not yet reached. Only
     * initSize allocates a new grid, so reached cells carry over between trans calls.
     */
    private int[][] newArray;
    private static volatile PointUtil instance;
    private static String TAG = "PointUtil";
    private int width;
    private int height;
    private int transparent;

    public static PointUtil getInstance() {
        if (instance == null) {
            synchronized (PointUtil.class) {
                if (instance == null) {
                    instance = new PointUtil();
                }
            }
        }
        return instance;
    }

    public void initSize(int width, int height, int transparent) {
        this.width = width;
        this.height = height;
        this.transparent = transparent;
        int sizeOne[] = new int[]{width, height};
        // Array.newInstance with dimensions {width, height} builds an int[width][height] filled
        // with zeros.
        newArray = (int[][]) Array.newInstance(int.class, sizeOne);
    }

    public int[][] transToDoubleArray(List<Integer> values) {
        int sizeOne[] = new int[]{width, height};
        int[][] tmpArray = (int[][]) Array.newInstance(int.class, sizeOne);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // A row-major read: with width 4, the cell (x=1, y=2) comes from index 2*4+1 = 9,
                // so the list must hold at least width*height values.
                tmpArray[x][y] = values.get(y * width + x);
            }
        }
        return tmpArray;
    }

    /**
     * 将二位数组装为一维数组
     *
     * @param value       原图数组
     * @param originPoint {@link ScreenPoint}
     * @return 一维数组
     */
    public int[] trans(int[][] value, ScreenPoint originPoint) {
        // Any Exception from the fill is printed, and the grid is flattened as far as the fill
        // got.
        try {
            getNearbyPoint(value, originPoint);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int[] trans = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Unvisited cells in the grid become transparent, and the output copies the grid.
                if (newArray[x][y] == 0) {
                    newArray[x][y] = transparent;
                }
                trans[y * width + x] = newArray[x][y];
            }
        }
        return trans;
    }

    /**
     * 递归匹配周边点
     *
     * @param value  原图数组
     * @param spoint 传入得点位
     */
    public void getNearbyPoint(int[][] value, ScreenPoint spoint) {
        // All four neighbours are looked up before any of them is visited. A neighbour found here
        // may already have been reached through an earlier branch by the time its turn comes, and
        // it is then copied and searched again.
        ScreenPoint left = getLeftPoint(value, spoint);
        ScreenPoint right = getRightPoint(value, spoint);
        ScreenPoint top = getTopPoint(value, spoint);
        ScreenPoint bottom = getBottomPoint(value, spoint);
        if (null != left) {
            L.d(TAG, "leftPoint: x:" + left.x + " y:" + left.y);
            // The cell is marked before recursing, so a neighbour does not revisit it.
            newArray[left.x][left.y] = value[left.x][left.y];
            getNearbyPoint(value, left);
        }
        if (null != right) {
            L.d(TAG, "rightPoint: x:" + right.x + " y:" + right.y);
            newArray[right.x][right.y] = value[right.x][right.y];
            getNearbyPoint(value, right);
        }
        if (null != top) {
            L.d(TAG, "topPoint: x:" + top.x + " y:" + top.y);
            newArray[top.x][top.y] = value[top.x][top.y];
            getNearbyPoint(value, top);
        }
        if (null != bottom) {
            L.d(TAG, "bottomPoint: x:" + bottom.x + " y:" + bottom.y);
            newArray[bottom.x][bottom.y] = value[bottom.x][bottom.y];
            getNearbyPoint(value, bottom);
        }
    }

    public void getNearbyPointN(int[][] value, ScreenPoint spoint) {
        for (int i = 0; i < this.height; i++) {
        }
    }


    /**
     * 获取左边点位
     */
    public ScreenPoint getLeftPoint(int[][] value, ScreenPoint origin) {
        if (origin.x - 1 < 0) {
            return null;
        }
        // A neighbour qualifies only when it is not transparent in the source and still 0 in the
        // grid; the edge check comes first so the index never drops below 0.
        if (value[origin.x - 1][origin.y] != transparent && newArray[origin.x - 1][origin.y] == 0) {
            return new ScreenPoint(origin.x - 1, origin.y);
        }
        return null;
    }

    /**
     * 获取右边点位
     */
    public ScreenPoint getRightPoint(int[][] value, ScreenPoint origin) {
        // The right and bottom bounds use the width and height fields from initSize, not the
        // source array's length.
        if (origin.x + 1 >= width) {
            return null;
        }
        if (value[origin.x + 1][origin.y] != transparent && newArray[origin.x + 1][origin.y] == 0) {
            return new ScreenPoint(origin.x + 1, origin.y);
        }
        return null;
    }

    /**
     * 获取上边点位
     */
    public ScreenPoint getTopPoint(int[][] value, ScreenPoint origin) {
        if (origin.y - 1 < 0) {
            return null;
        }
        if (value[origin.x][origin.y - 1] != transparent && newArray[origin.x][origin.y - 1] == 0) {
            return new ScreenPoint(origin.x, origin.y - 1);
        }
        return null;
    }

    /**
     * 获取下边点位
     */
    public ScreenPoint getBottomPoint(int[][] value, ScreenPoint origin) {
        if (origin.y + 1 >= height) {
            return null;
        }
        if (value[origin.x][origin.y + 1] != transparent && newArray[origin.x][origin.y + 1] == 0) {
            return new ScreenPoint(origin.x, origin.y + 1);
        }
        return null;
    }


    /**
     * 中值滤波
     * 若该点是边缘上的点则赋为原始值
     * 否则将该点相邻的点顺序排列后选取中值代替
     *
     * @param value  点阵数组
     * @param width  bitmap宽度
     * @param height bitmap高度
     * @return 滤波后结果数组
     */
    public int[] medianFiltering(List<Integer> value, int width, int height) {
        int[] finalValue = new int[width * height];
        int[] value2d = new int[9];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Border pixels have no full 3×3 window, so they keep their input value.
                if (x == 0 || x == width - 1 || y == 0 || y == height - 1) {
                    //该点是边缘点
                    finalValue[y * width + x] = value.get(y * width + x);
                } else {
                    value2d[0] = value.get((y - 1) * width + x - 1);
                    value2d[1] = value.get((y - 1) * width + x);
                    value2d[2] = value.get((y - 1) * width + x + 1);
                    value2d[3] = value.get(y * width + x - 1);
                    value2d[4] = value.get(y * width + x);
                    value2d[5] = value.get(y * width + x + 1);
                    value2d[6] = value.get((y + 1) * width + x - 1);
                    value2d[7] = value.get((y + 1) * width + x);
                    value2d[8] = value.get((y + 1) * width + x + 1);
                    // Sorting the nine window values puts the median at index 4. A window of eight
                    // 1s and one 9 gives 1, which removes a single bright outlier.
                    Arrays.sort(value2d);
                    finalValue[y * width + x] = value2d[4];
                }
            }
        }
        return finalValue;
    }

    public double getPointsDistance(PointF one, PointF two) {
        if (null != one && null != two) {
            // Euclidean distance; for example, (0,0) to (3,4) gives 5.
            return Math.sqrt(Math.pow(one.x - two.x, 2) + Math.pow(one.y - two.y, 2));
        }
        L.i("getPointsDistance", "input point not null");
        // A null input returns Double.MAX_VALUE, so it loses any nearest-point comparison.
        return Double.MAX_VALUE;
    }

    public PointF transformPointWithM(PointF source, Matrix inMatrix, Matrix outMatrix) {
        // If either matrix is missing, the same source object comes back, not a copy.
        if (inMatrix == null || outMatrix == null) {
            return source;
        }
        float[] point = new float[]{source.x, source.y};
        Matrix o = new Matrix();
        // The point is mapped back through the inverse of inMatrix, then forward through
        // outMatrix.
        inMatrix.invert(o);
        o.mapPoints(point);
        outMatrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

}
