/*
 * Carries a signed-in user's account and session fields, filled from JSON by fastjson and passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor read and
 * write the fields in one fixed order, and each must mirror the other exactly. The CREATOR hands
 * parcels to that constructor. countryCode is reachable under two names:
 * getCountryCode/setCountryCode and getPhoneCode/setPhoneCode. extras goes through a parcel as a
 * count followed by key/value pairs, so a null map comes back as an empty one.
 */
package com.tuya.sdk.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.tuya.smart.android.user.bean.Domain;
import com.tuya.smart.android.user.bean.TuyaMerchantBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录返回值
 */

public class UserToBRespBean implements Parcelable {
    public String sid;
    /**
     * fastjson binds the JSON key "tuyaUid" to this field, so a payload key named "uid" is not
     * picked up here.
     */
    @JSONField(name = "tuyaUid")
    public String uid;
    public String username;
    public String email;
    public String headPic;
    public String nickname;
    public String mobile;
    public String ecode;
    public String partnerIdentity;
    /**
     * The same field backs getPhoneCode and setPhoneCode, so a write through either setter
     * replaces the value both getters return.
     */
    public String countryCode;
    public Domain domain;

    public String timezoneId;
    public String adminId;
    public String adminName;
    /**
     * Defaults to 0 when the JSON leaves it out; it is parcelled as a plain int, with no null
     * state.
     */
    public int accountType;
    public String developerUid;
    // 是否已经开启了删除账户的定时任务
    public boolean hasDelJob;
    /**
     * May be null after JSON parsing, but after a parcel round trip it is always a non-null
     * HashMap, empty when it started as null.
     */
    public Map<String, Object> extras;
    public List<TuyaMerchantBean> merchantInfos;

    public String namespace;
    public String merchantCode;

    public int getAccountType() {
        return accountType;
    }

    public String getAdminId() {
        return adminId;
    }

    public String getAdminName() {
        return adminName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDeveloperUid() {
        return developerUid;
    }

    public Domain getDomain() {
        return domain;
    }

    public String getEcode() {
        return ecode;
    }

    public String getEmail() {
        return email;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public List<TuyaMerchantBean> getMerchantInfos() {
        return merchantInfos;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPartnerIdentity() {
        return partnerIdentity;
    }

    /**
     * Alias for getCountryCode; it returns the same countryCode field.
     */
    public String getPhoneCode() {
        return countryCode;
    }

    public String getSid() {
        return sid;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public boolean isHasDelJob() {
        return hasDelJob;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDeveloperUid(String developerUid) {
        this.developerUid = developerUid;
    }

    public void setDomain(Domain domain) {
        this.domain = domain;
    }

    public void setEcode(String ecode) {
        this.ecode = ecode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public void setHasDelJob(boolean hasDelJob) {
        this.hasDelJob = hasDelJob;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setMerchantInfos(List<TuyaMerchantBean> merchantInfos) {
        this.merchantInfos = merchantInfos;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPartnerIdentity(String partnerIdentity) {
        this.partnerIdentity = partnerIdentity;
    }

    /**
     * Writes countryCode, overwriting any value set earlier through setCountryCode.
     */
    public void setPhoneCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public int describeContents() {
        // 0 marks that the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order must match the reads in the Parcel constructor one for one. Moving or
        // dropping a single write shifts every later read onto the wrong field.
        parcel.writeString(this.sid);
        parcel.writeString(this.uid);
        parcel.writeString(this.username);
        parcel.writeString(this.email);
        parcel.writeString(this.headPic);
        parcel.writeString(this.nickname);
        parcel.writeString(this.mobile);
        parcel.writeString(this.ecode);
        parcel.writeString(this.partnerIdentity);
        parcel.writeString(this.countryCode);
        // writeParcelable records the class name before the contents and accepts null, so a
        // missing domain comes back as null.
        parcel.writeParcelable(this.domain, flags);
        parcel.writeString(this.timezoneId);
        parcel.writeString(this.adminId);
        parcel.writeString(this.adminName);
        parcel.writeInt(this.accountType);
        parcel.writeString(this.developerUid);
        // A null list is written as a length of -1, which createTypedArrayList turns back into
        // null rather than an empty list.
        parcel.writeTypedList(this.merchantInfos);
        parcel.writeString(this.namespace);
        parcel.writeString(this.merchantCode);
        // The boolean travels as one byte, 1 or 0, and the constructor reads any nonzero byte as
        // true.
        parcel.writeByte((byte) (this.hasDelJob ? 1 : 0));
        // A size prefix comes first, then the pairs. For example, {"a":1,"b":"x"} writes 2, "a",
        // 1, "b", "x". A null map writes 0 and loops over an empty map, so no pairs follow.
        parcel.writeInt(this.extras == null ? 0 : this.extras.size());
        for (Map.Entry<String, Object> entry : (this.extras == null ? new HashMap<String, Object>() : this.extras).entrySet()) {
            parcel.writeString(entry.getKey());
            // writeValue writes a type tag before the value, and it throws a RuntimeException for
            // a value type Parcel cannot marshal.
            parcel.writeValue(entry.getValue());
        }
    }

    /**
     * Leaves every field at its Java default (null, 0 or false) for the JSON parser or setters to
     * fill.
     */
    public UserToBRespBean() {

    }

    public UserToBRespBean(Parcel in) {
        this.sid = in.readString();
        this.uid = in.readString();
        this.username = in.readString();
        this.email = in.readString();
        this.headPic = in.readString();
        this.nickname = in.readString();
        this.mobile = in.readString();
        this.ecode = in.readString();
        this.partnerIdentity = in.readString();
        this.countryCode = in.readString();
        // The class loader of Domain is needed to instantiate the class name that writeParcelable
        // recorded.
        this.domain = in.readParcelable(Domain.class.getClassLoader());
        this.timezoneId = in.readString();
        this.adminId = in.readString();
        this.adminName = in.readString();
        this.accountType = in.readInt();
        this.developerUid = in.readString();
        this.merchantInfos = in.createTypedArrayList(TuyaMerchantBean.CREATOR);
        this.namespace = in.readString();
        this.merchantCode = in.readString();
        this.hasDelJob = in.readByte() != 0;
        int extrasSize = in.readInt();
        // The size read just before sets the initial capacity, and the loop reads exactly that
        // many key/value pairs.
        this.extras = new HashMap<String,Object>(extrasSize);
        for (int i = 0; i < extrasSize; i++) {
            String key = in.readString();
            // The key is read before the value, matching the order used when writing. Keys came
            // from a map, so there are no duplicates to overwrite.
            this.extras.put(key, in.readValue(Object.class.getClassLoader()));
        }
    }


    /**
     * Android looks up this static field by name to rebuild instances, and each parcel goes to the
     * Parcel constructor.
     */
    public static final Creator<UserToBRespBean> CREATOR = new Creator<UserToBRespBean>() {
        @Override
        public UserToBRespBean createFromParcel(Parcel source) {
            return new UserToBRespBean(source);
        }

        @Override
        public UserToBRespBean[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new UserToBRespBean[size];
        }
    };
}
