/*
 * ViewModel behind a checklist screen: it loads check items and a brand-specific guide URL, lets
 * the UI toggle an item, opens the guide and re-reads the list once battery optimization is
 * ignored. Each action calls a use case on viewModelScope, and the callback folds the result into
 * handleFailure or a handler that writes a LiveData. The guide only opens with a URL after that
 * request has succeeded.
 */
package com.tuya.smart.push.keeplive

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.tuya.smart.aac.clean.core.interactor.UseCase
import com.tuya.smart.aac.clean.platform.viewmodel.BaseViewModel
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.api.MicroContext
import com.tuya.smart.api.router.UrlRouter
import com.tuya.smart.push.keeplive.data.CheckItem
import com.tuya.smart.push.keeplive.domain.ActivateItemUseCase
import com.tuya.smart.push.keeplive.domain.GetCheckListUseCase
import com.tuya.smart.push.keeplive.domain.ObtainGuideUrlUseCase

class CheckItemsViewModel(
    private val getCheckListUseCase: GetCheckListUseCase,
    private val activateItemUseCase: ActivateItemUseCase,
    private val obtainGuideUrlUseCase: ObtainGuideUrlUseCase
) : BaseViewModel() {

    companion object {
        private val TAG: String = CheckItemsViewModel::class.java.simpleName
    }

    private val _items by lazy {
        MutableLiveData<List<CheckItem>>()
    }
    /**
     * Read-only view made by casting; reading _items here triggers the lazy creation at
     * construction.
     */
    val items = _items as LiveData<List<CheckItem>>

    private val _dataLoading by lazy {
        MutableLiveData<Boolean>()
    }

    val dataLoading = _dataLoading as LiveData<Boolean>

    private val _guideUrl by lazy {
        MutableLiveData<String>()
    }
    val guideUrl = _guideUrl as LiveData<String>

    /**
     * Emits true for a null or empty list but stays unset until the first list is written.
     */
    val empty: LiveData<Boolean> = Transformations.map(_items) {
        it.isNullOrEmpty()
    }

    /**
     * Both requests start on construction; the LiveData properties above are already initialized
     * because initializers run in declaration order.
     */
    init {
        loadCheckItems()

        obtainGuideUrl()
    }

    private fun loadCheckItems() {
        _dataLoading.value = true
        getCheckListUseCase(viewModelScope, UseCase.None()) {
            // Cleared before folding, so the flag drops on both success and failure.
            _dataLoading.value = false
            it.fold(::handleFailure, ::handleList)
        }
    }

    fun activateToggle(itemId: String, type: Int) {
        activateItemUseCase(viewModelScope, ActivateItemUseCase.Params(itemId, type)) {
            // The result is only logged; the list is not reloaded, so the UI must call refresh to
            // see the new state.
            it.fold(::handleFailure, ::handleActivated)
        }
    }

    fun onTutorial() {
        val bundle = Bundle()
        // Before the guide URL arrives, or if it failed, this puts null under "Uri".
        bundle.putString("Uri", this.guideUrl.value)
        UrlRouter.execute(UrlRouter.makeBuilder(MicroContext.getApplication(), "tuyaweb", bundle))
    }

    private fun obtainGuideUrl() {
        // The brand is uppercased, so the lookup key has one casing whatever the device reports.
        obtainGuideUrlUseCase(viewModelScope, Build.BRAND.uppercase()) {
            it.fold(::handleFailure, ::handleGuideUrl)
        }
    }

    fun checkBatteryStatus(context: Context) {
        checkBatteryStatusInternal(context)
    }

    private fun checkBatteryStatusInternal(context: Context) {
        // isIgnoringBatteryOptimizations needs API 23; on older versions nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
            // A missing PowerManager counts as not ignored.
            val hasIgnored = powerManager?.isIgnoringBatteryOptimizations(context.packageName) == true
            if (hasIgnored) {
                // Unlike loadCheckItems, this reload leaves dataLoading untouched.
                getCheckListUseCase(viewModelScope, UseCase.None()) {
                    it.fold(::handleFailure, ::handleList)
                }
            }
        }
    }

    private fun handleList(items: List<CheckItem>) {
        L.v(TAG, "handleList: $items")
        this._items.value = items

    }

    private fun handleActivated(success: Boolean) {
        L.v(TAG, "handleActivated: $success")
    }

    private fun handleGuideUrl(url: String) {
        L.v(TAG, "handleGuideUrl: $url")
        this._guideUrl.value = url
    }

    /**
     * Shows the loading flag again while the list reloads.
     */
    fun refresh() {
        loadCheckItems()
    }
}
