/*
 * Builds Android Drawable objects from parsed drawable XML elements, each with a tag, attributes
 * and children, through extension functions on DrawableAssembler, one per element kind. Each
 * assembler reads attribute values through OptToolBox converters, passes them to a matching
 * builder and returns that builder's build() result. Container kinds (state list, layer list,
 * level list, transition, ripple) send their "item" children through itemAssemble. itemAssemble
 * resolves a drawable reference, recurses into assemble on the first child, or falls back to a
 * color drawable. Shapes split work between their own attributes and child tags, and the property
 * helpers write into the single DrawableBuilder they share. Clip, inset, scale, ripple and
 * nine-patch assembly use a transparent placeholder drawable where a wrapped drawable cannot be
 * resolved.
 */
package com.tuya.smart.theme.dynamic.resource.extension

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.StateSet

import com.tuya.smart.drawable.builder.BitmapDrawableBuilder
import com.tuya.smart.drawable.builder.ClipDrawableBuilder
import com.tuya.smart.drawable.builder.ColorDrawableBuilder
import com.tuya.smart.drawable.builder.DrawableBuilder
import com.tuya.smart.drawable.builder.InsetDrawableBuilder
import com.tuya.smart.drawable.builder.LayerDrawableBuilder
import com.tuya.smart.drawable.builder.LevelListDrawableBuilder
import com.tuya.smart.drawable.builder.RippleDrawableBuilder
import com.tuya.smart.drawable.builder.RotateDrawableBuilder
import com.tuya.smart.drawable.builder.ScaleDrawableBuilder
import com.tuya.smart.drawable.builder.StateListDrawableBuilder2
import com.tuya.smart.drawable.builder.TransitionDrawableBuilder
import com.tuya.smart.theme.dynamic.resource.bean.Attribute
import com.tuya.smart.theme.dynamic.resource.bean.Element
import com.tuya.smart.theme.dynamic.resource.core.DrawableAssembler
import com.tuya.smart.theme.dynamic.resource.core.OptToolBox

/**
 * Matching in isUnsupportedElement is exact and case-sensitive, so only these three literal tag
 * strings count as unsupported.
 */
private val UNSUPPORTED_ELEMENT = listOf("animated-rotate", "animation-list", "animated-selector")

/**
 * Looks only at element.tag; attributes and children play no part in the decision.
 */
internal fun DrawableAssembler.isUnsupportedElement(element: Element): Boolean {
    return UNSUPPORTED_ELEMENT.contains(element.tag)
}

/**
 * Only children tagged "item" are read, in document order. Any other child tag is ignored, and an
 * item whose drawable cannot be resolved is dropped along with its states.
 */
internal fun DrawableAssembler.stateListDrawableAssemble(context: Context, element: Element, theme: Resources.Theme?): Drawable? {
    val builder = StateListDrawableBuilder2()
    element.children.forEach {
        if (it.tag == "item") {
            val drawable = itemAssemble(context, it, theme)
            // Decides only whether the item carries any state attribute at all; the attribute
            // found here is not used further.
            val key = it.attributes.find { it.name.contains("state_") }
            val states: IntArray = if(key !=null){
                // Once any state_ attribute exists, every attribute except drawable and color
                // becomes a state entry. For example, state_pressed="true" with
                // state_enabled="false" yields [id(state_pressed), -id(state_enabled)].
                it.attributes.filter {
                    it.name != "drawable" && it.name != "color"
                }.map {
                    // a negative attr id marks a state that must be false
                    val id = OptToolBox.optId(context, it.name, "attr")
                    // String.toBoolean is true only for "true" in any letter case, so any other
                    // value, including "1", produces the negated id.
                    if (it.value.toBoolean()) id else -id
                }.toIntArray()
            } else{
               // WILD_CARD is the empty state set, which matches any state.
               StateSet.WILD_CARD
            }
            if (drawable != null) {
                builder.addState(drawable,states)
            }
        }
    }
    // If no item survives, the builder is still built with no states added.
    return builder.build()
}

/**
 * Adds each resolved item as a layer, then applies that item's size, inset and gravity attributes
 * before the next item is added. Items that do not resolve add nothing, and their attributes are
 * never read.
 */
internal fun DrawableAssembler.layerListDrawableAssemble(context: Context, element: Element, theme: Resources.Theme?): Drawable? {
    val builder = LayerDrawableBuilder()
    element.children.forEach {
        if (it.tag == "item") {
            val drawable = itemAssemble(context, it, theme)
            if (drawable != null) {
                builder.add(drawable)
                // map is used only for its side effects and its result is discarded. Attribute
                // names not listed below are ignored.
                it.attributes.map {
                    when (it.name) {
                        "height" -> builder.height(
                            OptToolBox.optPx(
                                context,
                                it.value
                            )
                        )
                        "width" -> builder.width(
                            OptToolBox.optPx(
                                context,
                                it.value
                            )
                        )
                        "left" -> builder.insetLeft(
                            OptToolBox.optPx(
                                context,
                                it.value
                            )
                        )
                        "right" -> builder.insetRight(
                            OptToolBox.optPx(
                                context,
                                it.value
                            )
                        )
                        "top" -> builder.insetTop(
                            OptToolBox.optPx(
                                context,
                                it.value
                            )
                        )
                        "bottom" -> builder.insetBottom(
                            OptToolBox.optPx(
                                context,
                                it.value
                            )
                        )
                        "start" -> {
                            // Start and end insets are passed only on API 23 and above; on older
                            // devices these attributes are skipped with no fallback to left or
                            // right.
                            if (Build.VERSION.SDK_INT >= 23) {
                                builder.insetStart(
                                    OptToolBox.optPx(
                                        context,
                                        it.value
                                    )
                                )
                            }
                        }
                        "end" -> {
                            if (Build.VERSION.SDK_INT >= 23) {
                                builder.insetEnd(
                                    OptToolBox.optPx(
                                        context,
                                        it.value
                                    )
                                )
                            }
                        }
                        "gravity" -> {
                            // Layer gravity is likewise applied only from API 23.
                            if (Build.VERSION.SDK_INT >= 23) {
                                builder.gravity(OptToolBox.optGravity(it.value))
                            }
                        }

                    }
                }
            }
        }
    }
    return builder.build()
}

internal fun DrawableAssembler.levelListDrawableAssemble(context: Context, element: Element, theme: Resources.Theme?): Drawable? {
    val builder = LevelListDrawableBuilder()
    element.children.forEach {
        if (it.tag == "item") {
            val drawable = itemAssemble(context, it, theme)
            if (drawable != null) {
                // The Level wraps the drawable, and its bounds are set only when minLevel or
                // maxLevel is present.
                val level = LevelListDrawableBuilder.Level(drawable)
                it.attributes.forEach {
                    when (it.name) {
                        "maxLevel" -> {
                            // toInt throws NumberFormatException for text that is not a plain
                            // integer, such as "10.0" or a resource reference, and the exception
                            // leaves this function.
                            level.setMax(it.value.toInt())
                        }
                        "minLevel" -> {
                            level.setMin(it.value.toInt())
                        }
                    }
                }
                // The level is added even when it carries no min or max attribute.
                builder.addLevel(level)
            }
        }
    }
    return builder.build()
}

internal fun DrawableAssembler.shapeDrawableAssemble(context: Context, element: Element, theme: Resources.Theme?): Drawable? {
    val builder = DrawableBuilder()
    // rotate() is called on every shape before any attribute is read.
    builder.rotate()
    // Top-level attributes are handled first and child tags second, and both write into the same
    // builder.
    element.attributes.forEach {
        when (it.name) {
            "tintMode" -> {
                if (Build.VERSION.SDK_INT >= 21) {
                    // tintMode and shape must already be numeric enum values; a symbolic name such
                    // as "src_in" or "oval" makes toInt throw.
                    builder.tintMode(it.value.toInt())
                }
            }
            "thickness" -> {
                builder.thickness(OptToolBox.optPx(context, it.value))
            }
            "innerRadius" -> {
                builder.innerRadius(OptToolBox.optPx(context, it.value))
            }
            "useLevel" -> {
                builder.useLevelForRing(it.value.toBoolean())
            }
            "tint" -> {
                if (Build.VERSION.SDK_INT >= 21) {
                    // A tint color that cannot be resolved becomes 0, which is fully transparent,
                    // instead of the tint being skipped.
                    builder.tint(
                        OptToolBox.optColor(
                            context,
                            it.value,
                            theme
                        )?.getDefaultColor() ?: 0
                    )
                }
            }
            "shape" -> {
                builder.shape(it.value.toInt())
            }
            "thicknessRatio" -> {
                // thicknessRatio and innerRadiusRatio are parsed with toFloat, which throws on
                // non-numeric text.
                builder.thicknessRatio(it.value.toFloat())
            }
            "innerRadiusRatio" -> {
                builder.innerRadiusRatio(it.value.toFloat())
            }
        }
    }
    // Each recognised child tag goes to its property helper. A repeated tag runs its helper again
    // on the same builder, and unknown tags are ignored.
    element.children.forEach {
        when (it.tag) {
            "stroke" -> {
                strokePropertyBuilder(context, it.attributes, builder, theme)
            }
            "size" -> {
                sizePropertyBuilder(context, it.attributes, builder)
            }
            "gradient" -> {
                gradientPropertyBuilder(context, it.attributes, builder, theme)
            }
            "solid" -> {
                solidPropertyBuilder(context, it.attributes, builder, theme)
            }
            "corners" -> {
                cornerPropertyBuilder(context, it.attributes, builder)
            }
        }
    }
    return builder.build()
}

internal fun DrawableAssembler.gradientPropertyBuilder(
    context: Context,
    attributes: Array<Attribute>,
    builder: DrawableBuilder,
    theme: Resources.Theme?
) {
    // Called before any attribute is read, so an empty gradient element still marks the shape as a
    // gradient.
    builder.gradient(true)
    attributes.forEach {
        when (it.name) {
            "angle" -> {
                // Parsed as a float and then truncated, so "45.0" gives 45 and "22.5" gives 22.
                builder.angle(it.value.toFloat().toInt())
            }
            "centerColor" -> {
                // A color that cannot be resolved leaves the builder's color untouched. Only the
                // default color of the resolved list is used.
                OptToolBox.optColor(context, it.value, theme)?.let {
                    builder.centerColor(it.defaultColor)
                }
            }
            "centerX" -> {
                builder.centerX(OptToolBox.optFloat(it.value))
            }
            "centerY" -> {
                builder.centerY(OptToolBox.optFloat(it.value))
            }
            "endColor" -> {
                OptToolBox.optColor(context, it.value, theme)?.let {
                    builder.endColor(it.defaultColor)
                }
            }
            "gradientRadius" -> {
                // Only values containing "dip" take the pixel path. Any other value, such as
                // "50%", "0.5" or "10dp", is read through optFloat as a fraction.
                if (it.value.contains("dip")) {
                    builder.gradientRadiusInPixel(OptToolBox.optPx(context, it.value))
                } else {
                    builder.gradientRadiusInFraction(OptToolBox.optFloat(it.value))
                }
            }
            "startColor" -> {
                OptToolBox.optColor(context, it.value, theme)?.let {
                    builder.startColor(it.defaultColor)
                }
            }
            "type" -> {
                // type must be a numeric value, because toInt throws on a name such as "radial".
                builder.gradientType(it.value.toInt())
            }
            "useLevel" -> {
                builder.useLevelForGradient(it.value.toBoolean());
            }
        }
    }

    // no explicit type means a linear gradient
    if (attributes.find { it.name == "type" } == null) {
        builder.linearGradient()
    }
}

/**
 * Unlike the gradient colors, the stroke color is passed as a whole ColorStateList rather than
 * only its default color. Unknown attribute names are ignored.
 */
internal fun DrawableAssembler.strokePropertyBuilder(
    context: Context,
    attributes: Array<Attribute>,
    builder: DrawableBuilder,
    theme: Resources.Theme?
) {
    attributes.forEach {
        when (it.name) {
            "width" -> {
                builder.strokeWidth(OptToolBox.optPx(context, it.value))
            }
            "color" -> {
                OptToolBox.optColor(context, it.value, theme)?.let {
                    builder.strokeColorStateList(it)
                }
            }
            "dashWidth" -> {
                builder.dashWidth(OptToolBox.optPx(context, it.value))
            }
            "dashGap" -> {
                builder.dashGap(OptToolBox.optPx(context, it.value))
            }
        }
    }
}

internal fun DrawableAssembler.solidPropertyBuilder(
    context: Context,
    attributes: Array<Attribute>,
    builder: DrawableBuilder,
    theme: Resources.Theme?
) {
    // Only attributes[0] is read. A color attribute in any later position is ignored, and an empty
    // solid element leaves the builder as it was.
    if (attributes.isEmpty()) return
    val attribute = attributes[0]

    if (attribute.name != "color") return

    OptToolBox.optColor(context, attribute.value, theme)?.let {
        builder.solidColorStateList(it)
    }
}


internal fun DrawableAssembler.sizePropertyBuilder(
    context: Context,
    attributes: Array<Attribute>,
    builder: DrawableBuilder
) {
    // A dimension that is missing stays 0, and size() is called in every case, even when neither
    // width nor height is given.
    var w = 0
    var h = 0
    attributes.forEach {
        when (it.name) {
            "width" -> {
                w = OptToolBox.optPx(context, it.value)
            }
            "height" -> {
                h = OptToolBox.optPx(context, it.value)
            }
        }

    }
    builder.size(w, h)
}

internal fun DrawableAssembler.cornerPropertyBuilder(
    context: Context,
    attributes: Array<Attribute>,
    builder: DrawableBuilder
) {
    // null marks a corner that is not set, which keeps it distinct from an explicit 0 radius.
    var tl: Int? = null
    var tr: Int? = null
    var br: Int? = null
    var bl: Int? = null
    // Stays 0 unless a radius attribute appears. A repeated attribute keeps the value of its last
    // occurrence.
    var radius = 0
    var isRadius = false
    attributes.forEach {
        when (it.name) {
            "radius" -> {
                isRadius = true
                radius = OptToolBox.optPx(context, it.value)
            }
            "topLeftRadius" -> {
                tl = OptToolBox.optPx(context, it.value)
            }
            "topRightRadius" -> {
                tr = OptToolBox.optPx(context, it.value)
            }
            "bottomLeftRadius" -> {
                bl = OptToolBox.optPx(context, it.value)
            }
            "bottomRightRadius" -> {
                br = OptToolBox.optPx(context, it.value)
            }
        }
    }
    // A radius attribute is the default for every corner; per-corner radii override it, whatever the order of attributes.
    if (isRadius && tl == null && tr == null && br == null && bl == null) {
        // For example, radius="8dp" alone reaches cornerRadius(8dp in px). Adding
        // topLeftRadius="4dp" sends cornerRadii(4, 8, 8, 8) in px instead, and topLeftRadius="4dp"
        // with no radius gives (4, 0, 0, 0).
        builder.cornerRadius(radius)
    } else {
        // Corners are passed in the order top-left, top-right, bottom-right, bottom-left; unset
        // corners take the radius, or 0 without one.
        builder.cornerRadii(tl ?: radius, tr ?: radius, br ?: radius, bl ?: radius)
    }

}


/**
 * Tries three sources in a fixed priority: a drawable attribute, then the first child, then a
 * color on the element itself. A drawable attribute wins even if its lookup yields null, and the
 * children are then not tried.
 */
internal fun DrawableAssembler.itemAssemble(context: Context, element: Element, theme: Resources.Theme?): Drawable? {
    val drawableAttribute = element.attributes.find { it.name == "drawable" }
    return if (drawableAttribute != null) {
        OptToolBox.optDrawable(context, drawableAttribute.value, theme)
    } else if (element.children.isNotEmpty()) {
        // Only the first child is assembled, through the general assemble dispatch, so nested
        // elements recurse; any further children are ignored.
        assemble(context, element.children.first(), theme)
    } else {
        // Receives the item element itself, so an item with neither a drawable nor children is
        // read for its own color attribute.
        colorDrawableAssemble(context, element, theme)
    }

}

/**
 * Runs itemAssemble on the clip element itself, so the clip's own drawable attribute or first
 * child becomes the clipped content.
 */
internal fun DrawableAssembler.clipDrawableAssemble(context: Context, element: Element, theme: Resources.Theme?): Drawable? {
    val builder = ClipDrawableBuilder()
    val drawable = itemAssemble(context, element, theme)
    element.attributes.forEach {
        when (it.name) {
            "gravity" -> {
                builder.gravity(OptToolBox.optGravity(it.value))
            }
            "clipOrientation" -> {
                // Strips "0x" and parses the rest as decimal, so "0x1" gives 1 and "0x10" gives
                // 10. Any other text makes toInt throw.
                builder.clipOrientation(it.value.replace("0x", "").toInt())
            }
        }
    }
    // A clip always receives some content; the transparent placeholder stands in when nothing
    // resolves.
    if (drawable != null) {
        builder.drawable(drawable)
    } else {
        builder.drawable(createSpaceDrawable())
    }
    return builder.build()
}

internal fun DrawableAssembler.insetDrawableAssemble(context: Context, element: Element, theme: Resources.Theme?): Drawable? {
    val builder = InsetDrawableBuilder()
    val drawable = itemAssemble(context, element, theme)
    // A single flag covers all four sides: one dimension value on any side switches the whole
    // inset to pixel mode.
    var isDp = false
    var insetTop = 0
    var insetLeft = 0
    var insetRight = 0
    var insetBottom = 0
    var insetTopFraction = 0.0f
    var insetLeftFraction = 0.0f
    var insetRightFraction = 0.0f
    var insetBottomFraction = 0.0f
    element.attributes.forEach {
        when (it.name) {
            "insetRight" -> {
                // isDpVale chooses, for each value separately, between the pixel field and the
                // fraction field.
                if (OptToolBox.isDpVale(context, it.value)) {
                    isDp = true
                    insetRight = OptToolBox.optPx(context, it.value)
                }else{
                    insetRightFraction = OptToolBox.optFloat(it.value)
                }
            }
            "insetLeft" -> {
                if (OptToolBox.isDpVale(context, it.value)) {
                    isDp = true
                    insetLeft = OptToolBox.optPx(context, it.value)
                }else{
                    insetLeftFraction = OptToolBox.optFloat(it.value)
                }
            }
            "insetTop" -> {
                if (OptToolBox.isDpVale(context, it.value)) {
                    isDp = true
                    insetTop = OptToolBox.optPx(context, it.value)
                }else{
                    insetTopFraction = OptToolBox.optFloat(it.value)
                }
            }
            "insetBottom" -> {
                if (OptToolBox.isDpVale(context, it.value)) {
                    isDp = true
                    insetBottom = OptToolBox.optPx(context, it.value)
                }else{
                    insetBottomFraction = OptToolBox.optFloat(it.value)
                }
            }
        }
    }
    // fractional insets are only available from API 26
    if(!isDp && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
         builder.insetFraction(insetLeftFraction,insetTopFraction,insetRightFraction,insetBottomFraction)
    } else{
         // Reached when any side was a dimension, or below API 26. Fraction values then fall back
         // to the pixel fields, which stay 0 for those sides. For example, insetLeft="10dp" with
         // insetTop="10%" gives inset(px, 0, 0, 0), and the top fraction is dropped.
         builder.inset(insetLeft,insetTop,insetRight,insetBottom)
    }

    if (drawable != null) {
        builder.drawable(drawable)
    } else {
        builder.drawable(createSpaceDrawable())
    }
    return builder.build()
}

internal fun DrawableAssembler.colorDrawableAssemble(context: Context, element: Element, theme: Resources.Theme?): Drawable? {
    val builder = ColorDrawableBuilder()
    // With no attributes at all, the builder is built without a color being set.
    if (element.attributes.isEmpty()) return builder.build()
    val colorAttribute = element.attributes.find { it.name == "color" }

    colorAttribute?.apply {
        // A color attribute that cannot be resolved becomes 0, which is transparent. Attributes
        // other than color are ignored.
        builder.color(OptToolBox.optColor(context, colorAttribute.value, theme)?.getDefaultColor() ?: 0)
    }



    return builder.build()
}

/**
 * Applies attributes one by one in document order. Every setter is optional, and tint and tintMode
 * are applied only from API 21.
 */
internal fun DrawableAssembler.bitmapDrawableAssemble(
    context: Context,
    element: Element,
    theme: Resources.Theme?
): Drawable? {
    val builder = BitmapDrawableBuilder()
    element.attributes.forEach {
        when (it.name) {
            "antialias" -> {
                builder.antialias(it.value.toBoolean())
            }
            "tintMode" -> {
                if (Build.VERSION.SDK_INT >= 21) {
                    builder.tintMode(it.value.toInt())
                }
            }
            "dither" -> {
                builder.dither(it.value.toBoolean())
            }
            "filter" -> {
                builder.filter(it.value.toBoolean())
            }
            "mipMap" -> {
                builder.mipMap(it.value.toBoolean())
            }
            "tileModeX" -> {
                // Tile modes must be numeric values; names such as "repeat" make toInt throw.
                builder.tileModeX(it.value.toInt())
            }
            "tileModeY" -> {
                builder.tileModeY(it.value.toInt())
            }
            "src" -> {
                // A src that cannot be resolved becomes a ColorDrawable with no color, not the
                // transparent placeholder used elsewhere.
                val drawable = OptToolBox.optDrawable(context, it.value, theme) ?: ColorDrawable()
                builder.drawable(drawable)
            }
            "tint" -> {
                if (Build.VERSION.SDK_INT >= 21) {
                    builder.tint(
                        OptToolBox.optColor(
                            context,
                            it.value,
                            theme
                        )?.getDefaultColor() ?: 0
                    )
                }
            }
            "gravity" -> {
                builder.gravity(OptToolBox.optGravity(it.value))
            }
            "isAutoMirrored" -> {
                builder.isAutoMirrored(it.value.toBoolean())
            }
        }
    }
    return builder.build()
}

internal fun DrawableAssembler.scaleDrawableAssemble(
    context: Context,
    element: Element,
    theme: Resources.Theme?
): Drawable? {
    val builder = ScaleDrawableBuilder()

    if (element.children.isNotEmpty()) {
        // The first child is assembled before the attributes are read, so a drawable attribute
        // makes its own builder call after the child's.
        assemble(context, element.children.first(), theme)?.let {
            builder.drawable(it)
        }
    }
    element.attributes.forEach {
        when (it.name) {
            "scaleGravity" -> {
                builder.scaleGravity(OptToolBox.optGravity(it.value))
            }
            "scaleHeight" -> {
                builder.scaleHeight(OptToolBox.optFloat(it.value))
            }
            "drawable" -> {
                // A drawable reference that cannot be resolved gets the transparent placeholder.
                val drawable = OptToolBox.optDrawable(context, it.value, theme) ?: createSpaceDrawable()
                    builder.drawable(drawable)
            }
            "level" -> {
                // level must be an integer string, because toInt throws otherwise.
                builder.level(it.value.toInt())
            }
            "scaleWidth" -> {
                builder.scaleWidth(OptToolBox.optFloat(it.value))
            }
        }
    }
    return builder.build()
}

internal fun DrawableAssembler.rotateDrawableAssemble(
    context: Context,
    element: Element,
    theme: Resources.Theme?
): Drawable? {
    // With no children and no drawable attribute, builder.drawable is never called.
    val builder = RotateDrawableBuilder()
    if (element.children.isNotEmpty()) {
        assemble(context, element.children.first(), theme)?.let {
            builder.drawable(it)
        }
    }
    // Defaults when attributes are absent: a full turn from 0 to 360 degrees around the centre
    // (0.5, 0.5), with the pivot treated as relative.
    var from = 0F
    var to = 360F
    var px = 0.5f
    var py = 0.5f
    var isRelative = true
    element.attributes.forEach {
        when (it.name) {
            "drawable" -> {
                // A drawable reference that cannot be resolved gets an empty ColorDrawable here,
                // not the transparent placeholder.
                val drawable = OptToolBox.optDrawable(context, it.value, theme) ?: ColorDrawable()
                builder.drawable(drawable)
            }
            "fromDegrees" -> {
                from = OptToolBox.optFloat(it.value)
            }
            "toDegrees" -> {
                to = OptToolBox.optFloat(it.value)
            }
            "pivotX" -> {
                // isRelative is shared by both axes and follows whichever pivot attribute comes
                // last. For example, pivotX="50%" followed by pivotY="10" leaves both pivots
                // non-relative.
                isRelative = it.value.contains("%")
                px = OptToolBox.optFloat(it.value)
            }
            "pivotY" -> {
                isRelative = it.value.contains("%")
                py = OptToolBox.optFloat(it.value)
            }
        }
    }
    // Degrees, pivot and relativity are applied once after the loop, so their attribute order does
    // not matter apart from the shared isRelative flag.
    builder.degree(from, to)
    builder.pivot(px, py)
    builder.applyRelative(isRelative)
    return builder.build()
}

internal fun DrawableAssembler.transitionDrawableAssemble(
    context: Context,
    element: Element,
    theme: Resources.Theme?
): Drawable? {
    // Collects the resolved "item" children in document order. Items that do not resolve and
    // children with other tags are skipped, so the builder may get fewer drawables than there are
    // items.
    val builder = TransitionDrawableBuilder()
    element.children.forEach {
        if (it.tag == "item") {
            val drawable = itemAssemble(context, it, theme)
            if (drawable != null) {
                builder.addDrawable(drawable)
            }
        }
    }
    return builder.build()
}

internal fun DrawableAssembler.ninePatchDrawableAssemble(
    context: Context,
    element: Element
): Drawable? {
    // Every nine-patch element becomes the transparent placeholder; its attributes and children
    // are not read.
    return createSpaceDrawable()
}

internal fun DrawableAssembler.rippleDrawableAssemble(
    context: Context,
    element: Element,
    theme: Resources.Theme?
): Drawable? {
    val builder = RippleDrawableBuilder()
    element.attributes.forEach {
        when (it.name) {
            "color" -> {
                // The resolved color list is passed even when it is null.
                builder.colorStateList(OptToolBox.optColor(context, it.value, theme))
            }
            "radius" -> {
                builder.radius(OptToolBox.optPx(context, it.value))
            }
        }
    }
    // Each "item" child makes its own drawable call, with the placeholder standing in for an item
    // that does not resolve. Children with other tags make no call.
    val lenght = element.children.size
    (0 until lenght).forEach { index ->
        val item = element.children.get(index)
       if (item.tag == "item") {
           val drawable = itemAssemble(context, item, theme)
           if (drawable != null) {
               builder.drawable(drawable)
           } else {
               builder.drawable(createSpaceDrawable())
           }
       }

    }
    // With no children at all the ripple gets one placeholder. When there are children but none is
    // an item, no drawable call is made.
    if(element.children.isEmpty()){
        builder.drawable(createSpaceDrawable())
    }

    return builder.build()
}


// transparent placeholder used when no drawable can be resolved
private fun DrawableAssembler.createSpaceDrawable(): ColorDrawable {
    // Every call builds a new ColorDrawable, so no placeholder instance is shared between
    // drawables.
    return ColorDrawable(Color.parseColor("#00000000"))
}
