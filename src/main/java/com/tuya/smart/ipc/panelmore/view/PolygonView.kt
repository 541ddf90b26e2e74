/*
 * Draws one editable detection-area polygon on a host canvas and turns touch gestures into edits
 * of its vertices. draw rebuilds mPath from polygonBean.pointArray, and insidePolygon hit-tests
 * against that path, so it reflects the most recent draw. insidePolygon also records the grabbed
 * vertex in mTouchPointF and the gesture kind in mTouchMode. onTouchEvent reads both on each move
 * to shift every vertex or move one. Edits change the vertex objects in pointArray in place, then
 * pointFloatArray is refreshed and parentView is asked to redraw.
 */
package com.tuya.smart.ipc.panelmore.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Region
import android.view.MotionEvent
import android.view.View

import com.tuya.smart.camera.utils.DensityUtil
import com.tuya.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean

import kotlin.math.abs

class PolygonView {

    /**
     * Only used to post redraws; while null, edits still apply but nothing schedules a redraw.
     */
    var parentView: View? = null
    var polygonBean = CameraPolygonDetectionAreaBean()
    /**
     * Parsed with Color.parseColor on every draw, so an unparsable string throws
     * IllegalArgumentException there; the ARGB form gives the fill a low alpha.
     */
    var fillColor: String = "#33EB4343"
    var strokeColor: String = "#EE2424"

    /**
     * Rebuilt on each draw and reused by insidePolygon for hit-testing.
     */
    private val mPath = Path()

    private var mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mPointPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Holds the vertex object from pointArray itself, so writes through it move the polygon
     * directly.
     */
    private var mTouchPointF: PointF? = null // 点击形变
    private var mDownX: Float = 0f
    private var mDownY: Float = 0f
    /**
     * Previous event position; every move applies the delta from here, so it is refreshed after
     * each event.
     */
    private var mLastX: Float = 0f
    private var mLastY: Float = 0f
    private var mDistancePoint: PointF = PointF()
    /**
     * Changed only by insidePolygon; onTouchEvent chooses drag or deform from it.
     */
    private var mTouchMode: Int = TOUCH_MODE_DRAG

    companion object {
        private const val TOUCH_MODE_DRAG = 0 // 拖动
        private const val TOUCH_MODE_DEFORM = 1 // 形变
    }

    init {
        mPaint.strokeWidth = DensityUtil.dip2px(1f)
        mPointPaint.style = Paint.Style.FILL_AND_STROKE
        // With round caps, drawPoints renders each vertex as a filled dot of this diameter; half
        // of this width is also the margin drag and deform keep between vertices and the view
        // edges.
        mPointPaint.strokeWidth = DensityUtil.dip2px(14f)
        mPointPaint.strokeCap = Paint.Cap.ROUND
    }

    fun draw(canvas: Canvas) {
        mPath.reset()
        for ((index, value) in polygonBean.pointArray.withIndex()) {
            if (index == 0) {
                mPath.moveTo(value.x, value.y)
            } else {
                mPath.lineTo(value.x, value.y)
            }
        }
        // Joins the last vertex back to the first; with an empty pointArray the path stays empty
        // and nothing is drawn or hit.
        mPath.close()

        // Fill pass first, then the stroke pass with the same paint, so the outline sits on top of
        // the translucent fill.
        mPaint.style = Paint.Style.FILL_AND_STROKE
        mPaint.color = Color.parseColor(fillColor)
        canvas.drawPath(mPath, mPaint)

        mPaint.style = Paint.Style.STROKE
        mPaint.color = Color.parseColor(strokeColor)
        canvas.drawPath(mPath, mPaint)

        if (polygonBean.isSelected) {
            canvas.drawPoints(polygonBean.pointFloatArray, mPointPaint.apply { color = Color.parseColor(strokeColor) })
        }

    }

    // 选中时先检测是否点在顶点附近（形变），否则检测是否在多边形内部（拖动）
    fun insidePolygon(event: MotionEvent): Boolean {
        // Vertex handles are tested before the interior so a press on a handle deforms instead of
        // dragging.
        if (polygonBean.isSelected) {
            // Walking backwards means that when handle boxes overlap, the later vertex wins.
            for (i in polygonBean.pointArray.indices.reversed()) {
                polygonBean.pointArray[i].apply {
                    // A 100 by 100 pixel box centred on the vertex, in raw pixels that do not
                    // scale with density.
                    val r = RectF(x - 50, y - 50, x + 50, y + 50)
                    if (r.contains(event.x, event.y)) {
                        mTouchPointF = this
                        mTouchMode = TOUCH_MODE_DEFORM
                        return true
                    }
                }
            }
        }
        val r = RectF()
        mPath.computeBounds(r, true)
        val region = Region()
        // Turns the path into a pixel region clipped to its bounds; bounds and touch point are
        // truncated to ints before the containment test.
        region.setPath(mPath, Region(r.left.toInt(), r.top.toInt(), r.right.toInt(), r.bottom.toInt()))
        if (region.contains(event.x.toInt(), event.y.toInt())) {
            mTouchMode = TOUCH_MODE_DRAG
            return true
        }
        // A miss leaves mTouchMode and mTouchPointF as they were.
        return false
    }

    /**
     * Always consumes the event; only ACTION_MOVE edits vertices.
     */
    fun onTouchEvent(event: MotionEvent): Boolean{
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mDownX = event.x
                mDownY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                if (mTouchMode == TOUCH_MODE_DEFORM) {
                    deform(event)
                } else {
                    // 拖动
                    drag(event)
                }
                postInvalidate()
            }
        }
        mLastX = event.x
        mLastY = event.y
        return true
    }

    private fun postInvalidate() {
        parentView?.postInvalidate()
    }

    /**
     * The check runs per axis over every vertex; if any vertex would leave [offSet, size - offSet]
     * on an axis, that axis's movement is dropped for all vertices, so the shape never distorts.
     * Example: offSet 21, width 1000, a vertex at x 975 moving +10 would reach 985 > 979, so x
     * stays put while y may still move.
     */
    private fun drag(event: MotionEvent) {
        val offSet = mPointPaint.strokeWidth / 2
        var disX = true
        var disY = true
        for (value in polygonBean.pointArray) {
            if ((value.x + event.x - mLastX) > polygonBean.width - offSet || (value.x + event.x - mLastX) < 0 + offSet) disX = false // 所有点都不能超出X轴边界
            if ((value.y + event.y - mLastY) > polygonBean.height - offSet || (value.y + event.y - mLastY) < 0 + offSet) disY = false// 所有点都不能超出Y轴边界
        }
        for (value in polygonBean.pointArray) {
            if (disX) value.x += event.x - mLastX
            if (disY) value.y += event.y - mLastY
        }
        // Keeps the array used by drawPoints in step with the moved vertices.
        polygonBean.updatePointFloatArray()
        postInvalidate()
    }


    /**
     * Moves the grabbed vertex by the pointer delta and clamps it inside the margins. In the
     * four-point rectangle case it also enforces a minimum side length and moves the two
     * neighbours.
     */
    private fun deform(event: MotionEvent) { //形变
        if (mTouchPointF == null) return
        val oldX = mTouchPointF!!.x
        val oldY = mTouchPointF!!.y
        mTouchPointF!!.x += event.x - mLastX
        mTouchPointF!!.y += event.y - mLastY
        val offSet = mPointPaint.strokeWidth / 2
        mTouchPointF!!.x = mTouchPointF!!.x.coerceAtMost(polygonBean.width - offSet)
        mTouchPointF!!.x = mTouchPointF!!.x.coerceAtLeast(0f + offSet)
        mTouchPointF!!.y = mTouchPointF!!.y.coerceAtMost(polygonBean.height - offSet)
        mTouchPointF!!.y = mTouchPointF!!.y.coerceAtLeast(0f + offSet)
        if (!polygonBean.isPolygon && polygonBean.pointArray.size == 4) {
            var pointY: PointF?
            var pointX: PointF?
            when (polygonBean.pointArray.indexOf(mTouchPointF)) {
                0 -> {
                    pointY = polygonBean.pointArray[3]
                    pointX = polygonBean.pointArray[1]
                }
                1 -> {
                    pointY = polygonBean.pointArray[2]
                    pointX = polygonBean.pointArray[0]
                }
                2 -> {
                    pointY = polygonBean.pointArray[1]
                    pointX = polygonBean.pointArray[3]
                }
                3 -> {
                    pointY = polygonBean.pointArray[0]
                    pointX = polygonBean.pointArray[2]
                }
                else -> {
                    pointY = null
                    pointX = null
                }
            }
            // The old x is restored only when the new width is below minLen and also shrinking.
            // Example: minLen 100, pointX.x 200, old x 310, new 295 gives 95 < 100 and 95 < 110,
            // so x returns to 310; widening a too-narrow side is still allowed.
            if (pointX != null) { // 边长不得小于最小长度
                if (abs(mTouchPointF!!.x - pointX.x) < polygonBean.minLen && abs(mTouchPointF!!.x - pointX.x) < abs(
                                oldX - pointX.x
                        )
                ) mTouchPointF!!.x = oldX
            }
            if (pointY != null) { // 边长不得小于最小长度
                if (abs(mTouchPointF!!.y - pointY.y) < polygonBean.minLen && abs(mTouchPointF!!.y - pointY.y) < abs(
                                oldY - pointY.y
                        )
                ) mTouchPointF!!.y = oldY
            }
            // 相邻点跟随，保持矩形
            pointY?.x = mTouchPointF!!.x
            // The neighbours take the already clamped coordinates, so they stay inside the margins
            // without being clamped again.
            pointX?.y = mTouchPointF!!.y
        }
        polygonBean.updatePointFloatArray()
        postInvalidate()
        mDistancePoint.x = mTouchPointF!!.x
        mDistancePoint.y = mTouchPointF!!.y
    }

}
