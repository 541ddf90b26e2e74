/*
 * Binds one day's face records to cells that show a picture, a time cut from WidgetUtil.parseTime
 * and a check box. One mode field switches all cells between browse and edit, and setStatus,
 * transformStatus and cancel change it and redraw every cell. Picks are stored in each bean's
 * select flag rather than in the adapter, so they survive rebinding and anyone holding the list
 * can read them.
 */
package com.tuya.smart.ipc.recognition.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.drawee.view.DecryptImageView
import com.tuya.smart.ipc.camera.ui.R
import com.tuya.smart.ipc.recognition.bean.FaceRecordAllBean
import com.tuya.smart.ipc.recognition.utils.WidgetUtil

/**
 * The records of one day: each cell shows its picture and time. In browse mode a tap opens the
 * record; in edit mode (STATUS_EDIT) a tap picks or unpicks it.
 */
class FaceDetailChildAdapter(
    private val context: Context,
    private val list: List<FaceRecordAllBean>,
    private val listener: OnClickListener
) : RecyclerView.Adapter<FaceDetailChildAdapter.ViewHolder>() {

    interface OnClickListener {
        fun onRecordClick(bean: FaceRecordAllBean, position: Int)
    }

    /**
     * This mode is shared by all cells, and only setStatus changes it.
     */
    private var mode = STATUS_BROWSE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.camera_item_face_detail_child, parent, false))

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = list[position]
        // Keeps characters 11 to 15 of the parsed time, so parseTime's text must be at least 16
        // characters long. For text shaped like yyyy-MM-dd HH:mm:ss, this is the HH:mm part.
        holder.time.text = WidgetUtil.parseTime(bean.createTime).substring(11, 16)
        // Records that carry an encryption key are drawn through WidgetUtil's decrypting loader;
        // the others load straight from their path.
        if (bean.encryption != null) {
            WidgetUtil.setDecryptImage(bean.encryption, bean.path, holder.picture)
        } else {
            holder.picture.setImageURI(bean.path)
        }
        // The box is visible only in edit mode, but its checked state is always set from the bean,
        // so recycled cells show no stale tick.
        holder.check.visibility = if (mode == STATUS_EDIT) View.VISIBLE else View.GONE
        holder.check.isChecked = bean.isSelect
        holder.itemView.setOnClickListener {
            if (mode == STATUS_EDIT) {
                // Flips the bean's own flag and redraws only this cell; callers read the picks
                // from the beans.
                bean.isSelect = !bean.isSelect
                notifyItemChanged(position)
            } else {
                listener.onRecordClick(bean, position)
            }
        }
    }

    /** Browse becomes edit and edit becomes browse. */
    fun transformStatus() {
        setStatus(if (mode == STATUS_EDIT) STATUS_BROWSE else STATUS_EDIT)
    }

    fun setStatus(status: Int) {
        mode = status
        notifyDataSetChanged()
    }

    /** Back to browsing, with nothing picked. */
    fun cancel() {
        // The flags are reset on the shared beans themselves, so any other holder of this list
        // also sees them cleared.
        list.forEach { it.isSelect = false }
        setStatus(STATUS_BROWSE)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val picture: DecryptImageView = itemView.findViewById(R.id.iv_face_record)
        val time: TextView = itemView.findViewById(R.id.tv_face_record_time)
        val check: CheckBox = itemView.findViewById(R.id.cb_face_record)
    }

    companion object {
        const val STATUS_BROWSE = 0
        const val STATUS_EDIT = 1
    }
}
