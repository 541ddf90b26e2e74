/*
 * Base activity that registers itself with AppManager while it lives and runs a fixed setup order
 * in onCreate: window setup, then the layout from getLayoutResId, then the bundle, widget and data
 * hooks. Subclasses supply a presenter through providePresenter. initData stores it and onDestroy
 * releases it.
 */
package com.tuya.smart.activator.ui.body.ui.activity

import android.graphics.Color
import android.os.Bundle
import com.tuya.smart.activator.ui.body.manager.AppManager
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.utils.CommonUtil
import com.tuyasmart.stencil.base.activity.BaseActivity

abstract class HBaseActivity<T : BasePresenter> : BaseActivity() {

    var mPresenter: T? = null

    override fun getPageName(): String {
        return javaClass.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppManager.getInst().pushActivity(this)

        initWindow()
        // initWindow runs before setContentView, and initWidget runs after it, once the views
        // exist.
        setContentView(getLayoutResId())

        initBundle(intent.extras)
        initWidget()
        initData()
    }

    override fun initSystemBarColor() {
        if (needImmerseSystemBar()) {
            CommonUtil.initSystemBarColor(this, Color.TRANSPARENT, true, true)
        } else {
            super.initSystemBarColor()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppManager.getInst().popActivity(this)
        mPresenter?.onDestroy()
    }

    abstract fun getLayoutResId(): Int

    open fun needImmerseSystemBar(): Boolean {
        return false
    }

    open fun initWindow() {
    }

    open fun initBundle(bundle: Bundle?) {}

    /**
     * Overrides should call super so the toolbar is still set up.
     */
    open fun initWidget() {
        initToolbar()
    }

    open fun providePresenter(): T? {
        return null
    }

    /**
     * An override that skips super leaves mPresenter null, so onDestroy has no presenter to
     * release.
     */
    open fun initData() {
        mPresenter = providePresenter()
    }
}
