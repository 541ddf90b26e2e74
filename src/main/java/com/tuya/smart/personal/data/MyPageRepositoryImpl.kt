/*
 * Builds the "my" page menu. The constructor chooses the local source when the "my" section of
 * configList.json is null or empty, and the remote source otherwise. getMenuList converts the
 * source's beans into MenuBean objects and passes this repository as the ChangeToMenuBeans
 * callback. Through that callback, change receives each converted MenuBean together with its
 * source IMenuBean and sets its tracking event name and red-dot flag from stored preferences.
 */
package com.tuya.smart.personal.data

import android.text.TextUtils
import com.tuya.smart.personal.base.utils.MenuUtils
import com.tuya.smart.personal.data.source.BaseMyPageDataSource
import com.tuya.smart.personal.data.source.MyPageLocalDataSource
import com.tuya.smart.personal.data.source.MyPageRemoteDataSource
import com.tuya.smart.personal.utils.PersonalMenuJsonFileParser
import com.tuyasmart.stencil.bean.IMenuBean
import com.tuyasmart.stencil.bean.MenuBean
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil
import com.tuyasmart.stencil.utils.PreferencesUtil

/**
 * Description : configList.json 中有 my 配置时使用远程数据源，否则使用本地数据源
 *
 */
class MyPageRepositoryImpl : IMyPageRepository, MenuUtils.ChangeToMenuBeans {

    var myPageDataSource: BaseMyPageDataSource

    init {
        val datas =
            PersonalMenuJsonFileParser.readJsonFileAndParse("configList.json", "my")
        // Unlike the account repository, an empty parse result also falls back to the local
        // source.
        myPageDataSource = if (datas == null || datas.isEmpty()) {
            MyPageLocalDataSource()
        } else {
            MyPageRemoteDataSource()
        }


    }


    override fun getMenuList(): ArrayList<MenuBean> {
        if (myPageDataSource is MyPageLocalDataSource) {
            return MenuUtils.IPersonalMenuBeansChangeToMenuBeans(
                (myPageDataSource as MyPageLocalDataSource).getPageMenuList(), this
            ) as ArrayList<MenuBean>
        } else {
            return MenuUtils.IMenuBeansChangeToMenuBeans(
                myPageDataSource.getPageMenuList(), this
            ) as ArrayList<MenuBean>
        }
    }


    /**
     * Later checks overwrite earlier ones, so their order decides the result. For example, an item
     * with the tag "message" and the icon personal_icon_big_message first takes message_has_new,
     * then has that value replaced by the OR of the three message flags. Likewise, the click
     * mapping overwrites the verify icon's event name.
     */
    override fun change(menuBean: MenuBean, iMenuBean: IMenuBean) {
        if ("personal_me_verify" == iMenuBean.icon) {
            menuBean.eventName = "event_profile_phone"
        }
        // 根据 click 设置埋点名称
        if (iMenuBean.click != null) {
            when (iMenuBean.click) {
                "message" -> menuBean.eventName = "4OvyEdiLK9KUNq1AQiHZM"
                "help_center" -> menuBean.eventName = "3d3afeb5377d0eb737f1bbb164f76ec4"
                "family" -> menuBean.eventName = "12CcnbbvnPSaJjkkhgLba"
                "setting" -> menuBean.eventName = "4Hvstmb44rDapaK1nprXT"
                "more_service" ->{
                    menuBean.eventName = "4VzodLLDpFRLVXFuMflAJ"
                    menuBean.eventName = "4Hvstmb44rDapaK1nprXT"
                }
                "scan" -> menuBean.eventName = "5f41264617d4e0abbe955c91be405b15"
            }
        }
        if ("personal_icon_big_message" == iMenuBean.icon) {
            val isShowNewMessage = PreferencesGlobalUtil.getBoolean("message_has_new")
            menuBean.isNeedShowRedDot = isShowNewMessage
        }
        // Only the tag "taste" passes this condition, and it maps to
        // event_experience_in_person_center.
        if (!TextUtils.isEmpty(iMenuBean.tag) && "taste" == iMenuBean.tag) {
            when (iMenuBean.tag) {
                "scan" -> menuBean.eventName = "event_scan_enter"
                "taste" -> menuBean.eventName = "event_experience_in_person_center"
            }
        }
        // The red dot shows if any of the three message preference flags is set; each flag
        // defaults to false when unset.
        if ("message" == iMenuBean.tag) {
            val hasNewFamilyMsg = PreferencesUtil.getBoolean("message_alarm_has_new", false)
                    || PreferencesUtil.getBoolean("message_family_has_new", false)
                    || PreferencesUtil.getBoolean("message_notification_has_new", false)
            menuBean.isNeedShowRedDot = hasNewFamilyMsg
        }

        // The help-center red dot follows only the feedback flag and replaces any value set above.
        if ("personal_icon_big_help_center" == iMenuBean.icon) {
            //Feed 有新消息
            val isFeedNew = PreferencesUtil.getBoolean("message_feedback_new", false)
            menuBean.isNeedShowRedDot = isFeedNew
        }
    }
}
