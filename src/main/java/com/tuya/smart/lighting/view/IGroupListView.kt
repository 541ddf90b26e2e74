/*
 * Callbacks a presenter uses to update a paged list of group packs, show toasts and progress, and
 * open dialogs. The interface holds no state, so the implementing view owns the list.
 */
package com.tuya.smart.lighting.view

import com.tuya.smart.lighting.bean.GroupPackBeanWrapper

/**
 * The group tab of an area as GroupListPresenter drives it.
 */
interface IGroupListView {
    fun refreshGroupItem(groupInfo: GroupPackBeanWrapper)

    /**
     * result may be null, so the view must handle a page that carries no rows.
     */
    fun loadMoreGroupList(result: List<GroupPackBeanWrapper>?, total: Int)

    fun toast(msg: String?)

    fun toast(resId: Int)

    fun showEmptyView()

    fun clearGroupList()

    fun refreshGroupName(groupPackId: String, newName: String?)

    /**
     * The group passed in may be null.
     */
    fun addGroup(groupBean: GroupPackBeanWrapper?)

    fun hideProgress()

    fun removeGroup(groupId: String)

    fun showProgress()

    fun showEmptyGroupDialog(groupBean: GroupPackBeanWrapper, dismissGroup: Boolean)

    fun showGroupPackControlDialog(areaBeanWrapper: GroupPackBeanWrapper?)

    fun endRefresh()
}
