package com.tuya.smart.personal.data.source

import com.tuyasmart.stencil.bean.IMenuBean

/**
 * The personal centre page's menu, in groups; null when the source has none.
 */
interface IMyPageDataSource {

    fun getPageMenuList(): List<List<IMenuBean>>?
}
