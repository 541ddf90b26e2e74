/*
 * Bare activity whose only behavior is reporting TAG as its page name.
 */
package com.tuya.smart.panel.group.activity

import com.tuyasmart.stencil.base.activity.BaseActivity

class GroupPackPanelMoreActivity : BaseActivity() {

    override fun getPageName(): String {
        return TAG
    }

    companion object {
        val TAG: String = "GroupPackPanelMoreActivity"
    }
}
