/*
 * Hand-written wiring for the check-item screen: provideCheckItemsViewModelFactory builds three
 * use cases, each from CheckItemsRepository.Impl.getInstance(context), and passes them to
 * CheckItemViewModelFactory. Every call creates new use cases and a new factory; whether the
 * repository is shared depends on getInstance. Only the factory method is public.
 */
package com.tuya.smart.push.keeplive.utilities

import android.content.Context
import com.tuya.smart.push.keeplive.CheckItemViewModelFactory
import com.tuya.smart.push.keeplive.data.source.CheckItemsRepository
import com.tuya.smart.push.keeplive.domain.ActivateItemUseCase
import com.tuya.smart.push.keeplive.domain.GetCheckListUseCase
import com.tuya.smart.push.keeplive.domain.ObtainGuideUrlUseCase

object Injector {
    private fun provideCheckItemsRepository(context: Context): CheckItemsRepository {
        return CheckItemsRepository.Impl.getInstance(context)
    }

    private fun provideGetCheckItemsUseCase(context: Context): GetCheckListUseCase {
        return GetCheckListUseCase(provideCheckItemsRepository(context))
    }

    private fun provideActivateItemUseCase(context: Context): ActivateItemUseCase {
        return ActivateItemUseCase(provideCheckItemsRepository(context))
    }

    private fun provideObtainGuideUrlUseCase(context: Context): ObtainGuideUrlUseCase {
        return ObtainGuideUrlUseCase(provideCheckItemsRepository(context))
    }

    /**
     * Arguments are positional and must follow the CheckItemViewModelFactory constructor order:
     * list, activate, then guide URL.
     */
    fun provideCheckItemsViewModelFactory(context: Context): CheckItemViewModelFactory {
        return CheckItemViewModelFactory(
            provideGetCheckItemsUseCase(context),
            provideActivateItemUseCase(context),
            provideObtainGuideUrlUseCase(context)
        )
    }
}
