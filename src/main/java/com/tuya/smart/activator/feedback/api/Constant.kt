/*
 * Config-way values that FeedbackUseCase maps to the request's network mode.
 */
package com.tuya.smart.activator.feedback.api

const val CONFIG_WAY_AP = 2
const val CONFIG_WAY_EZ = 1
