/*
 * Screen callbacks for leaving to the parent area or opening a sub-area.
 */
package com.tuya.smart.lighting.area.view.api

interface IAreaEditActivityView {

    fun backToParentArea()

    fun startSubArea(areaId: Long)
}
