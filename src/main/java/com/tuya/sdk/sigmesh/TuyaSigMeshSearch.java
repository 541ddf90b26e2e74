/*
 * Scans for mesh devices advertising the mesh proxy UUID, and starts or stops connecting to a
 * chosen mesh. Each search runs on one BlueMeshSearch with this object registered as its response
 * handler. Every result, cancel or empty outcome goes to whichever listener the latest startSearch
 * stored. Connecting is handed to the TuyaSigMeshConnect singleton, and its result is reduced to
 * the mesh id string for the caller. Each start call stops the running search first, so only the
 * newest listener receives results.
 */
package com.tuya.sdk.sigmesh;

import com.tuya.sdk.sigmesh.bean.TuyaSigMeshBean;
import com.tuya.sdk.sigmesh.util.UuidInfo;
import com.tuya.sdk.tuyamesh.blemesh.response.BlueMeshSearchRespone;
import com.tuya.sdk.tuyamesh.blemesh.search.BlueMeshSearch;
import com.tuya.smart.android.blemesh.api.ITuyaSigMeshSearch;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.callback.ISigMeshMacSearchListener;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.TuyaBaseSdk;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.UUID;

public final class TuyaSigMeshSearch implements ITuyaSigMeshSearch, BlueMeshSearchRespone {
    private TuyaSigMeshSearch() {

    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call, under its
     * class-initialization locking and without a lock here.
     */
    private static class ViewHolder {
        private static final TuyaSigMeshSearch INSTANCE = new TuyaSigMeshSearch();
    }

    public static ITuyaSigMeshSearch getInstance() {
        return ViewHolder.INSTANCE;
    }

    public static final String TAG = TuyaSigMeshSearch.class.getSimpleName();
    /**
     * Volatile because the callbacks below read it without the object lock that start and stop
     * hold while writing it; while it is null, results are dropped.
     */
    private volatile ISigMeshMacSearchListener mISigMeshMacSearchListener;
    /**
     * Service UUID filter passed to every scan; by default it holds only the mesh proxy service.
     */
    public UUID[] mSearchUuids = {UuidInfo.MESH_PROXY_UUID};


    private BlueMeshSearch mBlueMeshSearch = new BlueMeshSearch(TuyaBaseSdk.getApplication());

    @Override
    public synchronized void startSearch(ISigMeshMacSearchListener listener) {
        // Stopping first clears the old listener, so late results from an earlier scan are not
        // delivered to the new caller; the new listener must be set after this call because
        // stopSearch nulls it.
        stopSearch();
        mISigMeshMacSearchListener = listener;
        if (mBlueMeshSearch == null) {
            mBlueMeshSearch = new BlueMeshSearch(TuyaBaseSdk.getApplication());
        }
        // The scan ends after 10000 ms (10 s) unless stopped earlier, and this object receives its
        // responses.
        mBlueMeshSearch.searchDeviceUnConnect(mSearchUuids, 10000L, this);
    }

    @Override
    public synchronized void startSearch(long timeout, ISigMeshMacSearchListener listener) {
        stopSearch();
        mISigMeshMacSearchListener = listener;
        if (mBlueMeshSearch == null) {
            mBlueMeshSearch = new BlueMeshSearch(TuyaBaseSdk.getApplication());
        }
        mBlueMeshSearch.searchDeviceUnConnect(mSearchUuids, timeout, this);
    }

    @Override
    public void startConnect(SigMeshBean sigMeshBean, ITuyaResultCallback<String> callback) {
        // Delegates with a timeout of -1L; how that value is handled is left to
        // TuyaSigMeshConnect.
        startConnect(sigMeshBean, -1L, callback);
    }

    @Override
    public void startConnect(SigMeshBean sigMeshBean, long timeout, final ITuyaResultCallback<String> callback) {
        TuyaSigMeshConnect.getInstance().startConnect(sigMeshBean, timeout, new TuyaSigMeshConnect.ITuyaSigMeshConnectCallback() {
            @Override
            public void onSuccess(TuyaSigMeshBean sigMeshBean) {
                if (null != callback) {
                    // Only the mesh id of the connected mesh reaches the caller; with a null
                    // callback both outcomes are silently dropped.
                    callback.onSuccess(sigMeshBean.getMeshId());
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                L.d(TAG, "onError:  errorCode: " + errorCode + " error: " + errorMsg);
                if (null != callback) {
                    callback.onError(errorCode, errorMsg);
                }
            }
        });
    }

    @Override
    public void stopConnect() {
        TuyaSigMeshConnect.getInstance().stopConnect();
    }

    @Override
    public synchronized void stopSearch() {
        if (mBlueMeshSearch == null) {
            // Recreates the scanner if it is null, so stop can always be called, even before any
            // search.
            mBlueMeshSearch = new BlueMeshSearch(TuyaBaseSdk.getApplication());
        }
        mBlueMeshSearch.stopSearch();
        mISigMeshMacSearchListener = null;
    }

    @Override
    public void onSearchRespone(SearchDeviceBean searchDeviceBean) {
        if (mISigMeshMacSearchListener != null) {
            mISigMeshMacSearchListener.onSearchResponse(searchDeviceBean);
        }
    }

    @Override
    public void onSearchCanceled() {
        if (mISigMeshMacSearchListener != null) {
            mISigMeshMacSearchListener.onSearchCanceled();
        }
    }

    @Override
    public void onSearchNothing() {
        if (mISigMeshMacSearchListener != null) {
            mISigMeshMacSearchListener.onSearchNothing();
        }
    }
}
