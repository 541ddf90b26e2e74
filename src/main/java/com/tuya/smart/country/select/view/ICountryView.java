/*
 * What the presenter drives: the country rows to show, and closing the screen.
 */
package com.tuya.smart.country.select.view;

import com.tuya.smart.country.select.api.bean.CountryData;

import java.util.List;

public interface ICountryView {
    void updateView(List<CountryData> list);

    void finishActivity();
}
