/*
 * Keeps a RecyclerView list that the user can reorder by dragging and replace with animated diffs.
 * Drag callbacks change itemEntities in place by adjacent swaps. setItems copies the current and
 * incoming items into oldList and newList, works out the diff on a background thread, and then
 * swaps in the new items and sends the updates on the UI thread. The callback object reads only
 * oldList and newList, so those two lists must hold matching data whenever a diff runs.
 */
package com.tuya.smart.uispecs.component.dragview

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.asynclib.schedulers.ThreadEnv
import java.util.Collections

abstract class AbsDragRecyclerViewAdapter<T : RecyclerView.ViewHolder, V>(
    protected var context: Context,
    val itemEntities: MutableList<V>?
) : RecyclerView.Adapter<T>(), OnItemChangeListener {

    /**
     * These are the snapshots that callback compares; they are synchronized lists, and setItems
     * also locks on them so a diff never sees a half-filled list.
     */
    val oldList: MutableList<V> = Collections.synchronizedList(mutableListOf<V>())
    val newList: MutableList<V> = Collections.synchronizedList(mutableListOf<V>())

    /**
     * Goes up on each setItems call, so a diff that finishes after a newer call can tell it is out
     * of date.
     */
    private var generation = 0


    companion object {
        private val TAG = AbsDragRecyclerViewAdapter::class.java.name
    }

    override fun getItemCount(): Int {
        return itemEntities?.size ?: 0
    }

    override fun onItemDrag(position: Int): Boolean {
        return true
    }

    override fun onItemDrop(position: Int): Boolean {
        return true
    }

    /**
     * Moves one element by swapping neighbours, which shifts the items in between; for example,
     * from=1 and target=3 swaps (1,2) and then (2,3), so the item at 1 ends up at 3.
     */
    override fun onItemMoved(from: Int, target: Int) {
        if (null == itemEntities) L.w(TAG, "Please check. itemEntities is null, not support sort.")
        if (null != itemEntities) {
            if (from < target) {
                for (index in from until target) {
                    Collections.swap(itemEntities, index, index + 1)
                }
            } else if (from >= target + 1) {
                for (index in from downTo target + 1) {
                    Collections.swap(itemEntities, index, index - 1)
                }
            }
            // This also runs when from equals target, in which case no swap was made.
            notifyItemMoved(from, target)
        }
    }

    fun setItems(items: List<V>?, resultCallback: () -> Unit = {}) {
        val version = ++generation
        val shown = items?.toMutableList()
        synchronized(oldList) {
            oldList.clear()
            // The !! throws if itemEntities is null.
            oldList.addAll(itemEntities!!.toMutableList())
        }
        L.d(TAG, "setItems oldList size" + oldList.size)
        if (null != items) {
            synchronized(newList) {
                newList.clear()
                newList.addAll(items.toMutableList())
            }
        }
        L.d(TAG, "setItems newList size" + newList.size)
        // If either snapshot is empty, no diff is run; the items are replaced and the whole list
        // is redrawn.
        if (oldList.size > 0 && newList.size > 0) {
            // compute the diff in the background, then apply it on the UI thread
            ThreadEnv.computation().execute {
                // The diff holds oldList and newList while it reads them on the background thread,
                // and a result from an earlier setItems call is dropped.
                val result = synchronized(oldList) { synchronized(newList) { DiffUtil.calculateDiff(callback) } }
                ThreadEnv.ui().execute {
                    // A diff from an earlier call is dropped, and so is its resultCallback.
                    if (version == generation) {
                        showItems(shown)
                        result.dispatchUpdatesTo(this);
                        resultCallback()
                    }
                }
            }
        } else {
            showItems(shown)
            notifyDataSetChanged()
        }
    }

    private fun showItems(items: List<V>?) {
        if (null != items) {
            itemEntities?.clear()
            itemEntities?.addAll(items)
        }
    }

    /**
     * DiffUtil callback over the two snapshots; Diff items decide identity, content and payload
     * themselves.
     */
    val callback: DiffUtil.Callback = object : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            return if (old is Diff && new is Diff) {
                old.isSameObject(new)
            } else old.hashCode() == new.hashCode()
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            return if (old is Diff && new is Diff) {
                old.hasSameContent(new)
            } else old.hashCode() == new.hashCode()
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val old = oldList[oldItemPosition]
            val new = newList[newItemPosition]
            return if (old is Diff && new is Diff) {
                old.diff(new)
            } else null
        }
    }

    /**
     * Adds the items to the snapshots too, so the next diff starts from a baseline that includes
     * them.
     */
    fun addItems(items: List<V>?) {
        if (items.isNullOrEmpty()) return
        itemEntities?.addAll(items)
        oldList.addAll(items)
        newList.addAll(items)
        notifyDataSetChanged()
    }
}
