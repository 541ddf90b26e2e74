/*
 * Handles a tap on a "my page" menu entry and also supplies the page's menu list. A tap may divert
 * to a user-info step for certain tags. Otherwise it records an analytics event, clears the
 * entry's red-dot flag, picks a route and opens it through UrlRouter. getMenuList hands back
 * whatever the repository builds.
 */
package com.tuya.smart.personal.data

import android.content.Context
import android.text.TextUtils
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.personal.RouterConstants
import com.tuya.smart.personal.utils.StatUtils
import com.tuya.smart.personalsdk.usecase.ITuyaMyPageUseCase
import com.tuyasmart.stencil.bean.MenuBean
import com.tuyasmart.stencil.utils.UmengHelper

class TuyaDefaultMyUseCase(context: Context) : ITuyaMyPageUseCase {

    private val mContext: Context = context

    val myPageRepository: IMyPageRepository = MyPageRepositoryImpl()

    override fun executeMenuBean(menu: MenuBean) {
        // Entries without a tag are ignored entirely: no event is logged, the red dot is not
        // cleared and nothing opens.
        if (TextUtils.isEmpty(menu.tag)) return

        // For "help" and "moreService", a user reported as temporary is sent to the complete-info
        // step, and the method stops before logging or routing.
        when(menu.tag) {
            "help", "moreService" -> if (isTemporaryUser()) {
                gotoCompleteUserInfoViewController()
                return
            }
        }

        val eventName = menu.eventName
        if (!TextUtils.isEmpty(eventName)) {
            // Names starting with "event_" go to UmengHelper and any other non-empty name goes to
            // StatUtils, so each tap records to exactly one of the two.
            if (eventName.startsWith("event_")) {
                UmengHelper.event(mContext, eventName)
            } else {
                StatUtils.event(eventName)
            }
        }
        if (menu.isNeedShowRedDot) {
            // The flag is cleared on the caller's own bean object.
            menu.isNeedShowRedDot = false
        }

        var url = menu.uri
        val icon = menu.icon
        // The verification entry ignores its own uri. A user with no mobile number goes to the
        // bind route, and one with a number goes to the change route.
        if (!TextUtils.isEmpty(icon) && icon == "personal_me_verify") {
            val user = TuyaHomeSdk.getUserInstance().user!!
            url = if (TextUtils.isEmpty(user.mobile)) {
                RouterConstants.getUri("bind_cellphone")
            } else {
                RouterConstants.getUri("bind_cellphone_change")
            }
        }
        // With no route nothing opens, but the event and the red-dot change above have already
        // happened.
        if (TextUtils.isEmpty(url)) return
        UrlRouter.execute(mContext, url)
    }

    override fun getMenuList() : ArrayList<MenuBean> {
        return myPageRepository.getMenuList()
    }

    private fun gotoCompleteUserInfoViewController() {
    }
    private fun isTemporaryUser() : Boolean {
        return false
    }
}
