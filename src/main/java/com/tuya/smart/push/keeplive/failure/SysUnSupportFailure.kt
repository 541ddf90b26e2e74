/*
 * Feature failure carrying message e inside a new Exception instance.
 */
package com.tuya.smart.push.keeplive.failure

import com.tuya.smart.aac.clean.core.exception.Failure

class SysUnSupportFailure(e: String) : Failure.FeatureFailure(Exception(e))
