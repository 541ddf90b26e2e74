/*
 * Supplies a ViewModelProvider with CheckItemsViewModel instances, passing them the three use
 * cases this factory holds, so the view model gets its dependencies through its constructor.
 */
package com.tuya.smart.push.keeplive

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.tuya.smart.push.keeplive.domain.ActivateItemUseCase
import com.tuya.smart.push.keeplive.domain.GetCheckListUseCase
import com.tuya.smart.push.keeplive.domain.ObtainGuideUrlUseCase

class CheckItemViewModelFactory(
    private val getCheckListUseCase: GetCheckListUseCase,
    private val activateItemUseCase: ActivateItemUseCase,
    private val obtainGuideUrlUseCase: ObtainGuideUrlUseCase,
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Each call builds a new view model that shares the same use case instances, and the cast
        // to T is unchecked.
        return CheckItemsViewModel(
            getCheckListUseCase,
            activateItemUseCase,
            obtainGuideUrlUseCase
        ) as T
    }
}
