package com.calverex.smart.device.offlinereminder.usecase.api.callback

/**
 * Hears the answer of AbsDevOfflineReminderService; no built code calls its members.
 */
interface OfflineReminderCallBack<T>
