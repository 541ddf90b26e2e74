package com.tuya.smart.ipc.panelmore.bean

import android.graphics.PointF

/**
 * An area being edited over the snapshot: its corners in view pixels (width x height), kept with
 * the stored area (cameraMotionRegionBean, in percent) that they were made from and write back to.
 */
class CameraPolygonDetectionAreaBean {
    var width: Float = 0f
    var height: Float = 0f
    var isSelected: Boolean = false
    var isPolygon: Boolean = false
    /** The shortest side that a rectangle may be dragged to (an eighth of the smaller side). */
    var minLen: Float = 0f
    var pointArray: MutableList<PointF> = mutableListOf()
    var pointFloatArray: FloatArray = FloatArray(0)
    private var regionBean: CameraMotionRegionBean? = null

    /** The stored form of the area as it is now. */
    val cameraMotionRegionBean: CameraMotionRegionBean?
        get() {
            val bean = regionBean ?: return null
            if (width <= 0 || height <= 0) return null
            bean.points = pointArray.map {
                CameraMotionRegionBean.Point(Math.round(it.x * 100 / width).toFloat(), Math.round(it.y * 100 / height).toFloat())
            }.toMutableList()
            return bean
        }

    fun updatePointFloatArray() {
        val array = FloatArray(pointArray.size * 2)
        pointArray.forEachIndexed { index, point ->
            array[index * 2] = point.x
            array[index * 2 + 1] = point.y
        }
        pointFloatArray = array
    }

    companion object {
        /** The area in a view of width x height; null for a view without size or an area without corners. */
        @JvmStatic
        fun initWithSize(width: Int, height: Int, bean: CameraMotionRegionBean): CameraPolygonDetectionAreaBean? {
            if (width <= 0 || height <= 0 || bean.points.size < 3) return null
            val area = CameraPolygonDetectionAreaBean()
            area.width = width.toFloat()
            area.height = height.toFloat()
            area.isPolygon = bean.ispoly == 1
            area.minLen = Math.min(width, height) / 8f
            area.regionBean = bean
            area.pointArray = bean.points.map { PointF(it.x * width / 100, it.y * height / 100) }.toMutableList()
            area.updatePointFloatArray()
            return area
        }
    }
}
