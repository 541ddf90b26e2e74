/*
 * Implements IChartDataProvider for use within this module only, since the class is internal.
 * Callers in the module can still hold it through the interface type. Its destroy is empty, so
 * releasing this provider has no effect.
 */
package com.tuya.smart.lighting.chart.fragment.data

import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.lighting.sdk.bean.AreaBean
import com.tuya.smart.lighting.sdk.bean.BLAreaEnergy
import com.tuya.smart.lighting.sdk.bean.EnergyConsumptionParams
import java.util.Calendar

internal class MockChartDataProvider : IChartDataProvider {
    override fun getChartData(
        calendar: Calendar,
        projectId: Long,
        params: EnergyConsumptionParams,
        action: (List<BLAreaEnergy>, Long) -> Unit,
        failAction: (BusinessResponse?) -> Unit
    ) {
        TODO("not implemented")
    }

    override fun getCollectionAreaList(
        projectId: Long,
        successAction: (List<AreaBean>) -> Unit,
        failAction: (String) -> Unit
    ) {
        TODO("not implemented")
    }

    override fun getAreaBeans(areaId: Long, result: (List<AreaBean>) -> Unit) {
        TODO("not implemented")
    }

    /**
     * This class holds no resources, so there is nothing to release.
     */
    override fun destroy() {
    }

}
