package com.tuya.smart.activator.guide.info

import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse

/**
 * The pairing lead tips of a show source (type).
 */
interface IGuideInfo {
    fun getGuideInfo(type: Int, callback: IResultResponse<TyGuideInfoBean>)
}
