/*
 * Holds one bitmap icon, with an optional centred caption, that a sticker view draws either
 * centred on a point or pinned to a corner of the sticker's box, and later hit-tests touches
 * against. Both draw methods write the icon's drawn bounds into the shared rect, and
 * isInActionCheck tests against that rect. A hit test therefore reflects only the most recent draw
 * call, and before any draw the rect is empty at the origin. A bitmap must be set through
 * setSrcIcon before drawing, since both draw paths read its width and height.
 */
package com.tuya.reactnativesweeper.view.sweepercommon.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.facebook.react.uimanager.PixelUtil;

public class ActionIcon {

    public static final int TYPE_LEFTTOP = 0;
    public static final int TYPE_RIGHT_TOP = 1;
    public static final int TYPE_RIGHTBOTTOM = 2;

    private Matrix rotateMatrix;
    private Bitmap srcIcon;
    /**
     * Centre most recently passed to draw(canvas, localX, localY).
     */
    private float[] pointLocation = new float[2];

    private Paint mTextPaint = new Paint();
    // 是否可见
    private boolean visible = true;

    /**
     * Bounds of the icon as last drawn; every draw call overwrites it and isInActionCheck reads
     * it.
     */
    private RectF rect;
    private Context context;
    private String text;

    public ActionIcon(Context context) {
        this.context = context;
        rect = new RectF();
        rotateMatrix = new Matrix();

        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // 12 sp converted to pixels through the React Native pixel utility, so the caption follows
        // the device font scale.
        mTextPaint.setTextSize(PixelUtil.toPixelFromSP(12));
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * 设置是否可见
     *
     * @param visible
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * 是否可见
     *
     * @return
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * 设置图标
     *
     * @param resID
     */
    public void setSrcIcon(int resID) {
        // Decodes the resource on every call, replacing any earlier bitmap.
        srcIcon = BitmapFactory.decodeResource(context.getResources(), resID);
    }

    public Bitmap getSrcIcon() {
        return srcIcon;
    }

    public void setSrcIcon(Bitmap icon) {
        srcIcon = icon;
    }

    /**
     * 绘制
     *
     * @param canvas
     * @param localX
     * @param localY
     */
    public void draw(Canvas canvas, float localX, float localY) {
        if (!visible) {
            return;
        }
        pointLocation[0] = localX;
        pointLocation[1] = localY;
        // Centres the icon on (localX, localY). The half sizes use integer division, so an odd
        // width of 25 gives a half of 12 and a rect 24 px wide, and the bitmap is scaled to fit
        // it.
        rect.left = localX - srcIcon.getWidth() / 2;
        rect.right = localX + srcIcon.getWidth() / 2;
        rect.top = localY - srcIcon.getHeight() / 2;
        rect.bottom = localY + srcIcon.getHeight() / 2;
        canvas.drawBitmap(srcIcon, null, rect, null);
        if (!TextUtils.isEmpty(this.text)) {
            Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
            float top = fontMetrics.top;
            float bottom = fontMetrics.bottom;
            // Font metrics give top as negative and bottom as positive, so subtracting their
            // average from the centre puts the middle of the glyph box on the icon's middle; for
            // example, top -14 and bottom 4 put the baseline at centerY + 5.
            float baseY = rect.centerY() - top / 2 - bottom / 2;
            canvas.drawText(this.text, rect.centerX(), baseY, mTextPaint);
        }
    }

    /**
     * 绘制
     *
     * @param canvas
     * @param iconType
     * @param stickerWidth
     * @param stickerHeight
     */
    public void draw(Canvas canvas, int iconType, int stickerWidth, int stickerHeight) {
        // Pins the icon inside the sticker's local box, aligned to the chosen corner. Any other
        // iconType leaves rect as the previous draw left it and draws the icon there again.
        if (iconType == TYPE_LEFTTOP) {
            rect.left = 0;
            rect.right = srcIcon.getWidth();
            rect.top = 0;
            rect.bottom = srcIcon.getHeight();
        } else if (iconType == TYPE_RIGHT_TOP) {
            rect.left = stickerWidth - srcIcon.getWidth();
            rect.right = stickerWidth;
            rect.top = 0;
            rect.bottom = srcIcon.getHeight();
        } else if (iconType == TYPE_RIGHTBOTTOM) {
            rect.left = stickerWidth - srcIcon.getWidth();
            rect.right = stickerWidth;
            rect.top = stickerHeight - srcIcon.getHeight();
            rect.bottom = stickerHeight;
        }
        canvas.drawBitmap(srcIcon, null, rect, null);
    }

    /**
     * 矩阵
     *
     * @param matrix
     */
    public void setMatrix(Matrix matrix) {
        // Copies the values, so later changes to the caller's matrix do not reach this icon.
        rotateMatrix.set(matrix);
    }

    /**
     * 是否需要响应事件
     *
     * @param event
     * @return
     */
    public boolean isInActionCheck(MotionEvent event) {
        float left = rect.left;
        float right = rect.right;
        float top = rect.top;
        float bottom = rect.bottom;
        // Only the first pointer is tested, against the bounds from the last draw; a touch exactly
        // on an edge counts as inside.
        if (event.getX(0) < left || event.getX(0) > right || event.getY(0) < top || event.getY(0) > bottom) {
            return false;
        }
        return true;
    }

}
