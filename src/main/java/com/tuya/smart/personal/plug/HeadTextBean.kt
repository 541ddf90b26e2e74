package com.tuya.smart.personal.plug

import com.tuya.smart.uispec.list.plug.text.TextBean

/**
 * The personal centre's header row: avatar URL (null or empty shows the default icon), nickname,
 * account name, and whether the user is a temporary one (shows the red dot).
 */
class HeadTextBean : TextBean() {
    var headUrl: String? = null
    var nickName: String? = null
    var userName: String? = null
    var isTemporary: Boolean = false
}
