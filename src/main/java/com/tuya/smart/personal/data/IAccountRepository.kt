package com.tuya.smart.personal.data

import com.tuyasmart.stencil.bean.MenuBean

/**
 * The account page's menu rows.
 */
interface IAccountRepository {

    fun getMenuList(): ArrayList<MenuBean>
}
