package com.tuya.smart.activator.ui.body.ui.contract.view

import com.tuya.smart.activator.ui.body.ui.contract.DeviceActivatorContract

/**
 * The pairing progress page, as DeviceActivatorPresenter drives it.
 */
interface IActivatorView : DeviceActivatorContract.View
