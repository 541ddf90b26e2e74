package com.tuya.smart.drawable.builder

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

/**
 * Builds a StateListDrawable; the first state set that matches wins, so add a catch-all last.
 */
class StateListDrawableBuilder2 {

    private val states = ArrayList<Pair<IntArray, Drawable>>()

    fun addState(drawable: Drawable, states: IntArray): StateListDrawableBuilder2 {
        this.states.add(Pair(states, drawable))
        return this
    }

    fun build(): StateListDrawable {
        val drawable = StateListDrawable()
        states.forEach { drawable.addState(it.first, it.second) }
        return drawable
    }
}
