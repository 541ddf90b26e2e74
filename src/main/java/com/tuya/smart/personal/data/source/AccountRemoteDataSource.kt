/*
 * Builds the account menu from the "account" section of configList.json. Each config entry, in
 * file order, becomes at most one group. Known types are built with the base class helpers, and
 * any other type is converted from its title, icon and url. Entries of type "empty" add spacer
 * groups whose height comes from the config. A spacer is dropped when every type it is bound to
 * yields no items.
 */
package com.tuya.smart.personal.data.source

import android.text.TextUtils
import com.tuya.smart.api.MicroContext
import com.tuya.smart.personal.RouterConstants
import com.tuya.smart.personal.utils.PersonalMenuBean
import com.tuya.smart.personal.utils.PersonalMenuJsonFileParser
import com.tuyasmart.stencil.bean.IMenuBean

internal class AccountRemoteDataSource : BaseAccountDataSource() {

    override fun getAccountMenuList(): List<List<IMenuBean>>? {
        val personalMenuBeans =
            PersonalMenuJsonFileParser.readJsonFileAndParse("configList.json", "account")
        // A null parse result gives null. Otherwise the parsed list is turned into groups, and an
        // empty list gives an empty, non-null result.
        return personalMenuBeans?.run {
            return@run getConfigMenuBeans(this)
        }
    }

    /**
     * 通过配置获取菜单
     */
    private fun getConfigMenuBeans(personalMenuBeans: List<PersonalMenuBean>?): List<List<IMenuBean>>? {
        val data = ArrayList<List<IMenuBean>>()
        if (personalMenuBeans == null || personalMenuBeans.isEmpty()) return data
        for (i in personalMenuBeans.indices) {
            val bean = personalMenuBeans[i]
            // Entries without a type are skipped, so they add neither a group nor a spacer.
            if (bean == null || TextUtils.isEmpty(bean.type)) {
                continue
            }
            // Each known type yields one group; an empty group is not added, so no blank section
            // appears.
            when (bean.type) {
                "avatar" -> {
                    val head = headMenu
                    if (head.isNotEmpty()) {
                        data.add(head)
                    }
                }
                "nick" -> {
                    val bean1 = nickNameAndPhone()
                    if (bean1.isNotEmpty()) {
                        data.add(bean1)
                    }
                }
                "security" -> {
                    val bean2 = accountAndSafety()
                    if (bean2.isNotEmpty()) {
                        data.add(bean2)
                    }
                }
                "unit" -> {
                    val bean4 = accountAndCelsius()
                    if (bean4.isNotEmpty()) {
                        data.add(bean4)
                    }
                }
                "timeZone" -> {
                    val bean5 = accountAndPlace()
                    if (bean5.isNotEmpty()) {
                        data.add(bean5)
                    }
                }
                "empty" -> {
                    // Example: a spacer bound to ["unit"] is kept, because accountAndCelsius
                    // always returns one item. A spacer bound only to a type whose entry has no
                    // title is dropped, because convertToMenuBean returns null for that entry.
                    val bean6 = getEmptyMenuBean(bean, personalMenuBeans)
                    if (bean6 != null) {
                        data.add(bean6)
                    }
                }
                else -> {
                    // Unknown types become a single-item group; an entry without a title yields no
                    // group at all.
                    val menuBean1 = ArrayList<IMenuBean>()
                    val menuBean = convertToMenuBean(bean)
                    if (menuBean != null) {
                        menuBean1.add(menuBean)
                        data.add(menuBean1)
                    }
                }
            }
        }
        return data
    }

    /**
     * 如果没东西就不展示空的高度
     */
    private fun getEmptyMenuBean(personalMenuBean: PersonalMenuBean, personalMenuBeans: List<PersonalMenuBean>): ArrayList<IMenuBean>? {
        val bindTypes = personalMenuBean.bindTypes
        // A spacer without bindTypes is always kept. With bindTypes it stays only when at least
        // one entry of a bound type produces items. The break leaves only the inner loop, so
        // hasMenuBean ends as the last matching index, and only its -1 check matters.
        if (!bindTypes.isNullOrEmpty()) {
            var hasMenuBean = -1
            val size = personalMenuBeans.size
            for (i in 0 until size) {
                val bean = personalMenuBeans[i]
                for (bindType in bindTypes) {
                    if (bindType == bean.type) {//关联的数据有值，需要展示
                        val menuBeansByType = getMenuBeansByType(bean)
                        if (!menuBeansByType.isNullOrEmpty()) {
                            hasMenuBean = i
                            break
                        }
                    }
                }
            }
            if (hasMenuBean == -1) {
                return null
            }
        }
        val menuBean = ArrayList<IMenuBean>()
        val emptyMenuBean = IMenuBean()
        emptyMenuBean.tag = "empty"
        // The configured height is carried in titleSize, the field the spacer row uses for its
        // size.
        emptyMenuBean.titleSize = personalMenuBean.height
        menuBean.add(emptyMenuBean)
        return menuBean
    }

    /**
     * 根据类型获取menuBeans
     */
    private fun getMenuBeansByType(personalMenuBean: PersonalMenuBean?): List<IMenuBean>? {
        val menuBean1 = ArrayList<IMenuBean>()
        // Entries that are null or have no type give an empty list. The "empty" type also counts
        // as having nothing, so one spacer cannot keep another alive.
        if (personalMenuBean == null || TextUtils.isEmpty(personalMenuBean.type)) return menuBean1
        when (personalMenuBean.type) {
            "avatar" -> return headMenu
            "nick" -> return nickNameAndPhone()
            "security" -> return accountAndSafety()
            "unit" -> return accountAndCelsius()
            "timeZone" -> return accountAndPlace()
            "empty" -> return menuBean1
            else -> {
            }
        }
        // Any other type produces one item when convertToMenuBean accepts the entry.
        val menuBean = convertToMenuBean(personalMenuBean)
        if (menuBean != null) {
            menuBean1.add(menuBean)
        }
        return menuBean1
    }

    /**
     * personalMenuBean to menuBean
     */
    private fun convertToMenuBean(personalMenuBean: PersonalMenuBean?): IMenuBean? {
        val bean = IMenuBean()
        personalMenuBean?.run {
            try {
                // getIdentifier returns 0 when the app package has no drawable with that name, and
                // iconResId is then left untouched. Any exception is printed and conversion
                // continues.
                val iconRes = MicroContext.getApplication().resources
                        .getIdentifier(icon, "drawable", MicroContext.getApplication().packageName)
                if (iconRes != 0) {
                    bean.iconResId = iconRes
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // This return leaves convertToMenuBean itself (a non-local return from the run
            // lambda), so an entry without a title gives null rather than a partial bean.
            if (TextUtils.isEmpty(title)) {
                return null
            }
            bean.title = title
            if (!TextUtils.isEmpty(url)) {
                // url is a config key resolved to a route by RouterConstants.getUri; an empty url
                // leaves target unset.
                bean.target = RouterConstants.getUri(url)
            }
            bean.tag = type
        }
        // A null argument skips the run block, so a blank IMenuBean is returned rather than null.
        return bean
    }
}
