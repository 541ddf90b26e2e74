/*
 * Declares the callback-based data contract for device offline reminders; every method reports
 * through a Business.ResultListener instead of a return value, and only queryWarnText takes no
 * device id.
 */
package com.calverex.smart.device.offlinereminder.usecase.api.repository

import com.calverex.smart.android.network.Business
import com.tuya.smart.panel.usecase.panelmore.bean.IsSupportOffLineBean
import com.tuya.smart.panel.usecase.panelmore.bean.OffLineStatusBean
import com.tuya.smart.panel.usecase.panelmore.bean.OffLineWarnText
import java.util.ArrayList

interface IOfflineReminderRepository {

    /**
     * Status comes back as a list of beans rather than one value.
     */
    fun queryOfflineStatus(
        hdId: String?,
        listener: Business.ResultListener<ArrayList<OffLineStatusBean>>
    )

    fun queryIsSupportOffline(
        hdId: String?,
        resultListener: Business.ResultListener<IsSupportOffLineBean>
    )

    fun queryWarnText(
        resultListener: Business.ResultListener<OffLineWarnText>
    )

    fun updateWarnState(
        hdid: String?,
        isWarn: Boolean,
        listener: Business.ResultListener<Boolean>
    )
}
