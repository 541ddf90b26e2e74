/*
 * Lists the sub-device kinds in a RecyclerView backed by mList. The gateway id from the intent,
 * empty when absent, is the key of the query. On a tap, that same gateway id and the tapped kind
 * are what ActivatorUiBody.launch receives.
 */
package com.tuya.smart.activator.auto.ui.sub.help

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.activator.auto.ui.R
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean
import com.tuya.smart.activator.ui.body.api.ActivatorUiBody
import com.tuya.smart.utils.ToastUtil
import com.tuyasmart.stencil.base.activity.BaseActivity

/**
 * Route "device_gw_sub_device_help_list": the kinds of sub-device that the gateway ("gwId") takes;
 * a tapped kind opens its pairing under the gateway.
 */
class SubDeviceConfigHelpListActivity : BaseActivity(), Contract.View {

    private val mList = ArrayList<CategoryLevelThirdBean>()
    private val mAdapter = SubDeviceConfigHelpListAdapter(mList)
    private lateinit var mPresenter: SubDeviceConfigHelpListPresenter

    override fun getPageName(): String = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activator_sub_help_list)
        val gwId = intent.getStringExtra("gwId") ?: ""
        val list = findViewById<RecyclerView>(R.id.rv_sub_help_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = mAdapter
        // The clicked position indexes mList, so mList must stay in the same order as the rows the
        // adapter shows.
        mAdapter.setOnItemClickListener { position -> ActivatorUiBody.launch(this, mList[position], gwId, false) }
        mPresenter = SubDeviceConfigHelpListPresenter(this, this)
        // The query starts only after the adapter and the click listener are in place, so even a
        // result that arrives at once has a list to fill.
        mPresenter.queryList(gwId)
    }

    override fun onQueryListSuccess(list: ArrayList<CategoryLevelThirdBean>) {
        // mList is cleared and refilled rather than replaced, because it is the instance handed to
        // the adapter and indexed by the click listener.
        mList.clear()
        mList.addAll(list)
        mAdapter.notifyDataSetChanged()
    }

    override fun showToast(message: String?) {
        ToastUtil.showToast(this, message)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.onDestroy()
    }
}
