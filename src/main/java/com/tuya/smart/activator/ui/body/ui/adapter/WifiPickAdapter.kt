/*
 * Lists scanned Wi-Fi networks, showing each network's name, its frequency text, a signal-strength
 * icon and a lock mark for secured networks. A tap reports the row position to the callback set
 * through setOnClickListener, so the caller can look up the network in the list it supplied.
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
import com.tuya.smart.activator.ui.kit.constant.RSSI_IMAGE
import com.tuya.smart.activator.ui.kit.utils.wifiutil.WifiScanResult

class WifiPickAdapter(private val mData: List<WifiScanResult>) : RecyclerView.Adapter<WifiPickAdapter.ViewHolder>() {

    /**
     * The tap callback; left null, a tap is only reported to the tracker.
     */
    private var mListener: ((Int) -> Unit)? = null

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(container.context).inflate(R.layout.activator_wifi_item_wifi_pick, container, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mData[position]
        holder.itemView.findViewById<TextView>(R.id.etSSID).text = item.ssid
        holder.itemView.findViewById<TextView>(R.id.tvFreq).text = item.getFrequency()
        // The signal level returned by the scan result is used directly as an index into
        // RSSI_IMAGE, so it must fall within that array's bounds.
        holder.itemView.findViewById<ImageView>(R.id.ivRSSI).setImageResource(RSSI_IMAGE[item.getRssiLevel()])
        // The lock is hidden for open networks and shown for all others; INVISIBLE keeps the row
        // layout fixed.
        holder.itemView.findViewById<ImageView>(R.id.ivLock).visibility = if (item.isOpenWifi()) View.INVISIBLE else View.VISIBLE

        holder.itemView.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // The position is captured when the row is bound, and the row rebinds whenever the
            // adapter is refreshed.
            mListener?.invoke(position)
        }
    }

    fun setOnClickListener(listener: ((Int) -> Unit)) {
        mListener = listener
    }
}
