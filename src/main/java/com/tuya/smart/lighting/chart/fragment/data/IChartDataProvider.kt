/*
 * Defines the callback-based contract a chart screen uses to load energy data and areas, with
 * destroy to release whatever the implementation holds.
 */
package com.tuya.smart.lighting.chart.fragment.data

import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.lighting.sdk.bean.AreaBean
import com.tuya.smart.lighting.sdk.bean.BLAreaEnergy
import com.tuya.smart.lighting.sdk.bean.EnergyConsumptionParams
import java.util.Calendar

interface IChartDataProvider {

    /**
     * action receives the area energy list plus a timestamp in milliseconds; failAction takes a
     * nullable response.
     */
    fun getChartData(
        calendar: Calendar,
        projectId: Long,
        params: EnergyConsumptionParams,
        action: (List<BLAreaEnergy>, Long) -> Unit,
        failAction: (BusinessResponse?) -> Unit)


    fun getCollectionAreaList(
        projectId: Long,
        successAction: (List<AreaBean>) -> Unit,
        failAction: (String) -> Unit
    )

    fun getAreaBeans(areaId: Long, result: (List<AreaBean>) -> Unit)


    fun destroy()

}
