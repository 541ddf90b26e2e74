/*
 * Defines the two halves of a multi-area detection screen. The View shows the snapshot bitmap,
 * shows or hides the multiple-areas part, and shows the list of polygon areas. The Model extends
 * IPanelMoreModel: it loads the areas for a given width and height through a callback, adds and
 * removes areas, and saves them.
 */
package com.tuya.smart.ipc.panelmore.contract

import android.graphics.Bitmap
import com.tuya.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean
import com.tuya.smart.ipc.panelmore.model.IPanelMoreModel

/**
 * The editor of several detection areas over the camera's last snapshot.
 */
interface CameraMultiScreenNapShotContract {

    interface View {
        fun setRenderBitmap(bitmap: Bitmap)

        fun setMultipleDetectionAreasViewVisibility(visible: Boolean)

        fun updateItems(items: List<CameraPolygonDetectionAreaBean>)

        fun notifyDataSetChanged()

        fun finish()
    }

    interface Model : IPanelMoreModel {
        fun isSupportMultipleDetectionAreas(): Boolean

        /**
         * The callback receives a flag and the loaded areas. The width and height are passed in by
         * the caller.
         */
        fun getData(width: Int, height: Int, callback: (Boolean, List<CameraPolygonDetectionAreaBean>) -> Unit)

        fun addItem(): Boolean

        /**
         * canRemoveItem lets the screen check before it calls removeItem. addItem and removeItem
         * each report their own Boolean result.
         */
        fun canRemoveItem(): Boolean

        fun removeItem(): Boolean

        fun save()
    }
}
