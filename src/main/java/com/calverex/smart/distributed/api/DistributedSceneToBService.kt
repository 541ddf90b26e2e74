package com.calverex.smart.distributed.api

import com.calverex.smart.api.service.MicroService

/**
 * To B分布式场景服务类
 */
abstract class DistributedSceneToBService : MicroService()
