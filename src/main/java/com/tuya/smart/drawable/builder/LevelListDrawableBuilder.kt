/*
 * Collects Level entries in order and adds each to a LevelListDrawable with its range.
 */
package com.tuya.smart.drawable.builder

import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable

/**
 * Builds a LevelListDrawable: each Level shows its drawable for levels from min to max.
 */
class LevelListDrawableBuilder {

    class Level(val drawable: Drawable) {
        /**
         * Both bounds default to 0, so a Level left unset covers only level 0.
         */
        var min: Int = 0
            private set
        var max: Int = 0
            private set

        /**
         * Chained setters that return the Level, since the property setters are private.
         */
        fun setMin(min: Int): Level {
            this.min = min
            return this
        }

        fun setMax(max: Int): Level {
            this.max = max
            return this
        }
    }

    private val levels = ArrayList<Level>()

    fun addLevel(level: Level): LevelListDrawableBuilder {
        levels.add(level)
        return this
    }

    fun build(): LevelListDrawable {
        val drawable = LevelListDrawable()
        levels.forEach { drawable.addLevel(it.min, it.max, it.drawable) }
        return drawable
    }
}
