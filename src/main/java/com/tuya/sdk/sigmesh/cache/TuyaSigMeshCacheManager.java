package com.tuya.sdk.sigmesh.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.sdk.TuyaBaseSdk;

/**
 * Keeps each SIG mesh's next sequence number across runs: a node drops messages whose sequence
 * number it has already seen from the phone's address.
 */
public class TuyaSigMeshCacheManager {
    private static final TuyaSigMeshCacheManager INSTANCE = new TuyaSigMeshCacheManager();

    public static TuyaSigMeshCacheManager getSigMeshInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return TuyaBaseSdk.getApplication().getSharedPreferences("sig_mesh_seq", Context.MODE_PRIVATE);
    }

    public void setSigMeshSeqCache(int seq, String meshId) {
        preferences().edit().putInt(String.valueOf(meshId), seq).apply();
    }

    public int getSigMeshSeqCache(String meshId) {
        return preferences().getInt(String.valueOf(meshId), 0);
    }
}
