/*
 * Shows the scenes of one area in a two-column grid inside a pull-to-refresh layout, with a
 * presenter doing the loading. The area id travels from newInstance through the fragment arguments
 * into onAttach, which runs before the lazily built presenter is first used from onViewCreated.
 * The presenter reports back through getSceneDataSuccess or getSceneDataFailure; both end the
 * refresh indicator, and success also switches between the list and the empty view. Item and edit
 * clicks check an identity code before routing to another page or showing a no-permission dialog.
 */
package com.tuya.smart.lighting.homepage.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.home.sdk.bean.scene.SceneBean
import com.tuya.smart.lighting.homepage.ui.adapter.SceneListAdapter
import com.tuya.smart.lighting.homepage.ui.view.ISceneAdapterClickListener
import com.tuya.smart.lighting.presenter.SceneListPresenter
import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager
import com.tuya.smart.lighting.view.ISceneListView
import com.tuya.smart.uispecs.component.SwipeToLoadLayout
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuyasmart.stencil.base.fragment.BaseFragment

import com.tuya.smart.lighting.R

import java.util.ArrayList

import kotlin.LazyThreadSafetyMode

/**
 * Key that newInstance writes and onAttach reads, so both must use this constant.
 */
private const val CURRENT_AREA_ID: String = "CURRENT_AREA_ID"

class SceneListFragment : BaseFragment(), ISceneListView, ISceneAdapterClickListener {

    private var recyclerView: RecyclerView? = null
    private var sceneListAdapter: SceneListAdapter? = null
    /**
     * Stays -1 when there are no arguments or the key is absent, and that value then goes to the
     * presenter and into the route bundles unchanged.
     */
    private var areaId: Long = -1

    /**
     * The adapter receives this list instance at construction, but new scenes reach it only
     * through notifyData, never by filling this list here.
     */
    private var result: ArrayList<SceneBean> = arrayListOf()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        arguments?.let {
            // Runs before onViewCreated, so areaId is already set when the lazy presenter is first
            // built in initData.
            areaId = it.getLong(CURRENT_AREA_ID, -1)
        }
    }

    /**
     * NONE mode skips locking, which is fine because only lifecycle and UI callbacks on the main
     * thread touch it. The Long areaId is copied at creation, so later changes to the field never
     * reach the presenter.
     */
    private val mPresenter: SceneListPresenter by lazy(LazyThreadSafetyMode.NONE) {
        SceneListPresenter(areaId, this, requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_scene_list, container, false)
    }

    override fun getPageName(): String {
        return SceneListFragment::class.java.simpleName
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun initData() {
        mPresenter.getSceneListData()
    }

    /**
     * Public reload hook for outside callers, doing the same work as a pull-to-refresh.
     */
    fun reFresh(){
        mPresenter.getSceneListData()
    }

    private fun initView() {
        // The recycler is created in code rather than inflated, then added to the
        // SwipeToLoadLayout and set as its target view so the pull gesture follows the list.
        recyclerView = RecyclerView(requireContext())

        sceneListAdapter = SceneListAdapter(requireContext(), result, this)
        recyclerView?.layoutManager = GridLayoutManager(requireContext(), 2)
        recyclerView?.adapter = sceneListAdapter
        recyclerView?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        recyclerView?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        requireView().findViewById<SwipeToLoadLayout>(R.id.swipe_layout_scene_list)
            .addView(recyclerView)
        requireView().findViewById<SwipeToLoadLayout>(R.id.swipe_layout_scene_list)
            .setTargetView(recyclerView)
        requireView().findViewById<View>(R.id.swipe_refresh_header)
                .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.lighting_homepage_light_gray))
        requireView().findViewById<SwipeToLoadLayout>(R.id.swipe_layout_scene_list)
            .setRefreshCompleteDelayDuration(1000)
        requireView().findViewById<SwipeToLoadLayout>(R.id.swipe_layout_scene_list)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh() {
                    mPresenter.getSceneListData()
                }
            })
    }

    override fun getSceneDataSuccess(data: List<SceneBean>) {
        // The presenter may answer after the view is destroyed, and returning here keeps
        // requireView from throwing IllegalStateException.
        if (view == null) return
        requireView().findViewById<SwipeToLoadLayout>(R.id.swipe_layout_scene_list)
            ?.setRefreshing(false)
        // For an empty result the adapter is not updated, so earlier scenes stay in it, hidden
        // behind the GONE root view.
        if (data.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.lighting_home_scene_root_view)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_device_list_empty_view)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.lighting_home_scene_root_view)?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_device_list_empty_view)?.visibility = View.GONE
            sceneListAdapter?.notifyData(data)
        }
    }

    override fun getSceneDataFailure(code: String, msg: String) {
        // A failure only stops the spinner, so the current list and view visibility stay as they
        // were.
        if (view == null) return
        requireView().findViewById<SwipeToLoadLayout>(R.id.swipe_layout_scene_list)
            ?.setRefreshing(false)
    }

    override fun onItemClickListener(data: SceneBean, position: Int) {
        // Running a scene needs this identity code; without it a dialog with an empty confirm
        // listener only informs the user.
        if (IdentityCacheManager.getInstance().isContainsCode("SMART_ONE_CLICK_GO")) {
            val bundle = Bundle()
            bundle.putLong("areaId", areaId)
            bundle.putSerializable("sceneBean", data)
            bundle.putString("sceneId", data.ruleId)
            // Request code 4099 tells results of this route apart from the edit route's 4098.
            UrlRouter.execute(
                UrlRouter.makeBuilder(
                    requireActivity(),
                    "executeScene",
                    bundle,
                    4099 // request code
                )
            )
        } else {
            FamilyDialogUtils.showConfirmAndCancelDialog(
                activity,
                getString(R.string.cl_not_operation_permission),
                getString(R.string.cl_not_operation_permission_info),
                FamilyDialogUtils.ConfirmListener {

                }
            )
        }
    }

    override fun onEditClickListener(data: SceneBean, position: Int) {
        // Editing is gated by its own code, separate from the one used for running a scene.
        if (IdentityCacheManager.getInstance().isContainsCode("scene_setting")) {
            val bundle = Bundle()
            bundle.putLong("areaId", areaId)
            bundle.putSerializable("sceneBean", data)
            bundle.putString("sceneId", data.ruleId)
            UrlRouter.execute(
                UrlRouter.makeBuilder(
                    requireActivity(),
                    "editScene",
                    bundle,
                    4098 // request code
                )
            )
        } else {
            FamilyDialogUtils.showConfirmAndCancelDialog(
                activity,
                getString(R.string.cl_not_operation_permission),
                getString(R.string.cl_not_operation_permission_info),
                FamilyDialogUtils.ConfirmListener {

                }
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released only after the fragment itself is destroyed, not when its view
        // goes away.
        mPresenter.onDestroy()
    }

    companion object {
        /**
         * Use this instead of the constructor so the area id is kept in the arguments Bundle,
         * which survives fragment recreation.
         */
        @JvmStatic
        fun newInstance(areaId: Long): SceneListFragment {
            val mSceneListFragment = SceneListFragment()
            val bundle = Bundle()
            bundle.putLong(CURRENT_AREA_ID, areaId)
            mSceneListFragment.arguments = bundle
            return mSceneListFragment

        }
    }
}
