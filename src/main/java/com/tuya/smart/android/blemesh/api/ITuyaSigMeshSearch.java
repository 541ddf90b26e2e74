/*
 * A contract for scanning for mesh devices, which are reported through a search listener, and for
 * connecting to a chosen SigMeshBean with a string result callback; each step has an overload with
 * and without a timeout, plus a matching stop call.
 */
package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.android.blemesh.callback.ISigMeshMacSearchListener;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.SigMeshBean;

public interface ITuyaSigMeshSearch {

    void startSearch(long timeout, final ISigMeshMacSearchListener iSearchListener);

    void startSearch(final ISigMeshMacSearchListener iSearchListener);

    void startConnect(SigMeshBean sigMeshBean, long timeout, final ITuyaResultCallback<String> callback);

    void startConnect(SigMeshBean sigMeshBean, final ITuyaResultCallback<String> callback);

    void stopSearch();

    void stopConnect();

}
