/*
 * Reuses the binding of TitleTextViewHolder unchanged for button rows, under a separate type for
 * ButtonTextUIDelegate.
 */
package com.tuya.smart.uispec.list.plug.text.button;

import android.view.View;

import com.tuya.smart.uispec.list.plug.text.title.TitleTextViewHolder;

public class ButtonTextViewHolder extends TitleTextViewHolder {
    public ButtonTextViewHolder(View itemView) {
        super(itemView);
    }
}
