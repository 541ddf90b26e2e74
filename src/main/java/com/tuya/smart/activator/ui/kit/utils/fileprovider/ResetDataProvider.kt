package com.tuya.smart.activator.ui.kit.utils.fileprovider

import com.tuya.smart.activator.guide.api.bean.LinkModeStepBean

/**
 * What the reset guide shows for a link mode of the product being paired.
 */
interface ResetDataProvider {
    fun getFullDesc(mode: Int): String

    fun getFullIconUrl(mode: Int): String

    fun getStepData(mode: Int): List<LinkModeStepBean>

    fun getVideoUrl(mode: Int): String

    fun isUseFullReset(mode: Int): Boolean

    fun isHasStepReset(mode: Int): Boolean

    fun getOldH5Url(mode: Int): String

    fun getBtnText(mode: Int): String
}
