/*
 * Presenter behind the combo list screen: each public action first shows loading on the view, then
 * calls the use case or the user plugin and reports the outcome back to the view. The account name
 * is read once at construction and reused each time the list arrives. Failures reach the view
 * through loadError as one string.
 */
package com.tuya.smart.lighting.combo.ui.presenter

import android.content.Context
import com.tuya.sdk.core.PluginManager
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.android.user.api.ILogoutCallback
import com.tuya.smart.interior.api.ITuyaUserPlugin
import com.tuya.smart.lighting.combo.LightingComboUseCase
import com.tuya.smart.lighting.combo.bean.ComboDisplayStatus
import com.tuya.smart.lighting.combo.ui.view.IComboListView

class ComboListPresenter(val context: Context, val mView : IComboListView) : BasePresenter(),
    IComboListPresenter {
    private val tag = this::class.java.simpleName

    private val usecase = LightingComboUseCase()

    private var mRegisterName: String? = null

    init {
        // Runs at construction, so mRegisterName reflects the user logged in when the presenter is
        // created, not when the list loads.
        getAccountInfo()
    }

    /**
     * Picks the first non-blank of username, mobile and email; if all are blank or there is no
     * user, mRegisterName stays null.
     */
    private fun getAccountInfo() {
        (PluginManager.service(ITuyaUserPlugin::class.java) as ITuyaUserPlugin).userInstance?.user?.let {
            if (!it.username.isNullOrBlank()) {
                mRegisterName = it.username
            } else if (!it.mobile.isNullOrBlank()) {
                mRegisterName = it.mobile
            } else if (!it.email.isNullOrBlank()) {
                mRegisterName = it.email
            }
        }
    }

    override fun getComboList() {
        mView.showLoading()
        usecase.getComboList({ comboDisplayStatus, comboListBean ->
            mView.setAccountInfo(comboListBean.companyName, mRegisterName?:"")
            // Any status other than LIST, WAITED or SKIP makes no further call on the view.
            when(comboDisplayStatus) {
                ComboDisplayStatus.LIST -> {
                    mView.showComboList(comboListBean)
                }
                ComboDisplayStatus.WAITED -> {
                    mView.showComboWaited(comboListBean.oemRegisterImg, comboListBean.oemRegisterMsg)
                }
                ComboDisplayStatus.SKIP -> {
                    mView.skipChooseCombo()
                }
                else -> {

                }
            }
        }, { code, error ->
            mView.loadError(code + error)
        })
    }

    override fun saveCombo(comboId: String) {
        mView.showLoading()
        usecase.saveCombo(comboId, {
            mView.saveComboSuccess()
        }, { _, error ->
            mView.loadError(error)
        })
    }

    override fun logout() {
        mView.showLoading()

        val mITuyaUser = PluginManager.service(ITuyaUserPlugin::class.java) as ITuyaUserPlugin
        val userInstance = mITuyaUser.userInstance
        // Logout only runs when the plugin has a user instance; otherwise the error is just
        // logged.
        if (userInstance != null) {
            userInstance.logout(object : ILogoutCallback {
                override fun onError(code: String?, error: String?) {
                    mView.loadError(code + error)
                }

                override fun onSuccess() {
                    mView.logoutSuccess()
                }
            })
        } else {
            L.e(tag, "can not load ITuyaUserPlugin")
        }
    }
}
