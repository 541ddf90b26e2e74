package com.tuya.smart.uispec.list.plug.text.clickable;

import com.tuya.smart.uispec.list.operate.IOperator;
import com.tuya.smart.uispec.list.plug.text.OnTextItemClickListener;

/**
 * Click wiring of text rows: one listener for the rows of a delegate.
 */
public interface IClickAble {
    void setOnTextItemClickListener(OnTextItemClickListener listener);

    IOperator generateOperator();
}
