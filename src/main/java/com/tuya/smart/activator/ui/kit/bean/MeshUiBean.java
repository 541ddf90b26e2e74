/*
 * An immutable value that can be passed between pairing pages inside a Parcel. writeToParcel and
 * createFromParcel must keep the same field order: name, deviceId, iconUrl, nodeId.
 */
package com.tuya.smart.activator.ui.kit.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device that a mesh pairing added, as the pairing pages hand it on: name, id, icon and mesh node.
 */
public class MeshUiBean implements Parcelable {
    private final String name;
    private final String deviceId;
    private final String iconUrl;
    private final String nodeId;

    public MeshUiBean(String name, String deviceId, String iconUrl, String nodeId) {
        this.name = name;
        this.deviceId = deviceId;
        this.iconUrl = iconUrl;
        this.nodeId = nodeId;
    }

    /**
     * Only deviceId has a getter; the other three fields leave the object only through the parcel.
     */
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(deviceId);
        dest.writeString(iconUrl);
        dest.writeString(nodeId);
    }

    public static final Creator<MeshUiBean> CREATOR = new Creator<MeshUiBean>() {
        @Override
        public MeshUiBean createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the four reads match the four writes in
            // order; reordering either side would silently swap fields.
            return new MeshUiBean(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public MeshUiBean[] newArray(int size) {
            return new MeshUiBean[size];
        }
    };
}
