/*
 * Gives the presenter the country code, user name and mode it reads.
 */
package com.tuya.smart.login.base.view;

public interface ILogoffUserView {
    String getCountryCode();

    String getUserName();

    int getMode();
}
