package com.tuya.sdk.os;

import com.tuya.sdk.sigmesh.TuyaSigMeshSearch;
import com.tuya.smart.android.blemesh.api.ITuyaSigMeshSearch;

/**
 * Static entry of the SIG mesh services.
 */
public class TuyaOSMesh {

    public static ITuyaSigMeshSearch getSearchManager() {
        return TuyaSigMeshSearch.getInstance();
    }
}
