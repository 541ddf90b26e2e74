/*
 * Contract for the combo list screen's load, save and logout actions.
 */
package com.tuya.smart.lighting.combo.ui.presenter

interface IComboListPresenter {
    fun getComboList()
    fun saveCombo(comboId: String)
    fun logout()
}
