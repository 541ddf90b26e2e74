package com.tuya.smart.perosnal_about.data.source

import com.tuyasmart.stencil.bean.IMenuBean

/** A source of the about menu's items. */
interface IAboutDataSource {
    fun getAboutMenuList(isFaq: Boolean, isPrivateNeed: Boolean, isSupportService: Boolean): List<IMenuBean>?
}
