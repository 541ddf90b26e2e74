/*
 * Lists group devices under a fixed header row, showing each device's icon, name and an online or
 * offline marker that sets plain sig mesh devices apart. Position 0 is the header, and row p shows
 * mDataList[p - 1]. While binding, each row writes its device id and adapter position into map.
 * notifyItemDataChange reads that map to swap in a fresh GroupDeviceBean and redraw only that row,
 * and it ignores a device that has never been bound. updateDataSource resets both the list and the
 * map, addMoreData appends, and a single listener receives the tapped bean.
 */
package com.tuya.smart.panel.group.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.api.MicroContext
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.panel.R
import com.tuya.smart.sdk.bean.GroupDeviceBean

class MainDeviceAdapter(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mContext: Context? = null
    private var mItemClickListener: OnItemClickListener? = null

    //用于保存所有数据列表
    private var mDataList = mutableListOf<GroupDeviceBean>()
    /**
     * Offline label read once from the application resources. It is written into every row, and
     * only its visibility changes.
     */
    private val offLineText =
        MicroContext.getApplication().resources.getString(R.string.ty_smart_scene_device_offline)
    /**
     * Maps device id to adapter position, with the header offset already included. It is filled in
     * onBindViewHolder, so only rows that have been bound have entries.
     */
    private val map = hashMapOf<String, Int>()

    init {
        mContext = context
    }

    companion object {
        const val TYPE_HEADER = 1001
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_HEADER) {
            HeadViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.panel_group_header_device_type, parent, false)
            )
        } else {
            MainDeviceViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.panel_recycle_item_device_type, parent, false)
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is HeadViewHolder) {
            holder.let {
                it.tvTitle.text = mContext?.resources?.getString(R.string.ty_lamp_select_sub_type)
                it.tvSubTitle.text = mContext?.resources?.getString(R.string.ty_lamp_select_group_main_device)
            }
        }
        //判断是否是item类型
        if (holder is MainDeviceViewHolder) {
            // Keeps the header slot out of a device row bind, where position - 1 would be -1.
            if (position<=0){
                return
            }
            // Recorded on every bind, so a later bind of the same id at another position
            // overwrites the older entry.
            map[mDataList[position-1].devId] = position
            //第一项是头部，数据下标需减一
            val item = mDataList[position - 1]

            holder.apply {
                mIconView.setImageURI(item.iconUrl)
                mName.text = item.name // 显示设备名称
                tvStatus.text = offLineText
                // Row dimming follows the group bean's own isOnline flag. The status marker below
                // uses the device record from the SDK cache instead.
                if (item.isOnline) {
                    setAlpha(1f)
                } else {
                    setAlpha(0.5f)
                }
                // Looks up the full device record by id. A null result hides both status views in
                // the run branch.
                val device =
                    TuyaHomeSdk.getDataInstance().getDeviceBean(item.devId)
                device?.let {
                    val address = device.communicationId
                    // A null or empty communicationId counts as having no address.
                    val addresEmpty = address == null || address.isEmpty()
                    // A sig mesh device with no address that is not isSigMeshWifi always shows a
                    // Bluetooth icon: the online variant with no text, or the offline variant with
                    // the offline text. Any other device shows nothing when online, and the
                    // offline icon plus text when offline.
                    if (device.isSigMesh && addresEmpty && !device.isSigMeshWifi) {
                        ivStatus.visibility = View.VISIBLE
                        if (device.isOnline) {
                            ivStatus.setImageResource(R.drawable.panel_bluetooth_icon)
                            tvStatus.visibility = View.GONE
                        } else {
                            ivStatus.setImageResource(R.drawable.panel_bluetooth_offline_icon)
                            tvStatus.visibility = View.VISIBLE
                        }
                    } else {
                        if (device.isOnline) {
                            ivStatus.visibility = View.GONE
                            tvStatus.visibility = View.GONE
                        } else {
                            ivStatus.visibility = View.VISIBLE
                            ivStatus.setImageResource(R.drawable.panel_dev_offline_icon)
                            tvStatus.visibility = View.VISIBLE
                        }
                    }
                }?: kotlin.run {
                    ivStatus.visibility = View.GONE
                    tvStatus.visibility = View.GONE
                }
                //设置点击事件
                mLayout.setOnClickListener {
                    ViewTrackerAgent.onClick(it)
                    mItemClickListener?.onItemClickListener(item)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return mDataList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_HEADER
            else -> super.getItemViewType(position)
        }
    }

    //更新数据源
    fun updateDataSource(newDataSource: List<GroupDeviceBean>) {
        // The map is cleared because positions recorded for the old list no longer apply.
        map.clear()
        mDataList.clear()
        mDataList.addAll(newDataSource)
        notifyDataSetChanged()
    }
    //追加数据
    fun addMoreData(data: List<GroupDeviceBean>) {
        // Appended items land after the existing ones, so existing map entries keep their
        // positions. New rows get entries when they are bound.
        mDataList.addAll(data)
        notifyDataSetChanged()
    }

    fun notifyItemDataChange(current: GroupDeviceBean){
        // Returns without change when the list is empty or the id was never bound.
        if(mDataList.isEmpty() || !map.containsKey(current.devId)){
            return
        }
        // Example: a device bound at position 3 has map entry 3, so the bean replaces mDataList[2]
        // and only position 3 is redrawn.
        val position = map[current.devId]
        position?.let {
            // Keeps the list index inside the current list size before writing.
            if((position-1) < mDataList.size){
                mDataList[position-1] = current
                // Passes 0 as a payload. This adapter does not override the payload version of
                // onBindViewHolder, so the row is fully rebound through the two-argument version.
                notifyItemChanged(position,0)
            }
        }
    }

    class HeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val tvSubTitle: TextView = itemView.findViewById(R.id.tv_sub_title)
    }

    class MainDeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mIconView: SimpleDraweeView = itemView.findViewById(R.id.iv_icon)
        val mName: TextView = itemView.findViewById(R.id.tv_type_name)
        val ivStatus: ImageView = itemView.findViewById(R.id.iv_status)
        val tvStatus: TextView = itemView.findViewById(R.id.tv_status)
        val mLayout: ConstraintLayout = itemView.findViewById(R.id.cl_bg)
        val ivMore: ImageView = itemView.findViewById(R.id.iv_more)
        /**
         * Applies one alpha to every child view except the click container. Binding uses 1 for an
         * online bean and 0.5 for an offline one.
         */
        fun setAlpha(alpha: Float) {
            mIconView.alpha = alpha
            mName.alpha = alpha
            ivStatus.alpha = alpha
            tvStatus.alpha = alpha
            ivMore.alpha = alpha
        }
    }

    interface OnItemClickListener{
        fun onItemClickListener(groupDeviceBean: GroupDeviceBean)
    }

    /**
     * Only one listener is held, so a later call replaces the earlier one.
     */
    fun setOnItemClickListener(onClickListener: OnItemClickListener) {
        mItemClickListener = onClickListener
    }
}
