/*
 * Lists the fault categories of a project and returns the one picked to the caller. The caller
 * passes a project id and the previously selected code; initData observes FaultTypeViewModel's
 * list and errors, then asks it to load with both values, and each new list replaces the adapter's
 * content. Selecting an item puts its code and value into a result intent under the companion
 * keys, sets RESULT_OK and finishes.
 */
package com.tuya.smart.lighting.repair.ui.activity

import android.app.Activity
import android.content.Intent

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.lighting.baselib.base.LightingBaseActivity
import com.tuya.smart.lighting.repair.R
import com.tuya.smart.lighting.repair.ui.adapter.SelectFaultTypeAdapter
import com.tuya.smart.lighting.repair.viewmodel.FaultTypeViewModel

//故障提交单选择故障分类
class SelectFaultTypeActivity : LightingBaseActivity() {

    companion object {
        const val RESULT_SELECT_CODE = "result_select_code"
        const val RESULT_SELECT_VALUE = "result_select_value"
        const val LAST_SELECT_CODE_KEY = "last_select_code"

        /**
         * selectCode defaults to an empty string and travels under LAST_SELECT_CODE_KEY.
         */
        fun startActivityForResult(activity: Activity, requestCode: Int, projectId: Long, selectCode: String = "") {
            val intent = Intent(activity, SelectFaultTypeActivity::class.java)
            intent.apply {
                putExtra("project_id", projectId)
                putExtra(LAST_SELECT_CODE_KEY, selectCode)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }

    // 当前界面 获取的参数从前一个页面所传递的
    private val mProjectId: Long by lazy {
        // Falls back to -1 when the intent or the extra is missing.
        intent?.getLongExtra("project_id", -1L) ?: -1L
    }

    // 之前所选过的值
    private val lastSelectCode: String by lazy {
        intent?.getStringExtra(LAST_SELECT_CODE_KEY) ?: ""
    }

    // 维修项选择viewModel
    private val viewModel: FaultTypeViewModel by lazy {
        ViewModelProvider(this).get(FaultTypeViewModel::class.java)
    }

    // 维修项选择适配器
    private val adapter: SelectFaultTypeAdapter by lazy {
        SelectFaultTypeAdapter(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_select_fault_type

    override fun initView() {
        super.initView()
        initAppToolbar()
        findViewById<RecyclerView>(R.id.rv_recycler).apply {
            layoutManager = LinearLayoutManager(this@SelectFaultTypeActivity)
            adapter = this@SelectFaultTypeActivity.adapter
        }
        // The position argument is unused; the selection is read back from the adapter, and if
        // getSelectItem returns null the screen stays open with no result set.
        adapter.setOnSelectListener { pos ->
            // 操作完成 返回前一个页面 并且附带可以传递的参数
            val selectItem = adapter.getSelectItem()
            selectItem?.let {
                val intent = Intent()
                // Code and value both come from the second element of the selected pair, under the
                // keys a caller reads back.
                intent.putExtra(RESULT_SELECT_CODE, it.second.code)
                intent.putExtra(RESULT_SELECT_VALUE, it.second.value)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * 初始化AppToolBar
     */
    private fun initAppToolbar() {
        initToolbar()
        this.setTitle(R.string.ty_lamp_repair_fault_classify)
    }


    override fun initData() {
        super.initData()
        // Observers are attached first, then the load is started with the project id and the
        // earlier selection.
        viewModel.listResponse.observe(this, Observer { // 维修项数据变换
            adapter.updateList(it)
        })
        viewModel.errorMsg.observe(this, Observer {  //错误信息提示
            showToast(it)
        })
        viewModel.loadFaultTypeList(mProjectId, lastSelectCode) // 获取列表
    }

}
