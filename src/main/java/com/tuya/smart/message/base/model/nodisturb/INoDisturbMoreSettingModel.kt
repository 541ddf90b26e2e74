package com.tuya.smart.message.base.model.nodisturb

import com.tuya.smart.android.mvp.model.IModel
import com.tuya.smart.sdk.bean.push.PushType
import com.tuyasmart.stencil.bean.MenuBean

/** The further push switches (normal and marketing pushes). */
interface INoDisturbMoreSettingModel : IModel {
    fun switchPushStatusByType(pushType: PushType, switchStatus: Boolean)

    fun getNoDisturbMoreSettingList(): MutableList<MenuBean?>
}
