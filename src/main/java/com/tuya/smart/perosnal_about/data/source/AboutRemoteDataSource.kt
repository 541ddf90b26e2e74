/*
 * Builds the "about" menu from the "about" section of configList.json, so the config decides which
 * rows appear and in what order. getAboutMenuList parses the file, and getConfigMenuBeans walks
 * the entries in order. Each known type string goes to its matching builder inherited from
 * BaseAboutDataSource, and any other type becomes a generic row through convertToMenuBean. A
 * spacer of type "empty" can be bound to other types through bindTypes. getEmptyMenuBean keeps
 * such a spacer only if one bound row would really be produced, checking this with
 * getMenuBeansByType. A builder that returns null simply leaves its row out.
 */
package com.tuya.smart.perosnal_about.data.source

import android.content.Context
import android.text.TextUtils

import com.tuya.smart.api.MicroContext
import com.tuya.smart.personal.RouterConstants
import com.tuya.com.personal_setting.utils.PersonalMenuBean
import com.tuya.smart.perosnal_about.utils.PersonalMenuJsonFileParser
import com.tuyasmart.stencil.bean.IMenuBean

class AboutRemoteDataSource : BaseAboutDataSource() {
    override fun getAboutMenuList(
        isFaq: Boolean,
        isPrivateNeed: Boolean,
        isSupportService: Boolean
    ): List<IMenuBean>? {
        val curMenuConfigList =
            PersonalMenuJsonFileParser.readJsonFileAndParse("configList.json", "about")
        // A null parse result gives null, not an empty list. A parsed list always yields a
        // non-null list.
        return curMenuConfigList?.let {
            val context = MicroContext.getApplication()
            getConfigMenuBeans(context, isPrivateNeed, isSupportService, it)
        }
    }

    private fun getConfigMenuBeans(
        context: Context,
        isPrivateNeed: Boolean,
        isSupportService: Boolean,
        menuBeans: List<PersonalMenuBean?>?
    ): List<IMenuBean> {
        val resultList: MutableList<IMenuBean> = ArrayList()
        // A null or empty config gives an empty list.
        if (menuBeans == null || menuBeans.size <= 0) {
            return resultList
        }
        val size = menuBeans.size
        for (i in 0 until size) {
            val personalMenuBean = menuBeans[i]
            // Entries without a type are skipped even if they have a title or url.
            if (personalMenuBean == null || TextUtils.isEmpty(personalMenuBean.type)) {
                continue
            }
            when (personalMenuBean.type) {
                "currentVersion" -> {
                    //当前版本
                    val versionMenu = getVersionMenu()
                    versionMenu?.let {
                        resultList.add(it)
                    }

                }

                "aboutUs" -> {
                    //关于我们
                    val aboutUsMenu = getAboutUsMenu(context)
                    aboutUsMenu?.let {
                        resultList.add(it)
                    }
                }

                "rateUs" -> {//好评鼓励
                    val rateUsMenu = getRateUsMenu()
                    rateUsMenu?.let {
                        resultList.add(it)
                    }
                }

                "source" -> {//开源组件说明
                    val openSourceMenu = getOpenSourceMenu()
                    openSourceMenu?.let {
                        resultList.add(it)
                    }
                }

                "privacy" -> {//隐私协议
                    val privacyMenu = getPrivacyMenu(isPrivateNeed)
                    privacyMenu?.let {
                        resultList.add(it)
                    }
                }

                "empty" -> {//空白
                    // The spacer decision needs the whole config list because bound rows may sit
                    // anywhere in it, before or after the spacer.
                    val emptyMenuBean =
                        getEmptyMenuBean(isPrivateNeed, isSupportService, personalMenuBean, menuBeans)
                    emptyMenuBean?.let {
                        resultList.add(it)
                    }
                }

                "checkVersion" -> {//检测更新
                    val updateMenu = getUpdateMenu()
                    updateMenu?.let {
                        resultList.add(it)
                    }
                }

                "uploadLog" -> {//上传日志
                    val uploadMenu = getUploadMenu(context)
                    uploadMenu?.let {
                        resultList.add(it)
                    }
                }

                "service" -> {//服务协议
                    val serviceMenu = getServiceMenu(context, isSupportService)
                    serviceMenu?.let {
                        resultList.add(it)
                    }
                }

                else -> {
                    val itemMenu = convertToMenuBean(personalMenuBean)
                    itemMenu?.let {
                        resultList.add(it)
                    }
                }
            }
        }
        return resultList
    }


    private fun getEmptyMenuBean(
        isPrivateNeed: Boolean,
        isSupportService: Boolean,
        personalMenuBean: PersonalMenuBean,
        menuBeans: List<PersonalMenuBean?>
    ): IMenuBean? {
        var menuBean: IMenuBean? = null
        val bindTypes = personalMenuBean.bindTypes
        // A spacer with no bindTypes is always kept.
        if (bindTypes != null && bindTypes.size > 0) {
            var curBindItem: PersonalMenuBean? = null
            val size = menuBeans.size
            var i = 0
            // Every config entry is scanned. The break only leaves the inner bindTypes loop, so
            // scanning continues and curBindItem ends as the last match. Only whether it is null
            // matters afterwards.
            while (i < size) {
                val temp = menuBeans[i]
                for (tempType in bindTypes) {
                    if (tempType == temp?.type) {
                        val tempMenuBean = getMenuBeansByType(isPrivateNeed, isSupportService, temp)
                        // A bound row counts only if its builder returns a bean with a non-empty
                        // tag. For example, with bindTypes ["privacy","service"] and both builders
                        // returning null, curBindItem stays null and the spacer is dropped.
                        if (tempMenuBean?.tag != null && !TextUtils.isEmpty(tempMenuBean.tag)) {
                            curBindItem = temp
                            break
                        }
                    }
                }
                i++
            }
            if (curBindItem == null) { //如果相关联的item没有的话，直接返回null
                return menuBean
            }
        }
        menuBean = IMenuBean()
        menuBean.tag = "empty"
        // The configured height is stored in titleSize, the same field the local source uses for
        // its spacer.
        menuBean.titleSize = personalMenuBean.height
        return menuBean
    }


    /**
     * Repeats the dispatch in getConfigMenuBeans but returns the bean instead of adding it, using
     * the application context. getEmptyMenuBean calls it to test whether a bound row exists.
     */
    private fun getMenuBeansByType(
        isPrivateNeed: Boolean,
        isSupportService: Boolean,
        personalMenuBean: PersonalMenuBean?
    ): IMenuBean? {
        // The fresh bean is returned unchanged for a null entry, a null type or "empty", so these
        // cases are non-null but have no tag set here.
        var menuBean: IMenuBean? = IMenuBean()
        if (personalMenuBean == null || personalMenuBean.type == null) {
            return menuBean
        }
        when (personalMenuBean.type) {
            "currentVersion" -> {
                //当前版本
                menuBean = getVersionMenu()
            }

            "aboutUs" -> {
                //关于我们
                menuBean = getAboutUsMenu(MicroContext.getApplication())
            }

            "rateUs" -> {//好评鼓励
                menuBean = getRateUsMenu()
            }

            "source" -> {//开源组件说明
                menuBean = getOpenSourceMenu()
            }

            "privacy" -> {//隐私协议
                menuBean = getPrivacyMenu(isPrivateNeed)
            }

            "empty" -> {//空白
            }

            "checkVersion" -> {//检测更新
                menuBean = getUpdateMenu()
            }

            "uploadLog" -> {//上传日志
                menuBean = getUploadMenu(MicroContext.getApplication())
            }

            "service" -> {//服务协议
                menuBean = getServiceMenu(MicroContext.getApplication(), isSupportService)
            }

            else ->
                menuBean = convertToMenuBean(personalMenuBean)
        }
        return menuBean
    }


    /**
     * Turns a config entry of an unrecognised type into a generic row: icon by drawable name,
     * title, routed url, and the type as tag.
     */
    private fun convertToMenuBean(personalMenuBean: PersonalMenuBean?): IMenuBean? {
        val menuBean = IMenuBean()
        // A null entry yields a blank bean rather than null.
        if (personalMenuBean != null) {
            try {
                // Resources.getIdentifier returns 0 when no drawable has that name, so the icon
                // stays unset. Exceptions are printed and the row is still built.
                val resBundleResultId: Int =
                    MicroContext.getApplication().resources.getIdentifier(
                        personalMenuBean.icon, "drawable",
                        MicroContext.getApplication().packageName
                    )
                if (resBundleResultId != 0) {
                    menuBean.iconResId = resBundleResultId
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A row without a title is dropped by returning null, even after the icon lookup has
            // run.
            if (TextUtils.isEmpty(personalMenuBean.title)) {//无title置为null
                return null
            } else {
                menuBean.title = personalMenuBean.title
            }
            // The target is set, through RouterConstants.getUri, only when the url is non-empty.
            if (!TextUtils.isEmpty(personalMenuBean.url)) menuBean.target =
                RouterConstants.getUri(personalMenuBean.url)
            // The tag equals the config type. This is what lets getEmptyMenuBean count this row as
            // present.
            menuBean.tag = personalMenuBean.type
        }
        return menuBean
    }
}
