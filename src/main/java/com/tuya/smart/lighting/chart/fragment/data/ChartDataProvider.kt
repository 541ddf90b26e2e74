/*
 * Fetches energy consumption data, collection area lists and cached sub-areas from the lighting
 * SDK, and passes every result to caller-supplied lambdas instead of returning it. The two network
 * calls are asynchronous and report back through SDK result callbacks. getAreaBeans instead
 * answers synchronously from a cache. One power business instance is created with the provider,
 * serves every getChartData call and is released by destroy, so destroy belongs after the last
 * chart request. The area lookups build fresh project or area instances on each call and share no
 * state with the chart path.
 */
package com.tuya.smart.lighting.chart.fragment.data

import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.lighting.project.manager.ProjectManager
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.bean.AreaBean
import com.tuya.smart.lighting.sdk.bean.BLAreaDetailEnergy
import com.tuya.smart.lighting.sdk.bean.BLAreaEnergy
import com.tuya.smart.lighting.sdk.bean.EnergyConsumptionParams
import java.util.Calendar

class ChartDataProvider : IChartDataProvider {

    /**
     * Built once per provider and reused by every chart request; destroy calls onDestroy on it.
     */
    private val mPowerBusinessInstance = TuyaLightingKitSDK.getInstance().newPowerBusinessInstance()

    override fun getChartData(
        calendar: Calendar,
        projectId: Long,
        params: EnergyConsumptionParams,
        action: (List<BLAreaEnergy>, Long) -> Unit,
        failAction: (BusinessResponse?) -> Unit
    ) {
        // Read before the request starts, so the timestamp handed to action reflects the Calendar
        // at call time even if the caller changes that mutable Calendar while the request is
        // pending.
        val timeInMillis = calendar.timeInMillis
        mPowerBusinessInstance?.requestPowerDissipationData(
            projectId,
            params,
            object : ITuyaResultCallback<ArrayList<BLAreaEnergy>> {
                override fun onSuccess(result: ArrayList<BLAreaEnergy>?) {
                    // A non-null list reaches action together with the captured millis, even when
                    // it is empty; only a null result is routed to failAction(null).
                    result?.run {
                        action(this, timeInMillis)
                    } ?: failAction(null)
                }

                // The error code and message are not forwarded, so failAction receives null here
                // just as it does for a null result.
                override fun onError(errorCode: String?, errorMessage: String?) {
                    failAction(null)
                }
            })
    }


    override fun getCollectionAreaList(
        projectId: Long,
        successAction: (List<AreaBean>) -> Unit,
        failAction: (String) -> Unit
    ) {
        // A new project instance is created on each call from the given projectId, and the boolean
        // is passed through unchanged.
        TuyaLightingKitSDK
            .getInstance()
            .newProjectInstance(projectId)
            .getCollectionAreaList(
                false,
                object : ITuyaResultCallback<List<AreaBean>> {
                    override fun onSuccess(result: List<AreaBean>?) {
                        // A null result goes to failAction.
                        result?.let { successAction(it) } ?: failAction("")
                    }

                    override fun onError(errorCode: String?, errorMessage: String?) {
                        // A null error message falls back to the error code, or to an empty string,
                        // so failAction always runs.
                        failAction(errorMessage ?: errorCode ?: "")
                    }
                })
    }

    /**
     * The project comes from ProjectManager's current project id rather than a parameter, so the
     * answer follows whichever project is current at call time. result runs synchronously before
     * this method returns.
     */
    override fun getAreaBeans(areaId: Long, result: (List<AreaBean>) -> Unit) {
        val area = TuyaLightingKitSDK.getInstance().newAreaInstance(
            ProjectManager.getInstance().currentProjectId,
            areaId
        )
        // Reads the area's cached sub-area list without making a request, so the list is only as
        // current as that cache.
        val childrenAreas = area.subAreaBeansCache
        return result(childrenAreas)
    }

    override fun destroy() {
        // Releases the shared power business instance; getChartData should not be called after
        // this.
        mPowerBusinessInstance.onDestroy()
    }


    private fun mock(mutableList: ArrayList<BLAreaEnergy>) {
        val first = BLAreaEnergy().apply {
            areaName = "Hello"
            detailEnergyList = arrayListOf()
        }

        val one = BLAreaDetailEnergy().apply {
            displayTime = "2020051110"
            consumedEnergy = "51.5"
        }

        val two = BLAreaDetailEnergy().apply {
            displayTime = "2020051112"
            consumedEnergy = "71.5"
        }


        val three = BLAreaDetailEnergy().apply {
            displayTime = "2020051118"
            consumedEnergy = "101.5"
        }
        first.detailEnergyList.add(one)
        first.detailEnergyList.add(two)
        first.detailEnergyList.add(three)

        val second = BLAreaEnergy().apply {
            areaName = "World"
            detailEnergyList = arrayListOf()
        }
        val secOne = BLAreaDetailEnergy().apply {
            displayTime = "2020051809"
            consumedEnergy = "30.5"
        }

        val secTwo = BLAreaDetailEnergy().apply {
            displayTime = "2020051815"
            consumedEnergy = "71.5"
        }


        val secThree = BLAreaDetailEnergy().apply {
            displayTime = "2020051821"
            consumedEnergy = "151.5"
        }
        second.detailEnergyList.add(secOne)
        second.detailEnergyList.add(secTwo)
        second.detailEnergyList.add(secThree)

        val thirdly = BLAreaEnergy().apply {
            areaName = "BugKiller"
            detailEnergyList = arrayListOf()
        }
        val thirdOne = BLAreaDetailEnergy().apply {
            displayTime = "2020061108"
            consumedEnergy = "101.5"
        }

        val thirdTwo = BLAreaDetailEnergy().apply {
            displayTime = "2020061113"
            consumedEnergy = "61.5"
        }


        val thirdThree = BLAreaDetailEnergy().apply {
            displayTime = "2020061117"
            consumedEnergy = "120.5"
        }
        thirdly.detailEnergyList.add(thirdOne)
        thirdly.detailEnergyList.add(thirdTwo)
        thirdly.detailEnergyList.add(thirdThree)


        mutableList.add(first)
        mutableList.add(second)
        mutableList.add(thirdly)
    }
}
