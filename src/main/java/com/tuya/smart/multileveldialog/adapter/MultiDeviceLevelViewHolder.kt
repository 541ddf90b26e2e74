/*
 * Holds the four views of one chooser row, looked up once from the item layout so the adapter can
 * bind them directly. The name view is a GradientTextView, which lets the adapter set its
 * gradientScope before coloring it.
 */
package com.tuya.smart.multileveldialog.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.lighting.uispecs.commerciallighting.R
import com.tuya.smart.multileveldialog.GradientTextView

class MultiDeviceLevelViewHolder: RecyclerView.ViewHolder {

    val tvHolderName: GradientTextView

    val ivHolderLocal: ImageView

    val rlHolderRootView: RelativeLayout

    val tvHolderCount: TextView

    constructor(itemView: View) : super(itemView) {
        tvHolderName = itemView.findViewById(R.id.tv_multilevel_choose_name)
        ivHolderLocal = itemView.findViewById(R.id.iv_multilevel_choose_position)
        rlHolderRootView = itemView.findViewById(R.id.rl_multilevel_root_view)
        tvHolderCount = itemView.findViewById(R.id.tv_multilevel_device_count)
    }
}
