/*
 * Shows combo offers in a RecyclerView, one card per ComboListItemBean, coloring the cards in turn
 * from three ComboColor schemes. onBindViewHolder fills each card's image, texts and colors and
 * wires its two buttons. The owner handles the clicks: "learn more" forwards the item's
 * comboDetailLink to the info listener, and the save button forwards the item's version to the
 * save listener. Both listeners are registered through the two setters.
 */
package com.tuya.smart.lighting.combo.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.lighting.R
import com.tuya.smart.lighting.combo.ui.bean.ComboColor
import com.tuya.smart.lighting.sdk.bean.account.ComboListItemBean

class ComboListAdapter(val context: Context) : RecyclerView.Adapter<ComboListAdapter.ComboViewHolder>() {
    /**
     * Null until setOnSaveClickListener is called; while null, a save click is passed to the
     * tracker and nothing else happens.
     */
    private var mOnSaveClickListener: ((String) -> Unit)? = null//点击保存
    private var mOnInfoClickListener: ((String) -> Unit)? = null//点击查看详情
    private val colorArray = arrayListOf(ComboColor.COLOR_1, ComboColor.COLOR_2, ComboColor.COLOR_3)
    private val mData = arrayListOf<ComboListItemBean>()
    fun setOnSaveClickListener(listener: (String) -> Unit) {
        mOnSaveClickListener = listener
    }

    fun setOnInfoClickListener(listener: (String) -> Unit) {
        mOnInfoClickListener = listener
    }

    /**
     * Built on first bind rather than at construction, from the localized "learn more" string plus
     * " >", then reused for every card.
     */
    private val moreString: String by lazy {
        context.getString(R.string.cl_combo_list_learn_more) + " >"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComboViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.cl_combo_list_recyclerview_item, parent, false)
        return ComboViewHolder(view)
    }

    override fun onBindViewHolder(holder: ComboViewHolder, position: Int) {
        val data = mData[position]
        // Colors repeat every three positions: position 4 gives 4 % 3 = 1, which is COLOR_2, the
        // same scheme as position 1. The modulus keeps the index inside the three-entry list.
        val comboColor = colorArray[position % 3]
        holder.sdvIcon.setImageURI(data.url)
        holder.llBg.setBackgroundResource(comboColor.background)
        holder.tvTitle.apply {
            text = data.name
            setTextColor(transferColor(comboColor.primaryColor))
        }
        holder.tvContent.apply {
            text = data.desc
            setTextColor(transferColor(comboColor.primaryColor))
        }
        holder.tvCost.apply {
            text = data.price
            setTextColor(transferColor(comboColor.primaryColor))
        }
        holder.tvMore.apply {
            text = moreString
            setTextColor(transferColor(comboColor.primaryColor))
            // Click listeners are set again on every bind, so a recycled holder's click always
            // reads the item it currently shows.
            setOnClickListener {
                ViewTrackerAgent.onClick(it)
                mOnInfoClickListener?.invoke(data.comboDetailLink)
            }
        }
        holder.tvSave.apply {
            text = data.duration
            setBackgroundResource(comboColor.primaryBg)
            setTextColor(transferColor(comboColor.secondColor))
            setOnClickListener {
                ViewTrackerAgent.onClick(it)
                mOnSaveClickListener?.invoke(data.version)
            }
        }
    }

    /**
     * The ComboColor fields are used as color resource ids and resolved against the adapter's
     * context.
     */
    private fun transferColor(color: Int): Int {
        return ContextCompat.getColor(context, color)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    fun setNewData(list: List<ComboListItemBean>) {
        // An empty list returns before clearing, so the cards already shown stay in place.
        if (list.isEmpty()) return
        mData.clear()
        mData.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Looks up each child view once when the holder is created, so binding does not search the
     * layout again.
     */
    inner class ComboViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val llBg: LinearLayout = view.findViewById(R.id.ll_combo_item_bg)
        val sdvIcon: SimpleDraweeView = view.findViewById(R.id.sdv_combo_item_icon)
        val tvTitle: TextView = view.findViewById(R.id.tv_combo_item_title)
        val tvCost: TextView = view.findViewById(R.id.tv_combo_item_cost)
        val tvContent: TextView = view.findViewById(R.id.tv_combo_item_content)
        val tvMore: TextView = view.findViewById(R.id.tv_combo_item_more)
        val tvSave: TextView = view.findViewById(R.id.tv_combo_item_save)
    }
}
