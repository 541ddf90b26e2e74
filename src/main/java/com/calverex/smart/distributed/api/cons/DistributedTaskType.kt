package com.calverex.smart.distributed.api.cons

/**
 * The kind of a distributed scene task, as the distributed scene contracts name it; nothing names its values.
 */
enum class DistributedTaskType
