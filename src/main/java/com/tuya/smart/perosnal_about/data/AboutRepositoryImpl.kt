/*
 * Supplies the about-page menu. When it is built, it picks a local data source if the "about"
 * section read from configList.json comes back null, and a remote one otherwise. Each request then
 * asks that source for raw menu beans and converts them into display MenuBeans.
 */
package com.tuya.smart.perosnal_about.data

import android.content.Context

import com.tuya.smart.perosnal_about.data.source.AboutLocalDataSource
import com.tuya.smart.perosnal_about.data.source.AboutRemoteDataSource
import com.tuya.smart.perosnal_about.data.source.BaseAboutDataSource
import com.tuya.smart.perosnal_about.utils.MenuUtils
import com.tuya.smart.perosnal_about.utils.PersonalMenuJsonFileParser
import com.tuyasmart.stencil.bean.IMenuBean
import com.tuyasmart.stencil.bean.MenuBean

class AboutRepositoryImpl(context: Context) : IAboutRepository {

    var mContext: Context
    var aboutDataSource: BaseAboutDataSource

    override fun getAboutMenuList(
        isFaq: Boolean,
        isPrivateNeed: Boolean,
        isSupportService: Boolean
    ): List<MenuBean>? {
        val aboutMenuList: List<IMenuBean>? =
            aboutDataSource.getAboutMenuList(isFaq, isPrivateNeed, isSupportService)
        // The converter takes groups of beans, so the single result is wrapped as one group. A
        // null from the source gives null, not an empty list.
        val objectsList: MutableList<List<IMenuBean>> = ArrayList<List<IMenuBean>>()
        if (aboutMenuList != null) {
            objectsList.add(aboutMenuList)
            return MenuUtils.IMenuBeansChangeToMenuBeans(objectsList)
        }
        return null
    }

    /**
     * The data source is chosen once here and never changes for this instance.
     */
    init {
        this.mContext = context
        val jsonObject = PersonalMenuJsonFileParser.readJsonFileAndParse(
            "configList.json", "about"
        )
        aboutDataSource = if (jsonObject == null) {
            AboutLocalDataSource()
        } else {
            AboutRemoteDataSource()
        }
    }
}
