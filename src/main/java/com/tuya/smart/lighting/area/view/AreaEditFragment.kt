/*
 * Shows and edits one area of a project, taking the project id and area id from the fragment
 * arguments. The area's details, level config, child config and action results arrive as LiveData
 * from AreaEditViewModel; initData observes them and copies them into mCurrentBizBean and the
 * views. initEvent registers the fragment for area-change callbacks, starts the info and
 * validation-config requests, and wires toggles and buttons that change mCurrentBizBean before
 * passing it to the view model. changeFragment switches between the sub-area list and an empty
 * state with a delete button. This happens when info loads and when a child area is added or
 * removed. Address edits return through onActivityResult, and the observer registration is undone
 * in onDestroyView.
 */
package com.tuya.smart.lighting.area.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.sdk.home.cache.TuyaHomeCache
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.home.sdk.bean.SimpleAreaBean
import com.tuya.smart.lighting.area.R
import com.tuya.smart.lighting.area.adapter.AreaListAdapter
import com.tuya.smart.lighting.area.api.bean.AreaBizBean
import com.tuya.smart.lighting.area.api.bean.AreaValidationConfigBean
import com.tuya.smart.lighting.area.viewmodel.AreaEditViewModel
import com.tuya.smart.lighting.baselib.base.LightingBaseFragment
import com.tuya.smart.lighting.baselib.bean.AreaAddType
import com.tuya.smart.lighting.baselib.util.res2String
import com.tuya.smart.lighting.baselib.widget.ItemToggleView
import com.tuya.smart.lighting.baselib.widget.ItemView
import com.tuya.smart.lighting.sdk.api.OnAreaChangeObserver
import com.tuya.smart.lighting.sdk.area.manager.LightingAreaObserverManager
import com.tuya.smart.lighting.sdk.identity.AutoActionProcess
import com.tuya.smart.lighting.sdk.identity.CheckIdentity
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager

class AreaEditFragment : LightingBaseFragment(), OnAreaChangeObserver {

    /**
     * The cast runs on first use, so hosting this fragment in any activity other than
     * AreaEditActivity throws ClassCastException when backToParentArea, startSubArea or
     * addParentAreaResult is first needed.
     */
    private val mActivity by lazy {
        activity as AreaEditActivity
    }

    /**
     * requireArguments throws if no arguments were set, and Bundle.getLong returns 0 for a missing
     * key; initView treats a project id of 0 as having no cached home.
     */
    internal val mCurrentProjectId by lazy {
        requireArguments().getLong("project_id")
    }

    internal val mAreaId by lazy {
        requireArguments().getLong("current_area_id")
    }

    /**
     * These view lookups use view!!, so they must first be read between onCreateView and
     * onDestroyView; after that the lazy keeps the view it found first.
     */
    private val mDvAreaLogo by lazy {
        view!!.findViewById<View>(R.id.dv_edit_area_logo) as SimpleDraweeView
    }

    /**
     * Assigned in initView rather than lazily, so these nullable fields stay null until the layout
     * exists.
     */
    @CheckIdentity(tag = "AREA_EDIT", key = "AREA_EDIT")
    internal var mTvAreaName: ItemView? = null

    @CheckIdentity(tag = "AREA_QUICK_SWITCH", key = "AREA_QUICK_SWITCH")
    internal var mQuickControl: ItemToggleView? = null

    private val mAdd2Collection by lazy {
        view!!.findViewById<ItemToggleView>(R.id.itv_edit_area_collection)
    }

    @CheckIdentity(tag = "AREA_ADD", key = "AREA_ADD")
    private var mTvAddArea: TextView? = null

    @CheckIdentity(tag = "AREA_DEL", key = "AREA_DEL")
    private var mTvDeleteArea: TextView? = null

    private val mTvAreaAddress by lazy {
        view!!.findViewById<ItemView>(R.id.item_view_edit_area_address)
    }

    private val mClHasArea by lazy {
        view!!.findViewById<LinearLayout>(R.id.cl_has_area)
    }

    private val mTvTips by lazy {
        view!!.findViewById<TextView>(R.id.tv_edit_area_tips)
    }

    private val mRvSubAreas by lazy {
        view!!.findViewById<RecyclerView>(R.id.rv_sub_areas)
    }

    private val listAdapter: AreaListAdapter by lazy(AreaListAdapterFactory)


    internal var mCurrentRoomLevelName: String? = null

    // 当前小区信息
    internal var mCurrentBizBean: AreaBizBean? = null

    /**
     * Stays 0 unless the home is read from TuyaHomeCache; the value 1 shows the address row and
     * hides quick control.
     */
    private var mCurrentProjectType = 0

    internal var mAreaValidateConfig: AreaValidationConfigBean? = null


    internal val viewModel: AreaEditViewModel by lazy {
        ViewModelProvider(this).get(AreaEditViewModel::class.java)
    }

    companion object {
        fun newInstance(): AreaEditFragment {
            return AreaEditFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.area_edit_fragment
    }

    override fun viewStatusObserve() {
        viewModel.responseLiveData.observe(this, Observer {
            setViewStatusObserve(it, requireContext())
        })
    }

    override fun initView() {
        mTvAreaName = view!!.findViewById(R.id.item_view_edit_area_name)
        mTvAddArea = view!!.findViewById(R.id.tv_edit_area_add_area)
        mTvDeleteArea = view!!.findViewById(R.id.tv_edit_area_delete)
        mQuickControl = view!!.findViewById(R.id.itv_edit_area_quick_control)

        // With project id 0 the cache is not consulted, so the type stays 0 and the quick-control
        // layout is used.
        if (mCurrentProjectId != 0L) {
            val home = TuyaHomeCache.getInstance().getHome(mCurrentProjectId)
            mCurrentProjectType = home.projectType
        }
        if (mCurrentProjectType == 1) {
            mTvAreaAddress.visibility = View.VISIBLE
            mQuickControl?.visibility = View.GONE
        } else {
            mTvAreaAddress.visibility = View.GONE
            mQuickControl?.visibility = View.VISIBLE
        }
        mRvSubAreas.layoutManager = LinearLayoutManager(context)
        mRvSubAreas.adapter = listAdapter

    }

    override fun initData() {

        // Called with the root view after initView has assigned the @CheckIdentity fields.
        AutoActionProcess.bind(AreaEditFragment::class.java, requireView())

        // Each emission replaces mCurrentBizBean; status 1 checks a toggle and any other value
        // unchecks it, then changeFragment recomputes which layout shows.
        viewModel.areaInfoResponse.observe(this, Observer {
            mCurrentBizBean = it
            mTvAreaName?.content = it.name
            mAdd2Collection.checked = it.collectionStatus == 1
            mQuickControl?.checked = it.quickSwitchStatus == 1
            mTvAreaAddress.content = it.address ?: ""
            changeFragment()
        })

        viewModel.areaConfig.observe(this, Observer {
            mCurrentRoomLevelName = it.name
            mDvAreaLogo.setImageURI(Uri.parse(it.iconUrl), this)
            // The title joins the level name and the cl_name_unit string, so a level named "Floor"
            // is shown as "Floor" followed by that unit text.
            mTvAreaName?.title = "${it.name}${getString(R.string.cl_name_unit)}"
        })

        viewModel.childAreaConfig.observe(this, {
            val string = res2String(R.string.cl_area_edit_contain)
            mTvTips.text = string + it.name
        })

        // A finished delete leaves this area and returns to its parent through the host activity.
        viewModel.deleteResponse.observe(this, {
            mActivity.backToParentArea()
        })

        viewModel.areaUpdateResponse.observe(this, {
            mCurrentBizBean?.name = it
            mTvAreaName?.content = it
        })

        // The triple holds longitude, latitude and address in that order; the bean and the address
        // row are both updated.
        viewModel.areaUpdateAddressResponse.observe(this, {
            mCurrentBizBean?.longitude = it.first
            mCurrentBizBean?.latitude = it.second
            mCurrentBizBean?.address = it.third
            mTvAreaAddress.content = it.third
        })

        viewModel.validateConfigResponse.observe(this, {
            mAreaValidateConfig = it
        })

        viewModel.createAreaConfig.observe(this, AreaCreateConfigObserver(this))

    }

    /**
     * Only hides views and never re-shows them, so once canCreateStatus is 0 or readOnly is true
     * the add button or quick-control toggle stays gone for this view. A null bean counts as
     * having no areas.
     */
    private fun changeFragment() {
        if (mCurrentBizBean?.canCreateStatus == 0) {
            // 不能添加区域
            mTvAddArea?.visibility = View.GONE
        }

        //如果是 只读 状态, 隐藏按钮
        if (mCurrentBizBean?.readOnly == true) {
            mQuickControl?.visibility = View.GONE
        }

        // 展示对应的布局
        if (mCurrentBizBean?.areas.isNullOrEmpty()) {
            showNoAreasView()
        } else {
            showHasAreasView()
        }
    }


    override fun initEvent() {
        LightingAreaObserverManager.getInstance().registerAreaChangeObserver(this)


        // Coordinates default to 0.0 when unset, and roomLevel (0 if absent) is passed as the last
        // argument; onActivityResult compares requestCode with that same roomLevel.
        mTvAreaAddress.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // 跳转到地址设置
            if (mCurrentBizBean == null) return@setOnClickListener
            val activity = context
            val bundle = Bundle()
            bundle.putDouble("lat", mCurrentBizBean?.latitude ?: 0.0)
            bundle.putDouble("lng", mCurrentBizBean?.longitude ?: 0.0)
            bundle.putString("address", mCurrentBizBean?.address)
            UrlRouter.execute(UrlRouter.makeBuilder(activity, "map_location_setting", bundle, mCurrentBizBean?.roomLevel ?: 0))
        }

        // These requests run after the observers from initData exist, so their responses reach the
        // views.
        viewModel.getAreaInfo(mCurrentProjectId, mAreaId)
        viewModel.getAreaValidateConfig(mCurrentProjectId)

        // 名字变更
        mTvAreaName?.setOnClickListener(AreaNameClickListener(this))

        // 快捷控制
        mQuickControl?.setToggleListener { isOpen ->
            if (mCurrentBizBean == null) return@setToggleListener

            // Sends nothing when the stored status already equals the new value; otherwise the
            // bean is changed first, so the view model receives the new status.
            if (mCurrentBizBean?.quickSwitchStatus == isOpen) return@setToggleListener

            mCurrentBizBean?.quickSwitchStatus = isOpen

            viewModel.quickControlSetting(mCurrentProjectId, mCurrentBizBean!!)
        }


        // 添加到首页
        mAdd2Collection.setToggleListener { isOpen ->
            if (mCurrentBizBean == null) return@setToggleListener
            // Same guard as quick control: an unchanged collection status sends no request.
            if (mCurrentBizBean?.collectionStatus == isOpen) return@setToggleListener
            mCurrentBizBean?.collectionStatus = isOpen

            viewModel.add2CollectionSetting(mCurrentProjectId, mCurrentBizBean!!)
        }

        // A tapped child opens through the host activity as a nested sub-area.
        listAdapter.setOnClickListener {
            startEditActivity(it.areaId)
        }

        // 删除区域
        mTvDeleteArea?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            showDeleteTip(R.string.cl_delete_area_confirm)
        }

        // 添加区域
        mTvAddArea?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            createNewArea()
        }


    }

    /**
     * The delete button is hidden whenever the area has children, and the child config is
     * requested again on each refresh.
     */
    private fun showHasAreasView() {
        mClHasArea.visibility = View.VISIBLE
        mTvDeleteArea?.visibility = View.GONE
        listAdapter.updateDataSource(mCurrentBizBean?.areas)
        viewModel.getChildAreaConfig(mCurrentProjectId, mAreaId)
    }

    /**
     * Delete becomes visible only with no children and when the identity cache holds the AREA_DEL
     * code; it is never hidden here.
     */
    private fun showNoAreasView() {
        //检查添加 删除区域按钮是否展示
        if(IdentityCacheManager.getInstance().isContainsCode("AREA_DEL")) {
            mTvDeleteArea?.visibility = View.VISIBLE
        }
        mClHasArea.visibility = View.GONE

    }

    /**
     * 创建区域
     */
    private fun createNewArea() {
        // Ignored until area info has loaded; the outcome comes back through the createAreaConfig
        // observer.
        if (mCurrentBizBean == null) return

        viewModel.getCanCreateAreas(mCurrentProjectId, mCurrentBizBean!!)
    }

    /**
     * The current project and area become the parent of the area being added.
     */
    internal fun startAddAreaActivity(areaAddType: AreaAddType) {
        requireContext().run {
            AreaAddActivity.startActivity(this, mCurrentProjectId, mAreaId, areaAddType)
        }
    }

    private fun startEditActivity(areaId: Long) {
        mActivity.startSubArea(areaId)
    }


    /**
     * The result comes back through deleteResponse, which returns to the parent area.
     */
    override fun doDelete() {
        viewModel.deleteArea(mCurrentProjectId, mAreaId)
    }

    override fun onDestroyView() {
        // Unregistered before the base teardown so no area callback reaches a fragment whose view
        // is gone.
        LightingAreaObserverManager.getInstance().unregisterAreaChangeObserver(this)
        super.onDestroyView()
    }

    /**
     * 添加区域返回结果
     */
    override fun onCreateArea(homeId: Long, parentId: Long, areaBean: SimpleAreaBean) {
        // Only direct children of this area in this project update the cached list. A parentId of
        // 0 from any project is passed to the activity instead.
        if (homeId == mCurrentProjectId && parentId == mAreaId) {
            // 在小区下创建
            mCurrentBizBean?.let { parent ->
                parent.areas?.let {
                    // Nothing is added when the bean or its areas list is null, but changeFragment
                    // still runs.
                    it.add(AreaBizBean(areaBean.areaId, areaBean.name, areaBean.roomLevel))
                }
            }
            changeFragment()
        } else if (parentId == 0L) {
            // 在首页创建
            mActivity.addParentAreaResult()
        }

    }

    /**
     * 删除
     */
    override fun onRemoveArea(homeId: Long, parentAreaId: Long, areaId: Long) {

        if (homeId == mCurrentProjectId) {
            if (parentAreaId == mAreaId) {
                mCurrentBizBean?.let { parent ->
                    parent.areas?.let {
                        // A new AreaBizBean is built with the removed id, so whether an entry is
                        // removed depends on AreaBizBean's equality.
                        it.remove(AreaBizBean(areaId, ""))
                    }
                }
                changeFragment()
            }
        }
    }

    /**
     * 子区域更新
     */
    override fun onAreaInfoChanged(homeId: Long, parentAreaId: Long, areaBean: SimpleAreaBean) {
        // Matches on parent id alone, without checking homeId, and passes only the new name to the
        // adapter.
        if (parentAreaId == mAreaId) {
            listAdapter.setItemNotify(areaBean.areaId, areaBean.name)
        }
    }

    /**
     * Handled only after info has loaded, when requestCode equals the roomLevel used to open the
     * map page and resultCode is 10001.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 地址选择页面返回
        if (mCurrentBizBean != null
            && requestCode == mCurrentBizBean!!.roomLevel
            && resultCode == 10001
        ) {
            // 设置了
            val lat = data?.getDoubleExtra("lat", 0.0) ?: 0.0
            // Missing coordinates fall back to 0.0, and a null or blank address drops the whole
            // result without an update.
            val lng = data?.getDoubleExtra("lng", 0.0) ?: 0.0
            val address = data?.getStringExtra("address")
            if (address.isNullOrBlank()) {
                return
            } else {
                // 更新区域地址
                viewModel.updateAreaAddress(mCurrentProjectId, mAreaId, lng, lat, address)
            }
        }

    }



}
