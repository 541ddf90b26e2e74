/*
 * Binds a mutable list of MenuBean rows to RecyclerView items showing title and subtitle, and
 * forwards each row tap to one optional OnActionItemClickListener.
 */
package com.tuya.smart.scene.edit.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.scene.R
import com.tuyasmart.stencil.bean.MenuBean

/**
 * The adapter reads data live in getItemCount and onBindViewHolder, so changes to the list show
 * only after the caller notifies the adapter.
 */
class ActionEditAdapter(var data: MutableList<MenuBean>) : RecyclerView.Adapter<ActionEditViewHolder>(){
    var itemClickListener: OnActionItemClickListener? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionEditViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_action_edit_adapter, parent, false)
        return ActionEditViewHolder(itemView)
    }

    override fun getItemCount(): Int = data.size
    override fun onBindViewHolder(holder: ActionEditViewHolder, position: Int) {
        holder.title.text = data.get(position).title
        holder.subTitle.text = data.get(position).subTitle
        // Each bind replaces the row's click handler, so a tap reports the item and position from
        // the latest bind; with no listener set, the tap is only passed to ViewTrackerAgent.
        holder.rootView.setOnClickListener { view: View ->
            ViewTrackerAgent.onClick(view)
            itemClickListener?.onItemClick(data.get(position), position)
        }
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    fun addOnItemClickListener(onItemClickListener: OnActionItemClickListener) {
        itemClickListener = onItemClickListener
    }
}
