package com.tuya.smart.personalsdk.usecase

import com.tuyasmart.stencil.bean.MenuBean

import java.util.ArrayList

/**
 * The personal centre page: its menu, and what a tapped row does.
 */
interface ITuyaMyPageUseCase {

    fun getMenuList(): ArrayList<MenuBean>

    fun executeMenuBean(menu: MenuBean)
}
