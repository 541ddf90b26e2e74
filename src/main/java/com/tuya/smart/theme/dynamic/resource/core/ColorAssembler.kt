/*
 * Builds a ColorStateList from a parsed "selector" Element. Each "item" child adds one state to a
 * ColorStateListBuilder, in document order. The item's color comes from its "color" attribute,
 * resolved by OptToolBox.optColor against the given theme, and its state set comes from its other
 * attributes. Any other root tag gives null, and children that are not "item" are skipped.
 */
package com.tuya.smart.theme.dynamic.resource.core

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.util.StateSet

import com.tuya.smart.drawable.builder.ColorStateListBuilder
import com.tuya.smart.theme.dynamic.resource.bean.Element

/**
 * @Description    color selector 装配
 */
internal object ColorAssembler {

    fun assemble(
        context: Context,
        element: Element,
        theme: Resources.Theme?
    ): ColorStateList? {
        return if (element.tag != "selector") null else ColorStateListBuilder()
            .apply {
                element.children.forEach { child ->
                    if (child.tag == "item") {
                        // An item without a "color" attribute, or whose value does not resolve,
                        // gets color 0.
                        addState(
                            color = child.attributes.find { attr -> attr.name == "color" }
                                ?.let { attr ->
                                    OptToolBox.optColor(
                                        context,
                                        attr.value,
                                        theme
                                    )
                                }?.defaultColor ?: 0,
                            stateIds = if (child.attributes.any { attr ->
                                    attr.name.contains("state_")
                                }) child.attributes.filter { attr -> attr.name != "color" }
                                .map { attr ->
                                    val id =
                                        OptToolBox.optId(context, attr.name, "attr")
                                    // The attribute name is resolved as an attr id. "true" (any
                                    // case) keeps it positive to require the state, and anything
                                    // else negates it to require its absence:
                                    // state_pressed="false" gives -id. Once any name contains
                                    // "state_", every non-color attribute is mapped this way. An
                                    // item with no "state_" attribute gets WILD_CARD and matches
                                    // any state.
                                    if (attr.value.toBoolean()) id else -id
                                }.toIntArray() else StateSet.WILD_CARD
                        )
                    }
                }
            }.build()
    }

}
