/*
 * Defines an abstract MicroService for device offline reminders, where subclasses answer support,
 * state read, state write and warning text queries through an OfflineReminderCallBack instead of
 * return values.
 */
package com.calverex.smart.device.offlinereminder.usecase.api.service

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.device.offlinereminder.usecase.api.callback.OfflineReminderCallBack

abstract class AbsDevOfflineReminderService : MicroService() {

    /**
     * check the offline switch is supported
     */
    abstract fun isOfflineReminderSupported(
        devId: String?,
        callBack: OfflineReminderCallBack<Boolean>
    )

    /**
     * set the offline switch state
     */
    abstract fun setOfflineReminderState(
        devId: String?, curState: Boolean, callBack: OfflineReminderCallBack<Boolean>
    )

    /**
     * get the offline switch state
     */
    abstract fun getOfflineReminderState(
        devId: String?, callBack: OfflineReminderCallBack<Boolean>
    )

    /**
     * Unlike the other three methods, it needs no device id and delivers the warning text as a
     * String.
     */
    abstract fun getOfflineWarnText(callBack: OfflineReminderCallBack<String>)
}
