package com.calverex.smart.device.offlinereminder.usecase.api.mode

/**
 * The answer of an offline-reminder use case; no built code reads it.
 */
class UsecaseResult<T>
