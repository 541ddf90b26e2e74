/*
 * Shows the gateways that arrive as GatewayListModel events and sends the chosen gateway's HgwBean
 * to GatewayListPresenter.config. initData creates the adapter before registering on the event
 * bus, so an event delivered right after registration finds mAdapter already set. Registration
 * ends in onDestroy.
 */
package com.tuya.smart.activator.ui.body.ui.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.eventbus.model.GatewayListModel
import com.tuya.smart.activator.ui.body.ui.adapter.GatewayListAdapter
import com.tuya.smart.activator.ui.body.ui.adapter.GatewayListPresenter
import com.tuya.smart.activator.ui.body.ui.contract.view.IGatewayConfigView
import com.tuya.smart.sdk.TuyaSdk

/**
 * The gateways that the search found (GatewayDiscoverEventSender) in a GatewayListAdapter; a
 * gateway's "add" pairs it.
 */
class GatewayListActivity : HBaseActivity<GatewayListPresenter>(), IGatewayConfigView {

    /**
     * lateinit: it must be set in initData before the event handler or the click listener can
     * touch it.
     */
    private lateinit var mAdapter: GatewayListAdapter

    override fun getLayoutResId(): Int = R.layout.activator_gateway_list

    override fun providePresenter(): GatewayListPresenter = GatewayListPresenter(this, this)

    override fun initData() {
        super.initData()
        mAdapter = GatewayListAdapter(this)
        mAdapter.setOnActivateListener { gateway -> mPresenter?.config(gateway.hgwBean) }
        val list = findViewById<RecyclerView>(R.id.rv_gateway_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = mAdapter
        TuyaSdk.getEventBus().register(this)
    }

    /**
     * Each event replaces all of the adapter's data with the model's list.
     */
    fun onEventMainThread(model: GatewayListModel) {
        mAdapter.setData(model.list)
    }

    override fun onDestroy() {
        super.onDestroy()
        TuyaSdk.getEventBus().unregister(this)
    }
}
