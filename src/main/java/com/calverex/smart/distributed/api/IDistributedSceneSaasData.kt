/*
 * Runs distributed tasks from an Activity, either from a prepared DistributedTask or from an
 * action code, and returns the resulting tasks through IDistributedTaskCallback.
 */
package com.calverex.smart.distributed.api

import android.app.Activity
import com.calverex.smart.distributed.api.bean.DistributedTask
import com.calverex.smart.distributed.api.cons.DistributedActionType
import com.calverex.smart.distributed.api.cons.DistributedTaskType

/**
 * SaaS分布式场景数据接口
 */
interface IDistributedSceneSaasData {
    fun executeTask(activity: Activity, taskType: DistributedTaskType, bean: DistributedTask, callback: IDistributedTaskCallback)
    /**
     * Takes a raw action code and its DistributedActionType instead of a built DistributedTask,
     * and ruleType selects the task type.
     */
    fun executeActionTask(activity: Activity, actionCode: String, actionSummery: DistributedActionType, ruleType: DistributedTaskType, callback: IDistributedTaskCallback)

    fun onDestroy()
}
