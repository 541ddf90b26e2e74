/*
 * Removes a batch of devices one at a time, in list order. multiRemove resets the counters and the
 * failure list, then calls deal. deal takes the head item and asks DeviceRemoveManager to delete
 * it; either callback records the result, drops the head and calls deal again. When the list is
 * empty, deal reports the totals and, if any removals failed, the failed items.
 */
package com.tuya.smart.lighting.homepage.device.management.manager

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.lighting.bean.DeviceListWrapperBean
import com.tuya.smart.sdk.api.IResultCallback
import java.util.LinkedList

class MultiDeviceAndGroupRemoveManager {

    private val deviceRemoveManager = DeviceRemoveManager()

    private lateinit var items: LinkedList<DeviceListWrapperBean>

    var callback: DeviceRemoveResult? = null

    /**
     * The counters are reset in multiRemove, so each batch reports only its own totals.
     */
    var successCount: Int = 0

    var failCount: Int = 0


    /**
     * Holds the beans whose removal reported onError; they are passed to onFailResult after the
     * batch ends.
     */
    private var failItems: ArrayList<DeviceListWrapperBean>  = arrayListOf()


    //删除操作
    fun multiRemove(items: LinkedList<DeviceListWrapperBean>, callback: DeviceRemoveResult) {
        this.items = items
        this.callback = callback
        successCount = 0
        failCount = 0
        failItems.clear()

        deal()
    }


    private fun deal(){

        //没有任务项目，执行成功全部，失败过滤的逻辑
        if(items.isEmpty() && callback != null){
            callback?.removeCompleted(successCount,failCount)
            if(failItems.size>0){
                callback?.onFailResult(failItems)
            }
            return
        }
        val itemHead = items[0]
        val remove: String = itemHead.devId
        L.d("MultiDeviceAndGroupRemoveManager", "deal:$remove")

        // The next item starts only from inside this callback, so each removal waits for the
        // previous one to finish. For example, three items give three remove calls, one after
        // another.
        deviceRemoveManager.remove(remove, object : IResultCallback {
            override fun onSuccess() {
                successCount++
                items.remove(itemHead)
                deal()
            }

            override fun onError(
                code: String?,
                error: String?
            ) {
                failCount++
                failItems.add(itemHead)
                items.remove(itemHead)
                deal()
            }

        })


    }


    interface DeviceRemoveResult{

        fun removeCompleted(successCount:Int,failCount:Int)

        fun onFailResult(failItems:ArrayList<DeviceListWrapperBean>)
    }

}
