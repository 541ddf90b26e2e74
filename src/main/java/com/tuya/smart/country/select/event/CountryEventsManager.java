/*
 * Holds the selected country in one public mutable field.
 */
package com.tuya.smart.country.select.event;

import com.tuya.smart.country.select.api.bean.CountryRespBean;

public class CountryEventsManager {
    public CountryRespBean selectCountry;
}
