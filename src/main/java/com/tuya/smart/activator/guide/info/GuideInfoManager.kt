/*
 * Singleton entry point for guide info: it lazily creates one GuideInfoUseCase on first use and
 * forwards each getGuideInfo request to it unchanged.
 */
package com.tuya.smart.activator.guide.info

import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse
import com.tuya.smart.activator.guide.info.usecase.GuideInfoUseCase

object GuideInfoManager : IGuideInfo {
    private val guideInfoUseCase by lazy {
        GuideInfoUseCase()
    }

    override fun getGuideInfo(type: Int, callback: IResultResponse<TyGuideInfoBean>) {
        guideInfoUseCase.getGuideInfo(type, callback)
    }
}
