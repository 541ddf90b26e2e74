package com.calverex.smart.android.user.bean;

import com.tuya.smart.android.user.bean.TuyaMerchantBean;

/**
 * The second version's name of the merchant entry; the same bean.
 */
public class ThingMerchantBean extends TuyaMerchantBean {
}
