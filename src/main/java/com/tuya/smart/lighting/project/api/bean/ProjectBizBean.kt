/*
 * Mutable project record in which every field except id and name defaults to zero or an empty
 * string.
 */
package com.tuya.smart.lighting.project.api.bean

class ProjectBizBean(
    var id: Long,
    var name: String,
    var projectType: Int = 0,
    var projectTypeName: String = "",
    var regionLocationId: String = "",
    var managerName: String = "",
    var contactInfo: String = "",
    var address: String = ""
)
