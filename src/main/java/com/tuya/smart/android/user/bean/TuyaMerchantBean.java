/*
 * A Parcelable holder for a merchant's code, name and a boolean flag, passed through callbacks as
 * lists and rebuilt from a Parcel through CREATOR.
 */
package com.tuya.smart.android.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TuyaMerchantBean implements Parcelable, Cloneable {

    private String merchantCode;
    private String merchantName;
    private boolean march;

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public boolean isMarch() {
        return march;
    }

    public void setMarch(boolean march) {
        this.march = march;
    }


    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly; the boolean is written as one
     * byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.merchantCode);
        dest.writeString(this.merchantName);
        dest.writeByte(this.march ? (byte) 1 : (byte) 0);
    }

    public TuyaMerchantBean() {
    }

    /**
     * Reads fields in the order they were written; any nonzero byte reads back as true, and a
     * string that was null when written comes back null.
     */
    protected TuyaMerchantBean(Parcel in) {
        this.merchantCode = in.readString();
        this.merchantName = in.readString();
        this.march = in.readByte() != 0;
    }

    public static final Parcelable.Creator<TuyaMerchantBean> CREATOR = new Parcelable.Creator<TuyaMerchantBean>() {
        @Override
        public TuyaMerchantBean createFromParcel(Parcel source) {
            return new TuyaMerchantBean(source);
        }

        @Override
        public TuyaMerchantBean[] newArray(int size) {
            return new TuyaMerchantBean[size];
        }
    };
}
