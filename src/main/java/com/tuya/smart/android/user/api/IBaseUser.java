package com.tuya.smart.android.user.api;

/**
 * The signed-in account as the SDK parts see it.
 */
public interface IBaseUser {
    boolean isLogin();

    String getUid();

    String getPartnerIdentity();
}
