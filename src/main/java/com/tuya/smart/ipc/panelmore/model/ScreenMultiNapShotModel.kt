/*
 * Keeps the list of motion detection areas drawn over a camera snapshot, backed by the device's
 * multi_motion_area data point. getData must run first: it records the view size, rebuilds the
 * list from the stored JSON array and makes sure the list has at least one area. addItem and
 * removeItem then change that in-memory list and move the selection to the newest or last area.
 * Nothing reaches the device until save publishes the whole list. A successful publish is reported
 * through the handler as MSG_SCREENSHOT_SET.
 */
package com.tuya.smart.ipc.panelmore.model

import android.content.Context

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.common.utils.SafeHandler
import com.tuya.smart.camera.devicecontrol.operate.IPublishDpsCallback
import com.tuya.smart.ipc.panelmore.bean.CameraMotionRegionBean
import com.tuya.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean
import com.tuya.smart.ipc.panelmore.contract.CameraMultiScreenNapShotContract

class ScreenMultiNapShotModel(
        ctx: Context,
        devId: String,
        handler: SafeHandler
) : BasePanelMoreModel(ctx, devId, handler), CameraMultiScreenNapShotContract.Model {

    companion object {
        private const val TAG = "ScreenMultiNapShotModel"
        /**
         * Message code that the presenter's handleMessage waits for; the model sends it after
         * save's publish succeeds.
         */
        const val MSG_SCREENSHOT_SET = 10001
    }

    /**
     * Read once at construction, then copied into ispoly as 1 or 0 for every area created here, so
     * all areas share one shape type.
     */
    private var isPolygon: Boolean = false
    private val mItems = mutableListOf<CameraPolygonDetectionAreaBean>()
    /**
     * View size from the last getData call; while it is still zero, addItem refuses to add.
     */
    private var mWidth = 0
    private var mHeight = 0

    init {
        isPolygon = mMQTTCamera?.querySupportByDPCode("ipc_polygon_switch") == true
    }

    override fun isSupportMultipleDetectionAreas(): Boolean {
        return mMQTTCamera?.querySupportByDPCode("ipc_detection_area") == true
    }

    /**
     * Rebuilds mItems from scratch on every call, so areas added or removed but not saved are
     * lost. The callback gets mItems itself, not a copy, and addItem and removeItem later change
     * that same list.
     */
    override fun getData(width: Int, height: Int, callback: (Boolean, List<CameraPolygonDetectionAreaBean>) -> Unit) {
        mWidth = width
        mHeight = height
        mItems.clear()
        if (mMQTTCamera?.querySupportByDPCode("multi_motion_area") == true) {
            try {
                val list = mMQTTCamera?.queryValueByDPCode("multi_motion_area", JSONArray::class.java)
                L.i(TAG, "getData: " + list + ", isPolygon: " + isPolygon + ", isMultiple: " +isSupportMultipleDetectionAreas())
                // Each array entry is parsed again from its string form into a region bean; with
                // three entries, only the one at index 2 is marked selected.
                list?.forEachIndexed { index, any ->
                    val bean = JSONObject.parseObject(any.toString(), CameraMotionRegionBean::class.java)
                    bean.ispoly = if (isPolygon) 1 else 0
                    val areaBean = CameraPolygonDetectionAreaBean.initWithSize(width, height, bean)
                    // Entries for which initWithSize returns null are skipped.
                    if (areaBean != null) {
                        areaBean.isSelected = index == list.size - 1
                        mItems.add(areaBean)
                    }
                }
            } catch (e: Exception) {
                // A bad entry ends the loop, but areas added before it stay in the list.
                L.i(TAG, "getData json parse error")
                e.printStackTrace()
            }
            // An empty or unreadable array still yields one default area that is already selected,
            // so the editor starts with one area.
            if (mItems.size == 0) {
                val bean = CameraMotionRegionBean()
                bean.ispoly = if (isPolygon) 1 else 0
                val areaBean = CameraPolygonDetectionAreaBean.initWithSize(width, height, bean)
                if (areaBean != null) {
                    areaBean.isSelected = true
                    mItems.add(areaBean)
                }
            }
            // Multiple-area support is reported only when the data point exists; otherwise the
            // list stays empty and false is passed.
            callback.invoke(isSupportMultipleDetectionAreas(), mItems)
        } else {
            callback.invoke(false, mItems)
        }
    }

    /**
     * Fails before getData has supplied a size, or when four areas already exist. The new area
     * becomes the only selected one, so a list of 2 grows to 3 with the third selected.
     */
    override fun addItem(): Boolean {
        if (mWidth <= 0 || mHeight <= 0) {
            return false
        }
        if (mItems.size >= 4) {
            return false
        }
        val bean = CameraMotionRegionBean()
        bean.ispoly = if (isPolygon) 1 else 0
        val areaBean = CameraPolygonDetectionAreaBean.initWithSize(mWidth, mHeight, bean)
        if (areaBean != null) {
            mItems.add(areaBean)
            mItems.forEach {
                it.isSelected = (it == areaBean)
            }
            return true
        }
        return false
    }

    /**
     * Requires at least two areas, so a removal always leaves one behind.
     */
    override fun canRemoveItem(): Boolean {
        if (mItems.isEmpty()) {
            return false
        }
        return mItems.size > 1
    }

    /**
     * Removes the selected area and then selects whatever is now last; canRemoveItem guarantees
     * that a last item exists. Returns false when no area is selected.
     */
    override fun removeItem(): Boolean {
        if (!canRemoveItem()) {
            return false
        }
        val searchItem = mItems.find {
            it.isSelected
        }
        if (searchItem != null) {
            mItems.remove(searchItem)
            mItems[mItems.size - 1].isSelected = true
            return true
        } else {
            return false
        }
    }

    /**
     * Serializes each area's region bean with fastjson and rebuilds it as an org.json object, so
     * the array can be sent as one string. Areas with no region bean are left out, and an empty
     * list publishes nothing.
     */
    override fun save() {
        if (mMQTTCamera?.querySupportByDPCode("multi_motion_area") == true) {
            if (mItems.size > 0) {
                val list = org.json.JSONArray()
                mItems.forEach {
                    val cameraMotionRegionBean = it.cameraMotionRegionBean
                    if (cameraMotionRegionBean != null) {
                        val json = JSONObject.toJSONString(cameraMotionRegionBean)
                        list.put(org.json.JSONObject(json))
                    }
                }
                L.i(TAG, "save:" + list)
                mMQTTCamera?.publishDP("multi_motion_area", list.toString(), object : IPublishDpsCallback {
                    override fun onPublishDpsSuccess() {
                        // The presenter closes the screen when this message arrives.
                        resultSuccess(MSG_SCREENSHOT_SET,null)
                    }

                    override fun onPublishDpsFail(code: String?, error: String?) {
                    }
                })
            }
        }
    }
}
