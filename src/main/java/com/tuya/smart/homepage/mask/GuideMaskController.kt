package com.tuya.smart.homepage.mask

/**
 * Runs a sequence of guide mask pages: pages join with a priority, then start and stop run them.
 */
interface GuideMaskController {

    fun start()

    fun stop()

    fun join(priority: Priority, maskView: GuideView): GuideMaskController
}
