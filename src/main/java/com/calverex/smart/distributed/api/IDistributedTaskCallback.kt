/*
 * Receives finished task lists and declares no failure path.
 */
package com.calverex.smart.distributed.api

import com.calverex.smart.distributed.api.bean.DistributedTask

/**
 * 分布式任务回调接口
 */
interface IDistributedTaskCallback {
    fun onSuccess(tasks: List<DistributedTask>)
}
