package com.tuya.smart.activator.guide.categorysearch

import com.tuya.smart.activator.guide.api.bean.TyPageSearchBean
import com.tuya.smart.activator.guide.api.callback.IResultResponse

/**
 *@objectName: ICategorySearch
 */
interface ICategorySearch {

    /**
     * 是否支持多语言
     */
    fun isSupportMultiLang(supportCall: (Boolean) -> Unit)

    /**
     * 按关键字分页搜索设备
     */
    fun search(
        searchKey: String,
        pageNum: Int = 1,
        pageSize: Int = 20,
        resultCall: IResultResponse<TyPageSearchBean>
    )
}
