/*
 * Declares the callbacks a view implements to receive catalog entries as a list and a title
 * string.
 */
package com.calverex.smart.ipc.recognition.view

import com.calverex.smart.ipc.recognition.bean.FaceDetailCatalogBean

interface IFaceDetailView {
    fun updateList(list: List<FaceDetailCatalogBean>)
    fun showCatalogList(list: List<FaceDetailCatalogBean>)
    fun showTitle(name: String)
}
