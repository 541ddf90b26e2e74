/*
 * Feature failure built from message e, wrapped in a plain Exception.
 */
package com.tuya.smart.push.keeplive.failure

import com.tuya.smart.aac.clean.core.exception.Failure

class NotImplFailure(e: String) : Failure.FeatureFailure(Exception(e))
