/*
 * Read-only pair of areaNameMax and areaNameMin limits for area names.
 */
package com.tuya.smart.lighting.area.api.bean

class AreaValidationConfigBean(val areaNameMax: Int, val areaNameMin: Int)
