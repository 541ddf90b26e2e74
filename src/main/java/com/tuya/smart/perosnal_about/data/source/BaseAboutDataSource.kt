/*
 * Builds the individual entries of an about page, each an IMenuBean filled with a localized title,
 * a target string, a tag and the click and needToken flags. A target is either a keyword such as
 * "rate", "version" or "checkVersion", an asset page URL, or a configured link. Builders that
 * depend on a flag, a resource or available content return null when the entry should not appear,
 * so code that assembles a list from them must skip nulls. existFile supports the about-us entry
 * and getMetaData supports the version entry. Most titles come from MicroContext.getApplication()
 * resources, while some builders use the context they are given.
 */
package com.tuya.smart.perosnal_about.data.source

import android.content.Context
import android.content.pm.PackageManager
import android.text.Html
import android.text.TextUtils
import com.tuya.smart.android.base.database.StorageHelper
import com.tuya.smart.android.common.utils.TuyaUtil
import com.tuya.smart.api.MicroContext
import com.tuya.smart.perosnal_about.config.AboutMenuConfig
import com.tuya.smart.personal.R
import com.tuya.smart.tuyapackconfig.PackConfig
import com.tuyasmart.stencil.app.ApiConfig
import com.tuyasmart.stencil.app.GlobalConfig
import com.tuyasmart.stencil.app.Wgine
import com.tuyasmart.stencil.bean.IMenuBean
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil
import java.io.IOException

/**
 * 关于页菜单项的基础数据源，getAboutMenuList 由子类实现
 */
open class BaseAboutDataSource : IAboutDataSource {

    /**
     * The rate-us entry is always built, with the fixed keyword target "rate" and the tag
     * "rateUs".
     */
    fun getRateUsMenu(): IMenuBean {
        val menuList: MutableList<IMenuBean> = ArrayList()
        val mMenuBean = IMenuBean().apply {
            title = MicroContext.getApplication().getString(R.string.rate_us)
            target = "rate"
            click = "1"
            needToken = "0"
            tag = "rateUs"
        }
        return mMenuBean
    }

    /**
     * Language comes from the stored TY_LANG value. 0 follows the system locale through
     * TuyaUtil.isZh, 1 forces Chinese, and any other value, such as 2, leaves isZh false and
     * selects the English intro page.
     */
    fun getAboutUsMenu(context: Context): IMenuBean? {
        val lag: Int = StorageHelper.getIntValue("TY_LANG", 0)
        var isZh: Boolean = false
        if (lag == 0) {
            isZh = TuyaUtil.isZh(MicroContext.getApplication())
        } else if (lag == 1) {
            isZh = true
        }
        val packageName = GlobalConfig.getApplication().packageName
        val mIMenuBean = IMenuBean().apply {
            // For this package name a fixed website entry is produced, and return@apply skips
            // everything below. On this path no intro-page checks run and null is never returned.
            if ("com.tuya.smart" == packageName) {
                title = MicroContext.getApplication().getString(R.string.ty_about_tuyasmart)
                click = "1"
                target = "https://www.tuya.com"
                needToken = "0"
                tag = "aboutUs"
                itemContentDesc = MicroContext.getApplication().getString(R.string.auto_test_about_website)
                return@apply
            }
            val link: String
            val h5: String
            // Both languages read the same PackConfig key and fall back to the same string
            // resource, so only the asset page h5 depends on the language.
            if (isZh) {
                h5 = "file:///android_asset/custom_manufactory_intro.html"
                link = PackConfig.getString(
                    "custom_manufactory_intro_link",
                    context.getString(R.string.custom_manufactory_intro_link)
                )
            } else {
                h5 = "file:///android_asset/custom_manufactory_intro_en.html"
                link = PackConfig.getString(
                    "custom_manufactory_intro_link",
                    context.getString(R.string.custom_manufactory_intro_link)
                )
            }
            val isExistHtml = existFile(MicroContext.getApplication(), h5)
            // The result is null only when the asset page is missing and no link is configured.
            // For example, a missing asset with a non-empty link still yields an entry that
            // targets the link. Because apply is inline, this return exits getAboutMenu itself.
            if (!isExistHtml && TextUtils.isEmpty(link))
                return null
            // Title spacing follows the locale of the passed context, not the isZh value above, so
            // a TY_LANG override does not change it. Chinese joins "about" and the app name with
            // no space.
            if (TuyaUtil.isZh(context)) {
                title = context.getString(R.string.about) + context.getString(R.string.app_name)
            } else {
                title = context.getString(R.string.about) + " " + context.getString(R.string.app_name)
            }
            click = "1"
            // A non-empty link always wins over the local asset page.
            target = if (TextUtils.isEmpty(link)) h5 else link
            needToken = "0"
            itemContentDesc = MicroContext.getApplication().getString(R.string.auto_test_about_website)
            tag = "aboutUs"
        }

        return mIMenuBean
    }

    /**
     * Returns null unless requested; the target page comes from AboutMenuConfig.getPrivateHtml().
     */
    fun getPrivacyMenu(isPrivateNeed: Boolean): IMenuBean? {
        if (isPrivateNeed) {
            val mIMenuBean = IMenuBean().apply {
                title = MicroContext.getApplication().getString(R.string.privacy)
                target = AboutMenuConfig.getPrivateHtml()
                click = "1"
                needToken = "0"
                tag = "privacy"
                itemContentDesc = MicroContext.getApplication().getString(R.string.auto_test_about_privacy)
            }
            return mIMenuBean
        }
        return null

    }

    /**
     * Returns null unless the caller supports the service agreement; the target comes from
     * AboutMenuConfig.getServiceAgreement().
     */
    fun getServiceMenu(context: Context, isSupportService: Boolean): IMenuBean? {
        if (isSupportService) {
            val mIMenuBean = IMenuBean().apply {
                title = context.getString(R.string.service_agreement)
                target = AboutMenuConfig.getServiceAgreement()
                click = "1"
                needToken = "0"
                itemContentDesc = MicroContext.getApplication().getString(R.string.auto_test_about_service)
                tag = "service"
            }
            return mIMenuBean
        }
        return null

    }

    /**
     * Visibility is decided by the need_open_source boolean resource rather than by a parameter.
     */
    fun getOpenSourceMenu(): IMenuBean? {
        val context = MicroContext.getApplication()
        if (context.resources.getBoolean(R.bool.need_open_source)) {
            val mIMenuBean = IMenuBean().apply {
                title = MicroContext.getApplication().getString(R.string.set_sourcecomponent)
                target = "file:///android_asset/open_source_description.html"
                tag = "source"
                click = "1"
                needToken = "0"
            }
            return mIMenuBean
        }
        return null

    }

    /**
     * Always built. needToken and itemContentDesc are not set here, so they keep the defaults of
     * IMenuBean.
     */
    fun getUploadMenu(context: Context): IMenuBean? {
        val mIMenuBean = IMenuBean().apply {
            title = context.getString(R.string.action_upload_log)
            target = "upload_log"
            click = "1"
            tag = "uploadLog"
        }
        return mIMenuBean
    }

    /**
     * Debug builds append an environment label. For example, version V on DAILY shows "V(Daily)",
     * and any environment other than DAILY or PREVIEW is labelled "(Online)".
     */
    fun getVersionMenu(): IMenuBean? {
        var versionStr = Wgine.appVersion
        if (GlobalConfig.DEBUG) {
            versionStr += when (Wgine.getEnv()) {
                ApiConfig.EnvConfig.DAILY -> "(Daily)"
                ApiConfig.EnvConfig.PREVIEW -> "(Preview)"
                else -> "(Online)"
            }

        }
        val context = MicroContext.getApplication()
        val region = getMetaData(context, "region")

        val mIMenuBean = IMenuBean().apply {
            // The region is appended only when the manifest meta-data "region" equals
            // "international", giving for example "V(Daily)(international)". An empty or different
            // region shows the version alone.
            subTitle = if (region.isEmpty() || !TextUtils.equals("international", region)) {
                versionStr
            } else {
                "$versionStr($region)"
            }
            tag = "currentVersion"
            title = MicroContext.getApplication().getString(R.string.current_version)
            target = "version"
            needToken = "0"
            subTitleContentDesc = MicroContext.getApplication().getString(R.string.auto_test_about_version)
        }

        return mIMenuBean
    }

    /**
     * The subtitle reflects the stored update_has_new_version flag.
     */
    fun getUpdateMenu(): IMenuBean? {
        val mIMenuBean = IMenuBean().apply {
            val isHasNewUpdate = PreferencesGlobalUtil.getBoolean("update_has_new_version")
            if (isHasNewUpdate) {
                val hasUpdate = MicroContext.getApplication().getString(R.string.has_update)
                // The has_update format argument is filled with "", and Html.fromHtml then turns
                // any markup into plain text for the subtitle.
                val strHasUpdate = String.format(hasUpdate, "")
                subTitle = Html.fromHtml(strHasUpdate).toString()
            } else {
                subTitle = MicroContext.getApplication().getString(R.string.no_update)
            }
            title = MicroContext.getApplication().getString(R.string.version_check)
            click = "1"
            itemContentDesc = MicroContext.getApplication().getString(R.string.auto_test_check_upgrade)
            target = "checkVersion"
            tag = "checkVersion"
            needToken = "0"
        }

        return mIMenuBean
    }

    fun existFile(context: Context, target: String): Boolean {
        val assets = context.assets
        try {
            assets.open(target.replace("file:///android_asset/", ""))
            return true
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }

    }

    /**
     * Returns "" when the package is not found, or when the manifest has no meta-data or no such
     * key.
     */
    fun getMetaData(ctx: Context, name: String): String {
        var reStr = ""
        try {
            val appInfo = ctx.packageManager.getApplicationInfo(
                ctx.packageName, PackageManager.GET_META_DATA
            )
            val bundle = appInfo.metaData
            // A value stored under the name that is not a String also yields "", since
            // Bundle.getString returns null for it.
            reStr += bundle?.getString(name) ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return reStr
    }

    /**
     * The base class returns null here and builds no list.
     */
    override fun getAboutMenuList(isFaq: Boolean, isPrivateNeed: Boolean, isSupportService: Boolean): List<IMenuBean>? {
        return null
    }
}
