package com.tuya.smart.uispecs.component.dragview

/**
 * An item of a drag list that tells whether another item is the same one, whether its content
 * is the same, and what changed (the payload of a partial rebind).
 */
interface Diff {
    fun isSameObject(other: Any?): Boolean

    fun hasSameContent(other: Any?): Boolean

    fun diff(other: Any?): Any?
}
