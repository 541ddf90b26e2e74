/*
 * Builds CheckItemsViewModel for ViewModelProvider, handing it the three use cases this factory
 * receives at construction.
 */
package com.calverex.smart.push.keeplive

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calverex.smart.push.keeplive.domain.ActivateItemUseCase
import com.calverex.smart.push.keeplive.domain.GetCheckListUseCase
import com.calverex.smart.push.keeplive.domain.ObtainGuideUrlUseCase

class CheckItemViewModelFactory(private val checkListUseCase: GetCheckListUseCase,
                                private val activateItemUseCase: ActivateItemUseCase,
                                private val obtainGuideUrlUseCase: ObtainGuideUrlUseCase) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored and the result is cast unchecked, so callers must request only
        // CheckItemsViewModel or a supertype of it.
        return CheckItemsViewModel(checkListUseCase, activateItemUseCase, obtainGuideUrlUseCase) as T
    }
}
