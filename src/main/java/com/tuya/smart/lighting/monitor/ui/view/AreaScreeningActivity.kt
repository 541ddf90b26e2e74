/*
 * Lets the user edit a list of areas to filter by. The list starts from the one passed in under
 * "selected_area", and tapping confirm returns the edited list under the same key with RESULT_OK.
 * Areas are added through a multi-level chooser dialog built from the current project's area list,
 * and removed by tapping a row. Each addition or removal is followed by the same refresh: the
 * empty-state toggle, an adapter notify and the count label.
 */
package com.tuya.smart.lighting.monitor.ui.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.lighting.monitor.ui.R
import com.tuya.smart.lighting.monitor.ui.adapter.AreaScreeningAdapter
import com.tuya.smart.lighting.monitor.ui.bean.SelectedAreaBean
import com.tuya.smart.lighting.project.manager.ProjectManager
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK
import com.tuya.smart.lighting.sdk.api.ILightingProject
import com.tuya.smart.lighting.sdk.area.bean.AreaListInProjectResponse
import com.tuya.smart.multileveldialog.api.OnMultiDeviceItemClickListener
import com.tuya.smart.multileveldialog.api.OnMultiLevelChooseListener
import com.tuya.smart.multileveldialog.dialog.MultiLevelChooseDialog
import com.tuya.smart.uispecs.component.recyclerview.WrapContentLinearLayoutManager
import com.tuyasmart.stencil.base.activity.BaseActivity

class AreaScreeningActivity : BaseActivity() {
    /**
     * Working selection, replaced by the intent extra in initRecycleView; the check in onVerify
     * keeps each entry's areaId unique.
     */
    var mSelectedAreaList = arrayListOf<SelectedAreaBean>()
    private var chooseAreaDialog: MultiLevelChooseDialog? = null
    private var areaScreeningAdapter: AreaScreeningAdapter? = null

    companion object {
        const val TAG = "AreaScreeningActivity"
        const val CONNECT_SYMBOL = " | "
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.monitor_activity_area_screening_list)
        initToolbar()
        initView()
        initRecycleView()
    }

    private fun initRecycleView() {
        // A missing extra gives an empty list, which shows the empty-state group.
        mSelectedAreaList = intent.getParcelableArrayListExtra<SelectedAreaBean>("selected_area") ?: arrayListOf()
        // The count label is set here and again after each addition or removal.
        findViewById<TextView>(R.id.tv_selected_num).text = String.format(resources.getString(R.string.ty_lamp_monitor_selected_area), mSelectedAreaList.size)
        controlEmptyView()
        findViewById<RecyclerView>(R.id.rv_area_screening).layoutManager = WrapContentLinearLayoutManager(this@AreaScreeningActivity)
        // Built after the list is read from the intent, so it receives the incoming selection
        // rather than the initial empty list.
        areaScreeningAdapter = AreaScreeningAdapter(
            this@AreaScreeningActivity, mSelectedAreaList
        )
        findViewById<RecyclerView>(R.id.rv_area_screening).adapter = areaScreeningAdapter
        areaScreeningAdapter?.setOnAreaClickListener(object : AreaScreeningAdapter.OnAreaItemClickListener {
            override fun onAreaClickListener(position: Int) {
                // Removes only when position is inside the list (position 2 needs a size of 3 or
                // more); an out-of-range tap still refreshes the views.
                if (mSelectedAreaList.size >= position + 1) {
                    mSelectedAreaList.removeAt(position)
                }
                // Removal also updates the selected-count label.
                controlEmptyView()
                areaScreeningAdapter?.notifyDataSetChanged()
                findViewById<TextView>(R.id.tv_selected_num).text = String.format(resources.getString(R.string.ty_lamp_monitor_selected_area), mSelectedAreaList.size)
            }
        })
    }

    /**
     * Exactly one of the two groups is visible: the empty view when nothing is selected, otherwise
     * the list. The content background is grey for the list and white for the empty state.
     */
    private fun controlEmptyView() {
        findViewById<Group>(R.id.group_empty_view).visibility = if (mSelectedAreaList.isEmpty()) View.VISIBLE else View.GONE
        findViewById<Group>(R.id.group_rv).visibility = if (mSelectedAreaList.isEmpty()) View.GONE else View.VISIBLE
        if (findViewById<Group>(R.id.group_rv).visibility == View.VISIBLE) {
            findViewById<ConstraintLayout>(R.id.cl_content).setBackgroundColor(ContextCompat.getColor(this,R.color.monitor_color_f5f6f6))
        } else {
            findViewById<ConstraintLayout>(R.id.cl_content).setBackgroundColor(ContextCompat.getColor(this,R.color.white))
        }
    }

    private fun initView() {
        // Sets 10% opacity: 255 * 0.10 = 25.5, truncated to 25.
        findViewById<TextView>(R.id.tv_add).background.alpha = (255 * 0.10).toInt()

        title = getString(R.string.ty_lamp_monitor_area_screening)
        setDisplayLeftFirstIcon(View.OnClickListener {
            ViewTrackerAgent.onClick(it)
            onBackPressed()
        })
        findViewById<TextView>(R.id.tv_add).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            openAreaCheck()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            var intent = Intent()
            // Uses the same "selected_area" key that initRecycleView reads the list from.
            intent.putParcelableArrayListExtra("selected_area", mSelectedAreaList)
            setResult(RESULT_OK, intent)
            finish()
        }

    }

    /**
     * Loads the current project's area tree and shows it in the chooser. If loading throws or the
     * response is null, no dialog appears and the selection is unchanged.
     */
    private fun openAreaCheck() {
        val projectId = ProjectManager.getInstance().getCurrentProjectId()
        var project: ILightingProject? = null
        var bean: AreaListInProjectResponse? = null
        try {
            project = TuyaLightingKitSDK.getInstance().newProjectInstance(projectId)
            // A null project makes the !! throw, which the catch below swallows, leaving bean
            // null.
            bean = project!!.getAreaListInProjectResponse()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        if (bean != null) {
            chooseAreaDialog = MultiLevelChooseDialog(this@AreaScreeningActivity,
                bean.getList(),
                0,
                0,
                false,
                false,
                object : OnMultiLevelChooseListener {
                    override fun onCancel() {
                        chooseAreaDialog?.dismiss()
                    }

                    //选择的数据确定完成
                    override fun onVerify(areaBean: SimpleAreaBean) {
                        // Builds the display path from the root down to the chosen area by walking
                        // parent ids through cached area instances. Example: choosing Room under
                        // Floor 1 under Building gives " | Room", then " | Floor 1 | Room", then "
                        // | Building | Floor 1 | Room". The walk ends when a parent's cached area
                        // is null.
                        val buffer: StringBuilder = StringBuilder()
                        buffer.append(CONNECT_SYMBOL + areaBean.name)
                        var tempBean: SimpleAreaBean? = TuyaLightingKitSDK.getInstance().newAreaInstance(
                            ProjectManager.getInstance().getCurrentProjectId(),
                            areaBean.parentAreaId
                        ).currentAreaCache
                        while (tempBean != null) {
                            buffer.insert(0, CONNECT_SYMBOL + tempBean.name)
                            tempBean = TuyaLightingKitSDK.getInstance().newAreaInstance(
                                ProjectManager.getInstance().getCurrentProjectId(),
                                tempBean.parentAreaId
                            ).currentAreaCache
                        }

                        // Areas are compared by areaId only. Choosing one already listed changes
                        // nothing, but the dialog still closes.
                        var existContain = false
                        for (areaId in mSelectedAreaList) {
                            if (areaId.areaId == areaBean.areaId) {
                                existContain = true
                            }
                        }
                        if (!existContain) {
                            // removeRange drops the leading separator, so the example above is
                            // stored as "Building | Floor 1 | Room".
                            mSelectedAreaList.add(
                                SelectedAreaBean(buffer.toString().removeRange(0, CONNECT_SYMBOL.length).toString(), areaBean.areaId, areaBean.address)
                            )
                            controlEmptyView()
                            areaScreeningAdapter?.notifyDataSetChanged()
                            findViewById<TextView>(R.id.tv_selected_num).text = String.format(resources.getString(R.string.ty_lamp_monitor_selected_area), mSelectedAreaList.size)
                        }
                        chooseAreaDialog?.dismiss()
                    }
                })

            chooseAreaDialog?.isShowUnArea(false)
            // Clicking an item only retitles the dialog to the add label followed by the quoted
            // area name; the list changes only in onVerify.
            chooseAreaDialog?.setItemClickListener(object : OnMultiDeviceItemClickListener {
                override fun onItemClick(areaBean: SimpleAreaBean) {
                    chooseAreaDialog?.let {
                        it.setDialogName(getString(R.string.ty_lamp_monitor_area_screening),
                                getString(com.tuya.smart.base.R.string.add) + "\"" + areaBean.name + "\"")
                    }
                }
            })
            // Title shown before any item is clicked.
            chooseAreaDialog?.let {
                it.setDialogName(getString(R.string.ty_lamp_monitor_area_screening), getString(com.tuya.smart.lighting.base.R.string.cl_area_filter_select))
            }


            chooseAreaDialog?.show()
        }
    }

    /**
     * Page name is the TAG constant.
     */
    override fun getPageName(): String {
        return TAG
    }

}
