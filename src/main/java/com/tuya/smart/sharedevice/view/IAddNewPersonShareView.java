package com.tuya.smart.sharedevice.view;

/** The account a share goes to: its country and mobile or e-mail. */
public interface IAddNewPersonShareView {
    void setCountry(String countryName, String phoneCode);

    void setMobile(String mobile);

    String getMobile();
}
