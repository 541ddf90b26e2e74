/*
 * Declares the actions behind the about page: checking for updates through a callback and ending
 * that check, uploading logs, building and running its menu entries from caller-given flags, and
 * opening an app market.
 */
package com.tuya.smart.personalsdk.usecase

import android.content.Context

import com.tuya.smart.personalsdk.callback.IUpdateCallBack
import com.tuyasmart.stencil.bean.MenuBean

import java.util.ArrayList

interface ITuyaAboutUseCase {
    fun checkUpdate(iUpdateCallback: IUpdateCallBack)

    fun doUploadLog()

    fun destroyUpdate()

    fun executeMenuBean(bean: MenuBean?)

    fun getAboutMenuLit(
        context: Context,
        hasEidFeedback: Boolean,
        isPrivateStatementNeedAuth: Boolean,
        hasCrmAfterSaleFeedback: Boolean
    ): ArrayList<MenuBean>?

    fun goToMarket(context: Context): Boolean
}
