/*
 * Makes rows of a RecyclerView movable up and down by drag. An ItemTouchHelper attached in init
 * moves the rows, and a GestureDetector fed by an item-touch listener reports taps and long
 * presses to the bound OnItemTouchEvent. No drag starts on its own: a caller must call startDrag,
 * which also needs dragEnable and the adapter's onItemDrag to agree. Each step over another row
 * checks onItemDrop for the target before onItemMoved. Moves reach the adapter only if it was set
 * through setDragAdapter, because plain setAdapter leaves dragAdapter null.
 */
package com.tuya.smart.uispecs.component.dragview

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * A list whose rows can be dragged into a new order (when dragging is enabled) after a long press;
 * taps and long presses on rows go to the bound OnItemTouchEvent, and moves to the adapter.
 */
class DragRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var dragAdapter: AbsDragRecyclerViewAdapter<*, *>? = null
    private var dragEnable = false
    private var showDragAnimation = false
    private var touchEvent: HoldTouchHelper.OnItemTouchEvent? = null

    private val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
            // Only vertical dragging is allowed. The swipe flags are 0, so onSwiped never fires.
            return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        }

        // Runs each time the dragged row passes over another row, with positions from before the
        // move. For example, dragging row 2 down over row 3 gives from=2 and to=3. Returning false
        // leaves the rows as they are.
        override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder): Boolean {
            val adapter = dragAdapter ?: return false
            val from = viewHolder.adapterPosition
            val to = target.adapterPosition
            if (!adapter.onItemDrop(to)) {
                return false
            }
            adapter.onItemMoved(from, to)
            return true
        }

        override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
        }

        // Turned off so that a long press only reaches the gesture listener; a drag begins only
        // through startDrag.
        override fun isLongPressDragEnabled(): Boolean = false

        override fun onSelectedChanged(viewHolder: ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)
            // Dims the lifted row to 70% when asked. clearView sets alpha back to 1 at the end of
            // every drag, whether or not the row was dimmed.
            if (showDragAnimation && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                viewHolder?.itemView?.alpha = 0.7f
            }
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            viewHolder.itemView.alpha = 1f
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val child = findChildViewUnder(e.x, e.y) ?: return false
            val position = getChildAdapterPosition(child)
            // A row being removed or waiting for layout has no adapter position, so a tap on it is
            // ignored.
            if (position == NO_POSITION) return false
            // x and y become relative to the row by subtracting the row's left and top.
            touchEvent?.onItemClick(child, position, e.x - child.left, e.y - child.top)
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            val child = findChildViewUnder(e.x, e.y) ?: return
            val holder = getChildViewHolder(child)
            val position = holder.adapterPosition
            if (position == NO_POSITION) return
            touchEvent?.onLongPress(this@DragRecyclerView, holder, position)
        }
    })

    init {
        itemTouchHelper.attachToRecyclerView(this)
        addOnItemTouchListener(object : SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // The detector sees every event, but returning false never intercepts, so
                // scrolling and row touches carry on as usual.
                gestureDetector.onTouchEvent(e)
                return false
            }
        })
    }

    fun setDragAdapter(adapter: AbsDragRecyclerViewAdapter<*, *>) {
        dragAdapter = adapter
        setAdapter(adapter)
    }

    fun dragEnable(enable: Boolean): DragRecyclerView {
        dragEnable = enable
        return this
    }

    fun showDragAnimation(show: Boolean): DragRecyclerView {
        showDragAnimation = show
        return this
    }

    fun bindEvent(event: HoldTouchHelper.OnItemTouchEvent): DragRecyclerView {
        touchEvent = event
        return this
    }

    /**
     * Picks the row up to be dragged, when dragging is enabled and the adapter lets it go.
     */
    fun startDrag(viewHolder: ViewHolder?) {
        val adapter = dragAdapter ?: return
        if (viewHolder != null && dragEnable && adapter.onItemDrag(viewHolder.adapterPosition)) {
            itemTouchHelper.startDrag(viewHolder)
        }
    }
}
