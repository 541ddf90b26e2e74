/*
 * Declares the suspending use-case contract for device offline reminders, returning each outcome
 * wrapped in UsecaseResult so callers await results instead of registering callbacks.
 */
package com.calverex.smart.device.offlinereminder.usecase.api.usecase

import com.calverex.smart.device.offlinereminder.usecase.api.mode.UsecaseResult

interface IDevOfflineReminderUsecase {

    suspend fun checkOfflineReminderSupported(
        devId: String?
    ): UsecaseResult<Boolean>

    suspend fun fetchOfflineReminderState(
        devId: String?
    ): UsecaseResult<Boolean>

    suspend fun setOfflineReminderState(
        devId: String?,
        curState: Boolean
    ): UsecaseResult<Boolean>

    suspend fun getWarnText(): UsecaseResult<String>
}
