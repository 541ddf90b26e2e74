package com.tuya.smart.activator.guide.info.contract

import com.tuya.smart.activator.guide.info.IGuideInfo

/**
 * The use case behind GuideInfoManager.
 */
interface IGuideInfoUseCase : IGuideInfo
