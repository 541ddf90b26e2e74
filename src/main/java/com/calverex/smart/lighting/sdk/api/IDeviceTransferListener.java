/*
 * Receives the course of a device transfer from a source to a target inside a home, covering
 * start, progress, success, the result summary, completion and errors. The progress, success and
 * completion calls share the home ID, the affected device ID list and the source and target IDs,
 * and state changes arrive as an int tagged @TransferState.
 */
package com.calverex.smart.lighting.sdk.api;

import com.calverex.smart.lighting.sdk.anno.TransferState;
import com.calverex.smart.lighting.sdk.bean.FilterGroup;
import com.calverex.smart.lighting.sdk.bean.TransferResultSummary;

import java.util.List;

public interface IDeviceTransferListener {
    /**
     * Only the start callback gets the source product ID, and it gets no device list.
     */
    void onTransferStart(long homeId, String sourceId, String sourceProductId, String targetId);

    void onTransferProgress(long homeId, List<String> devices, String sourceId, String targetId);
    @Deprecated
    void onFilterGroups(List<FilterGroup> groups);
    void onTransferSuccess(long homeId, List<String> devices, String sourceId, String targetId);
    /**
     * The summary comes as one TransferResultSummary rather than as separate ID arguments.
     */
    void onTransferResult(TransferResultSummary resultSummary);
    void onTransferStateChanged(@TransferState int transferState);
    void onTransferComplete(long homeId, List<String> devices,String sourceId, String targetId);
    void onError(String errorCode,String errorMessage);
}
