/*
 * Supplies the concrete personal-page layout as five groups in a fixed order: avatar header,
 * family, a combined message/help/order/scan/more-services group, settings, and the temporary-user
 * exit. Every group except the third comes from a base-class getter. The third is built here by
 * one method that repeats the base gating rules entry by entry and adds a scan entry the base
 * class does not have. A group whose gates all fail stays in the list as an empty list, so the
 * outer list always has five elements.
 */
package com.tuya.smart.personal.data.source

import android.content.Context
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

class MyPageLocalDataSource: BaseMyPageDataSource() {
    /**
     * getAreaMenu, getFaqService, getMallService and getMoreService from the base class are not
     * called here. Their entries are rebuilt inside getMessageAndHelpCenter, and no room entry is
     * produced at all.
     */
    override fun getPageMenuList(): List<List<IMenuBean>> {
        val menuList:MutableList<List<IMenuBean>> = ArrayList()
        menuList.add(getHeadMenu())
        menuList.add(getHomePage())
        menuList.add(getMessageAndHelpCenter())
        menuList.add(getSettingMenu())
        menuList.add(getTemporaryMenu())
        return menuList
    }

    /**
     * Entries are added in this order: message, help center (API 21+), order, scan, FAQ (below
     * 21), more services, feedback (below 21). Example on API 19 with every flag on and every
     * config visible but no mall service: message, scan, FAQ, more services, feedback. Unlike
     * getFaqService, FAQ and feedback are not adjacent here.
     */
    private fun getMessageAndHelpCenter(): MutableList<IMenuBean>{
        val list: MutableList<IMenuBean> = ArrayList()
        val context:Context = MicroContext.getApplication()
        val isFaqNeed  = PackConfig.getBoolean(
            "is_about_menu_faq_need",
            context.resources.getBoolean(R.bool.is_about_menu_faq_need))
        // The scan flag is read like the FAQ flag: the PackConfig value first, with the resource
        // boolean as the default.
        val isNeedScan = PackConfig.getBoolean("is_scan_support",
            context.resources.getBoolean(R.bool.is_scan_support))
        val messageLink = ConfigUtils.path("message_center", RouterConstants.getUri("messageCenter"))
        if (messageLink.isShow) {
            val bean = IMenuBean()
            bean.title = (context.getString(R.string.message_center))
            bean.icon = "personal_icon_big_message"
            bean.click = "message"
            bean.tag = "message"
            bean.setIconResId(R.drawable.personal_icon_message)
            bean.bigIconResId = R.drawable.personal_icon_big_message
            bean.target = messageLink.link
            bean.setItemContentDesc(context.getString(R.string.auto_test_me_info))
            list.add(bean)
        }

        if (isFaqNeed && Build.VERSION.SDK_INT >= 21) {
            val helpLink = ConfigUtils.path("help_center", RouterConstants.getUri("helpCenter"))
            if (helpLink.isShow) {
                val bean = IMenuBean()
                bean.title = context.getString(R.string.help_center)
                bean.click = "help_center"
                bean.tag = "help"
                bean.setIconResId(R.drawable.personal_icon_helpcenter)
                bean.icon = "personal_icon_big_help_center"
                bean.target = helpLink.link
                bean.bigIconResId = R.drawable.personal_icon_big_help_center
                bean.setItemContentDesc(context.getString(R.string.auto_test_me_help))
                list.add(bean)
            }
        }

        //订单中心模块
        val mallService =
            MicroContext.findServiceByInterface<TuyaMallService>(TuyaMallService::class.java.name)
        if (mallService != null && mallService.isSupportMall && !TextUtils.isEmpty(mallService.mallUserCenterUrl)) {
            val bean = IMenuBean()
            bean.title = context.getString(R.string.ty_profile_myorder)
            bean.click = "order"
            bean.tag = "mall"
            bean.setIconResId(R.drawable.personal_icon_mall)
            bean.target = mallService.mallUserCenterUrl
            list.add(bean)
        }

        //扫一扫
        if (isNeedScan) {
            // The router URI carries extra_source_from=1 and is passed to ConfigUtils.path. The
            // bean's target is whatever link that call returns, not this URI itself.
            val scanLink = ConfigUtils.path("scan", RouterConstants.getUri("scan?extra_source_from=1"))
            if (scanLink.isShow) {
                val bean = IMenuBean()
                bean.title = context.getString(R.string.ty_profile_scan)
                bean.click = "scan"
                bean.icon = "personal_icon_big_scan"
                bean.setIconResId(R.drawable.personal_icon_big_scan)
                bean.bigIconResId = R.drawable.personal_icon_big_scan
                bean.tag = "scan"
                bean.target = scanLink.link
                bean.setItemContentDesc(context.getString(R.string.auto_test_me_scan))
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
            bean.target = if (TextUtils.isEmpty(faqUrl)) "" else faqUrl
            bean.setItemContentDesc(context.getString(R.string.auto_test_me_problem))
            list.add(bean)
        }

        val isMoreServiceShow =
            PreferencesUtil.getBoolean("common_personal_more_service_is_visiable")
        if (isMoreServiceShow) {
            val moreServiceLink =
                ConfigUtils.path("more_service", RouterConstants.getUri("more_service"))
            if (moreServiceLink.isShow) {
                val bean = IMenuBean()
                bean.title = context.getString(R.string.personal_more_services)
                bean.click = "more_service"
                bean.tag = "moreService"
                bean.setIconResId(R.drawable.personal_icon_moreserve)
                bean.target = moreServiceLink.link
                bean.setItemContentDesc(context.getString(R.string.auto_test_me_more))
                list.add(bean)
            }
        }
        // This check repeats the FAQ block's condition but sits after more services, so the
        // feedback entry comes last instead of next to FAQ.
        if (isFaqNeed && Build.VERSION.SDK_INT < 21) {
            val bean = IMenuBean()
            bean.title =
                    (context.getString(R.string.menu_title_feed_back))
            bean.click = "feedback"
            bean.setIconResId(R.drawable.personal_icon_helpcenter)
            bean.icon = "ty_feedback_icon"
            bean.tag = "help"
            bean.target = RouterConstants.getUri("helpAndFeedBack")
            bean.setItemContentDesc(context.getString(R.string.auto_test_me_feedback))
            list.add(bean)
        }
        return list
    }
}
