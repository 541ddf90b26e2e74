/*
 * Holds one alarm timer and carries it between Android components as a Parcel. The parcel
 * constructor and writeToParcel must handle the nine fields in the same order and with the same
 * types, or every later field is read shifted. The getters and setters only store and return
 * values, with no checks.
 */
package com.tuya.smart.android.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One timer as the alarm screens show it: time, repeat days (loops, "1111111" from Sunday),
 * the dp values (JSON) it sends, and whether it is on.
 */
public class AlarmTimerBean implements Parcelable {
    private String id;
    private String groupId;
    private String time;
    private String loops;
    private String value;
    private int status;
    private String aliasName;
    private boolean isAppPush;
    private String timezoneId;

    public AlarmTimerBean() {
    }

    /**
     * Rebuilds a timer from a parcel, reading the fields in exactly the order writeToParcel wrote
     * them; adding a field means adding it at the same position in both places.
     */
    protected AlarmTimerBean(Parcel in) {
        id = in.readString();
        groupId = in.readString();
        time = in.readString();
        loops = in.readString();
        value = in.readString();
        status = in.readInt();
        aliasName = in.readString();
        // The flag travels as one byte, so any non-zero byte reads as true, matching the 1 or 0
        // written in writeToParcel.
        isAppPush = in.readByte() != 0;
        timezoneId = in.readString();
    }

    /**
     * Parcelable requires this static field: Android looks it up by the name CREATOR to recreate
     * single timers and arrays of them.
     */
    public static final Creator<AlarmTimerBean> CREATOR = new Creator<AlarmTimerBean>() {
        @Override
        public AlarmTimerBean createFromParcel(Parcel in) {
            return new AlarmTimerBean(in);
        }

        @Override
        public AlarmTimerBean[] newArray(int size) {
            return new AlarmTimerBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(groupId);
        dest.writeString(time);
        dest.writeString(loops);
        dest.writeString(value);
        dest.writeInt(status);
        dest.writeString(aliasName);
        // A boolean is written as a byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isAppPush ? 1 : 0));
        dest.writeString(timezoneId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public boolean isIsAppPush() {
        return isAppPush;
    }

    public void setIsAppPush(boolean isAppPush) {
        this.isAppPush = isAppPush;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }
}
