package com.tuya.smart.homepage.mask

/**
 * Describe how to show guide mask by order.
 *
 * Guide views are sorted by ascending order value, so the loop runs:
 *
 * [ENERGY] -> [SECURITY] -> [IPC] -> [ADD_DEVICE_OR_SCENE] -> finished.
 */
enum class Priority(private val order: Int) : OrderGetter {

    /**
     * Lower order runs earlier; ties are possible only if two constants get the same value.
     */
    ADD_DEVICE_OR_SCENE(3),

    IPC(2),

    SECURITY(1),

    ENERGY(0);

    /**
     * Same value as getOrder.
     */
    override fun order() = this.getOrder()

    fun getOrder() = this.order

}
