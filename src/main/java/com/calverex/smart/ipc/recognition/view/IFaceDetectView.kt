/*
 * Declares the callbacks a view implements to receive face items, a face count, service status and
 * an empty state.
 */
package com.calverex.smart.ipc.recognition.view

import com.calverex.smart.ipc.recognition.adapter.item.FaceDetectItem
import com.calverex.smart.ipc.recognition.bean.FaceServiceStatueBean

interface IFaceDetectView {
    fun showFaceList(faceList: List<FaceDetectItem>)
    fun showFaceDetectItems(mutableList: MutableList<FaceDetectItem>)
    fun refreshFaceItems(list: List<FaceDetectItem>)
    fun showFaceCount(faceNum: Int)
    /**
     * The status argument is nullable, so implementations must handle a null value.
     */
    fun showServiceStatus(faceServiceStatueBean: FaceServiceStatueBean?)
    fun showEmptyView()
}
