/*
 * Turns the repository's toggle result into an Either. A returned Boolean becomes Right, and any
 * Exception becomes Left holding an ExceptionFailure with the exception's toString text. A false
 * result is still Right, so callers must check the value as well as the side.
 */
package com.tuya.smart.push.keeplive.domain

import com.tuya.smart.aac.clean.core.exception.Failure
import com.tuya.smart.aac.clean.core.functional.Either
import com.tuya.smart.aac.clean.core.interactor.UseCase
import com.tuya.smart.push.keeplive.data.source.CheckItemsRepository
import com.tuya.smart.push.keeplive.failure.ExceptionFailure

/** Sets one item of the checklist; true when it took. */
class ActivateItemUseCase(private val repository: CheckItemsRepository) : UseCase<Boolean, ActivateItemUseCase.Params>() {
    data class Params(val itemId: String, val type: Int)

    override suspend fun run(params: Params): Either<Failure, Boolean> =
        try {
            Either.Right(repository.toggleCheckItem(params.itemId, params.type))
        } catch (e: Exception) {
            Either.Left(ExceptionFailure(e.toString()))
        }
}
