/*
 * Hears a text row's click, with that row's TextBean.
 */
package com.tuya.smart.uispec.list.plug.text;

public interface OnTextItemClickListener {
    void onItemClick(TextBean bean);
}
