/*
 * Shows the inherited web view fragment with its toolbar hidden once the activity has been
 * created.
 */
package com.tuya.smart.activator.ui.body.ui.fragment

import android.os.Bundle
import android.view.View
import com.tuya.smart.jsbridge.base.webview.WebViewFragment

class NoTitleWebViewFragment : WebViewFragment() {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mToolBar.visibility = View.GONE
    }
}
