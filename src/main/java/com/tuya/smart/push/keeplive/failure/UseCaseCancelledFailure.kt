/*
 * Feature failure that turns message e into a wrapped Exception.
 */
package com.tuya.smart.push.keeplive.failure

import com.tuya.smart.aac.clean.core.exception.Failure

class UseCaseCancelledFailure(e: String) : Failure.FeatureFailure(Exception(e))
