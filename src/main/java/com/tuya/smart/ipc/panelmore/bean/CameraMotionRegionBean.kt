package com.tuya.smart.ipc.panelmore.bean

/**
 * One area of "multi_motion_area": its corners in percent of the picture (0 to 100), and whether
 * it is a free polygon (ispoly 1) or a rectangle (0). A new area is the middle half of the picture.
 */
class CameraMotionRegionBean {
    var ispoly: Int = 0
    var points: MutableList<Point> = mutableListOf(Point(25f, 25f), Point(75f, 25f), Point(75f, 75f), Point(25f, 75f))

    class Point() {
        var x: Float = 0f
        var y: Float = 0f

        constructor(x: Float, y: Float) : this() {
            this.x = x
            this.y = y
        }
    }
}
