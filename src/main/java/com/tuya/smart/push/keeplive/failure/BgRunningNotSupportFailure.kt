/*
 * Feature failure wrapping errMsg in an Exception; errMsg stays readable directly.
 */
package com.tuya.smart.push.keeplive.failure

import com.tuya.smart.aac.clean.core.exception.Failure

class BgRunningNotSupportFailure(val errMsg: String) : Failure.FeatureFailure(Exception(errMsg))
