/*
 * Parcelable bundle that carries one alarm timer and its dp choices to the add/edit screen as a
 * single object. The timer travels as a nested Parcelable and the dps as a typed list rebuilt
 * through AlarmDpBean.CREATOR. The ids and the mode follow as plain values. The parcel constructor
 * must read exactly what writeToParcel writes, in the same order.
 */
package com.tuyasmart.stencil.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tuya.smart.android.device.bean.AlarmTimerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * An alarm timer handed to the add/edit screen: the timer, the dps it may set, whose it is (gateway,
 * device or group) and the mode (0 add a new one, 1 edit the given one).
 */
public class AlarmTimerWrapperBean implements Parcelable {
    private AlarmTimerBean alarmTimerBean;
    /**
     * Starts empty because readTypedList fills an existing list rather than creating one.
     */
    private List<AlarmDpBean> alarmDpBeanList = new ArrayList<>();
    private String gwId;
    private String devId;
    /**
     * A plain long, so a group id that was never set reads back as 0.
     */
    private long groupId;
    private int mode;

    public AlarmTimerWrapperBean() {
    }

    protected AlarmTimerWrapperBean(Parcel in) {
        // Uses AlarmTimerBean's class loader to find its class. A null timer, which
        // writeParcelable allows, comes back as null.
        alarmTimerBean = in.readParcelable(AlarmTimerBean.class.getClassLoader());
        // A typed list records no class names, so each element is rebuilt through
        // AlarmDpBean.CREATOR as a plain AlarmDpBean.
        in.readTypedList(alarmDpBeanList, AlarmDpBean.CREATOR);
        gwId = in.readString();
        devId = in.readString();
        groupId = in.readLong();
        mode = in.readInt();
    }

    public static final Creator<AlarmTimerWrapperBean> CREATOR = new Creator<AlarmTimerWrapperBean>() {
        @Override
        public AlarmTimerWrapperBean createFromParcel(Parcel in) {
            return new AlarmTimerWrapperBean(in);
        }

        @Override
        public AlarmTimerWrapperBean[] newArray(int size) {
            return new AlarmTimerWrapperBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (timer, dp list, gwId, devId, groupId, mode) is the order the parcel
        // constructor reads. Moving one line shifts every value read after it.
        dest.writeParcelable(alarmTimerBean, flags);
        dest.writeTypedList(alarmDpBeanList);
        dest.writeString(gwId);
        dest.writeString(devId);
        dest.writeLong(groupId);
        dest.writeInt(mode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AlarmTimerBean getAlarmTimerBean() {
        return alarmTimerBean;
    }

    public void setAlarmTimerBean(AlarmTimerBean alarmTimerBean) {
        this.alarmTimerBean = alarmTimerBean;
    }

    public List<AlarmDpBean> getAlarmDpBeanList() {
        return alarmDpBeanList;
    }

    public void setAlarmDpBeanList(List<AlarmDpBean> alarmDpBeanList) {
        this.alarmDpBeanList = alarmDpBeanList;
    }

    public String getGwId() {
        return gwId;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
