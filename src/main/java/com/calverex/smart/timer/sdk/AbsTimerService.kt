/*
 * Declares an abstract timer service contract on top of MicroService for concrete subclasses to
 * fill in. It pairs synchronous lookups, which return nullable beans or maps, with asynchronous
 * timer operations. Those operations report through IThingSmartResultCallback rather than through
 * return values. No shared state or required call order is defined here; any such rules belong to
 * the implementing subclass.
 */
package com.calverex.smart.timer.sdk

import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.ble.builder.BleConnectBuilder
import com.calverex.smart.android.device.bean.AlarmTimerBean
import com.calverex.smart.android.device.bean.SchemaBean
import com.calverex.smart.android.device.builder.ThingTimerBuilder
import com.calverex.smart.android.device.enums.TimerDeviceTypeEnum
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.device.timer.bean.BleTimerUTCBean
import com.calverex.smart.home.sdk.constant.TimerTypeEnum
import com.calverex.smart.home.sdk.constant.TimerUpdateEnum
import com.calverex.smart.sdk.api.IThingDevice
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean
import com.calverex.smart.timing.api.callback.IThingSmartResultCallback

abstract class AbsTimerService : MicroService() {

    /**
     * The return type is nullable, so callers must handle an id that has no matching device.
     */
    abstract fun getDeviceBean(id: String): DeviceBean?

    abstract fun getTimerList(
        meshId: String?,
        id: String,
        type: TimerDeviceTypeEnum,
        result: IThingSmartResultCallback<List<AlarmTimerBean>>
    )

    abstract fun getThingDevice(id: String): IThingDevice?

    abstract fun getTimerKey(): String

    /**
     * Adding reports a String result while updating reports a Boolean. Both accept a null
     * callback, so a caller may start the call without receiving an outcome.
     */
    abstract fun addTimer(builder: ThingTimerBuilder, result: IThingSmartResultCallback<String>?)
    abstract fun updateTimer(builder: ThingTimerBuilder, result: IThingSmartResultCallback<Boolean>?)

    /**
     * Unlike updateTimer, this takes a non-null meshId and a list of timer ids, and applies one
     * TimerUpdateEnum action to the whole list.
     */
    abstract fun updateTimerBatch(meshId: String,
                         type: TimerDeviceTypeEnum,
                         timerIds: List<String>,
                         timerAction: TimerUpdateEnum,
                         result: IThingSmartResultCallback<Boolean>?)

    abstract fun deleteTimer(timerId: String, result: IThingSmartResultCallback<Boolean>?)

    /**
     * This callback is non-null, unlike deleteTimer's, so every caller must supply one.
     */
    abstract fun clearTimersByType(
        id: String,
        timerType: TimerTypeEnum,
        result: IThingSmartResultCallback<Boolean>
    )

    /**
     * productId may be null, and the result is nullable as well.
     */
    abstract fun getProductBean(productId: String?): ProductBean?

    abstract fun getBleTimerUtc(
        id: String,
        ids: List<String>?,
        result: IThingSmartResultCallback<BleTimerUTCBean>?
    )

    /**
     * There is no callback parameter, so this method reports no connection outcome to its caller.
     */
    abstract fun connectBleTimers(builders: List<BleConnectBuilder>)

    abstract fun getSchemaMap(id: String): Map<String, SchemaBean>?

    abstract fun getBleManager(): IThingBleManager

    /**
     * Groups are looked up by a Long id, whereas the other lookups here take String ids.
     */
    abstract fun getGroupBean(groupId: Long): GroupBean?
}
