/*
 * Shows guide mask views one page at a time in ascending Priority order, skipping pages whose
 * target view is already recorded as shown. Pages come either from Builder, which removes
 * duplicates and sorts them, or from join, which appends to the live list; every page gets the
 * shared click callback. start resets the index and calls next, and each positive click moves the
 * index forward and calls next again. stop sets the stopped flag and hides the current page, and
 * after that clicks and next do nothing.
 */
package com.tuya.smart.homepage.mask

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout

import com.tuya.smart.android.common.utils.L

class GuideMaskLayer : GuideMaskController {
    /**
     *  Indicates current showing mask page
     */
    private var index = 0

    private var list: MutableList<PriorityGuideView> = mutableListOf()

    var stopped = false

    companion object {
        private val TAG = GuideMaskLayer::class.java.simpleName

        /**
         * Scans the activity's decor view children and returns the layer tagged on the last
         * GuideView found, or null; a non-Activity context makes the cast throw.
         */
        fun isShowingGuideMaskLayer(ctx: Context): GuideMaskLayer? {
            var layer: GuideMaskLayer? = null
            val decorView = (ctx as Activity).window.decorView
            if (decorView is FrameLayout) {
                for (i in 0 until decorView.childCount) {
                    val child = decorView.getChildAt(i)
                    if (child is GuideView) {
                        if (child.tag is GuideMaskLayer) {
                            layer = child.tag as GuideMaskLayer
                            L.i(TAG, "Find showing guide mask layer: $layer in index: $i .")
                        }
                    }
                }
            }
            return layer
        }
    }

    /**
     * Indicates how many mask page display.
     * That mean is how much [GuideMaskLayer] own.
     */
    private val count: Int
        get() = list.size

    override fun start() {
        index = 0
        if (count == 0) {
            stopped = true
        } else {
            stopped = false
            next()
        }
    }

    override fun stop() {
        val list = this.list
        L.v(TAG, "Stop, current index: $index, count: $count, list: $list, GuideMaskLayer: $this")
        this.stopped = true
        if (list.isNotEmpty() && index < count) {
            list[index].maskView.hide()
        }
    }

    private val onMaskDismissListener = object : GuideView.OnPositiveClickCallback {
        override fun onGuideViewClicked(clickedView: View) {
            L.d(TAG, "onMaskDismissListener#onGuideViewClicked")
            if (stopped) return
            // On the last page a click does not advance the index or show anything.
            if (hasNextPage()) {
                index++
                this@GuideMaskLayer.next()
            }
        }
    }

    override fun join(priority: Priority, maskView: GuideView): GuideMaskLayer {
        L.v(TAG, "Method:{join} is invoke.")
        val priorityGuideView = PriorityGuideView(priority, maskView)
        // Duplicates are judged by priority plus target view, so joining the same pair again only
        // logs a warning and adds no second callback.
        if (!list.contains(priorityGuideView)) {
            maskView.addOnPositiveClickCallback(this.onMaskDismissListener)
            this.list.add(priorityGuideView)
            L.d(
                TAG,
                "Transfer $priorityGuideView into showing mask layer{ $this }'s list."
            )
        } else {
            L.w(
                TAG,
                "$priorityGuideView is already in list: $list, which anchor id is ${priorityGuideView.maskView.targetView.id}"
            )
        }
        return this
    }

    private fun hasNextPage(): Boolean {
        // Example: with three pages, index 1 gives 2 < 3, which is true; index 2 gives 3 < 3,
        // which is false.
        return this.index + 1 < count && list.isNotEmpty()
    }

    private fun next() {
        if (stopped) return
        L.v(TAG, "Next, current index: $index, count: $count, list: $list, GuideMaskLayer: $this")
        if (list.isNotEmpty() && index < count) {
            val priorityGuideView = list[index]
            val guideView = priorityGuideView.maskView
            // A page already recorded as shown is skipped, and the index advances recursively
            // until an unshown page turns up or the list runs out.
            if (!Helper.hasShown(guideView.context, guideView.targetView)) {
                guideView.show(this)
                return
            } else {
                L.d(
                    TAG,
                    "${guideView.targetView.tag}'s guideView already shown, automatically switch to show the next mask page."
                )
                if (hasNextPage()) {
                    index++
                    this.next()
                    return
                }
            }
        }
        // Reached when every remaining page was already shown or the index is out of range, so
        // later clicks are ignored.
        this.stopped = true
        L.w(TAG, "No corresponding guideView to show with latest index:{$index}, loop end.")
    }

    class Builder {
        /**
         * The HashSet drops duplicates through the custom equals and hashCode before sorting.
         */
        private val priorityGuideViewSet: MutableSet<PriorityGuideView> = HashSet()

        fun addGuideView(priority: Priority, maskView: GuideView): Builder {
            val priorityGuideView = PriorityGuideView(priority, maskView)
            if (!priorityGuideViewSet.contains(priorityGuideView)) {
                priorityGuideViewSet.add(priorityGuideView)
            } else {
                L.w(TAG, "$priorityGuideView is already in set.")
            }
            return this
        }

        fun build(): GuideMaskLayer {
            val layer = GuideMaskLayer()
            for (it in priorityGuideViewSet) {
                it.maskView.addOnPositiveClickCallback(layer.onMaskDismissListener)
            }
            // Example: SECURITY(1), ENERGY(0) and IPC(2) sort to ENERGY, SECURITY, IPC, because
            // compareTo uses the order values.
            layer.list = priorityGuideViewSet.sorted().toMutableList()
            return layer
        }
    }

    /**
     * Unique id is [Priority] + [GuideView]
     */
    data class PriorityGuideView(
        val priority: Priority,
        val maskView: GuideView
    ) : Comparable<PriorityGuideView> {

        /**
         * Identity combines the priority hash with the target view hash, so different GuideView
         * instances that share a target and a priority count as the same page.
         */
        override fun hashCode(): Int {
            L.d(TAG, "PriorityGuideView hashCode invoke.")
            return priority.hashCode() + maskView.targetView.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            L.d(TAG, "PriorityGuideView equals invoke.")
            // Equality compares only hash codes, which makes it follow the priority-plus-target
            // rule.
            return other != null && hashCode() == other.hashCode()
        }

        override fun compareTo(other: PriorityGuideView): Int {
            L.d(TAG, "PriorityGuideView compareTo invoke.")
            // Ordering uses only the order value, so pages with equal priority compare as equal.
            return priority.order().compareTo(other.priority.order())
        }

    }
}
