/*
 * Implements the Wi-Fi choice presenter by routing WifiChooseModel results to the view or to
 * UrlRouter. openExplainPage fetches the help link and, when it is non-empty, opens it under the
 * web route. The bundle carries a title, a bottom-to-top transition and left-menu settings.
 * requestToken forwards the token, or only the failure message, to the view. The model is created
 * lazily on first use.
 */
package com.tuya.smart.activator.ui.body.ui.contract.presenter

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.contract.BaseWifiChooseContract
import com.tuya.smart.activator.ui.body.ui.contract.model.WifiChooseModel
import com.tuya.smart.activator.ui.kit.extension.res2String
import com.tuya.smart.api.router.UrlRouter

class BaseWifiChoosePresenter(
    private val mContext: Context,
    private val mView: BaseWifiChooseContract.View
) :
    BaseWifiChooseContract.Presenter() {

    private val mModel: WifiChooseModel by lazy { WifiChooseModel() }

    /**
     * Keys and values placed into the bundle handed to UrlRouter under the WEB_ROUTE name.
     */
    companion object {
        const val WEB_ROUTE = "tuyaweb"
        const val TITLE = "Title"
        const val URI = "Uri"
        const val TYPE_KEY = "transition_type"
        const val TYPE_VALUE = "bottom_to_top"
        const val LEFT_MENU_ID = "leftMenuId"
        const val ENABLE_LEFT_AREA = "enableLeftArea"
    }

    override fun openExplainPage() {
        mModel.getExplainUrl {
            // An empty link opens nothing, and a failed lookup never reaches this block.
            if (!TextUtils.isEmpty(it)) {
                val bundle = Bundle()
                bundle.putString(URI, it)
                bundle.putString(TYPE_KEY, TYPE_VALUE)
                bundle.putString(
                    TITLE,
                    R.string.feedback_faq.res2String(mContext)
                )
                // Stores the string resource id itself, not its text, unlike the title above.
                bundle.putInt(LEFT_MENU_ID, R.string.complete_submit)
                bundle.putBoolean(ENABLE_LEFT_AREA, false)
                UrlRouter.execute(
                    UrlRouter.makeBuilder(
                        mContext,
                        WEB_ROUTE,
                        bundle
                    )
                )
            }
        }
    }

    override fun requestToken() {
        mModel.getDevConfigToken(
            action = {
                mView.onGetTokenSuccess(it)
            },
            failAction = {
                mView.onGetTokenFail(it)
            }
        )
    }
}
