/*
 * Runs the screen for creating an area in the current project, either as a top-level area with a
 * chosen level or as a child or parent of an existing area, as chosen by the add_type extra.
 * initView picks a branch from the add type and the project type, the view model's LiveData
 * results are observed back into the views, and initEvent submits the form. The name input and,
 * for project types other than 0, the map-picked address are stored in the view model's input map,
 * whose size enables the next button. A successful create finishes the screen, opening the area
 * management screen first for ADD_NEW.
 */
package com.tuya.smart.lighting.area.view

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.lighting.area.R
import com.tuya.smart.lighting.area.adapter.AreaLevelListAdapter
import com.tuya.smart.lighting.area.viewmodel.AreaAddViewModel
import com.tuya.smart.lighting.baselib.base.LightingBaseActivity
import com.tuya.smart.lighting.baselib.bean.AreaAddType
import com.tuya.smart.lighting.baselib.util.res2String
import com.tuya.smart.lighting.baselib.util.verifyContext
import com.tuya.smart.lighting.baselib.widget.ItemView
import com.tuya.smart.lighting.baselib.widget.VerifyInputView

/**
 * 区域新增页
 */
class AreaAddActivity : LightingBaseActivity() {

    /**
     * There is no null fallback, so if the add_type extra is missing the cast throws when initView
     * first reads it.
     */
    private val mAddType by lazy { intent?.getSerializableExtra("add_type") as AreaAddType }

    /**
     * Defaults to 0 when absent; used only as the reference area for the config lookup and for
     * child or parent creation.
     */
    private val mAreaId by lazy { intent.getLongExtra("current_area_id", 0L) }

    private val mAppBarLayout by lazy { findViewById<com.google.android.material.appbar.AppBarLayout>(R.id.appbar_layout) }

    private val mRvList by lazy { findViewById<RecyclerView>(R.id.rv_area_type) }

    private val mBtnNext by lazy { findViewById<Button>(R.id.btn_area_next) }

    private val mAreaName by lazy { findViewById<VerifyInputView>(R.id.viv_area_name) }

    private val mAreaAddress by lazy { findViewById<ItemView>(R.id.item_view_add_area_address) }

    private val mLlAddress by lazy { findViewById<LinearLayout>(R.id.ll_area_address) }

    /* Appbar Area */

    //AppBar区域背景图
    private val ivAppbarBg by lazy { findViewById<ImageView>(R.id.iv_appbar_bg) }

    //AppBar Back
    private val ivBack by lazy { findViewById<ImageView>(R.id.iv_appbar_close) }

    //ToolBar
    private val clToolbar by lazy { findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar_layout) }

    // AppBar Icon
    private val dvAppointArea by lazy { findViewById<SimpleDraweeView>(R.id.dv_appoint_area) }

    /* Appbar Area */


    private var latitude = 0.0
    /**
     * Filled from the map picker result in onActivityResult; both stay 0.0 until a location comes
     * back, and every create call sends them.
     */
    private var longitude = 0.0

    /**
     * Cached from getProjectType in initView: 0 hides the address row and needs only the name
     * input, while any other value shows the row and needs two inputs.
     */
    private var mCurrentProjectType = 0

    private val listAdapter: AreaLevelListAdapter by lazy(AreaLevelListAdapterFactory)

    private val viewModel: AreaAddViewModel by lazy {
        ViewModelProvider(this).get(AreaAddViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.area_add_activity
    }

    override fun initView() {
        mCurrentProjectType = getProjectType()
        if(mCurrentProjectType == 0){
            mLlAddress.visibility = View.GONE
        }else{
            mLlAddress.visibility = View.VISIBLE
        }

        // ADD_NEW and HOME_PAGE show the level picker, while ADD_CHILD and ADD_PARENT load the
        // referenced area's config and show its name and icon in a collapsed app bar.
        when (mAddType) {
            AreaAddType.ADD_NEW, AreaAddType.HOME_PAGE -> {
                initOptionalView()
            }
            else -> {
                initAppointView()
            }
        }
        mAppBarLayout.addOnOffsetChangedListener(object : AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout> {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                ivAppbarBg.imageAlpha = (1 - Math.abs(verticalOffset) / appBarLayout!!.totalScrollRange) * 255
            }
        })
        mAreaName.requestFocus()
    }

    override fun initToolBar() {
        ivBack.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            onBackPressed()
        }
        // Builds bold variants of the toolbar's current typefaces, so the title stays bold both
        // expanded and collapsed.
        clToolbar.setExpandedTitleTypeface(Typeface.create(clToolbar.expandedTitleTypeface,Typeface.BOLD))
        clToolbar.setCollapsedTitleTypeface(Typeface.create(clToolbar.collapsedTitleTypeface,Typeface.BOLD))
    }

    private fun initOptionalView() {
        mAppBarLayout.setExpanded(true, true)
        clToolbar.title = res2String(R.string.cl_area_create_title)

        // A horizontal grid with one span lays the levels out in a single row that scrolls
        // sideways.
        mRvList.layoutManager = GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false)
        mRvList.adapter = listAdapter
        // Picking a level retitles the name field with that level's name, and the list is redrawn
        // so the selection display follows.
        listAdapter.setSelectListener {
            val name = it.name
            setAreaName(name)
            listAdapter.notifyDataSetChanged()
        }
        viewModel.areaListResponse.observe(this, Observer {
            // The first level's name becomes the default title; an empty list leaves the title
            // unchanged but is still handed to the adapter.
            if (it.isNotEmpty()) {
                val name = it[0].name
                setAreaName(name)
            }
            listAdapter.updateDataSource(it)
        })
        // With no current project id nothing is requested, so the level list stays empty.
        mCurrentProjectId?.let { viewModel.getAreaLevelList(it) }
    }

    private fun initAppointView() {
        mCurrentProjectId?.let { viewModel.getAreaConfig(it, mAreaId, mAddType) }
        viewModel.subAreaConfigResponse.observe(this, Observer {
            clToolbar.title = res2String(R.string.add) + "${it?.name}"
            mAppBarLayout.setExpanded(false, true)
            // A null config gives an empty name, so the field title is just the unit suffix.
            val name = it?.name ?: ""
            setAreaName(name)
            // A null iconUrl is passed on as a null Uri.
            dvAppointArea.setImageURI(it?.iconUrl?.let { url -> Uri.parse(url) }, this)
        })
    }

    override fun viewStatusObserve() {
        viewModel.responseLiveData.observe(this, Observer {
            setViewStatusObserve(it, this)
        })
    }

    override fun initData() {
        mCurrentProjectId?.let { viewModel.getAreaValidateConfig(it) }
        // The validation config sets the maximum and minimum name length that the input checks
        // against.
        viewModel.validateConfigResponse.observe(this, Observer {
            mAreaName.setErrorConfig(it.areaNameMax, it.areaNameMin)
        })
        viewModel.createAreaResponse.observe(this, Observer {
            if (mAddType == AreaAddType.ADD_NEW) {
                mCurrentProjectId?.let { AreaManageActivity.startActivity(this@AreaAddActivity, it) }
            }
            finish()
        })
        // Each effective change of the name is stored under area_name, and the map observer below
        // counts these entries.
        mAreaName.setOnEffectiveChangeListener { status, value ->
            viewModel.putEffectiveValue("area_name", status, value)
        }
        // For example, project type 1 with a valid name but no address gives size 1 and keeps the
        // button disabled, and picking an address adds area_address for size 2.
        viewModel.inputStatusAndValueMap.observe(this, Observer {
            if(mCurrentProjectType == 0){
                mBtnNext.isEnabled = it.size == 1
            }else{
                mBtnNext.isEnabled = it.size == 2
            }
        })
    }

    override fun initEvent() {
        mAreaAddress.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            val bundle = Bundle()
            // Request code 10001 opens the map picker, whose result is read in onActivityResult.
            val urlBuilder = UrlRouter.makeBuilder(this, "map_location_setting", bundle, 10001)
            UrlRouter.execute(urlBuilder)
        }
        mBtnNext.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // Without a project id the tap does nothing.
            val id = mCurrentProjectId ?: return@setOnClickListener
            val name = mAreaName.getInputValue()
            // The picked address is sent only for project type 1; every other type sends an empty
            // string.
            val address = if(mCurrentProjectType == 1) mAreaAddress.content else ""
            when (mAddType) {
                AreaAddType.HOME_PAGE ,AreaAddType.ADD_NEW -> {
                    // Top-level areas pass 0 in place of an area id and add the level selected in
                    // the adapter, while child and parent areas pass mAreaId and no level.
                    viewModel.addNewArea(id, 0, name, listAdapter.getSelectRoomLevel(), longitude, latitude, address)
                }
                AreaAddType.ADD_CHILD -> {
                    viewModel.addSubArea(id, mAreaId, name, longitude, latitude, address)
                }
                AreaAddType.ADD_PARENT -> {
                    viewModel.addParentArea(id, mAreaId, name, longitude, latitude, address)
                }
            }
        }
    }

    /**
     * For example, "Floor" gives the title "Floor" followed by the unit string, and "Floor" is
     * formatted into the placeholder text as the hint.
     */
    private fun setAreaName(name: String) {
        mAreaName.setTitle("$name${getString(R.string.cl_name_unit)}")
        val hint = String.format(getString(R.string.cl_name_input_placeholder), name)
        mAreaName.setHint(hint)
    }

    companion object {
        /**
         * The extra keys match the ones read by the lazy fields, so callers must launch through
         * here to supply add_type.
         */
        fun startActivity(context: Context, projectId: Long, areaId: Long, addType: AreaAddType) {
            val intent = Intent(context, AreaAddActivity::class.java).verifyContext(context)
            intent.putExtra("project_id", projectId)
            intent.putExtra("current_area_id", areaId)
            intent.putExtra("add_type", addType)
            context.startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode == 10001) {
            // Missing extras give coordinates of 0.0.
            latitude = data?.getDoubleExtra("lat", 0.0)?:0.0
            longitude = data?.getDoubleExtra("lng",0.0)?:0.0

            val address = data?.getStringExtra("address")
            //地址选择
            mAreaAddress.content = address?:""

            // A blank address still clears the row's text but is not recorded, so where an address
            // is required the next button stays disabled.
            if(address.isNullOrBlank()) return

            viewModel?.putEffectiveValue("area_address",true,address)
        }
    }

}
