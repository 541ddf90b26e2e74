package com.tuya.smart.theme.config.exception

/**
 * 不支持的配置异常类
 */
class UnsupportedConfigException(msg: String) : Exception(msg)
