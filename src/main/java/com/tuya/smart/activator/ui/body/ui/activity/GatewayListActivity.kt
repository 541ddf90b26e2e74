package com.tuya.smart.activator.ui.body.ui.activity

import android.widget.Button
import android.widget.LinearLayout
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.eventbus.model.GatewayListModel
import com.tuya.smart.activator.ui.body.ui.adapter.GatewayListPresenter
import com.tuya.smart.activator.ui.body.ui.contract.view.IGatewayConfigView
import com.tuya.smart.sdk.TuyaSdk

/**
 * The gateways that the search found (GatewayDiscoverEventSender); a tapped one is paired.
 */
class GatewayListActivity : HBaseActivity<GatewayListPresenter>(), IGatewayConfigView {

    override fun getLayoutResId(): Int = R.layout.activator_gateway_list

    override fun providePresenter(): GatewayListPresenter = GatewayListPresenter(this, this)

    override fun initData() {
        super.initData()
        TuyaSdk.getEventBus().register(this)
    }

    fun onEventMainThread(model: GatewayListModel) {
        val list = findViewById<LinearLayout>(R.id.ll_gateway_list)
        list.removeAllViews()
        for (gateway in model.list.orEmpty()) {
            val row = Button(this)
            row.text = gateway.name ?: gateway.id
            row.setOnClickListener { mPresenter?.config(gateway.hgwBean) }
            list.addView(row)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        TuyaSdk.getEventBus().unregister(this)
    }
}
