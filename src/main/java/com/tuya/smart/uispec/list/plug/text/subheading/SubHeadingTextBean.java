package com.tuya.smart.uispec.list.plug.text.subheading;

import com.tuya.smart.uispec.list.plug.text.TextBean;

/**
 * A section heading row.
 */
public class SubHeadingTextBean extends TextBean {
}
