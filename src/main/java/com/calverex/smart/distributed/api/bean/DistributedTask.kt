package com.calverex.smart.distributed.api.bean

/**
 * A task of a distributed scene, as the distributed scene contracts hand it on; nothing reads its fields.
 */
class DistributedTask
