package com.tuya.smart.home.sdk.bean.scene;

import java.io.Serializable;

/**
 * The scene a Zigbee gateway keeps for a sub-device's task: the gateway, its group id and scene id.
 */
public class SceneIdBean implements Serializable {
    private final String gwId;
    private final String gid;
    private final String sid;

    public SceneIdBean(String gwId, String gid, String sid) {
        this.gwId = gwId;
        this.gid = gid;
        this.sid = sid;
    }

    public String getGwId() {
        return gwId;
    }

    public String getGid() {
        return gid;
    }

    public String getSid() {
        return sid;
    }
}
