package com.tuya.smart.activator.ui.body.api

import com.tuya.smart.api.service.MicroService

/**
 * The pairing screens as a micro service, found by this class's name (see ActivatorUiBody).
 */
abstract class ActivatorUiBodyService : MicroService(), IActivatorUiBody
