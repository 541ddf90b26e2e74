package com.tuya.smart.theme.dynamic.resource.bean

/**
 * One tag of a parsed resource XML, with its attributes and child tags.
 */
class Element {
    var tag: String = ""
    var attributes: Array<Attribute> = emptyArray()
    var children: Array<Element> = emptyArray()
}
