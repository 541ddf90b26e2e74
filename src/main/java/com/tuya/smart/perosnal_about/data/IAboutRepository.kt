package com.tuya.smart.perosnal_about.data

import com.tuyasmart.stencil.bean.MenuBean

/** The about menu's rows, from whichever source the repository picked. */
interface IAboutRepository {
    fun getAboutMenuList(isFaq: Boolean, isPrivateNeed: Boolean, isSupportService: Boolean): List<MenuBean>?
}
