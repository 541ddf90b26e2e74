/*
 * Builds a ColorStateList from parallel arrays, so each addState call puts its state set and color
 * at the same index.
 */
package com.tuya.smart.drawable.builder

import android.content.res.ColorStateList

class ColorStateListBuilder {

    private var mStateSpecs: Array<IntArray> = emptyArray()
    private var mColors: IntArray = IntArray(0)

    fun build(): ColorStateList = ColorStateList(mStateSpecs, mColors)

    fun addState(color: Int, stateIds: IntArray): ColorStateListBuilder {
        // Each += copies into a new array, and earlier entries take priority when the list matches
        // states.
        mStateSpecs += stateIds
        mColors += color
        return this
    }

}
