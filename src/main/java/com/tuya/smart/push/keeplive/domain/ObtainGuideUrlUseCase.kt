/*
 * Takes the brand as the String parameter and treats both a null and an empty address as a Left
 * NotImplFailure that names the brand. run itself catches nothing, unlike the other checklist use
 * cases.
 */
package com.tuya.smart.push.keeplive.domain

import com.tuya.smart.aac.clean.core.exception.Failure
import com.tuya.smart.aac.clean.core.functional.Either
import com.tuya.smart.aac.clean.core.interactor.UseCase
import com.tuya.smart.push.keeplive.data.source.CheckItemsRepository
import com.tuya.smart.push.keeplive.failure.NotImplFailure

/** Finds the keep-alive guide of a phone brand; fails when there is none. */
class ObtainGuideUrlUseCase(private val repository: CheckItemsRepository) : UseCase<String, String>() {
    override suspend fun run(params: String): Either<Failure, String> {
        val url = repository.getGuideUrl(params)
        return if (url.isNullOrEmpty()) Either.Left(NotImplFailure("no guide for $params")) else Either.Right(url)
    }
}
