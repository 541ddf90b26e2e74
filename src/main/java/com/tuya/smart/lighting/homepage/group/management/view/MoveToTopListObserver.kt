/*
 * Rebuilds the activity's drag list when a move-to-top result arrives, placing the moved items
 * ahead of the ones that stay and scrolling back to the top. The view model's move2TopList feeds
 * it, and it writes straight into the activity's adapter.
 */
package com.tuya.smart.lighting.homepage.group.management.view

import androidx.lifecycle.Observer
import com.tuya.smart.lighting.R
import com.tuya.smart.lighting.bean.GroupPackBeanWrapper
import com.tuya.smart.lighting.homepage.group.management.adapter.GroupDragItemFewAdapter
import com.tuya.smart.uispecs.component.dragview.DragRecyclerView

internal class MoveToTopListObserver(private val activity: GroupManagementActivity) :
    Observer<Pair<List<GroupPackBeanWrapper>, List<GroupPackBeanWrapper>>> {
    // first: items left in place, second: items moved to the top
    override fun onChanged(t: Pair<List<GroupPackBeanWrapper>, List<GroupPackBeanWrapper>>) {
        // With nothing left in place, the old entries are cleared and the moved items become the
        // whole list.
        if (t.first.isEmpty()) {
            activity.mAdapter.itemEntities?.clear()
            activity.mAdapter.setItems(t.second)
        } else {
            // The moved items are inserted at index 0 inside the block given to setItems, followed
            // by a full refresh and a scroll to position 0.
            activity.mAdapter.setItems(t.first) {
                val adapter: GroupDragItemFewAdapter = activity.mAdapter
                adapter.itemEntities?.addAll(0, t.second)
                adapter.notifyDataSetChanged()
                activity.findViewById<DragRecyclerView>(R.id.rv_drag_view)?.scrollToPosition(0)
            }
        }
    }
}
