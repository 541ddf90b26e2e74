/*
 * Keeps an ordered list of layers, each a drawable with its own size, insets and gravity. build()
 * stacks them into a LayerDrawable in add order, then applies each layer's settings by its index.
 * Setters other than add() change the last layer, so add(a).insetLeft(4).add(b).gravity(g) gives a
 * its inset and b its gravity.
 */
package com.tuya.smart.drawable.builder

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build

/**
 * Builds a LayerDrawable; size, inset and gravity calls apply to the layer added last.
 */
class LayerDrawableBuilder {

    /**
     * A width and height of -1 leave the layer at its intrinsic size; null start, end and gravity
     * mean not set.
     */
    private class Layer(val drawable: Drawable) {
        var width = -1
        var height = -1
        var insetLeft = 0
        var insetTop = 0
        var insetRight = 0
        var insetBottom = 0
        var insetStart: Int? = null
        var insetEnd: Int? = null
        var gravity: Int? = null
    }

    private val layers = ArrayList<Layer>()

    fun add(drawable: Drawable): LayerDrawableBuilder {
        layers.add(Layer(drawable))
        return this
    }

    fun width(width: Int): LayerDrawableBuilder {
        // Throws NoSuchElementException when no layer has been added yet, as do the other
        // per-layer setters.
        layers.last().width = width
        return this
    }

    fun height(height: Int): LayerDrawableBuilder {
        layers.last().height = height
        return this
    }

    fun insetLeft(inset: Int): LayerDrawableBuilder {
        layers.last().insetLeft = inset
        return this
    }

    fun insetTop(inset: Int): LayerDrawableBuilder {
        layers.last().insetTop = inset
        return this
    }

    fun insetRight(inset: Int): LayerDrawableBuilder {
        layers.last().insetRight = inset
        return this
    }

    fun insetBottom(inset: Int): LayerDrawableBuilder {
        layers.last().insetBottom = inset
        return this
    }

    fun insetStart(inset: Int): LayerDrawableBuilder {
        layers.last().insetStart = inset
        return this
    }

    fun insetEnd(inset: Int): LayerDrawableBuilder {
        layers.last().insetEnd = inset
        return this
    }

    fun gravity(gravity: Int): LayerDrawableBuilder {
        layers.last().gravity = gravity
        return this
    }

    fun build(): LayerDrawable {
        // Index 0 is the first drawable added and is drawn lowest.
        val layerDrawable = LayerDrawable(layers.map { it.drawable }.toTypedArray())
        layers.forEachIndexed { index, layer ->
            layerDrawable.setLayerInset(index, layer.insetLeft, layer.insetTop, layer.insetRight, layer.insetBottom)
            // Per-layer size, gravity and relative insets need API 23.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Called for every layer, so the -1 defaults are passed through as well.
                layerDrawable.setLayerSize(index, layer.width, layer.height)
                layer.insetStart?.let { layerDrawable.setLayerInsetStart(index, it) }
                layer.insetEnd?.let { layerDrawable.setLayerInsetEnd(index, it) }
                layer.gravity?.let { layerDrawable.setLayerGravity(index, it) }
            }
        }
        return layerDrawable
    }
}
