/*
 * Adds an optional avatar URL to the base text list bean.
 */
package com.tuya.smart.personal.plug

import com.tuya.smart.uispec.list.plug.text.TextBean

class PersonalHeadTextBean : TextBean() {
    var headUrl: String? = null

}
