/*
 * Looks up the root layout and both text views of an action row once, when the holder is created,
 * so that binding reuses them.
 */
package com.tuya.smart.scene.edit.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.scene.R

class ActionEditViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var rootView: LinearLayout = itemView.findViewById(R.id.item_action_edit_root_view)
    var title: TextView = itemView.findViewById(R.id.menu_list_title)
    var subTitle: TextView = itemView.findViewById(R.id.menu_list_sub_title)

}
