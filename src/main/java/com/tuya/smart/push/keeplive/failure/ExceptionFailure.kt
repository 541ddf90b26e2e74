/*
 * Feature failure whose Exception message is e; the string is not stored.
 */
package com.tuya.smart.push.keeplive.failure

import com.tuya.smart.aac.clean.core.exception.Failure

class ExceptionFailure(e: String) : Failure.FeatureFailure(Exception(e))
