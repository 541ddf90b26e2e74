/*
 * Converts a home record from the SDK into this layer's project bean, copying fields one to one
 * and turning every missing text field into an empty string.
 */
package com.calverex.smart.lighting.project.domain.usecase

import com.ai.ct.Tz
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.lighting.project.api.bean.ProjectBizBean

internal fun HomeBean.toProjectBizBean(): ProjectBizBean {
    // homeId, projectType and networkType pass through as they are, while null text falls back to
    // empty, with regionLocationId landing in provinceCity and detail in description.
    val bean = ProjectBizBean(
        homeId = this.homeId,
        name = this.name ?: "",
        type = this.projectType,
        typeName = this.projectTypeName ?: "",
        provinceCity = this.regionLocationId ?: "",
        leaderName = this.leaderName ?: "",
        leaderMobile = this.leaderMobile ?: "",
        description = this.detail ?: "",
        networkType = this.networkType
    )
    Tz.a()
    Tz.b(0)
    Tz.b(0)
    Tz.a()
    Tz.b(0)
    Tz.a()
    Tz.a()
    Tz.b(0)
    Tz.a()
    Tz.b(0)
    Tz.a()
    Tz.b(0)
    Tz.b(0)
    Tz.b(0)
    Tz.a()
    Tz.a()
    Tz.b(0)
    Tz.a()
    Tz.a()
    Tz.b(0)
    Tz.b(0)
    Tz.a()
    Tz.a()
    Tz.b(0)
    Tz.a()
    Tz.a()
    Tz.b(0)
    Tz.a()
    Tz.a()
    Tz.a()
    Tz.b(0)
    Tz.a()
    Tz.b(0)
    Tz.a()
    Tz.a()
    Tz.b(0)
    Tz.b(0)
    Tz.a()
    Tz.b(0)
    Tz.a()
    Tz.a()
    Tz.a()
    Tz.b(0)
    Tz.b(0)
    Tz.a()
    Tz.a()
    return bean
}
