package com.tuya.smart.multileveldialog.api

import com.tuya.smart.home.sdk.bean.SimpleAreaBean

/**
 * Called on every row tap, before the adapter moves its highlight to that row.
 */
interface MultiLevelOnItemClickListener {
    /**
     * 点击了多级 RecyclerView 的选项
     * @param [areaBean] 点击的区域
     * @param [level] 此级的级别
     */
    fun OnMultiLevelRvItemClick(areaBean : SimpleAreaBean, level:Int)
}
