/*
 * Declares nullable getters for a cache key, a fragment Bundle, a content View and an
 * IWebViewPage.
 */
package com.zenlanex.smart.gzlminiapp.core.api

import android.os.Bundle
import android.view.View

interface ICacheFragmentBundle {
    fun getCacheKey(): String?
    fun getFragmentBundle(): Bundle?
    fun getContentView(): View?
    fun getWebViewPage(): IWebViewPage?
}
