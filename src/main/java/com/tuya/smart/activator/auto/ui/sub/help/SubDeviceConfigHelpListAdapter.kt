/*
 * Shows each CategoryLevelThirdBean from a fixed list as a row with its icon and name, and
 * forwards row taps to an optional callback by adapter position. The callback is read when a tap
 * happens, so setOnItemClickListener works whether it is called before or after rows are bound.
 */
package com.tuya.smart.activator.auto.ui.sub.help

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.auto.ui.R
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean

class SubDeviceConfigHelpListAdapter(private val mDataSource: List<CategoryLevelThirdBean>) : RecyclerView.Adapter<SubDeviceConfigHelpListAdapter.ViewHolder>() {
    /**
     * Null means taps are only recorded by ViewTrackerAgent and not forwarded.
     */
    private var mOnItemClickListener: ((position: Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.config_item_device_config_help, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The RecyclerView position indexes mDataSource directly because getItemCount returns its
        // size.
        val bean = mDataSource[position]
        holder.itemView.findViewById<SimpleDraweeView>(R.id.ivIcon)
            .setImageURI(bean.getIcon())
        val tvName = holder.itemView.findViewById<TextView>(R.id.tvName)
        tvName.text = bean.getName()
        // The callback gets the position captured when this row was bound, not one looked up at
        // tap time.
        holder.itemView.setOnClickListener{ v ->
            ViewTrackerAgent.onClick(v)
            mOnItemClickListener?.invoke(position)
        }
    }

    override fun getItemCount(): Int {
        return mDataSource.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun setOnItemClickListener(onItemClickListener: ((position: Int) -> Unit)?) {
        this.mOnItemClickListener = onItemClickListener
    }

}
