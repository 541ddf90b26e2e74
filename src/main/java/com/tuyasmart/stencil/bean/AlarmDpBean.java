/*
 * Parcelable carrier for one dp of an alarm timer, so it can travel between screens inside
 * AlarmTimerWrapperBean. The parcel constructor reads the fields in exactly the order
 * writeToParcel writes them. A new field has to go in at the same place in both, or every later
 * field is read wrong.
 */
package com.tuyasmart.stencil.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One dp that an alarm timer sets: its id and name, the values it can take (rangeKeys) with their
 * labels (rangeValues), the stored choice (selected) and the choice being edited (realSelected).
 */
public class AlarmDpBean implements Parcelable {
    private String dpId;
    private String dpName;
    /**
     * Both lists start empty because the parcel constructor reads into them with readList, which
     * needs an existing list.
     */
    private List<Object> rangeKeys = new ArrayList<>();
    private List rangeValues = new ArrayList<>();
    /**
     * Plain ints, so values never set come back as 0 after a round trip through a parcel.
     */
    private int selected;
    private int realSelected;

    public AlarmDpBean() {
    }

    protected AlarmDpBean(Parcel in) {
        dpId = in.readString();
        dpName = in.readString();
        // readList appends to the list already there. This class's loader resolves any Parcelable
        // elements.
        in.readList(rangeKeys, AlarmDpBean.class.getClassLoader());
        in.readList(rangeValues, AlarmDpBean.class.getClassLoader());
        selected = in.readInt();
        realSelected = in.readInt();
    }

    public static final Creator<AlarmDpBean> CREATOR = new Creator<AlarmDpBean>() {
        @Override
        public AlarmDpBean createFromParcel(Parcel in) {
            return new AlarmDpBean(in);
        }

        @Override
        public AlarmDpBean[] newArray(int size) {
            return new AlarmDpBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dpId);
        dest.writeString(dpName);
        // writeList accepts only element types a Parcel can write, such as strings, numbers,
        // booleans and Parcelables. Any other type throws at write time.
        dest.writeList(rangeKeys);
        dest.writeList(rangeValues);
        dest.writeInt(selected);
        dest.writeInt(realSelected);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDpId() {
        return dpId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public String getDpName() {
        return dpName;
    }

    public void setDpName(String dpName) {
        this.dpName = dpName;
    }

    public List<Object> getRangeKeys() {
        return rangeKeys;
    }

    public void setRangeKeys(List<Object> rangeKeys) {
        this.rangeKeys = rangeKeys;
    }

    public List getRangeValues() {
        return rangeValues;
    }

    public void setRangeValues(List rangeValues) {
        this.rangeValues = rangeValues;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getRealSelected() {
        return realSelected;
    }

    public void setRealSelected(int realSelected) {
        this.realSelected = realSelected;
    }
}
