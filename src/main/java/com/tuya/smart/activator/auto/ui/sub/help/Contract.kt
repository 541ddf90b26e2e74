package com.tuya.smart.activator.auto.ui.sub.help

import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean

/**
 * The help list of a gateway: the kinds of sub-device that can be added under it (by the
 * gateway's product).
 */
interface Contract {
    interface View {
        fun onQueryListSuccess(list: ArrayList<CategoryLevelThirdBean>)

        fun showToast(message: String?)
    }

    interface Presenter {
        fun queryList(id: String)
    }

    interface Model {
        fun getList(): ArrayList<CategoryLevelThirdBean>

        fun queryList(gwPid: String)
    }
}
