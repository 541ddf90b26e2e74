package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.callback.ITuyaGetMemberListCallback;

/**
 * The members of a home.
 */
public interface ITuyaHomeMember {
    void queryMemberList(long homeId, ITuyaGetMemberListCallback callback);
}
