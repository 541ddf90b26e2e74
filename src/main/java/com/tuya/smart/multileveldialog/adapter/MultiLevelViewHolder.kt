/*
 * Looks up the three child views of the item layout once per holder, so each bind can set the
 * name, background and marker without searching the view tree again.
 */
package com.tuya.smart.multileveldialog.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.lighting.uispecs.commerciallighting.R
import com.tuya.smart.multileveldialog.GradientTextView

class MultiLevelViewHolder (itemView:View) : RecyclerView.ViewHolder(itemView){
    val tvHolderName: GradientTextView = itemView.findViewById(R.id.tv_multilevel_choose_name)
    val ivHolderLocal: ImageView = itemView.findViewById(R.id.iv_multilevel_choose_position)
    val rlHolderRootView: RelativeLayout = itemView.findViewById(R.id.rl_multilevel_root_view)
}
