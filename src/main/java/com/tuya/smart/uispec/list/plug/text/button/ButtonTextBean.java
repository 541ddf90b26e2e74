/*
 * Adds nothing to TextBean. Its type alone lets ButtonTextUIDelegate claim the item.
 */
package com.tuya.smart.uispec.list.plug.text.button;

import com.tuya.smart.uispec.list.plug.text.TextBean;

public class ButtonTextBean extends TextBean {
}
