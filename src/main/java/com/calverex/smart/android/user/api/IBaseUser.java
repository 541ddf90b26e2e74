package com.calverex.smart.android.user.api;

/**
 * The second version's name of {@link com.tuya.smart.android.user.api.IBaseUser}.
 */
public interface IBaseUser extends com.tuya.smart.android.user.api.IBaseUser {
}
