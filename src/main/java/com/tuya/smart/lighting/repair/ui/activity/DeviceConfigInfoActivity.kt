/*
 * Shows which groups, scenes, linkages, schedules and gateway one device in a project belongs to.
 * The companion launcher puts the project id and device id into the intent, and the activity reads
 * them back lazily. initData first subscribes to the view model's error and success streams and
 * only then asks it to load. Each success result fills up to four lists and a gateway name, then
 * shows either the scroll container or the empty view, depending on whether anything was found.
 */
package com.tuya.smart.lighting.repair.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.lighting.baselib.base.LightingBaseActivity
import com.tuya.smart.lighting.repair.R
import com.tuya.smart.lighting.repair.ui.adapter.DeviceConfigInfoAdapter
import com.tuya.smart.lighting.repair.viewmodel.DeviceConfigViewModel
import com.tuya.smart.lighting.sdk.repair.bean.DeviceConfigInfoBean
import com.tuya.smart.utils.CommonUtil

class DeviceConfigInfoActivity : LightingBaseActivity() {

    /**
     * Created through ViewModelProvider on first access, so it is scoped to this activity and is
     * retained by the provider across configuration changes.
     */
    val viewMode by lazy {
        ViewModelProvider(this).get(DeviceConfigViewModel::class.java)
    }

    companion object {

        fun startActivity(context: Context, projectId: Long, devId: String) {
            val intent = Intent(context, DeviceConfigInfoActivity::class.java)
            // Starting an activity from a non-activity context, such as the application, requires
            // FLAG_ACTIVITY_NEW_TASK; inside an activity the new screen joins the caller's task.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // These extra keys must match the ones read back by mProjectId and mDevId below.
            intent.putExtra("project_id", projectId)
            intent.putExtra("device_id", devId)
            context.startActivity(intent)
        }
    }

    /**
     * Falls back to -1 when the intent or the extra is missing, and that fallback is passed to the
     * load request as is.
     */
    private val mProjectId by lazy { intent?.getLongExtra("project_id", -1L) ?: -1L }
    private val mDevId by lazy { intent?.getStringExtra("device_id") ?: "" }

    override fun getLayoutId(): Int {
        return R.layout.activity_device_config_info
    }

    override fun initView() {
        super.initView()
        initAppToolbar()
    }

    private fun initAppToolbar() {
        initToolbar()
        setTitle(R.string.ty_lamp_repair_device_config)
    }

    override fun initSystemBarColor() {
        CommonUtil.initSystemBarColor(this, 0, true, true)
    }

    override fun initData() {
        super.initData()
        // Every error message from the view model is shown as a toast; the screen's sections are
        // left unchanged.
        viewMode.errorMsg.observe(this, Observer<String> { s -> showToast(s) })
        viewMode.loadSuccess.observe(this, Observer<DeviceConfigInfoBean> { configInfoBean: DeviceConfigInfoBean ->
            var isEmpty = true
            // A section is made visible only when its list is non-null and has at least one entry;
            // nothing here hides a section again on a later emission.
            if (!configInfoBean.joinGroups.isNullOrEmpty()) {
                isEmpty = false
                findViewById<LinearLayout>(R.id.ll_group).visibility = View.VISIBLE
                // Each section gets its own adapter with a label string, and nested scrolling is
                // turned off so the list scrolls with the outer ScrollView instead of by itself.
                findViewById<RecyclerView>(R.id.rv_group).layoutManager = LinearLayoutManager(this@DeviceConfigInfoActivity)
                findViewById<RecyclerView>(R.id.rv_group).adapter = DeviceConfigInfoAdapter(this@DeviceConfigInfoActivity, getString(R.string.ty_lamp_repair_group_name), configInfoBean.joinGroups)
                findViewById<RecyclerView>(R.id.rv_group).setHasFixedSize(true)
                findViewById<RecyclerView>(R.id.rv_group).isNestedScrollingEnabled = false
            }
            if (!configInfoBean.joinScenes.isNullOrEmpty()) {
                isEmpty = false
                findViewById<LinearLayout>(R.id.ll_scenes).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_scenes).layoutManager = LinearLayoutManager(this@DeviceConfigInfoActivity)
                findViewById<RecyclerView>(R.id.rv_scenes).adapter = DeviceConfigInfoAdapter(this@DeviceConfigInfoActivity, getString(R.string.ty_lamp_repair_scene_name), configInfoBean.joinScenes)
                findViewById<RecyclerView>(R.id.rv_scenes).setHasFixedSize(true)
                findViewById<RecyclerView>(R.id.rv_scenes).isNestedScrollingEnabled = false
            }
            if (!configInfoBean.joinLinkages.isNullOrEmpty()) {
                isEmpty = false
                findViewById<LinearLayout>(R.id.ll_link).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_link).layoutManager = LinearLayoutManager(this@DeviceConfigInfoActivity)
                findViewById<RecyclerView>(R.id.rv_link).adapter = DeviceConfigInfoAdapter(this@DeviceConfigInfoActivity, getString(R.string.ty_lamp_repair_linkage_name), configInfoBean.joinLinkages)
                findViewById<RecyclerView>(R.id.rv_link).setHasFixedSize(true)
                findViewById<RecyclerView>(R.id.rv_link).isNestedScrollingEnabled = false
            }
            if (!configInfoBean.joinSchedules.isNullOrEmpty()) {
                isEmpty = false
                findViewById<LinearLayout>(R.id.ll_schedules).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_schedules).layoutManager = LinearLayoutManager(this@DeviceConfigInfoActivity)
                findViewById<RecyclerView>(R.id.rv_schedules).adapter = DeviceConfigInfoAdapter(this@DeviceConfigInfoActivity, getString(R.string.ty_lamp_repair_schedule_name), configInfoBean.joinSchedules)
                findViewById<RecyclerView>(R.id.rv_schedules).setHasFixedSize(true)
                findViewById<RecyclerView>(R.id.rv_schedules).isNestedScrollingEnabled = false
            }
            // A non-null gateway counts as content on its own, and only its name is shown.
            if (configInfoBean.gateway != null) {
                isEmpty = false
                findViewById<LinearLayout>(R.id.ll_gateWay).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_gatewayName).text = configInfoBean.gateway?.name
            }
            // The scroll area and the empty view are set to opposite visibilities, so exactly one
            // of them is shown.
            findViewById<ScrollView>(R.id.sv_scroll).visibility = if (isEmpty) View.GONE else View.VISIBLE
            findViewById<TextView>(R.id.iv_empty_view).visibility = if (!isEmpty) View.GONE else View.VISIBLE
        })
        // Loads using the intent extras; the result reaches the UI only through the two observers
        // registered above.
        viewMode.getDeviceConfigInfo(mProjectId, mDevId)
    }
}
