/*
 * Declares callback-style operations shared by project screens: exchanging a password for a delete
 * key, loading region lists and checking whether a project may be added. Results arrive through
 * successAction or failAction, and a failure arrives as a plain message string.
 */
package com.tuya.smart.lighting.project.domain.usecase

import com.tuya.smart.lighting.sdk.bean.LightingRegionListBean
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean

interface ICommonUseCase {
    fun verifyDeletePw(
        password: String,
        successAction: (deleteKey: String) -> Unit,
        failAction: (error: String) -> Unit,
    )

    /**
     * 一级行政区域
     */
    fun getRegionList(
        successAction: (list: List<LightingRegionListBean>) -> Unit,
        failAction: (error: String) -> Unit,
    )

    /**
     * 二级行政区域
     */
    fun getSubRegionList(
        locationId: String,
        successAction: (list: List<LightingRegionListBean>) -> Unit,
        failAction: (error: String) -> Unit,
    )

    fun checkAddProjectPermission(
        successAction: (alertInfo: ValidateAlertInfoBean) -> Unit,
        failAction: (error: String) -> Unit,
    )
}
