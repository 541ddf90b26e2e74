package com.tuya.smart.aac.clean.core.interactor

import com.tuya.smart.aac.clean.core.exception.Failure
import com.tuya.smart.aac.clean.core.functional.Either
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One step of a feature: [run] works off the main thread and its result is handed to the
 * caller's callback on the main thread, in the caller's scope.
 */
abstract class UseCase<out Type, in Params> where Type : Any {

    abstract suspend fun run(params: Params): Either<Failure, Type>

    operator fun invoke(scope: CoroutineScope, params: Params, onResult: (Either<Failure, Type>) -> Unit = {}) {
        scope.launch(Dispatchers.Main) {
            onResult(withContext(Dispatchers.IO) { run(params) })
        }
    }

    /** No parameters. */
    class None
}
