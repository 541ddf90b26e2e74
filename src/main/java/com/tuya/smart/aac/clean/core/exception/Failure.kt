package com.tuya.smart.aac.clean.core.exception

/**
 * Why a use case failed. A feature's own failures extend [FeatureFailure].
 */
sealed class Failure {
    abstract class FeatureFailure(val exception: Exception) : Failure()
}
