package com.tuya.smart.uispecs.component.dragview

/**
 * What a drag list asks its adapter: may this row be picked up or dropped, and a row moved.
 */
interface OnItemChangeListener {
    fun onItemDrag(position: Int): Boolean

    fun onItemDrop(position: Int): Boolean

    fun onItemMoved(from: Int, target: Int)
}
