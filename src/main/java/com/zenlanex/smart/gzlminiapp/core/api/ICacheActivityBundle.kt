/*
 * Declares two nullable getters, one for an activity Bundle and one for a PageBean list.
 */
package com.zenlanex.smart.gzlminiapp.core.api

import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.core.utils.PageBean

interface ICacheActivityBundle {
    fun getActivityBundle(): Bundle?
    fun getPages(): List<PageBean>?
}
