/*
 * Lists twelve fragment lifecycle stages, from attach to detach, in the order Android invokes
 * them.
 */
package com.tuya.smart.homepage.trigger.api.enums

enum class FragmentLifecycleEnum {
    ON_ATTACH,
    ON_CREATE,
    ON_CREATE_VIEW,
    ON_VIEW_CREATED,
    ON_ACTIVITY_CREATED,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY_VIEW,
    ON_DESTROY,
    ON_DETACH,
}
