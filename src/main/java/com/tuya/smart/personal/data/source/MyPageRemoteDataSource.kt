/*
 * Builds the sectioned menu for the "my" page from the entries under "my" in configList.json,
 * keeping the order in which the file lists them. getPageMenuList reads the entries, and
 * getConfigMenuBeans turns each one into a section by its type: a fixed section from
 * PersonalCenterModel or an inherited getter, a spacer, or a one-item section built by
 * convertToMenuBean. Sections that come back null or empty are dropped. Spacers use
 * getMenuBeansByType to check whether any menu they are bound to has content.
 */
package com.tuya.smart.personal.data.source

import android.text.TextUtils
import com.tuya.smart.api.MicroContext
import com.tuya.smart.personal.RouterConstants
import com.tuya.smart.personal.base.model.PersonalCenterModel
import com.tuya.smart.personal.utils.PersonalMenuBean
import com.tuya.smart.personal.utils.PersonalMenuJsonFileParser
import com.tuyasmart.stencil.bean.IMenuBean

class MyPageRemoteDataSource : BaseMyPageDataSource() {
    /**
     * Returns null only when the parser returns null. A parsed but empty list gives an empty
     * section list.
     */
    override fun getPageMenuList(): List<List<IMenuBean>>? {
            val personalMenus =
                PersonalMenuJsonFileParser.readJsonFileAndParse("configList.json", "my")
            return if (personalMenus != null) {
                getConfigMenuBeans(personalMenus)
            } else
                null
    }

    /**
     * Walks the entries by index, skipping null entries and entries with an empty type. Each known
     * type adds its section only when that section is non-null and non-empty. Any other type
     * becomes a one-item section, or nothing if convertToMenuBean rejects it.
     */
    private fun getConfigMenuBeans(personalMenuBeans: List<PersonalMenuBean>?): List<List<IMenuBean>> {
        var iMenuBeans: List<IMenuBean>? = null
        val configMenuBeans = ArrayList<List<IMenuBean>>()
        if (personalMenuBeans != null && !personalMenuBeans.isEmpty()) {
            val size = personalMenuBeans!!.size
            for (i in 0 until size) {
                val personalMenuBean = personalMenuBeans[i] ?: continue
                if (TextUtils.isEmpty(personalMenuBean.type))
                    continue
                when (personalMenuBean.type) {
                    "avatar" -> {
                        val headMenu = getHeadMenu()
                        if (headMenu != null && headMenu.size > 0)
                            configMenuBeans.add(headMenu!!)
                        continue
                    }
                    "setting" -> {
                        val settingMenu = PersonalCenterModel.getSettingMenu()
                        if (settingMenu != null && settingMenu.size > 0)
                            configMenuBeans.add(settingMenu!!)
                        continue
                    }
                    "exit" -> {
                        val temporaryMenu = PersonalCenterModel.getTemporaryMenu()
                        if (temporaryMenu != null && temporaryMenu.size > 0)
                            configMenuBeans.add(temporaryMenu!!)
                        continue
                    }
                    "family" -> {
                        val myHomePage = getHomePage()
                        if (myHomePage != null && myHomePage.size > 0)
                            configMenuBeans.add(myHomePage!!)
                        continue
                    }
                    "moreService" -> {
                        val moreService = getMoreService()
                        if (moreService != null && moreService.size > 0)
                            configMenuBeans.add(moreService!!)
                        continue
                    }
                    "mall" -> {
                        val goShop = getMallService()
                        if (goShop != null && goShop.size > 0)
                            configMenuBeans.add(goShop!!)
                        continue
                    }
                    "help" -> {
                        val helpList = getFaqService()
                        if (helpList != null && helpList.size > 0)
                            configMenuBeans.add(helpList!!)
                        continue
                    }
                    "message" -> {
                        val myMessage = getMessageMenu()
                        if (myMessage != null && myMessage.size > 0)
                            configMenuBeans.add(myMessage!!)
                        continue
                    }
                    "area" -> {
                        // Stores into the method-level iMenuBeans rather than a local, so each
                        // "area" entry overwrites it.
                        iMenuBeans = getAreaMenu()
                        if (iMenuBeans != null && !iMenuBeans!!.isEmpty()) {
                            configMenuBeans.add(iMenuBeans!!)
                        }
                        continue
                    }
                    "empty" -> {
                        // Passes the whole entry list so the spacer can look for its bound types
                        // anywhere in the config, not only in the entries next to it.
                        val emptyIMenuBeans = getEmptyMenuBean(personalMenuBean, personalMenuBeans)
                        if (emptyIMenuBeans != null) {
                            configMenuBeans.add(emptyIMenuBeans)
                        }
                        continue
                    }
                    else -> {
                        // An unrecognised type, for example an entry with a title and a url,
                        // becomes a section holding just that single bean.
                        val onlyOneList = ArrayList<IMenuBean>()
                        val onlyOneBean = convertToMenuBean(personalMenuBean)
                        if (onlyOneBean != null) {
                            onlyOneList.add(onlyOneBean)
                            configMenuBeans.add(onlyOneList)
                        }
                    }
                }
            }

        }
        return configMenuBeans
    }

    /**
     * A spacer with no bindTypes is always kept. Otherwise it is kept only if some entry whose
     * type is in bindTypes yields a non-empty menu. Example: bindTypes ["mall"] with an empty mall
     * menu leaves pos at -1, so null is returned and the spacer is omitted. The break only leaves
     * the inner loop, so pos ends up as the last matching index, but only the -1 test uses it.
     */
    private fun getEmptyMenuBean(
        personalMenuBean: PersonalMenuBean,
        personalMenuBeans: List<PersonalMenuBean>?
    ): List<IMenuBean>? {
        val bindTypes = personalMenuBean.bindTypes
        var pos = -1
        if (bindTypes != null && bindTypes.size > 0) {
            val size = personalMenuBeans!!.size
            for (j in 0 until size) {
                val bindBean = personalMenuBeans!![j]
                for (type in bindTypes) {
                    if (type == bindBean.type) {
                        val beans = getMenuBeansByType(bindBean)
                        if (beans != null && beans!!.size > 0) {
                            pos = j
                            break
                        }
                    }
                }

            }
            // No bound menu has content, so the spacer is not shown
            if (pos == -1) {
                return null
            }
        }
        val emptyBeans = ArrayList<IMenuBean>()
        // The spacer's height travels in titleSize, and the "empty" tag lets the list render this
        // bean as a gap.
        val menuBean = IMenuBean()
        menuBean.tag = "empty"
        menuBean.titleSize = personalMenuBean.getHeight()
        emptyBeans.add(menuBean)
        return emptyBeans
    }

    /**
     * Maps a type to its section the same way getConfigMenuBeans does, but returns results without
     * filtering out empty ones. "avatar" here reads PersonalCenterModel.getHeadMenu instead of the
     * inherited getHeadMenu. "empty" and a null bean or type both give an empty list, so a spacer
     * bound to another spacer never counts as having content.
     */
    fun getMenuBeansByType(personalMenuBean: PersonalMenuBean?): List<IMenuBean> {
        var iMenuBeans: MutableList<IMenuBean> = ArrayList()
        if (personalMenuBean == null || personalMenuBean.type == null) return iMenuBeans
        when (personalMenuBean.type) {
            "avatar" -> return PersonalCenterModel.getHeadMenu()
            "empty" -> return iMenuBeans
            "setting" -> return PersonalCenterModel.getSettingMenu()
            "exit" -> return PersonalCenterModel.getTemporaryMenu()
            "family" -> return getHomePage()
            "moreService" -> return getMoreService()
            "mall" -> return getMallService()
            "help" -> return getFaqService()
            "message" -> return getMessageMenu()
            "area" -> return getAreaMenu()
            else -> {
                iMenuBeans = ArrayList()
                val menuBean = convertToMenuBean(personalMenuBean)
                if (menuBean != null) {
                    iMenuBeans.add(menuBean)
                }
                return iMenuBeans
            }
        }
    }

    /**
     * The icon is looked up as a drawable name in the app package. A result of 0 means no match,
     * and the icon stays unset. Lookup exceptions are printed and ignored. An empty title returns
     * null. A null input returns a blank bean, not null. The url is routed only when it is
     * non-empty, and the type is copied into the tag.
     */
    private fun convertToMenuBean(personalMenuBean: PersonalMenuBean?): IMenuBean? {
        var menuBean: IMenuBean? = IMenuBean()
        if (personalMenuBean != null) {
            try {
                val iconResId = MicroContext.getApplication().getResources()
                    .getIdentifier(
                        personalMenuBean!!.icon,
                        "drawable",
                        MicroContext.getApplication().getPackageName()
                    )
                if (iconResId != 0) {
                    menuBean!!.iconResId = iconResId
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (TextUtils.isEmpty(personalMenuBean.title)) {
                return null
            }
            menuBean!!.title = personalMenuBean.title
            if (!TextUtils.isEmpty(personalMenuBean.getUrl())) {
                menuBean!!.target = RouterConstants.getUri(personalMenuBean.getUrl())
            }
            menuBean!!.tag = personalMenuBean.type
        }
        return menuBean
    }
}
