/*
 * Converts an SDK HomeBean into the ProjectBizBean returned by the project use cases.
 */
package com.tuya.smart.lighting.project.domain.usecase

import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.lighting.project.api.bean.ProjectBizBean

/**
 * ProjectBean对象转换
 * @param homeBean HomeBean
 * @return ProjectBizBean
 */
fun transformProjectBizBean(homeBean: HomeBean): ProjectBizBean {
    // Each nullable text field falls back to an empty string, while homeId and projectType are
    // copied unchanged.
    return ProjectBizBean(
        id = homeBean.homeId,
        name = homeBean.name ?: "",
        projectType = homeBean.projectType,
        projectTypeName = homeBean.projectTypeName ?: "",
        regionLocationId = homeBean.regionLocationId ?: "",
        managerName = homeBean.leaderName ?: "",
        contactInfo = homeBean.leaderMobile ?: "",
        address = homeBean.detail ?: "",
    )
}
