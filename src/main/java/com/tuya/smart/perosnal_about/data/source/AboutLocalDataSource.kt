/*
 * Builds the fixed "about" menu in code, without reading any config file. getAboutMenuList passes
 * the application context to getDefaultAboutIMenus. That method appends rows in a set order: a
 * spacer, rate-us, about-us, the optional privacy, service and open-source rows, log upload, the
 * current version and the update check. Shared row builders such as getRateUsMenu, getAboutUsMenu
 * and getMetaData come from BaseAboutDataSource. Most rows carry a tag, a target, and click and
 * token flags set as the strings "1" and "0".
 */
package com.tuya.smart.perosnal_about.data.source

import android.content.Context
import android.text.Html
import android.text.TextUtils

import com.tuya.smart.api.MicroContext
import com.tuya.smart.perosnal_about.config.AboutMenuConfig
import com.tuya.smart.personal.R
import com.tuyasmart.stencil.app.ApiConfig
import com.tuyasmart.stencil.app.GlobalConfig
import com.tuyasmart.stencil.app.Wgine
import com.tuyasmart.stencil.bean.IMenuBean
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil

class AboutLocalDataSource : BaseAboutDataSource() {
    override fun getAboutMenuList(
        isFaq: Boolean,
        isPrivateNeed: Boolean,
        isSupportService: Boolean
    ): List<IMenuBean>? {
        val context = MicroContext.getApplication()
        return getDefaultAboutIMenus(context, isPrivateNeed, isSupportService)
    }

    /**
     * 生成"关于我们"的默认IMenu列表
     *
     * @param isPrivateNeed 是否需要#隐私政策
     */
    fun getDefaultAboutIMenus(
        context: Context,
        isPrivateNeed: Boolean,
        isSupportService: Boolean
    ): List<IMenuBean> {
        val menuList: MutableList<IMenuBean> = ArrayList()
        // A spacer row tagged "empty" always heads the list. For spacer rows titleSize holds the
        // gap size, which the remote source fills from the configured height.
        val empty = IMenuBean()
        empty.setTag("empty")
        empty.setTitleSize(16)
        menuList.add(empty)

        menuList.add(getRateUsMenu()!!)
        val application = MicroContext.getApplication()

        //关于我们
        if (getAboutUsMenu(application) != null) {
            menuList.add(getAboutUsMenu(application)!!)
        }
        //隐私政策
        if (isPrivateNeed) {
            val private = IMenuBean()
            private.setTitle(MicroContext.getApplication().getString(R.string.privacy))
            private.setTarget(AboutMenuConfig.getPrivateHtml())
            private.setClick("1")
            private.setNeedToken("0")
            private.setTag("privacy")
            private.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_about_privacy))
            menuList.add(private)
        }

        //服务协议
        if (isSupportService) {
            val serviceAgreement = IMenuBean()
            serviceAgreement.setTitle(context.getString(R.string.service_agreement))
            serviceAgreement.setTarget(AboutMenuConfig.getServiceAgreement())
            serviceAgreement.setClick("1")
            serviceAgreement.setNeedToken("0")
            serviceAgreement.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_about_service))
            serviceAgreement.setTag("service")
            menuList.add(serviceAgreement)
        }
        //开源组件说明
        val needOpenSourceDescription: Boolean = application.getResources().getBoolean(R.bool.need_open_source)
        if (needOpenSourceDescription) {
            val openSourceDescription = IMenuBean()
            openSourceDescription.setTitle(MicroContext.getApplication().getString(R.string.set_sourcecomponent))
            openSourceDescription.setTarget("file:///android_asset/open_source_description.html")
            openSourceDescription.setTag("source")
            openSourceDescription.setClick("1")
            openSourceDescription.setNeedToken("0")
            menuList.add(openSourceDescription)
        }
        //上传日志
        val uploadLog = IMenuBean()
        uploadLog.setTitle(context.getString(R.string.action_upload_log))
        uploadLog.setTarget("upload_log")
        uploadLog.setClick("1")
        uploadLog.setTag("uploadLog")
        menuList.add(uploadLog)

        //当前版本
        val current = IMenuBean()
        // The version text gains suffixes. For example, "3.1.0" in a debug build on the DAILY
        // environment with region metadata "international" becomes "3.1.0(Daily)(international)".
        // Any environment other than PREVIEW or DAILY is labelled "(Online)".
        var appVersion: String = Wgine.appVersion
        if (GlobalConfig.DEBUG) {
            appVersion += when (Wgine.getEnv()) {
                ApiConfig.EnvConfig.PREVIEW -> "(Preview)"
                ApiConfig.EnvConfig.DAILY -> "(Daily)"
                else -> "(Online)"
            }
        }
        // The region suffix is appended only when the metadata equals "international" exactly. Any
        // other value, or a missing one, adds nothing.
        val theMetaData: String = getMetaData(application, "region")
        if (theMetaData.isNotEmpty() && TextUtils.equals("international", theMetaData)) {
            appVersion += "($theMetaData)"
        }
        current.setSubTitle(appVersion)
        current.setTag("currentVersion")
        current.setTitle(MicroContext.getApplication().getString(R.string.current_version))
        current.setTarget("version")
        current.setNeedToken("0")
        current.setSubTitleContentDesc(MicroContext.getApplication().getString(R.string.auto_test_about_version))
        menuList.add(current)

        val checkVersion = IMenuBean()
        // The subtitle reflects a stored preference flag only, so no update check runs while
        // building the menu.
        val hasNewVersion: Boolean = PreferencesGlobalUtil.getBoolean("update_has_new_version")
        if (hasNewVersion) {
            // The has_update text is formatted with an empty string for its placeholder.
            // Html.fromHtml then strips any markup so the subtitle is plain text.
            val content =
                String.format(MicroContext.getApplication().getString(R.string.has_update), "")
            checkVersion.setSubTitle(Html.fromHtml(content).toString())
        } else {
            checkVersion.setSubTitle(MicroContext.getApplication().getString(R.string.no_update))
        }
        checkVersion.setTitle(MicroContext.getApplication().getString(R.string.version_check))
        checkVersion.setClick("1")
        checkVersion.setItemContentDesc(MicroContext.getApplication().getString(R.string.auto_test_check_upgrade))
        checkVersion.setTarget("checkVersion")
        checkVersion.setTag("checkVersion")
        checkVersion.setNeedToken("0")
        menuList.add(checkVersion)
        return menuList
    }
}
