/*
 * Gives activator screens a fixed startup order: onCreate runs the optional initBeforeLayout hook,
 * inflates getLayoutId, then calls the presenter, toolbar, title, data, view and event hooks in
 * that sequence.
 */
package com.tuya.smart.activator.ui.kit.activity

import android.os.Bundle

import com.tuyasmart.stencil.base.activity.BaseActivity

abstract class DefaultBaseActivityImpl : BaseActivity(){
    override fun getPageName(): String = this::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, so it is the only hook that can act before any view exists.
        initBeforeLayout()
        setContentView(getLayoutId())
        initPresenter()
        initToolbar()
        initTitle()
        initData()
        initView()
        initEvent()
    }

    protected open fun initBeforeLayout(){}
    protected open fun initTitle(){}
    protected open fun initPresenter(){}
    protected open fun initData(){}
    protected open fun initView(){}
    protected open fun initEvent(){}
    abstract fun getLayoutId() : Int

}
