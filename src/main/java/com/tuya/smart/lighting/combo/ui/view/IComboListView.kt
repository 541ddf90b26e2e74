/*
 * The callbacks a plan-picker view implements: loading, the account header, the plan list or the
 * review-waiting message, closing after a choice or skip, errors and logout completion.
 */
package com.tuya.smart.lighting.combo.ui.view

import com.tuya.smart.lighting.sdk.bean.account.ComboListBean

/**
 * The paid-plan picker as ComboListPresenter drives it.
 */
interface IComboListView {
    fun showLoading()
    fun setAccountInfo(companyName: String?, registerName: String)
    fun showComboList(comboListBean: ComboListBean)
    fun showComboWaited(image: String?, message: String?)
    fun skipChooseCombo()
    fun loadError(error: String?)
    fun saveComboSuccess()
    fun logoutSuccess()
}
