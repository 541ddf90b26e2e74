/*
 * Shows the areas of one project, either the top-level list or the children of the area passed in
 * "current_area_id", and keeps that list in step with area changes. initEvent loads the list
 * through the view model, and areaListResponse passes each result to the adapter. The add button
 * either opens the add screen directly or first asks the view model for child-area config, whose
 * createAreaConfig result then opens it. An area observer registered in initData and removed in
 * onDestroy refreshes, trims or renames list rows for events under the same project and parent.
 */
package com.tuya.smart.lighting.area.view

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.lighting.area.R
import com.tuya.smart.lighting.area.adapter.AreaListAdapter
import com.tuya.smart.lighting.area.viewmodel.AreaManageViewModel
import com.tuya.smart.lighting.baselib.base.LightingBaseActivity
import com.tuya.smart.lighting.baselib.bean.AreaAddType
import com.tuya.smart.lighting.baselib.util.res2Color
import com.tuya.smart.lighting.baselib.util.verifyContext
import com.tuya.smart.lighting.sdk.api.OnAreaChangeObserver
import com.tuya.smart.lighting.sdk.area.manager.LightingAreaObserverManager
import com.tuya.smart.lighting.sdk.identity.AutoActionProcess
import com.tuya.smart.lighting.sdk.identity.CheckIdentity
import com.tuya.smart.utils.CommonUtil

class AreaManageActivity : LightingBaseActivity() {

    /**
     * AutoActionProcess.bind is called with this class and activity in initData, so this annotated
     * field and its key must stay as they are.
     */
    @CheckIdentity(key = "AREA_ADD", tag = "AREA_ADD")
    private var btnAdd: TextView? = null
    private val viewModel: AreaManageViewModel by lazy {
        ViewModelProvider(this).get(AreaManageViewModel::class.java)
    }

    private val listAdapter: AreaListAdapter by lazy {
        AreaListAdapter()
    }

    private val rvList: RecyclerView by lazy {
        findViewById(R.id.rv_area_list)
    }

    /**
     * Defaults to 0L when the extra is absent, which means the top level. This value picks the add
     * path and filters which observer events apply here.
     */
    private val mAreaId by lazy {
        intent.getLongExtra("current_area_id", 0L)
    }

    override fun initSystemBarColor() {
        CommonUtil.initSystemBarColor(this, res2Color(R.color.lighting_project_main_bg))
    }

    override fun viewStatusObserve() {
        viewModel.responseLiveData.observe(this, Observer { responseBean ->
            setViewStatusObserve(responseBean, this)
        })

        // Child area config loaded: open the add screen for a child area
        viewModel.createAreaConfig.observe(this, Observer { config ->
            AreaAddActivity.startActivity(
                    this,
                    mCurrentProjectId
                            ?: throw NullPointerException(),
                    mAreaId,
                    AreaAddType.ADD_CHILD
            )
        })
    }

    override fun initView() {
        btnAdd = findViewById(R.id.tv_add_area)
    }

    override fun initToolBar() {
        super.initToolBar()
        setTitle(getString(R.string.ty_room_management))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_area_manage
    }

    override fun initData() {
        AutoActionProcess.bind(AreaManageActivity::class.java, this)
        LightingAreaObserverManager.getInstance().registerAreaChangeObserver(mAreaObserver)
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = listAdapter
        viewModel.areaListResponse.observe(this, Observer { beanList ->
            listAdapter.updateDataSource(beanList)
        })

        // Taps do nothing while mCurrentProjectId is null. Otherwise they open the edit screen for
        // the tapped area.
        listAdapter.setOnClickListener { areaBean ->
            mCurrentProjectId?.let { homeId ->
                AreaEditActivity.startActivity(this, homeId, areaBean.areaId)
            }
        }
    }

    override fun initEvent() {
        //初始化
        mCurrentProjectId?.let {
            // This is the only initial load. If the project id is null, the list stays empty until
            // an observer event arrives.
            viewModel.getAreaList(it, mAreaId)
        }
        btnAdd?.setOnClickListener(View.OnClickListener {
            ViewTrackerAgent.onClick(it)
            // For example, with mAreaId 0 the add screen opens at once as ADD_NEW. With mAreaId
            // 12, config is requested first, and the createAreaConfig observer then opens
            // ADD_CHILD for area 12.
            mCurrentProjectId?.let { homeId ->
                if (mAreaId == 0L) {
                    // Top level: add a new area
                    AreaAddActivity.startActivity(this, homeId, mAreaId, AreaAddType.ADD_NEW)
                } else {
                    // Inside an area: load the config for adding a child area
                    viewModel.getChildAreaConfig(homeId, mAreaId)
                }
            }
        })
    }


    /**
     * Each callback acts only when both the home id and the parent id match this screen, so events
     * for sibling or nested areas are ignored.
     */
    private val mAreaObserver = object : OnAreaChangeObserver {
        override fun onCreateArea(homeId: Long, parentId: Long, areaBean: SimpleAreaBean) {
            // For example, a new area in home 5 under parent 0 refreshes only a top-level screen
            // of project 5. The whole list is reloaded rather than the new row being inserted.
            if (mCurrentProjectId == homeId && parentId == mAreaId) {
                mCurrentProjectId?.let {
                    viewModel.getAreaList(it, mAreaId)
                }
            }
        }

        override fun onRemoveArea(homeId: Long, parentAreaId: Long, areaId: Long) {
            if (mCurrentProjectId == homeId && parentAreaId == mAreaId) {
                // The row is dropped locally, without reloading from the view model.
                listAdapter.removeItem(areaId)
            }
        }

        override fun onAreaInfoChanged(homeId: Long, parentAreaId: Long, areaBean: SimpleAreaBean?) {
            if (mCurrentProjectId == homeId && parentAreaId == mAreaId) {
                // A null bean is ignored. Only the row's name is refreshed.
                areaBean?.let {
                    listAdapter.setItemNotify(it.areaId, it.name)
                }
            }
        }
    }

    override fun onDestroy() {
        // This pairs with the registration in initData, so the observer stops reaching this
        // activity after it is destroyed.
        LightingAreaObserverManager.getInstance().unregisterAreaChangeObserver(mAreaObserver)
        super.onDestroy()
    }

    companion object {
        /**
         * Omitting areaId opens the top-level list.
         */
        fun startActivity(context: Context, projectId: Long, areaId: Long = 0L) {
            val intent = Intent(context, AreaManageActivity::class.java).verifyContext(context)
            intent.putExtra("project_id", projectId)
            intent.putExtra("current_area_id", areaId)
            context.startActivity(intent)
        }
    }
}
