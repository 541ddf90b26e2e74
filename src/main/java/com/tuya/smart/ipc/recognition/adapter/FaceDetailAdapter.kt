/*
 * Outer list adapter that shows face records grouped by date, each row holding a date label and a
 * nested four-column grid driven by its own FaceDetailChildAdapter. One child adapter per group is
 * kept in mAdapters, index-aligned with list and reused on every bind. Selection is the isSelect
 * flag on each record: bulk methods change flags here and then notify the children, while mode
 * calls are forwarded to every child. deleteSelected rebuilds list and mAdapters together so they
 * stay aligned.
 */
package com.tuya.smart.ipc.recognition.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.ipc.camera.ui.R
import com.tuya.smart.ipc.recognition.bean.FaceDetailCatalogBean
import com.tuya.smart.ipc.recognition.bean.FaceRecordAllBean

class FaceDetailAdapter constructor(
    private val context: Context,
    var list: List<FaceDetailCatalogBean>,
    private val listener: FaceDetailChildAdapter.OnClickListener
) : RecyclerView.Adapter<FaceDetailAdapter.ViewHolder>() {

    /**
     * Must have one entry per element of list at the same index, since onBindViewHolder indexes it
     * by position.
     */
    private var mAdapters: ArrayList<FaceDetailChildAdapter> = ArrayList()
    /**
     * Creates each child adapter once from its group's beanList.
     */
    init {
        for (i in 0 until list.size) {
            mAdapters.add(FaceDetailChildAdapter(context, list[i].beanList, listener))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.camera_layout_detail_child_list, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvDate.text = list[position].date
        // A fresh four-column GridLayoutManager is set on every bind.
        holder.rvList.layoutManager = GridLayoutManager(context, 4)
        // The same child adapter object is reattached whenever the row is rebound, so its state
        // survives scrolling.
        holder.rvList.adapter = mAdapters[position]
    }

    /**
     * These three methods only forward to every child adapter.
     */
    fun transformStatus() {
        for (i in mAdapters.indices) {
            mAdapters[i].transformStatus()
        }
    }

    fun setStatus(mode: Int) {
        for (i in mAdapters.indices) {
            mAdapters[i].setStatus(mode)
        }
    }

    fun cancel() {
        for (i in mAdapters.indices) {
            mAdapters[i].cancel()
        }
    }

    /**
     * True only if every record in every group is selected, and also for an empty list or empty
     * groups; the break exits just the inner loop, but flag stays false.
     */
    fun checkAll(): Boolean {
        var flag = true
        for (i in list.indices) {
            for (j in list[i].beanList.indices) {
                if (!list[i].beanList[j].isSelect) {
                    flag = false
                    break
                }
            }
        }
        return flag
    }

    /**
     * Returns false when there are no groups; otherwise the child grids are refreshed, because the
     * outer rows do not change.
     */
    fun selectAll(): Boolean {
        if (list.size == 0) return false
        for (i in list.indices) {
            for (j in list[i].beanList.indices) {
                list[i].beanList[j].isSelect = true
            }
        }
        for (i in mAdapters.indices) {
            mAdapters[i].notifyDataSetChanged()
        }
        return true
    }

    fun checkSelectNum(): Int {
        var num = 0
        for (i in list.indices) {
            for (j in list[i].beanList.indices) {
                if (list[i].beanList[j].isSelect) num++
            }
        }
        return num
    }

    fun selectNone() {
        for (i in list.indices) {
            for (j in list[i].beanList.indices) {
                list[i].beanList[j].isSelect = false
            }
        }
        for (i in mAdapters.indices) {
            mAdapters[i].notifyDataSetChanged()
        }
    }

    /**
     * Splits records into kept and removed and drops groups that end up empty. Example: groups [A
     * selected, B] and [C selected] leave one group [B] and return [A, C] in original order.
     */
    fun deleteSelected(): List<FaceRecordAllBean> {
        val selectedList = ArrayList<FaceRecordAllBean>()
        val listNoSelect = ArrayList<FaceDetailCatalogBean>()
        for (i in list.indices) {
            val tempList = ArrayList<FaceRecordAllBean>()
            for (j in list[i].beanList.indices) {
                if (!list[i].beanList[j].isSelect) tempList.add(list[i].beanList[j])
                else selectedList.add(list[i].beanList[j])
            }
            if (tempList.size > 0) {
                listNoSelect.add(FaceDetailCatalogBean(tempList, list[i].date))
            }
        }
        list = listNoSelect
        mAdapters.clear()
        // New child adapters are built for the surviving groups so mAdapters matches the new list.
        for (i in list.indices) {
            mAdapters.add((FaceDetailChildAdapter(context, list[i].beanList, listener)))
        }
        // A full refresh, since removing whole groups shifts positions.
        notifyDataSetChanged()
        return selectedList
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDate: TextView
        val rvList: RecyclerView

        init {
            tvDate = itemView.findViewById(R.id.tv_date)
            rvList = itemView.findViewById(R.id.rv_face_detail_list)
        }
    }


}
