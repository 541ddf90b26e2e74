/*
 * Holds up to maxSize media items (images or videos) for a picker grid and draws them; in edit
 * mode a trailing "add" cell appears while there is room. Callers fill the list through
 * addMoreDataList, updataList or updataListForServiceData and shrink it through removeItem; each
 * change that goes through invokes the data-change listener with the live list and then redraws
 * everything. Clicks on the media image and on the delete icon pass the raw adapter position to
 * the listeners, so the caller must tell the add cell (position equal to data.size) apart from a
 * real item.
 */
package com.tuya.smart.lighting.repair.ui.adapter

import android.app.Activity
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.lighting_repair_api.bean.MediaBean
import com.tuya.smart.lighting.repair.R
import com.tuya.smart.lighting.sdk.repair.bean.RepairOrderDetailBean

import kotlin.math.max

/**
 * 多媒体选择器适配器
 *
 * @param activity 上下文
 * @param openEdit 开启编辑模式
 * @param maxSize 最大item数
 */
class MediaPickerAdapter(
    private val activity: Activity,
    private val openEdit: Boolean = false,
    private val maxSize: Int = 3,
) : RecyclerView.Adapter<MediaPickerAdapter.MediaPickerViewHolder>() {

    /**
     * The live backing list; the same instance is handed to the change listener, so a listener
     * that keeps it will see later edits.
     */
    val data = arrayListOf<MediaBean>()

    private var imageClicklistener: ((Int) -> Unit)? = null
    private var deleteClicklistener: ((Int) -> Unit)? = null
    private var changeListener: ((ArrayList<MediaBean>) -> Unit)? = null

    private var inflater: LayoutInflater = LayoutInflater.from(activity)


    /**
     * All or nothing: if the batch would pass maxSize, nothing is added and no listener fires. For
     * example, with maxSize 3 and 2 items held, adding 2 gives 4 > 3, so the batch is ignored.
     */
    fun addMoreDataList(list: List<MediaBean>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        if (data.size + list.size > maxSize) {
            return
        }
        data.addAll(list)
        changeListener?.invoke(data)
        notifyDataSetChanged()
    }

    /**
     * Replaces the content, and a null or empty list clears it and reports the empty list to the
     * change listener.
     */
    fun updataList(list: List<MediaBean>?) {
        data.clear()
        if (list.isNullOrEmpty()) {
            changeListener?.invoke(data)
            notifyDataSetChanged()
            return
        }
        if (list.size > maxSize) {
            return
        }
        data.addAll(list)
        changeListener?.invoke(data)
        notifyDataSetChanged()
    }

    /**
     * Maps server resources: resourceType 1 becomes an image and 2 becomes a video, each keeping
     * resourceUrl as contentUrl, and any other type is dropped; the result goes through
     * updataList, so its maxSize rule applies.
     */
    fun updataListForServiceData(list: List<RepairOrderDetailBean.ResourceBean>?) {
        if (list.isNullOrEmpty()) {
            updataList(arrayListOf())
            return
        }
        val mediaData = arrayListOf<MediaBean>()
        list.forEach { resourceBeanItem ->
            var mediaBean: MediaBean? = null
            when (resourceBeanItem.resourceType) {
                1 -> {
                    mediaBean = MediaBean().also {
                        it.type = MediaBean.MEDIA_TYPE_IMAGE
                        it.contentUrl = resourceBeanItem.resourceUrl
                    }
                }
                2 -> {
                    mediaBean = MediaBean().also {
                        it.type = MediaBean.MEDIA_TYPE_VIDEO
                        it.contentUrl = resourceBeanItem.resourceUrl
                    }
                }
            }
            if (mediaBean != null) {
                mediaData.add(mediaBean)
            }
        }
        updataList(mediaData)
    }

    /**
     * An index at or past data.size, such as the add cell's position, is ignored.
     */
    fun removeItem(index: Int) {
        if (index >= data.size) {
            return
        }
        data.removeAt(index)
        changeListener?.invoke(data)
        notifyDataSetChanged()
    }

    /**
     * 多媒体结果ViewHolder
     */
    class MediaPickerViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaPickerViewHolder {
        return MediaPickerViewHolder(inflater.inflate(R.layout.item_media_picker, parent, false))
    }

    /**
     * Example with maxSize 3 in edit mode: 2 items give 3 cells (2 plus add), and 3 items give 3
     * cells with no add cell.
     */
    override fun getItemCount(): Int {
        //编辑模式时，现有的data集合的真实大小+1为显示的最大数量,最多显示maxSize个
        return if (openEdit && data.size < maxSize) data.size + 1 else data.size
    }

    override fun onBindViewHolder(holder: MediaPickerViewHolder, position: Int) {
        // Positions past the data are the add cell. Holders are recycled, so the delete and
        // video-mark icons must be hidden again here.
        if (position >= data.size) {
            holder.view.findViewById<SimpleDraweeView>(R.id.iv_media)
                .setImageURI(Uri.parse("res:///${R.drawable.repair_icon_media_add}"))
            holder.view.findViewById<ImageView>(R.id.iv_delete).visibility = View.GONE
            holder.view.findViewById<ImageView>(R.id.iv_videoMark).visibility = View.GONE
        } else {
            initItemView(holder, position)
        }

        // The listeners capture this bind's position; every data change calls
        // notifyDataSetChanged, so all rows are rebound and the captured positions stay current.
        holder.view.findViewById<SimpleDraweeView>(R.id.iv_media)
            .setOnClickListener {
                ViewTrackerAgent.onClick(it)
                imageClicklistener?.invoke(position)
            }

        holder.view.findViewById<ImageView>(R.id.iv_delete)
            .setOnClickListener {
                ViewTrackerAgent.onClick(it)
                deleteClicklistener?.invoke(position)
            }
    }

    /**
     * The delete icon shows only in edit mode, and the video mark is hidden for every item. For
     * images a non-blank contentUrl wins over contentLocal. Videos show a fixed video icon rather
     * than a frame of the clip.
     */
    private fun initItemView(holder: MediaPickerViewHolder, position: Int) {
        val mediaBean = data[position]

        holder.view.findViewById<ImageView>(R.id.iv_delete).visibility =
            if (openEdit) View.VISIBLE else View.GONE
        holder.view.findViewById<ImageView>(R.id.iv_videoMark).visibility =
            View.GONE
        when (mediaBean.type) {
            MediaBean.MEDIA_TYPE_IMAGE -> {
                when {
                    mediaBean.contentUrl.isNullOrBlank().not() -> {
                        holder.view.findViewById<SimpleDraweeView>(R.id.iv_media)
                            .setImageURI(Uri.parse(mediaBean.contentUrl))
                    }
                    mediaBean.contentLocal.isNullOrBlank().not() -> {
                        holder.view.findViewById<SimpleDraweeView>(R.id.iv_media)
                            .setImageURI(mediaBean.contentLocal)
                    }
                }
            }
            MediaBean.MEDIA_TYPE_VIDEO -> {
                holder.view.findViewById<SimpleDraweeView>(R.id.iv_media)
                    .setImageURI(Uri.parse("res:///${R.drawable.repair_icon_video_mark}"))
            }
        }
    }

    /**
     * The delete listener is optional, and each call replaces both listeners, so leaving it out
     * clears a delete listener set earlier.
     */
    fun setOnItemClickListener(
        imageClicklistener: ((Int) -> Unit),
        deleteClicklistener: ((Int) -> Unit)? = null
    ) {
        this.imageClicklistener = imageClicklistener
        this.deleteClicklistener = deleteClicklistener
    }

    /**
     * 数据改变监听
     */
    fun setOnDataChangeListener(changeListener: (ArrayList<MediaBean>) -> Unit) {
        this.changeListener = changeListener
    }

    /**
     * Clamped so it never goes below 0; for example, maxSize 3 with 3 items gives 0.
     */
    fun getRemainAddableSize() = max(maxSize - data.size, 0)
}
