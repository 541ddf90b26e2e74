package com.tuya.smart.cmccsso.api;

import com.tuya.smart.cmccsso.bean.PhoneInfoBean;

/**
 * Hears whether the carrier gave the SIM's (masked) phone number.
 */
public interface CmccGetPhoneInfoListener {
    void onGetPhoneInfoComplete(boolean success, PhoneInfoBean bean);
}
