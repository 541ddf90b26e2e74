/*
 * Shows one selectable list of area items, devices or groups depending on the type argument,
 * inside an AreaSelectViewStateController. onCreate reads the bundle written by newInstance;
 * onViewCreated then builds the controller, mounts its view, creates AreaSelectPresenter and asks
 * it for data of this type. The view-update methods forward to the controller, and the user-event
 * methods (next, load more, selection toggles) forward to the presenter. The last list received is
 * cached so onTabClick can uncheck it when the page becomes current again.
 */
package com.tuya.smart.scene.action.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.tuya.smart.lighting.sdk.bean.AreaBean
import com.tuya.smart.scene.R
import com.tuya.smart.scene.action.presenter.AreaSelectPresenter
import com.tuya.smart.scene.action.view.IAreaSelectView
import com.tuya.smart.uispecs.component.controller.AreaSelectViewStateController
import com.tuya.smart.uispecs.component.controller.HierarchyDataBean
import com.tuya.smart.uispecs.component.iview.IAreaSelectViewState
import com.tuyasmart.stencil.base.fragment.BaseFragment

/**
 * Bundle keys written by newInstance and read back in onCreate; both sides must use the same key.
 */
private const val SCENE_PARAM_AREA_ID = "SCENE_PARAM_AREA_ID"
private const val SCENE_PARAM_SCENE_ID = "SCENE_PARAM_SCENE_ID"
private const val SCENE_PARAM_TYPE = "SCENE_PARAM_TYPE"

/**
 * A simple [Fragment] subclass.
 * Use the [SceneDevicesAndGroupFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class SceneDevicesAndGroupFragment : BaseFragment(), IAreaSelectViewState, IAreaSelectView {
    private var areaSelectPresenter: AreaSelectPresenter? = null
    private var viewController: AreaSelectViewStateController? = null
    private var areaId: String? = null
    private var sceneId: String? = null
    /**
     * A value of 1 selects the device empty-list tip. Any other value, including the default 0
     * when there are no arguments, gets the group tip. The value is also passed to the presenter
     * for loading and for the next step.
     */
    private var type: Int = 0
    /**
     * Last list given to updateAreaList; while it is still null, onTabClick does nothing.
     */
    private var areaSelectBeans: List<HierarchyDataBean>? = null
    private var isLoadingMore: Boolean = false

    override fun getPageName(): String {
        return SceneDevicesAndGroupFragment::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            areaId = it.getString(SCENE_PARAM_AREA_ID)
            sceneId = it.getString(SCENE_PARAM_SCENE_ID)
            type = it.getInt(SCENE_PARAM_TYPE)
        }
    }

    /**
     * Called by the activity when this page is selected. It unchecks every cached item, disables
     * the next button and re-renders the list with false as the second setData argument, the same
     * flag updateAreaList passes on a reset.
     */
    fun onTabClick() {
        if (areaSelectBeans != null) {
            areaSelectBeans!!.forEach {
                it.isChecked = false
            }
            viewController?.setNextStepEnable(false)
            viewController?.setData(areaSelectBeans, false)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_scene_devices, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built here rather than in onCreate because its inflated view is added into
        // scene_device_group_fl, which exists only after onCreateView.
        viewController = AreaSelectViewStateController(activity, this, true, false)
        viewController?.isHideNext(false)
        val tipText = if (type == 1) {
            resources.getString(R.string.scene_empty_device_list_tip)
        } else {
            resources.getString(R.string.ty_scene_empty_group_list_tip)
        }
        viewController?.setEmptyListText(tipText)
        viewController?.setMultipleChoice(true)
        val inflate: View? = viewController?.getInflate()
        inflate?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.scene_bg_color))
        requireView().findViewById<FrameLayout>(R.id.scene_device_group_fl).addView(inflate)
        // Created after the controller, so any update arriving through updateAreaList or the other
        // view methods finds viewController set instead of being dropped by the safe calls.
        areaSelectPresenter = AreaSelectPresenter(activity, this, areaId)
        areaSelectPresenter?.apply {
            setParams(false, 1, sceneId)
        }
        areaSelectPresenter?.getDeviceDataWithType(type)
    }

    override fun updateNextAreaBean(areaBeans: MutableList<AreaBean>?, areaBean: AreaBean) {
    }

    override fun itemClickRightIcon(hierarchyDataBean: HierarchyDataBean?, position: Int) {
        // Both icon taps route into itemClick so they share one handler.
        itemClick(hierarchyDataBean, position)
    }

    override fun toggleAreaBeanSelected(hierarchyDataBeans: List<HierarchyDataBean>?) {
        areaSelectPresenter?.toggleAreaBeanSelected(hierarchyDataBeans)
    }

    override fun itemClick(hierarchyDataBean: HierarchyDataBean?, position: Int) {
    }

    override fun itemClickLeftIcon(hierarchyDataBean: HierarchyDataBean?, position: Int) {
        itemClick(hierarchyDataBean, position)
    }

    override fun onNextClick() {
        // Passes this page's type so the presenter knows which list the selection came from.
        areaSelectPresenter?.gotoNextStepWithType(type)
    }

    override fun onLoadMore() {
        areaSelectPresenter?.loadMore()
    }

    /**
     * Caches the list for onTabClick. With reset true, isLoadingMore becomes false and setData
     * gets false; with reset false, both become true, marking the list as a load-more result.
     */
    override fun updateAreaList(areaSelectBeans: List<HierarchyDataBean>?, reset: Boolean) {
        this.areaSelectBeans = areaSelectBeans
        isLoadingMore = !reset
        viewController?.setData(areaSelectBeans, !reset)
    }

    override fun setTitleText(title: String?) {
    }

    /**
     * Returns an empty title and setTitleText ignores its argument; the hosting activity sets its
     * own title in initData.
     */
    override fun getTitleText(): String {
        return ""
    }

    override fun setEmptyListTip(tipText: String?) {
        viewController?.setEmptyListText(tipText)
    }

    override fun setNextStepEnable(enable: Boolean) {
        viewController?.setNextStepEnable(enable)
    }

    override fun setEmptyViewVisible(visible: Boolean) {
        viewController?.setEmptyViewVisible(visible)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment SceneDevicesAndGroupFragment.
         */
        @JvmStatic
        fun newInstance(areaId: String?, scene: String?, type: Int) =
                SceneDevicesAndGroupFragment().apply {
                    // Values go in arguments rather than constructor parameters, so the framework
                    // restores them when it recreates the fragment.
                    arguments = Bundle().apply {
                        putString(SCENE_PARAM_AREA_ID, areaId)
                        putString(SCENE_PARAM_SCENE_ID, scene)
                        putInt(SCENE_PARAM_TYPE, type)
                    }
                }
    }
}
