package com.calverex.smart.home.sdk.bean;

/**
 * A device's AP-mode link, as the AP pairing extras take it.
 */
public class ApHandlerBean {
}
