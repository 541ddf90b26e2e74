/*
 * Reads the checklist with no input (UseCase.None) and returns it as Right. Any Exception becomes
 * Left holding an ExceptionFailure with the exception's toString text. An empty list counts as
 * success, not failure.
 */
package com.tuya.smart.push.keeplive.domain

import com.tuya.smart.aac.clean.core.exception.Failure
import com.tuya.smart.aac.clean.core.functional.Either
import com.tuya.smart.aac.clean.core.interactor.UseCase
import com.tuya.smart.push.keeplive.data.CheckItem
import com.tuya.smart.push.keeplive.data.source.CheckItemsRepository
import com.tuya.smart.push.keeplive.failure.ExceptionFailure

/** Reads the keep-alive checklist. */
class GetCheckListUseCase(private val repository: CheckItemsRepository) : UseCase<List<CheckItem>, UseCase.None>() {
    override suspend fun run(params: UseCase.None): Either<Failure, List<CheckItem>> =
        try {
            Either.Right(repository.getCheckItems())
        } catch (e: Exception) {
            Either.Left(ExceptionFailure(e.toString()))
        }
}
