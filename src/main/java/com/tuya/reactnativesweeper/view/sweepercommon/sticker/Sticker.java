/*
 * Models one editable map area as a closed quadrilateral built from four ordered corners, and
 * draws it as a dashed border, a filled background and centred, line-wrapped text. setPointList
 * builds the path and, when the corners are not axis-aligned, derives a rotation angle into
 * mMatrix. postTranslate and updatePoints move or transform the corners and rebuild the path
 * through updatePointList, leaving the angle as it was. Drawing, bounds and text layout all read
 * mPath, so nothing is drawn until a non-empty point list has been set. Gesture helpers compute
 * pointer distances and midpoints for the touch handling that drives these updates.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.sticker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;

import com.facebook.react.uimanager.PixelUtil;
import com.tuya.reactnativesweeper.util.CollectionUtils;
import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.List;

public class Sticker {

    /**
     * Corner order assumed by every accessor: index 0 is left-top, 1 right-top, 2 right-bottom and
     * 3 left-bottom.
     */
    private List<PointF> mPointList;
    private Path mPath;

    /**
     * Rotation about the box centre set by initRotateRect; getCenterPoint maps corners through it.
     */
    private Matrix mMatrix;
    private float originAngle;

    private Paint mBorderPaint;
    private Paint mBgPaint;
    private Paint mContentPaint;

    private String content;
    /**
     * Pixel gap added per line by getAllTextHeight.
     */
    private static int TEXT_HEIGHT_SPACE = 10;

    private Path mNamePath;

    private final String TAG = "Sticker";

    Sticker() {
        mMatrix = new Matrix();

        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(PixelUtil.toPixelFromDIP(1));
        // Dash pattern of 10 px drawn and 5 px skipped, repeated along the border.
        float[] lineLen = new float[]{10, 5, 10, 5};
        PathEffect effects = new DashPathEffect(lineLen, 0);
        mBorderPaint.setPathEffect(effects);

        mBgPaint = new Paint();
        mBgPaint.setAntiAlias(true);
        mBgPaint.setStyle(Paint.Style.FILL);

        mContentPaint = new Paint();
        mContentPaint.setAntiAlias(true);
        // Centre alignment makes the x passed to drawText the middle of the line, so
        // bounds.centerX() centres every wrapped line.
        mContentPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Keeps the caller's list by reference, so later edits to those PointF objects move this
     * sticker. If CollectionUtils reports the list empty, the previous path stays even though
     * mPointList has already been replaced.
     */
    void setPointList(List<PointF> pointList) {
        this.mPointList = pointList;
        if (CollectionUtils.isEmpty(mPointList)) {
            return;
        }
        mPath = new Path();
        for (int i = 0; i < mPointList.size(); i++) {
            if (i == 0) {
                // On a fresh path setLastPoint sets the starting point, acting as a moveTo.
                mPath.setLastPoint(mPointList.get(i).x, mPointList.get(i).y);
            } else {
                mPath.lineTo(mPointList.get(i).x, mPointList.get(i).y);
            }
        }
        // close adds the edge from the last corner back to the first.
        mPath.close();
        // Only a rotated box gets an angle; otherwise mMatrix keeps what it held, which is
        // identity for a new sticker.
        if (isRotated(mPointList)) {
            initRotateRect();
        }
    }

    /**
     * Same path rebuild as setPointList, but mMatrix and originAngle are left unchanged.
     */
    void updatePointList(List<PointF> pointList) {
        this.mPointList = pointList;
        if (CollectionUtils.isEmpty(mPointList)) {
            return;
        }
        mPath = new Path();
        for (int i = 0; i < mPointList.size(); i++) {
            if (i == 0) {
                mPath.setLastPoint(mPointList.get(i).x, mPointList.get(i).y);
            } else {
                mPath.lineTo(mPointList.get(i).x, mPointList.get(i).y);
            }
        }
        mPath.close();
    }

    void setBoxColor(String bgColor, String borderColor) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, which is
        // why StickerUtils substitutes defaults for empty colours.
        mBgPaint.setColor(Color.parseColor(bgColor));
        mBorderPaint.setColor(Color.parseColor(borderColor));
    }

    void setContent(String name, String textColor, int textSize) {
        this.content = name;
        // textSize is in sp and is converted to pixels here.
        mContentPaint.setTextSize(PixelUtil.toPixelFromSP(textSize));
        mContentPaint.setColor(Color.parseColor(textColor));
    }

    String getContent() {
        return this.content;
    }

    void setContent(String content) {
        this.content = content;
    }

    /**
     * 处理旋转的逻辑
     */
    private void initRotateRect() {
        // Rebuilds where the left-top corner would sit with no rotation, then measures the angle
        // from that point to the actual left-top corner around the box centre.
        PointF unRotateLeftTopPoint = getUnRotatedLeftTopPoint();
        // 与新的左上顶点，计算得到旋转了多少角度
        L.d(TAG, "origin left:" + unRotateLeftTopPoint.x + " y:" + unRotateLeftTopPoint.y + "  now left x:" + mPointList.get(0).x + " y:" + mPointList.get(0).y);
        // 中心顶点不变
        originAngle = calRotateAngle(getOriginCenterPoint(), unRotateLeftTopPoint, mPointList.get(0));
        L.d(TAG, "orgin angle:" + originAngle);
        mMatrix.setRotate(originAngle, getOriginCenterPoint().x, getOriginCenterPoint().y);
    }

    /**
     * 还原上一个旋转矩阵的中心点
     *
     * @return
     */
    private PointF getOriginCenterPoint() {
        // Midpoint of the diagonal from corner 0 to corner 2, which is the rectangle's centre
        // whatever its rotation.
        float originCenterX = (mPointList.get(0).x + mPointList.get(2).x) / 2;
        float originCenterY = (mPointList.get(0).y + mPointList.get(2).y) / 2;
        return new PointF(originCenterX, originCenterY);
    }

    public List<PointF> getCurrentPointList() {
        return mPointList;
    }

    /**
     * 是否旋转
     *
     * @param pointList
     * @return
     */
    private boolean isRotated(List<PointF> pointList) {
        // A box counts as rotated if its top edge is not horizontal, or if corner 0 lies below and
        // right of corner 2. The second test catches a half turn such as (100,100), (0,100),
        // (0,0), (100,0), whose top edge stays horizontal.
        if (pointList.get(1).y - pointList.get(0).y != 0) {
            return true;
        } else if (pointList.get(0).x > pointList.get(2).x && pointList.get(0).y > pointList.get(2).y) {
            return true;
        }
        return false;
    }

    /**
     * 计算旋转之前矩形的左顶点的坐标
     *
     * @return
     */
    private PointF getUnRotatedLeftTopPoint() {
        // 拿到旋转之前的顶点
        int acrossSide = (int) getDistance(mPointList.get(0), mPointList.get(1));
        // Side lengths are truncated to int and halved with integer division, so an odd side of 41
        // places the unrotated corner 20 px from the centre.
        int verticalSide = ((int) getDistance(mPointList.get(1), mPointList.get(2)));
        PointF originCenterPoint = getOriginCenterPoint();

        L.d(TAG, "acrossSide:" + acrossSide + " verticalSide:" + verticalSide);
        L.d(TAG, "center:" + originCenterPoint.x + " y:" + originCenterPoint.y);
        // 中心顶点不变
        PointF leftTopPoint = new PointF(originCenterPoint.x - acrossSide / 2, originCenterPoint.y - verticalSide / 2);
        return leftTopPoint;
    }

    void setContentColor(String bgColor) {
        // An empty colour is ignored and the current background is kept.
        if (TextUtils.isEmpty(bgColor)) {
            return;
        }
        mBgPaint.setColor(Color.parseColor(bgColor));
    }

    void draw(Canvas canvas) {
        if (mPath == null) {
            return;
        }
        Path path = new Path();
        path.addPath(mPath);
        // 外层Box
        canvas.drawPath(path, mBorderPaint);
        // The fill is painted after the border, so it lies over the inner half of the stroke,
        // which is centred on the path.
        canvas.drawPath(path, mBgPaint);
        // 内部文案
        if (!TextUtils.isEmpty(content)) {
            drawAreaName(canvas);
        }
    }

    /**
     * 绘制地图中的文字内容，多行文字
     *
     * @param canvas c
     */
    private void drawAreaName(Canvas canvas) {
        // 计算文字高度
        Paint.FontMetrics fm = mContentPaint.getFontMetrics();
        // Full line height from the top metric to the bottom metric, used as the step between
        // baselines.
        float fontHeight = fm.bottom - fm.top;
        RectF bounds = getBound();
        // 计算每一行可以显示的最大宽度
        float maxHeight = bounds.right - bounds.left;
        String[] newStr = newAutoSplit(content, mContentPaint, maxHeight);
        // 去除空行
        newStr = clearDuplicateContent(newStr);
        if (newStr == null) {
            return;
        }
        // 计算中心点偏移高度
        float startDrawY = (newStr.length / 2f - 1) * fontHeight;
        // 每行水平中心居中展示，有点抖动，模拟居中展示，
        for (String aNewStr : newStr) {
            if (!TextUtils.isEmpty(aNewStr)) {
                canvas.drawText(aNewStr, bounds.centerX(), bounds.centerY() - startDrawY,
                        mContentPaint);
                startDrawY -= fontHeight;
            }
        }
    }

    /**
     * 获取两点之间的中点坐标
     *
     * @return PointF 坐标
     */
    PointF getCenterPoint(PointF _1, PointF _2) {
        PointF point = new PointF();
        point.x = (_1.x + _2.x) / 2;
        point.y = (_1.y + _2.y) / 2;
        return point;
    }

    /**
     * 获取单行文字的高度
     *
     * @param pText  文字
     * @param pPaint qian
     * @return 高度
     */
    int getSingleLineTextHeight(String pText, Paint pPaint) {
        Rect bounds = new Rect();
        // Measures only the first character, so the height is that glyph's height, not the tallest
        // in the string; pText must be non-empty.
        pPaint.getTextBounds(pText, 0, 1, bounds);
        return bounds.bottom - bounds.top;
    }

    /**
     * 获取显示全部文字的高度
     *
     * @param strings 需要记录传入的参数长度
     * @return 高度
     */
    int getAllTextHeight(String[] strings) {
        if (strings == null || strings.length == 0) {
            return 0;
        }
        int heightSpace = TEXT_HEIGHT_SPACE;//两行文字间距

        int singleLineTextHeight = getSingleLineTextHeight(strings[0], mContentPaint);

        // For example, 3 lines with a 16 px glyph height give 3 * (16 + 10) = 78.
        return strings.length * (singleLineTextHeight + heightSpace);
    }

    /**
     * 获取区域宽度
     *
     * @return 宽度
     */
    int getAreaWidth() {
        PointF p1 = getLeftTopPoint();
        PointF p2 = getRightTopPoint();
        // Horizontal span of the top edge only, which equals the full width for an unrotated box.
        return (int) Math.abs(p1.x - p2.x);
    }

    /**
     * 获取区域高度
     *
     * @return 高度
     */
    int getAreaHeight() {
        PointF p1 = getLeftTopPoint();
        PointF p2 = getLeftBottomPoint();
        // Uses the left edge, so this is the vertical change along that edge, which is the full
        // height for an unrotated box.
        return (int) Math.abs(p1.y - p2.y);
    }

    /**
     * 自动生成行工具类
     *
     * @param pText  元字符串
     * @param pPaint 画笔
     * @param pWidth 宽度
     * @return 分割字符串
     */
    private String[] autoSplit(String pText, Paint pPaint, float pWidth) {
        if (TextUtils.isEmpty(pText)) {
            return null;
        }
        int pTextLength = pText.length();
        // 文本总宽度
        float textPaintWidth = pPaint.measureText(pText);
        if (textPaintWidth <= pWidth) {
            return new String[]{pText};
        }
        // 获取单个字符可以占的最大文本宽度
        float result = pPaint.measureText(pText.charAt(0) + "");
        // 如果文字一个字文字长度大于显示的宽度
        result = pWidth - 80 > result ? pWidth - 80 : result;
        // 获取文本全部展示需要的行数
        int split_line_num = (int) Math.ceil(textPaintWidth / result);
        if (split_line_num <= 0) {
            return null;
        }
        String[] split_line_arr = new String[split_line_num];

        // 画笔移动，文字移动，每个文字需要占的位数，
        int i = 1;
        for (int j = 0, num = 0; j < pTextLength; ) {
            float width = pPaint.measureText(pText, j, i);
            if (width + 80 > pWidth) {
                split_line_arr[num] = (String) pText.subSequence(j, i);
                num += 1;
                j = i;
            }
            if ((i == pTextLength) && (j < pTextLength)) {
                split_line_arr[num] = (String) pText.subSequence(j, i);
                break;
            }
            i++;
        }
        return split_line_arr;
    }

    /**
     * Wraps text by a fixed width of 120 dp rather than by pWidth, returning null for empty text.
     */
    private String[] newAutoSplit(String pText, Paint pPaint, float pWidth) {
        if (TextUtils.isEmpty(pText)) {
            return null;
        }
        int pTextLength = pText.length();
        // 文本总宽度
        float textPaintWidth = pPaint.measureText(pText);
        float widthOffset = PixelUtil.toPixelFromDIP(120);
        // 获取文本全部展示需要的行数
        int split_line_num = (int) Math.ceil(textPaintWidth / widthOffset);
        if (split_line_num <= 0) {
            return null;
        }
        String[] split_line_arr = new String[split_line_num];
        float oneLineWidth = widthOffset;
        // 画笔移动，文字移动，每个文字需要占的位数，
        for (int j = 0, num = 0, i = 1; j < pTextLength; ) {
            float width = pPaint.measureText(pText, j, i);
            if (width > oneLineWidth) {
                split_line_arr[num] = (String) pText.subSequence(j, i);
                num += 1;
                j = i;
            }
            // Once i reaches the end of the text, the remaining characters form the last line.
            if ((i == pTextLength) && (j < pTextLength)) {
                split_line_arr[num] = (String) pText.subSequence(j, i);
                break;
            }
            i++;
        }
        return split_line_arr;
    }

    /**
     * Drops null and empty entries, including slots newAutoSplit left unfilled, and returns a
     * non-null array even for null input.
     */
    private String[] clearDuplicateContent(String[] pStringArr) {
        List<String> stringArrList = new ArrayList<String>();
        if (pStringArr != null) {
            for (String aPStringArr : pStringArr) {
                if (!TextUtils.isEmpty(aPStringArr)) {
                    stringArrList.add(aPStringArr);
                }
            }
        }
        return stringArrList.toArray(new String[stringArrList.size()]);
    }

    /**
     * 获取多指触控时两指的中点
     *
     * @param event
     * @return
     */
    PointF getMidPoint(MotionEvent event) {
        PointF point = new PointF();
        // Needs at least two pointers, and averages the first two.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
        return point;
    }

    /**
     * The corner accessors index mPointList directly, so a list with fewer than four points throws
     * IndexOutOfBoundsException.
     */
    PointF getLeftTopPoint() {
        return mPointList.get(0);
    }

    PointF getRightTopPoint() {
        return mPointList.get(1);
    }

    PointF getRightBottomPoint() {
        return mPointList.get(2);
    }

    PointF getLeftBottomPoint() {
        return mPointList.get(3);
    }

    public PointF getCenterPoint() {
        float[] points = new float[4];
        PointF left_top = mPointList.get(0);
        PointF right_bottom = mPointList.get(2);
        // Maps left-top and right-bottom through mMatrix before averaging, so the result is the
        // diagonal midpoint after that transform.
        mMatrix.mapPoints(points, new float[]{left_top.x, left_top.y, right_bottom.x, right_bottom.y});
        return new PointF((points[0] + points[2]) / 2, (points[1] + points[3]) / 2);
    }

    Pair<Float, Float> getWidthAndHeight(Matrix pMatrix) {
        PointF topLeft = mPointList.get(0);
        PointF topRight = mPointList.get(1);
        PointF buttomRight = mPointList.get(2);
        // Width is the Euclidean length of the top edge and height that of the right edge, so both
        // stay correct under rotation.
        float w = (float) Math.sqrt(Math.pow(topLeft.x - topRight.x, 2) + Math.pow(topLeft.y - topRight.y, 2));
        float h = (float) Math.sqrt(Math.pow(topRight.x - buttomRight.x, 2) + Math.pow(topRight.y - buttomRight.y, 2));
        return Pair.create(w, h);
    }

    Pair<Float, Float> getWidthAndHeight(List<PointF> pPointList) {
        PointF topLeft = pPointList.get(0);
        PointF topRight = pPointList.get(1);
        PointF buttomRight = pPointList.get(2);
        // Same edge-length computation, applied to the given list instead of the current corners.
        float w = (float) Math.sqrt(Math.pow(topLeft.x - topRight.x, 2) + Math.pow(topLeft.y - topRight.y, 2));
        float h = (float) Math.sqrt(Math.pow(topRight.x - buttomRight.x, 2) + Math.pow(topRight.y - buttomRight.y, 2));
        return Pair.create(w, h);
    }

    /**
     * 计算多指触控时两指间的距离
     *
     * @param event
     * @return
     */
    float getMultiTouchDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // Euclidean distance between the first two pointers.
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 计算单指触控时ACTION_DOWN触发点与传入的坐标点的距离
     *
     * @param event
     * @param point 将要进行比较的坐标点
     * @return
     */
    float getSingleTouchDistance(MotionEvent event, PointF point) {
        float x = event.getX(0) - point.x;
        float y = event.getY(0) - point.y;
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 计算单指触控时ACTION_DOWN触发点与传入的坐标点的x距离
     *
     * @param event
     * @param point 将要进行比较的坐标点
     * @return
     */
    float getSingleTouchDistanceX(MotionEvent event, PointF point) {
        // Signed result: positive when the touch lies right of point.
        return event.getX(0) - point.x;
    }

    /**
     * 计算单指触控时ACTION_DOWN触发点与传入的坐标点的y距离
     *
     * @param event
     * @param point 将要进行比较的坐标点
     * @return
     */
    float getSingleTouchDistanceY(MotionEvent event, PointF point) {
        // Signed result: positive when the touch lies below point, since screen y grows downward.
        return event.getY(0) - point.y;
    }

    float getDistance(PointF _1, PointF _2) {
        return (float) Math.sqrt(Math.pow(_1.x - _2.x, 2) + Math.pow(_1.y - _2.y, 2));
    }

    RectF getBound() {
        Path path = new Path();
        path.addPath(mPath);
        RectF bound = new RectF();
        // With exact set to true this gives the axis-aligned box around the corners, so a rotated
        // sticker's bounds are larger than its sides.
        path.computeBounds(bound, true);
        return bound;
    }

    Matrix getMatrix() {
        return mMatrix;
    }

    public void setMatrix(Matrix pMatrix) {
        // Stores the caller's matrix by reference, replacing the one made in the constructor.
        mMatrix = pMatrix;
    }

    /**
     * 计算角度
     *
     * @param origin
     * @param rotated 旋转后的点
     * @return
     */
    public float calRotateAngle(PointF origin, PointF p1, PointF rotated) {
        // Uses the law of cosines: the squared distances from origin to each point, and between
        // the two points, give the cosine of the angle at origin. The cosine is clamped to [-1, 1]
        // against rounding before acos. The cross-product sign then sets the direction, and
        // positive means clockwise on screen. Example: origin (0,0), p1 (1,0) and rotated (0,1)
        // give cos 0, so 90 degrees; the cross product 1*1 - 0*0 = 1, so the result is +90.
        float distance1 = (float) Math.pow(origin.x - p1.x, 2) + (float) Math.pow(origin.y - p1.y, 2);
        float distance2 = (float) Math.pow(origin.x - rotated.x, 2) + (float) Math.pow(origin.y - rotated.y, 2);
        double numerator = distance1 + distance2 - ((float) Math.pow(p1.x - rotated.x, 2) + (float) Math.pow(p1.y - rotated.y, 2));
        double denominator = 2 * Math.sqrt(distance1) * Math.sqrt(distance2);
        numerator /= denominator;
        if (numerator > 1) {
            numerator = 1;
        } else if (numerator < -1) {
            numerator = -1;
        }
        double acos = Math.acos(numerator);
        // 通过叉积判断旋转方向
        float status = (p1.x - origin.x) * (rotated.y - origin.y) - (p1.y - origin.y) * (rotated.x
                - origin.x);
        boolean isClockwise = status > 0;
        float angle;
        if (isClockwise) {
            angle = (float) Math.toDegrees(acos);
        } else {
            angle = -(float) Math.toDegrees(acos);
        }

        return angle;
    }

    public void setRotate(int rotate) {
    }

    public void postTranslate(float dx, float dy) {
        // The new list holds the same PointF instances, so the shift below changes them in place,
        // and anyone holding the old list sees the move.
        List<PointF> firstPoints = new ArrayList<>();
        firstPoints.addAll(mPointList);
        for (PointF pointF : firstPoints) {
            pointF.x += dx;
            pointF.y += dy;
        }
        updatePointList(firstPoints);
    }

    /**
     * Maps the four current corners through matrix into new PointF objects and rebuilds the path;
     * the rotation angle is not recomputed.
     */
    public void updatePoints(Matrix matrix) {
        List<PointF> pointList = new ArrayList<>();
        float[] mapPoints = new float[8];
        float[] points = new float[]{
                mPointList.get(0).x, mPointList.get(0).y,
                mPointList.get(1).x, mPointList.get(1).y,
                mPointList.get(2).x, mPointList.get(2).y,
                mPointList.get(3).x, mPointList.get(3).y};
        matrix.mapPoints(mapPoints, points);

        PointF point1F = new PointF(mapPoints[0], mapPoints[1]);
        PointF point2F = new PointF(mapPoints[2], mapPoints[3]);
        PointF point3F = new PointF(mapPoints[4], mapPoints[5]);
        PointF point4F = new PointF(mapPoints[6], mapPoints[7]);
        pointList.add(point1F);
        pointList.add(point2F);
        pointList.add(point3F);
        pointList.add(point4F);
        updatePointList(pointList);
    }

    /**
     * Maps from oldPoints rather than the current corners, so repeated calls with a growing matrix
     * do not compound while oldPoints stays fixed. A null list returns without change.
     */
    public void updatePoints(Matrix matrix, List<PointF> oldPoints) {
        if (oldPoints == null)
            return;
        List<PointF> pointList = new ArrayList<>();
        float[] mapPoints = new float[8];
        float[] points = new float[]{
                oldPoints.get(0).x, oldPoints.get(0).y,
                oldPoints.get(1).x, oldPoints.get(1).y,
                oldPoints.get(2).x, oldPoints.get(2).y,
                oldPoints.get(3).x, oldPoints.get(3).y};
        matrix.mapPoints(mapPoints, points);

        PointF point1F = new PointF(mapPoints[0], mapPoints[1]);
        PointF point2F = new PointF(mapPoints[2], mapPoints[3]);
        PointF point3F = new PointF(mapPoints[4], mapPoints[5]);
        PointF point4F = new PointF(mapPoints[6], mapPoints[7]);
        pointList.add(point1F);
        pointList.add(point2F);
        pointList.add(point3F);
        pointList.add(point4F);
        updatePointList(pointList);
    }
}
