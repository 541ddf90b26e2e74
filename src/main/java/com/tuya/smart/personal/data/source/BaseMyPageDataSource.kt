/*
 * Builds the groups of menu entries for the personal page, each group a fresh list of IMenuBean
 * items. Each getter checks its gates and fills in title, click key, tag, icons, content
 * description and target for the beans it adds. The gates are ConfigUtils.path(...).isShow (with a
 * router URI as the second argument), a PackConfig or PreferencesUtil flag, the Android API level,
 * or a registered TuyaMallService. A failed gate gives an empty list, never null. getPageMenuList
 * returns null here, so a subclass decides which groups appear and in what order.
 */
package com.tuya.smart.personal.data.source

import android.os.Build
import android.text.TextUtils

import com.tuya.smart.api.MicroContext
import com.tuya.smart.personal.R
import com.tuya.smart.personal.RouterConstants
import com.tuya.smart.personal.config.ConfigUtils
import com.tuya.smart.tuyamall.api.TuyaMallService
import com.tuya.smart.tuyapackconfig.PackConfig
import com.tuyasmart.stencil.bean.IMenuBean
import com.tuyasmart.stencil.utils.PreferencesUtil

/**
 * Only getPageMenuList is open; the group getters and isTemporaryUser are final, so subclasses
 * reuse them as they are.
 */
open class BaseMyPageDataSource: IMyPageDataSource {

    /**
     * Returns null rather than an empty list, so a caller working with this base class directly
     * gets no groups at all.
     */
    override fun getPageMenuList(): List<List<IMenuBean>>? {
        return null
    }

    /**
     * This group always has exactly one entry. It sets only the click key, the tag "avatar" and a
     * content description, with no title, icon or target.
     */
    fun getHeadMenu(): List<IMenuBean> {
        val headList: MutableList<IMenuBean> = ArrayList()
        val headBean = IMenuBean()
        headBean.click = "avatar"
        headBean.tag = "avatar"
        headBean.itemContentDesc = (MicroContext.getApplication().getString(R.string.auto_test_user_info))
        headList.add(headBean)
        return headList
    }

    fun getHomePage(): List<IMenuBean> {
        // ConfigUtils.path gets a config key and the router URI. The entry is added only when the
        // result's isShow is true, and the result's link, not the raw URI, becomes the target.
        val familyLink = ConfigUtils.path("family_manager", RouterConstants.getUri("family_manage"))
        val list: MutableList<IMenuBean> = ArrayList()
        if (familyLink.isShow) {
            val bean = IMenuBean()
            bean.title = (MicroContext.getApplication().getString(R.string.family_manage))
            bean.click = "family"
            bean.icon = "personal_icon_big_family"
            bean.tag = "family"
            bean.setIconResId(R.drawable.personal_icon_family)
            bean.bigIconResId = R.drawable.personal_icon_big_family
            bean.target = familyLink.link
            bean.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_me_family))
            list.add(bean)
        }
        return list
    }

    /**
     * Same gating as getHomePage, using the room_manager key. Unlike the other config-gated
     * entries, no tag is set on this bean.
     */
    fun getAreaMenu(): List<IMenuBean> {
        val roomLink = ConfigUtils.path("room_manager", RouterConstants.getUri("area_manage"))
        val list: MutableList<IMenuBean> = ArrayList()

        if (roomLink.isShow) {
            val bean = IMenuBean()
            bean.title = (MicroContext.getApplication().getString(R.string.ty_room_management))
            bean.click = "room"
            bean.icon = "personal_icon_big_family"

            bean.setIconResId(R.drawable.personnal_icon_room)
            bean.bigIconResId = R.drawable.personal_icon_big_room
            bean.target = roomLink.link
            bean.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_me_room))
            list.add(bean)
        }
        return list
    }

    fun getMessageMenu(): List<IMenuBean> {
        val messageLink = ConfigUtils.path("message_center", RouterConstants.getUri("messageCenter"))
        val list: MutableList<IMenuBean> = ArrayList()
        if (messageLink.isShow) {
            val bean = IMenuBean()
            bean.title = (MicroContext.getApplication().getString(R.string.message_center))
            bean.icon = "personal_icon_big_message"
            bean.click = "message"
            bean.tag = "message"
            bean.setIconResId(R.drawable.personal_icon_message)
            bean.bigIconResId = R.drawable.personal_icon_big_message
            bean.target = messageLink.link
            bean.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_me_info))
            list.add(bean)
        }
        return list
    }

    /**
     * Output depends on the API level. With the FAQ flag on and SDK 21 or newer, it adds at most
     * one help-center entry, gated by config. Below 21 it adds two entries with no config check:
     * FAQ, then feedback. Example: flag true on API 19 gives [FAQ, feedback]; flag false gives an
     * empty list on any level.
     */
    fun getFaqService(): List<IMenuBean> {
        val list: MutableList<IMenuBean> = ArrayList()
        // The PackConfig value is used when present; the bundled resource boolean is only the
        // default passed in.
        val isFaqNeed = PackConfig.getBoolean("is_about_menu_faq_need", MicroContext.getApplication().resources.getBoolean(R.bool.is_about_menu_faq_need))
        if (isFaqNeed && Build.VERSION.SDK_INT >= 21) {
            val helpLink = ConfigUtils.path("help_center", RouterConstants.getUri("helpCenter"))
            if (helpLink.isShow) {
                val bean = IMenuBean()
                bean.title = MicroContext.getApplication().getString(R.string.help_center)
                bean.click = "help_center"
                bean.tag = "help"
                bean.setIconResId(R.drawable.personal_icon_helpcenter)
                bean.icon = "personal_icon_big_help_center"
                bean.target = helpLink.link
                bean.bigIconResId = R.drawable.personal_icon_big_help_center
                bean.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_me_help))
                list.add(bean)
            }
        }
        if (isFaqNeed && Build.VERSION.SDK_INT < 21) {
            val bean = IMenuBean()
            bean.title = (MicroContext.getApplication().getString(R.string.feedback_faq))
            bean.click = "1"
            bean.icon = "ty_about_help"
            bean.tag = "help"
            bean.setIconResId(R.drawable.personal_icon_helpcenter)
            bean.needToken = "0"
            val faqUrl = PreferencesUtil.getString("common_config_faq")
            // A null or empty preference becomes "", so the target is always a non-null string.
            bean.target = if (TextUtils.isEmpty(faqUrl)) "" else faqUrl
            bean.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_me_problem))
            list.add(bean)
        }

        // Same condition as the block above, so on pre-21 devices the FAQ and feedback entries are
        // always added together, FAQ first. The feedback target is the router URI directly, not a
        // ConfigUtils link.
        if (isFaqNeed && Build.VERSION.SDK_INT < 21) {
            val bean = IMenuBean()
            bean.title =
                (MicroContext.getApplication().getString(R.string.menu_title_feed_back))
            bean.click = "feedback"
            bean.setIconResId(R.drawable.personal_icon_helpcenter)
            bean.icon = "ty_feedback_icon"
            bean.tag = "help"
            bean.target = RouterConstants.getUri("helpAndFeedBack")
            bean.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_me_feedback))
            list.add(bean)
        }
        return list
    }

    /**
     * The order entry needs a registered TuyaMallService that reports mall support and a non-empty
     * user-center URL. That URL becomes the target directly, with no ConfigUtils check and no
     * content description.
     */
    fun getMallService(): List<IMenuBean> {
        val list: MutableList<IMenuBean> = ArrayList()
        val mallService =
            MicroContext.findServiceByInterface<TuyaMallService>(TuyaMallService::class.java.name)
        if (mallService != null && mallService.isSupportMall && !TextUtils.isEmpty(mallService.mallUserCenterUrl)) {
            val bean = IMenuBean()
            bean.title = MicroContext.getApplication().getString(R.string.ty_profile_myorder)
            bean.click = "order"
            bean.tag = "mall"
            bean.setIconResId(R.drawable.personal_icon_mall)
            bean.target = mallService.mallUserCenterUrl
            list.add(bean)
        }
        return list
    }

    /**
     * Two gates must both pass: the stored preference under exactly this key string, then the
     * config isShow for more_service.
     */
    fun getMoreService(): List<IMenuBean> {
        val list: MutableList<IMenuBean> = ArrayList()
        val isMoreServiceShow =
            PreferencesUtil.getBoolean("common_personal_more_service_is_visiable")
        if (isMoreServiceShow) {
            val moreServiceLink =
                ConfigUtils.path("more_service", RouterConstants.getUri("more_service"))
            if (moreServiceLink.isShow) {
                val bean = IMenuBean()
                bean.title = MicroContext.getApplication().getString(R.string.personal_more_services)
                bean.click = "more_service"
                bean.tag = "moreService"
                bean.setIconResId(R.drawable.personal_icon_moreserve)
                bean.target = moreServiceLink.link
                bean.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_me_more))
                list.add(bean)
            }
        }
        return list
    }

    /**
     * Single settings entry, gated only by the setting config key.
     */
    fun getSettingMenu(): List<IMenuBean> {
        val list: MutableList<IMenuBean> = ArrayList()
        val settingLink = ConfigUtils.path("setting", RouterConstants.getUri("setting"))
        if (settingLink.isShow) {
            val bean = IMenuBean()
            bean.title = (MicroContext.getApplication().getString(R.string.activity_title_setting))
            bean.click = "setting"
            bean.tag = "setting"
            bean.setIconResId(R.drawable.personal_icon_setting)
            bean.target = settingLink.link
            bean.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_me_set))
            list.add(bean)
        }
        return list
    }

    /**
     * Adds the exit entry only when isTemporaryUser is true. That method is final and returns
     * false, so the list returned here is empty. The target is the router URI itself, not a
     * ConfigUtils link.
     */
    fun getTemporaryMenu(): List<IMenuBean> {
        val list: MutableList<IMenuBean> = ArrayList()
        if (isTemporaryUser()) {
            //体验版
            val bean = IMenuBean()
            bean.title =
                (MicroContext.getApplication().getString(R.string.user_exit_experience))
            bean.click = "temporary"
            bean.tag = "exit"
            bean.itemContentDesc =
                (MicroContext.getApplication().getString(R.string.auto_test_temporary_exit))
            bean.target = RouterConstants.getUri("login_exit_experience")
            list.add(bean)
        }
        return list
    }

    fun isTemporaryUser(): Boolean {
        return false
    }
}
