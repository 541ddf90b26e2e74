/*
 * Shows scenes as RecyclerView cards, each sized from the screen width and colored by its
 * position. realHeight is computed once in init, before any bind, and every onBindViewHolder
 * applies it along with a color pair picked by position modulo the palette size. notifyData swaps
 * the backing list's contents and rebinds everything. The three click targets pass the bound
 * SceneBean and its position to ISceneAdapterClickListener.
 */
package com.tuya.smart.lighting.homepage.ui.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.home.sdk.bean.scene.SceneBean
import com.tuya.smart.lighting.R
import com.tuya.smart.lighting.homepage.ui.view.ISceneAdapterClickListener
import com.tuya.smart.utils.DensityUtil

class SceneListAdapter(
    val context: Context,
    var datas: MutableList<SceneBean>,
    val clickListener: ISceneAdapterClickListener): RecyclerView.Adapter<SceneListViewHolder>(){
    /**
     * Card height in pixels, filled by initItemReadSize at construction.
     */
    var realHeight:Int = 0
    private val bgColors = arrayOf("#6E51E9","#F5864F","#3EBDAE","#FF9E15","#E56633","#55D61A","#A347D9","#D24682")
    /**
     * Matches bgColors index for index, with an extra leading alpha byte, so a card's fill is a
     * faint version of its text color.
     */
    private val alphaColors = arrayOf("#336E51E9","#33F5864F","#333EBDAE","#33FF9E15","#33E56633","#3355D61A","#33A347D9","#33D24682")

    init {
        initItemReadSize()
    }

    private fun initItemReadSize() {
        // Example: a width of 1080 minus 120 for the 40f gives 480 by integer division, then 480 /
        // 1.67 ≈ 287.4, truncated to 287.
        val itemWidth = (DensityUtil.getScreenDispalyWidth(context) - DensityUtil.dip2px(context, 40f)) / 2
        val itemHeight = itemWidth / 1.67
        realHeight = itemHeight.toInt()
    }

    /**
     * Changes the contents of datas in place, not the reference, so the list given to the
     * constructor changes too, then rebinds all rows.
     */
    fun notifyData(newData: List<SceneBean>){
        datas.clear()
        datas.addAll(newData)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SceneListViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.lighting_homepage_scene_list_item, parent, false)
        return SceneListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: SceneListViewHolder, position: Int) {
        val layoutParams = holder.rootView.layoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = realHeight
        holder.rootView.layoutParams = layoutParams
        // Assumes the root background is a GradientDrawable; any other type throws here.
        val drawable = holder.rootView.background as GradientDrawable
        // Position 9 uses index 9 % 8 = 1 in both arrays, so the colors repeat every eight cards.
        drawable.setColor(Color.parseColor(alphaColors[position%alphaColors.size]))
        holder.tvSceneName.text = datas[position].name
        holder.tvSceneName.setTextColor(Color.parseColor(bgColors[position%bgColors.size]))
        val vectorDrawable = ContextCompat.getDrawable(context, R.drawable.lighting_scene_manual_edit)!!
        val drawableWrap = DrawableCompat.wrap(vectorDrawable)
        DrawableCompat.setTint(drawableWrap, Color.parseColor(bgColors[position%bgColors.size]))
        holder.ivSetting.setImageDrawable(drawableWrap)
        //高亮
        if(datas[position].isHighlight){
            // Both branches set visibility, because a recycled holder may still show the overlay
            // from an earlier row.
            holder.grayView.visibility = View.VISIBLE
            holder.tvWarm.visibility = View.VISIBLE
        }else{
            holder.grayView.visibility = View.GONE
            holder.tvWarm.visibility = View.GONE
        }
        // The overlay goes to the edit callback, like vEdit, not to the item callback.
        holder.grayView.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            clickListener.onEditClickListener(datas[position],position)
        }
        holder.rootView.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            clickListener.onItemClickListener(datas[position],position)
        }
        holder.vEdit.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            clickListener.onEditClickListener(datas[position],position)
        }
    }
}
