/*
 * Declares callback-based lookups for device categories: a default bundle, the first level, a
 * second level chosen by levelCode and type, and a third-level detail chosen by bizType and
 * bizValue. Results arrive through IResultResponse, as onSuccess with a possibly null value or
 * onError with a message and code.
 */
package com.tuya.smart.activator.guide.list.contract

import com.tuya.smart.activator.guide.api.bean.CategoryLevelOneBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.guide.api.bean.CategoryLevelTwoBean
import com.tuya.smart.activator.guide.api.bean.CategoryResultBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse

interface IDeviceLevelUseCase {

    fun getDeviceLevelDefaultData(callback: IResultResponse<CategoryResultBean>)
    fun getDeviceLevelFirstData(callback: IResultResponse<List<CategoryLevelOneBean>>)
    fun getDeviceLevelSecondData(
        levelCode: String,
        type: Int,
        callback: IResultResponse<List<CategoryLevelTwoBean>>
    )

    fun getDeviceLevelThirdDetailData(
        bizType: Int,
        bizValue: String,
        callback: IResultResponse<CategoryLevelThirdBean>
    )
}
