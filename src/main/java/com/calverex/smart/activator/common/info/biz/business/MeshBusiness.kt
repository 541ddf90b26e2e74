/*
 * Asks the server to create a default mesh project for a group, then passes the resulting
 * SigMeshExtBean to the caller's listener without blocking.
 */
package com.calverex.smart.activator.common.info.biz.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.lighting.bean.SigMeshExtBean

class MeshBusiness : Business() {

    fun createMeshProject(
        gid: Long,
        callback: ResultListener<SigMeshExtBean>
    ) {
        val params = ApiParams(
            /* apiName = */
            "thing.m.cl.project.default.mesh.create",
            /* version = */
            "1.0"
        )
        // The group id scopes the request.
        params.setGid(gid)
        // The class argument sets the type the response is read into.
        asyncRequest(params, SigMeshExtBean::class.java, callback)
    }
}
