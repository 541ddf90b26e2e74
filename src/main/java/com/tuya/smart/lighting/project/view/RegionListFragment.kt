/*
 * Shows one level of the region picker. It reads its parent location id from the arguments and
 * asks RegionListViewModel for that level's entries. When the LiveData emits a pair, it builds
 * either an indexed RegionListView or a plain ListView inside the frame layout. A tap stores the
 * entry's key and name in public fields that RegionListActivity collects. A region entry opens a
 * deeper level; a country entry marks its row selected and ends the selection.
 */
package com.tuya.smart.lighting.project.view

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.baselib.base.LightingBaseFragment
import com.tuya.smart.lighting.project.R
import com.tuya.smart.lighting.project.adapter.ProjectRegionAdapter
import com.tuya.smart.lighting.project.adapter.ProjectRegionGroupAdapter
import com.tuya.smart.lighting.project.customview.CountryViewBean
import com.tuya.smart.lighting.project.customview.RegionListView
import com.tuya.smart.lighting.project.customview.RegionViewBean
import com.tuya.smart.lighting.project.viewmodel.RegionListViewModel
import com.tuya.smart.uispecs.component.contact.ContactItemInterface

class RegionListFragment : LightingBaseFragment() {
    /**
     * Scoped to this fragment, so each stacked level has its own ViewModel and list data.
     */
    private val viewModel: RegionListViewModel by lazy {
        ViewModelProvider(this).get(RegionListViewModel::class.java)
    }

    /**
     * The adapters are built over this same list, and position lookups on tap index into it.
     */
    private val contactList = arrayListOf<ContactItemInterface>()
    private var mAdapter: ArrayAdapter<ContactItemInterface>? = null
    private var mListView: ListView? = null
    /**
     * Lazy and based on requireView, so it may only be touched once the view exists.
     */
    private val mTvLocationName: TextView by lazy {
        requireView().findViewById<TextView>(R.id.tv_region_selected)
    }
    private val mActivity: RegionListActivity by lazy {
        requireActivity() as RegionListActivity
    }
    /**
     * Starts as the parent id from the arguments and is replaced by the tapped entry's key.
     * selectLeafNode reads both public fields.
     */
    var mLocationId: String? = null
    var mLocationName: String? = null

    override fun getLayoutId(): Int = R.layout.lighting_project_fragment_region_list

    override fun initData() {
        mLocationId = arguments?.getString("location_id")
        // Only the root level receives a name, and a blank one leaves the title hidden.
        arguments?.getString("location_name")?.let {
            if (it.isNotBlank()) {
                showSelectedTitle(it)
            }
        }
        viewModel.getRegionList(mLocationId)
        // The pair's first value chooses the indexed view and its second holds the entries. Each
        // emission appends to contactList without clearing it first.
        viewModel.getRegionList().observe(this, Observer {
            //是否按字母索引展示列表数据
            contactList.addAll(it.second)
            initListView(it.first)
        })
    }

    override fun initEvent() {
        // The assignment is skipped while mListView is still null, which is why initListView calls
        // this again once the list is built.
        mListView?.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            ViewTrackerAgent.onItemClick(parent, view, position, id)
            val cii = contactList[position]
            mLocationId = cii.key
            // A RegionViewBean pushes a new level. A CountryViewBean is treated as the final
            // choice: the row is highlighted and the activity assembles the result.
            if (cii is RegionViewBean) {
                mLocationName = cii.countryName
                mActivity.startSubRegion(cii.locationId)
            } else if (cii is CountryViewBean) {
                mLocationName = cii.countryName
                // The two adapter classes share no shown supertype with setSelectedPosition, so
                // each one is cast separately.
                when (mAdapter) {
                    is ProjectRegionAdapter -> (mAdapter as ProjectRegionAdapter).setSelectedPosition(position)
                    is ProjectRegionGroupAdapter -> (mAdapter as ProjectRegionGroupAdapter).setSelectedPosition(position)
                }
                mActivity.selectLeafNode()
            }
        }
    }

    private fun initListView(isIndexView: Boolean) {
        // True uses the indexed RegionListView with ProjectRegionAdapter; false uses a plain
        // ListView with ProjectRegionGroupAdapter.
        if (isIndexView) {

            mListView = RegionListView(requireContext(), null)
            mAdapter = ProjectRegionAdapter(requireContext(), R.layout.lighting_project_region_list_item, contactList)
        } else {

            mListView = ListView(requireContext(), null)
            mAdapter = ProjectRegionGroupAdapter(requireContext(), R.layout.lighting_project_region_list_item, contactList)
        }
        mListView?.adapter = mAdapter
        //快速滚动
        mListView?.isFastScrollEnabled = true
        mListView?.divider = null
        // The container is cleared first, so a later emission replaces the previous list view
        // instead of stacking another one on top.
        requireView().findViewById<FrameLayout>(R.id.framelayout).removeAllViews()
        requireView().findViewById<FrameLayout>(R.id.framelayout).addView(mListView)
        initEvent()
    }


    /**
     * Makes the title row visible, since it only appears when a level receives a name.
     */
    private fun showSelectedTitle(title: String?) {
        mTvLocationName.visibility = View.VISIBLE
        mTvLocationName.text = title
    }


}
