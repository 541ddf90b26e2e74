/*
 * Holds the views of one scene card, found once when the holder is created, so SceneListAdapter
 * can resize, recolor and wire clicks on each bind without searching the view tree again.
 */
package com.tuya.smart.lighting.homepage.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.lighting.R

class SceneListViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    val tvSceneName: TextView = itemView.findViewById(R.id.tv_lighting_scene_title)
    val vEdit = itemView.findViewById<View>(R.id.view_scene_setting)
    val ivSetting: ImageView = itemView.findViewById(R.id.scene_setting)
    val rootView: RelativeLayout = itemView.findViewById(R.id.root_view)
    val grayView: View = itemView.findViewById(R.id.view_gray_bg)
    val tvWarm: TextView = itemView.findViewById(R.id.tv_height_line)
}
