/*
 * Callbacks a chart fragment exposes for area tag changes, selection and adding a named area.
 */
package com.tuya.smart.lighting.chart.fragment

import com.tuya.smart.home.sdk.bean.SimpleAreaBean

import java.util.ArrayList

interface IChartFragment {

    fun onTagChanged(selectedAreaIds: ArrayList<Long>)

    fun onTagSelected(areaId: Long)

    fun onTagUnSelected(areaId: Long)

    fun onAddNewArea(areaBean: SimpleAreaBean?, markName: String)
}
