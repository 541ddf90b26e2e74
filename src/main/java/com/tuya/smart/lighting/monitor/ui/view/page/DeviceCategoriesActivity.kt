/*
 * Lists the device categories passed in by the caller. The intent extra "device_categories" holds
 * a JSON array, which is parsed into CategoryInfo objects and handed to DeviceCategoryAdapter.
 * onCreate sets the layout first, then the toolbar, title and back action, and finally the list,
 * because the later steps find views in that layout.
 */
package com.tuya.smart.lighting.monitor.ui.view.page

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.monitor.ui.R
import com.tuya.smart.lighting.monitor.ui.adapter.DeviceCategoryAdapter
import com.tuya.smart.lighting.homepage.ui.widget.RecyclerViewDecoration
import com.tuya.smart.lighting.sdk.bean.CategoryInfo
import com.tuya.smart.uispecs.component.recyclerview.WrapContentLinearLayoutManager
import com.tuya.smart.utils.DensityUtil
import com.tuyasmart.stencil.base.activity.BaseActivity

class DeviceCategoriesActivity : BaseActivity() {
    override fun getPageName(): String {
        return TAG
    }

    companion object {
        /**
         * Readable from anywhere but settable only inside this class; it is also returned as the
         * page name.
         */
        var TAG = "DeviceCategoriesActivity"
            private set
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.monitor_activity_device_category_list);
        initToolbar();
        initView()
        initRecyclerView()
    }

    private fun initView() {
        setTitle(R.string.cl_device_category)
        // The toolbar's left icon logs the click and then closes the screen.
        setDisplayLeftFirstIcon {
            ViewTrackerAgent.onClick(it)
            finish()
        }
    }

    private fun initRecyclerView() {
        //解析intent数据
        val data = intent.getStringExtra("device_categories")
        // The caller must put a JSON array string under this key; each element becomes one
        // CategoryInfo.
        val categories = JSON.parseArray(data, CategoryInfo::class.java)

        findViewById<RecyclerView>(R.id.cv_device_category).layoutManager =
            WrapContentLinearLayoutManager(this)

        val adapter = DeviceCategoryAdapter(this, categories)

        findViewById<RecyclerView>(R.id.cv_device_category).adapter = adapter

        // Items are separated by a transparent gap of 8 dp, converted to pixels for this screen's
        // density.
        val height = DensityUtil.dip2px(this, 8f)
        val recyclerViewDecoration = RecyclerViewDecoration.createVertical(
            this, resources.getColor(R.color.transparent), height
        )
        findViewById<RecyclerView>(R.id.cv_device_category).addItemDecoration(recyclerViewDecoration)
    }
}
