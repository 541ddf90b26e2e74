package com.tuya.smart.personalsdk.callback

import com.tuya.smart.upgrade.sqlite.model.UpdateDOWrapper

/** Hands on the answer of an app update check. */
interface IUpdateCallBack {
    fun onResult(updateDOWrapper: UpdateDOWrapper)
}
