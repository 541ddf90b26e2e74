/*
 * Feature failure wrapping errMsg in an Exception, with errMsg kept public.
 */
package com.tuya.smart.push.keeplive.failure

import com.tuya.smart.aac.clean.core.exception.Failure

class BatteryOptimizeNotSupportFailure(val errMsg: String) : Failure.FeatureFailure(Exception(errMsg))
