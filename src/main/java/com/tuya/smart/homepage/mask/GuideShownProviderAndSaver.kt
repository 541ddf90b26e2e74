/*
 * Ties four menu view ids to enum constants that read and write a boolean "shown" flag in
 * preferences by key; all constants share the same logic, and only the view id tells them apart.
 */
package com.tuya.smart.homepage.mask

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.home.api.R
import com.tuyasmart.stencil.utils.PreferencesUtil

enum class GuideShownProviderAndSaver(private val viewId: Int) :
    IGuideShownProvider, IGuideShownSaver {
    IPCGuideShownProviderAndSaverCompat(R.id.iv_menu_ipc),
    SceneGuideShownProviderAndSaverCompat(R.id.iv_menu_second),
    SecurityGuideShownProviderAndSaver(R.id.iv_menu_security),
    EnergyManagementShownProviderAndSaverCompat(R.id.iv_menu_energy);

    companion object {
        private val TAG = GuideShownProviderAndSaver::class.java.simpleName
        /**
         * Returns the first constant with a matching view id, or null, which callers treat as
         * having no provider.
         */
        fun getById(id: Int) = values().find { it.viewId == id }
    }

    override fun provide(key: String): Boolean {
        val hasShown = PreferencesUtil.getBoolean(key)
        L.d(TAG, "provider with key:$key, hasShown -> $hasShown")
        return hasShown
    }

    override fun save(key: String, hasShown: Boolean) {
        L.d(name, "save with key:$key, hasShown: $hasShown")
        PreferencesUtil.set(key, hasShown)
    }
}
