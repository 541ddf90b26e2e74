package com.tuya.smart.personal.data

import com.tuyasmart.stencil.bean.MenuBean

/**
 * The personal centre page's menu rows.
 */
interface IMyPageRepository {

    fun getMenuList(): ArrayList<MenuBean>
}
