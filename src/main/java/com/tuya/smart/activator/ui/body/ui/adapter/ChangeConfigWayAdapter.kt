/*
 * Shows a list of configuration modes, each row with a title, an optional description and a check
 * mark on the selected entry, and reports taps back as the tapped row's position. The owner hands
 * over the wrapped modes at construction and registers a callback through setOnClickListener.
 */
package com.tuya.smart.activator.ui.body.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.view.SwitchConfigWayWindow

class ChangeConfigWayAdapter(private val mData: List<SwitchConfigWayWindow.ConfigModeWrap>) : RecyclerView.Adapter<ChangeConfigWayAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Holds the tap callback; while it is null, a tap is still reported to the tracker but nothing
     * else happens.
     */
    private var mListener: ((Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(container.context).inflate(R.layout.activator_wifi_change_config_way_item_popup_window, container, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val configWay = mData[position]
        val matchActivatorWay = configWay.model

        holder.itemView.findViewById<TextView>(R.id.tvTitle).text = matchActivatorWay.title
        // INVISIBLE keeps the hook's space in the row, so titles line up whether or not an entry
        // is selected.
        holder.itemView.findViewById<ImageView>(R.id.ivHook).visibility = if (configWay.isSelected) View.VISIBLE else View.INVISIBLE

        // GONE collapses the description row only when desc equals the empty string; any other
        // text, including whitespace, is shown.
        if (matchActivatorWay.desc == "") {
            holder.itemView.findViewById<TextView>(R.id.tvDesc).visibility = View.GONE
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvDesc).visibility = View.VISIBLE
        }
        holder.itemView.findViewById<TextView>(R.id.tvDesc).text = matchActivatorWay.desc

        holder.itemView.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // Passes the position captured at bind time, which the caller uses to index the same
            // list it gave this adapter.
            mListener?.invoke(position)
        }
    }

    fun setOnClickListener(listener: ((Int) -> Unit)) {
        mListener = listener
    }
}
