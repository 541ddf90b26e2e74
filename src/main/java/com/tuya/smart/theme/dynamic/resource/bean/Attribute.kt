package com.tuya.smart.theme.dynamic.resource.bean

/**
 * One attribute of a parsed resource XML tag.
 */
class Attribute(val namespace: String?, val name: String, val value: String, val type: String?)
