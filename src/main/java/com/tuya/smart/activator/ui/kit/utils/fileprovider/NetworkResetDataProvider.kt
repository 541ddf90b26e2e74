/*
 * Supplies the reset guidance for a device-pairing mode: tip text, icon, video and help URLs,
 * button text and step list. Every answer is read from the global
 * ActivatorContext.targetActivatorCategory at the moment of the call. The mode Int is matched
 * against ConfigModeEnum types to pick the fields for that mode. Any missing category, display
 * block, field or unknown mode gives an empty string or empty list, never null. getStepData feeds
 * isUseFullReset and isHasStepReset, which together decide between a full reset page and a
 * step-by-step one.
 */
package com.tuya.smart.activator.ui.kit.utils.fileprovider

import android.text.TextUtils
import com.tuya.smart.activator.guide.api.bean.LinkModeStepBean
import com.tuya.smart.activator.guide.api.constant.ConfigModeEnum
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext

class NetworkResetDataProvider : ResetDataProvider {
    override fun getFullDesc(mode: Int): String {
        // The return inside let leaves the whole method, so the final return is reached only when
        // the category or its display is null.
        ActivatorContext.targetActivatorCategory?.display?.let {
            return when (mode) {
                ConfigModeEnum.EZ.type -> it.ezTip ?: EMPTY_STRING
                ConfigModeEnum.AP.type -> it.apTip ?: EMPTY_STRING
                ConfigModeEnum.ZIGSUB.type -> it.zigsubTip ?: EMPTY_STRING
                ConfigModeEnum.QC.type -> it.qcTip ?: EMPTY_STRING
                ConfigModeEnum.NB.type -> it.nbTip ?: EMPTY_STRING
                ConfigModeEnum.GPRS.type -> it.gprsTip ?: EMPTY_STRING
                ConfigModeEnum.BT.type -> it.btTip ?: EMPTY_STRING
                // WN reads the wc-prefixed fields; the same pairing holds in every other getter
                // here.
                ConfigModeEnum.WN.type -> it.wcTip ?: EMPTY_STRING
                ConfigModeEnum.SUB433.type -> it.sub433Tip ?: EMPTY_STRING
                ConfigModeEnum.QRCODE.type -> it.qrTip ?: EMPTY_STRING
                else -> EMPTY_STRING
            }
        }
        // Shared fallback for a null category or display; a present display with an unknown mode
        // returns through the else branch instead.
        return EMPTY_STRING
    }

    override fun getFullIconUrl(mode: Int): String {
        ActivatorContext.targetActivatorCategory?.display?.let {
            return when (mode) {
                ConfigModeEnum.EZ.type -> it.ezTipIconUrl ?: EMPTY_STRING
                ConfigModeEnum.AP.type -> it.apTipIconUrl ?: EMPTY_STRING
                ConfigModeEnum.ZIGSUB.type -> it.zigsubTipIconUrl ?: EMPTY_STRING
                ConfigModeEnum.QC.type -> it.qcTipIconUrl ?: EMPTY_STRING
                ConfigModeEnum.NB.type -> it.nbTipIconUrl ?: EMPTY_STRING
                ConfigModeEnum.GPRS.type -> it.gprsTipIconUrl ?: EMPTY_STRING
                ConfigModeEnum.BT.type -> it.btTipIconUrl ?: EMPTY_STRING
                ConfigModeEnum.WN.type -> it.wcTipIconUrl ?: EMPTY_STRING
                ConfigModeEnum.SUB433.type -> it.sub433TipIconUrl ?: EMPTY_STRING
                ConfigModeEnum.QRCODE.type -> it.qrTipIconUrl ?: EMPTY_STRING
                else -> EMPTY_STRING
            }
        }
        return EMPTY_STRING
    }

    override fun getStepData(mode: Int): List<LinkModeStepBean> {
        // A null category or null linkModes list skips the scan and yields an empty list.
        ActivatorContext.targetActivatorCategory?.linkModes?.let {
            for (linkModeBean in it) {
                // The first entry whose linkMode equals mode wins, so later duplicates are
                // ignored, and its leadList is returned as is, even when empty.
                if (linkModeBean.linkMode == mode) {
                    return linkModeBean.leadList
                }
            }
        }
        return emptyList()
    }

    override fun getVideoUrl(mode: Int): String {
        ActivatorContext.targetActivatorCategory?.display?.let {
            return when (mode) {
                ConfigModeEnum.EZ.type -> it.ezVideoUrl ?: EMPTY_STRING
                ConfigModeEnum.AP.type -> it.apVideoUrl ?: EMPTY_STRING
                ConfigModeEnum.ZIGSUB.type -> it.zigsubVideoUrl ?: EMPTY_STRING
                ConfigModeEnum.QC.type -> it.qcVideoUrl ?: EMPTY_STRING
                ConfigModeEnum.NB.type -> it.nbVideoUrl ?: EMPTY_STRING
                ConfigModeEnum.GPRS.type -> it.gprsVideoUrl ?: EMPTY_STRING
                ConfigModeEnum.BT.type -> it.btVideoUrl ?: EMPTY_STRING
                ConfigModeEnum.WN.type -> it.wcVideoUrl ?: EMPTY_STRING
                ConfigModeEnum.SUB433.type -> it.sub433VideoUrl ?: EMPTY_STRING
                ConfigModeEnum.QRCODE.type -> it.qrVideoUrl ?: EMPTY_STRING
                else -> EMPTY_STRING
            }
        }
        return EMPTY_STRING
    }

    override fun isUseFullReset(mode: Int): Boolean {
        val category = ActivatorContext.targetActivatorCategory
        // Full reset is chosen when any of the three checks fails. For example, a category with
        // isEnableLead true and three steps for the mode gives false. The same category with
        // isEnableLead false gives true.
        if (category == null || !category.isEnableLead || getStepData(mode).isEmpty()) {
            return true
        }
        return false
    }

    /**
     * isEnableLead is not checked here, so a mode that has steps while isEnableLead is false makes
     * both this method and isUseFullReset return true.
     */
    override fun isHasStepReset(mode: Int): Boolean =
        ActivatorContext.targetActivatorCategory != null && getStepData(mode).isNotEmpty()

    override fun getOldH5Url(mode: Int): String {
        ActivatorContext.targetActivatorCategory?.display?.let {
            return when (mode) {
                ConfigModeEnum.EZ.type -> it.ezHelpUrl ?: EMPTY_STRING
                ConfigModeEnum.AP.type -> it.apHelpUrl ?: EMPTY_STRING
                ConfigModeEnum.ZIGSUB.type -> it.zigsubHelpUrl ?: EMPTY_STRING
                ConfigModeEnum.QC.type -> it.qcHelpUrl ?: EMPTY_STRING
                ConfigModeEnum.NB.type -> it.nbHelpUrl ?: EMPTY_STRING
                ConfigModeEnum.GPRS.type -> it.gprsHelpUrl ?: EMPTY_STRING
                ConfigModeEnum.BT.type -> it.btHelpUrl ?: EMPTY_STRING
                ConfigModeEnum.WN.type -> it.wcHelpUrl ?: EMPTY_STRING
                ConfigModeEnum.SUB433.type -> it.sub433HelpUrl ?: EMPTY_STRING
                ConfigModeEnum.QRCODE.type -> it.qrHelpUrl ?: EMPTY_STRING
                else -> EMPTY_STRING
            }
        }
        return EMPTY_STRING
    }

    /**
     * For EZ, AP, QC and WN, a non-empty TipConfirm text takes priority over AddBtText.
     * TextUtils.isEmpty treats both null and "" as empty. All other modes use AddBtText alone. For
     * example, when apTipConfirm is "" and apAddBtText is "Next", the result is "Next".
     */
    override fun getBtnText(mode: Int): String {
        ActivatorContext.targetActivatorCategory?.display?.let {
            return when (mode) {
                ConfigModeEnum.EZ.type -> when {
                    TextUtils.isEmpty(it.ezTipConfirm) -> it.ezAddBtText ?: EMPTY_STRING
                    else -> it.ezTipConfirm
                }
                ConfigModeEnum.AP.type -> when {
                    TextUtils.isEmpty(it.apTipConfirm) -> it.apAddBtText ?: EMPTY_STRING
                    else -> it.apTipConfirm
                }
                ConfigModeEnum.ZIGSUB.type -> it.zigsubAddBtText ?: EMPTY_STRING
                ConfigModeEnum.QC.type -> when {
                    TextUtils.isEmpty(it.qcTipConfirm) -> it.qcAddBtText ?: EMPTY_STRING
                    else -> it.qcTipConfirm
                }
                ConfigModeEnum.NB.type -> it.nbAddBtText ?: EMPTY_STRING
                ConfigModeEnum.GPRS.type -> it.gprsAddBtText ?: EMPTY_STRING
                ConfigModeEnum.BT.type -> it.btAddBtText ?: EMPTY_STRING
                ConfigModeEnum.WN.type -> when {
                    TextUtils.isEmpty(it.wcTipConfirm) -> it.wcAddBtText ?: EMPTY_STRING
                    else -> it.wcTipConfirm
                }
                ConfigModeEnum.SUB433.type -> it.sub433AddBtText ?: EMPTY_STRING
                ConfigModeEnum.QRCODE.type -> it.qrAddBtText ?: EMPTY_STRING
                else -> EMPTY_STRING
            }
        }
        return EMPTY_STRING
    }

    companion object {
        /**
         * Common fallback returned by every String getter, so callers never receive null.
         */
        const val EMPTY_STRING = ""
    }
}
