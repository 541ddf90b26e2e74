package com.calverex.smart.distributed.api.cons

/**
 * The summary type of a distributed scene action, as the distributed scene contracts name it; nothing names its values.
 */
enum class DistributedActionType
