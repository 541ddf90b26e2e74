/*
 * Holds one region's code and ten cloud address strings, and lets Android move them between
 * processes or through an Intent as a Parcel. writeToParcel writes the eleven strings in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 * Apart from that pairing the fields carry no shared state, and each setter just replaces one
 * value. User keeps one of these as its domain.
 */
package com.tuya.smart.android.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The cloud addresses of one region.
 */
public class Domain implements Parcelable {
    /**
     * Every field starts null; Parcel.writeString and readString carry a null through unchanged,
     * so a partly filled Domain survives the round trip.
     */
    private String regionCode;
    private String mobileApiUrl;
    private String logUrl;
    private String mobileQuicUrl;
    private String aispeechQuicUrl;
    private String aispeechHttpsUrl;
    private String mobileMqttUrl;
    private String gwApiUrl;
    private String gwMqttUrl;
    private String mqttQuicUrl;
    private String mobileMediaMqttUrl;

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getMobileApiUrl() {
        return mobileApiUrl;
    }

    public void setMobileApiUrl(String mobileApiUrl) {
        this.mobileApiUrl = mobileApiUrl;
    }

    public String getLogUrl() {
        return logUrl;
    }

    public void setLogUrl(String logUrl) {
        this.logUrl = logUrl;
    }

    public String getMobileQuicUrl() {
        return mobileQuicUrl;
    }

    public void setMobileQuicUrl(String mobileQuicUrl) {
        this.mobileQuicUrl = mobileQuicUrl;
    }

    public String getAispeechQuicUrl() {
        return aispeechQuicUrl;
    }

    public void setAispeechQuicUrl(String aispeechQuicUrl) {
        this.aispeechQuicUrl = aispeechQuicUrl;
    }

    public String getAispeechHttpsUrl() {
        return aispeechHttpsUrl;
    }

    public void setAispeechHttpsUrl(String aispeechHttpsUrl) {
        this.aispeechHttpsUrl = aispeechHttpsUrl;
    }

    public String getMobileMqttUrl() {
        return mobileMqttUrl;
    }

    public void setMobileMqttUrl(String mobileMqttUrl) {
        this.mobileMqttUrl = mobileMqttUrl;
    }

    public String getGwApiUrl() {
        return gwApiUrl;
    }

    public void setGwApiUrl(String gwApiUrl) {
        this.gwApiUrl = gwApiUrl;
    }

    public String getGwMqttUrl() {
        return gwMqttUrl;
    }

    public void setGwMqttUrl(String gwMqttUrl) {
        this.gwMqttUrl = gwMqttUrl;
    }

    public String getMqttQuicUrl() {
        return mqttQuicUrl;
    }

    public void setMqttQuicUrl(String mqttQuicUrl) {
        this.mqttQuicUrl = mqttQuicUrl;
    }

    public String getMobileMediaMqttUrl() {
        return mobileMediaMqttUrl;
    }

    public void setMobileMediaMqttUrl(String mobileMediaMqttUrl) {
        this.mobileMediaMqttUrl = mobileMediaMqttUrl;
    }

    /**
     * Leaves all eleven fields null for the setters to fill.
     */
    public Domain() {
    }

    /**
     * Reads by position, not by name, so this order must match writeToParcel exactly. A new field
     * has to go in at the same place in both, or every later field would read its neighbour's
     * value.
     */
    protected Domain(Parcel in) {
        regionCode = in.readString();
        mobileApiUrl = in.readString();
        logUrl = in.readString();
        mobileQuicUrl = in.readString();
        aispeechQuicUrl = in.readString();
        aispeechHttpsUrl = in.readString();
        mobileMqttUrl = in.readString();
        gwApiUrl = in.readString();
        gwMqttUrl = in.readString();
        mqttQuicUrl = in.readString();
        mobileMediaMqttUrl = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero, since the Parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor, with regionCode first there too.
        dest.writeString(regionCode);
        dest.writeString(mobileApiUrl);
        dest.writeString(logUrl);
        dest.writeString(mobileQuicUrl);
        dest.writeString(aispeechQuicUrl);
        dest.writeString(aispeechHttpsUrl);
        dest.writeString(mobileMqttUrl);
        dest.writeString(gwApiUrl);
        dest.writeString(gwMqttUrl);
        dest.writeString(mqttQuicUrl);
        dest.writeString(mobileMediaMqttUrl);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild a Domain from a Parcel;
     * createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Creator<Domain> CREATOR = new Creator<Domain>() {
        @Override
        public Domain createFromParcel(Parcel source) {
            return new Domain(source);
        }

        @Override
        public Domain[] newArray(int size) {
            // Gives an array of nulls of the asked size.
            return new Domain[size];
        }
    };
}
