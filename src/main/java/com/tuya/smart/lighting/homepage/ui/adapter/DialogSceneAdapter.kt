/*
 * Lists scene choices in a dialog. Each row shows the bean's icon and text and is drawn as
 * selected when its type equals selectType. A tap passes the bean to the optional listener, and
 * without one the tap is only tracked. setDataSource replaces both the list and the selected type,
 * while setSelectType changes only the highlight. Both refresh every row.
 */
package com.tuya.smart.lighting.homepage.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.R
import com.tuya.smart.lighting.homepage.ui.bean.SceneItemBean
import com.tuya.smart.lighting.homepage.ui.view.IDialogSceneClickListener
import com.tuya.smart.lighting.sdk.enums.LightDefaultSceneType

class DialogSceneAdapter : RecyclerView.Adapter<DialogSceneAdapter.DialogSceneViewHolder>() {

    private var mSelectListener: IDialogSceneClickListener? = null
    /**
     * Stays null until one of the setters runs, so no row matches and none is drawn as selected.
     */
    private var selectType: LightDefaultSceneType? = null
    private val dataSource = mutableListOf<SceneItemBean>()

    fun setSelectListener(listener: IDialogSceneClickListener) {
        mSelectListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DialogSceneViewHolder {

        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.lighting_homepage_scene_item_view, parent, false)
        return DialogSceneViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: DialogSceneViewHolder, position: Int) {
        val sceneItemBean = dataSource[position]
        holder.sceneIconView.setBackgroundResource(sceneItemBean.drawable)
        holder.sceneTextView.text = sceneItemBean.text
        // The container and the text both get the selected state, so both can switch to their
        // selected look together.
        holder.sceneOffline.isSelected = selectType == sceneItemBean.type
        holder.sceneTextView.isSelected = selectType == sceneItemBean.type
        holder.itemView.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            mSelectListener?.onItemClickListener(sceneItemBean)
        }
    }

    override fun getItemCount(): Int {
        return dataSource.size
    }

    inner class DialogSceneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val sceneOffline: LinearLayout = itemView.findViewById(R.id.scene_office)
        val sceneIconView: ImageView = itemView.findViewById(R.id.scene_icon)
        val sceneTextView: TextView = itemView.findViewById(R.id.scene_text)
    }

    /**
     * The list is copied into dataSource, so later changes to the caller's list do not change the
     * rows.
     */
    fun setDataSource(list: List<SceneItemBean>, type: LightDefaultSceneType) {
        this.selectType = type
        dataSource.clear()
        dataSource.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Only the highlight changes here, but every row is rebound so the previously selected row
     * loses its selected state.
     */
    fun setSelectType(type: LightDefaultSceneType){
        this.selectType = type
        notifyDataSetChanged()
    }

}
