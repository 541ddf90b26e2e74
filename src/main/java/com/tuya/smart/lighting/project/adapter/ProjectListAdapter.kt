/*
 * Shows projects in a RecyclerView and marks the one whose id equals currentId with a status icon.
 * Callers replace the whole list with updateDataSource, or change it in place by renaming by id,
 * inserting at the top or removing by id. Every change rebinds all rows through
 * notifyDataSetChanged. Taps on a row's name or info icon are first reported to ViewTrackerAgent
 * and then passed to the matching optional listener with that row's bean.
 */
package com.tuya.smart.lighting.project.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.project.R
import com.tuya.smart.lighting.project.api.bean.ProjectBizBean

class ProjectListAdapter : RecyclerView.Adapter<ProjectListAdapter.ProjectViewHolder>() {

    private var mDataList: MutableList<ProjectBizBean> = mutableListOf()

    private var mOnSwitchClickListener: ((projectBean: ProjectBizBean) -> Unit)? = null

    private var mOnInfoClickListener: ((projectBean: ProjectBizBean) -> Unit)? = null

    /**
     * Id of the row drawn as current. It stays 0 until a caller sets it, and removeItem may move
     * it.
     */
    var currentId = 0L

    fun setOnSwitchClickListener(listener: (projectBean: ProjectBizBean) -> Unit) {
        mOnSwitchClickListener = listener
    }

    fun setOnInfoClickListener(listener: (projectBean: ProjectBizBean) -> Unit) {
        mOnInfoClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.lighting_recycle_item_project, parent, false
        )
        return ProjectViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProjectViewHolder, position: Int) {
        val projectBizBean: ProjectBizBean = mDataList[position]
        holder.tvName.text = projectBizBean.name
        // INVISIBLE rather than GONE keeps the icon's space, so rows lay out the same whether or
        // not they are current.
        if (currentId == projectBizBean.id) holder.ivStatus.visibility = View.VISIBLE
        else holder.ivStatus.visibility = View.INVISIBLE

        // Click handlers are set again on every bind, so a recycled holder reports the bean now at
        // its position. With no listener set, a tap is only tracked.
        holder.tvName.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            mOnSwitchClickListener?.invoke(projectBizBean)
        }
        holder.ivInfo.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            mOnInfoClickListener?.invoke(projectBizBean)
        }
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    fun updateDataSource(newDataSource: List<ProjectBizBean>) {
        mDataList.clear()
        mDataList.addAll(newDataSource)
        notifyDataSetChanged()
    }

    /**
     * Only the name is copied, onto every entry with the same id. All other fields of the stored
     * beans stay unchanged.
     */
    fun setItemNotify(bean: ProjectBizBean) {
        mDataList.forEach {
            if (it.id == bean.id) {
                it.name = bean.name
            }
        }
        notifyDataSetChanged()
    }

    fun addNewItem(bean:ProjectBizBean){
        mDataList.add(0,bean)
        notifyDataSetChanged()
    }

    fun removeItem(bean: ProjectBizBean) {
        // Stops at the first id match, so only one entry is removed even if ids repeat.
        val iterator = mDataList.listIterator()
        while (iterator.hasNext()) {
            val bizBean = iterator.next()
            if (bizBean.id == bean.id) {
                iterator.remove()
                break
            }
        }
        // If the current project was removed, the new first row becomes current. For example,
        // removing id 5 from [5, 7] leaves [7] with currentId 7. If the list is now empty,
        // currentId keeps the removed id.
        if (bean.id == currentId && mDataList.size >= 1) currentId = mDataList[0].id
        notifyDataSetChanged()
    }

    inner class ProjectViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvName: TextView = view.findViewById(R.id.tv_project_list_item)

        val ivInfo: AppCompatImageView = view.findViewById(R.id.iv_project_list_info)

        val ivStatus: ImageView = view.findViewById(R.id.iv_project_list_status)
    }

}
