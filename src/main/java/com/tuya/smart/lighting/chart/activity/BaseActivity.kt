package com.tuya.smart.lighting.chart.activity

import android.os.Bundle

/**
 * The chart module's screen base: sets the layout, then runs init, initView and initEvent in that
 * order.
 */
abstract class BaseActivity : com.tuyasmart.stencil.base.activity.BaseActivity() {

    abstract fun getLayoutId(): Int

    abstract fun init()

    abstract fun initView()

    abstract fun initEvent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        init()
        initView()
        initEvent()
    }
}
