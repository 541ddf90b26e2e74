/*
 * Shows a single-choice list of fault types in a RecyclerView. updateList replaces the rows and
 * redraws them. Tapping a row clears every bean's isSelected flag, marks the tapped bean, redraws
 * all rows and passes its position to the callback set by setOnSelectListener. getSelectItem later
 * scans the beans for the marked one, so the selection lives on the beans rather than in the
 * adapter.
 */
package com.tuya.smart.lighting.repair.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.repair.R
import com.tuya.smart.lighting.sdk.repair.bean.RepairFaultTypeBean

class SelectFaultTypeAdapter(private val context: Context) : RecyclerView.Adapter<SelectFaultTypeAdapter.ViewHolde>() {
    private var inflater = LayoutInflater.from(context)
    private val data = mutableListOf<RepairFaultTypeBean>()
    private var listener: ((Int) -> Unit)? = null

    /**
     * The list is copied into the adapter's own list, so later changes to the caller's list don't
     * show here; the beans themselves are the same objects, so their flags stay shared.
     */
    fun updateList(newDate: List<RepairFaultTypeBean>){
        data.clear()
        data.addAll(newDate)
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolde {
        val itemView = inflater.inflate(R.layout.item_select_fault_type, parent, false)
        return ViewHolde(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolde, position: Int) {
        val item = data[position]
        holder.itemView.findViewById<TextView>(R.id.tv_typeName).text = item.value
        holder.itemView.findViewById<ImageView>(R.id.iv_selectMark).visibility = if (item.isSelected) View.VISIBLE else View.GONE
        // The handler keeps this bind's position and item; every change here calls
        // notifyDataSetChanged, which rebinds the rows so these values are refreshed.
        holder.itemView.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // Clearing all flags first keeps at most one item selected: tapping row 2 while row 0
            // is marked leaves only row 2 marked.
            for (bean in data) {
                bean.isSelected = false
            }
            item.isSelected = true
            notifyDataSetChanged()
            // 回调选中Item的下标;
            listener?.invoke(position)
        }
    }

    fun setOnSelectListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    /**
     * Returns the first selected item with its index, or null when the list is empty or nothing
     * has been tapped or preselected.
     */
    fun getSelectItem(): Pair<Int, RepairFaultTypeBean>? {
        for (index in data.indices) {
            if (data[index].isSelected) {
                return Pair(index, data[index])
            }
        }
        return null
    }


    inner class ViewHolde(itemView: View) : RecyclerView.ViewHolder(itemView)
}
