/*
 * Abstract MicroService declaring the scene screens callers can open: the editor and launch take
 * an Activity plus a Bundle, navigation takes an integer scene type, and scene choice reports a
 * nullable String result.
 */
package com.calverex.smart.distributed.api

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.home.sdk.callback.IThingResultCallback

/**
 * 分布式场景主服务
 * 对外提供分布式场景、 推荐场景等核心能力
 */
abstract class DistributedSceneMainService : MicroService() {
    /**
     * 展示场景编辑界面
     */
    abstract fun startSceneEditor(context: Activity, bundle: Bundle)

    abstract fun navigateToScene(context: Activity, sceneType: Int)

    /**
     * Returns the scene screen as a Fragment instead of starting an Activity.
     */
    abstract fun getSceneFragment(): Fragment

    /*
     * 展示场景选择页面
     */
    abstract fun chooseScene(
        activity: Activity,
        sceneCode: String?,
        callback: IThingResultCallback<String?>?
    )

    /*
     * 启动场景
     */
    abstract fun launchScene(content: Activity, bundle: Bundle)
}
