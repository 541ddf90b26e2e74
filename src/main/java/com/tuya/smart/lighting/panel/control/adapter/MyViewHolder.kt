/*
 * Empty holder; the adapter finds row views by id on each bind.
 */
package com.tuya.smart.lighting.panel.control.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
}
