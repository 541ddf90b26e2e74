/*
 * Watches the group list for scrolling to stop and, when the last loaded item is on screen and the
 * adapter holds at least 20 items, asks the fragment's presenter for the next page.
 */
package com.tuya.smart.lighting.homepage.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.lighting.homepage.ui.adapter.GroupListAdapter

class GroupListScrollListener(private val adapter: GroupListAdapter, private val fragment: GroupListFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                layoutManager.let {
                    // Load the next page once the last item is visible and at least one full page is shown
                    val position = it.findLastVisibleItemPosition() + 1
                    // Example: last visible index 19 gives position 20, so 20 items triggers a
                    // load; with 15 items position 15 matches but 15 < 20, so nothing loads.
                    if (position == adapter.getItemCount() && adapter.getItemCount() >= 20) {
                        fragment.groupListPresenter.loadMoreData()
                    }
                }
            }
            else-> {
            }
        }
    }

}
