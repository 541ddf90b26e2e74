package com.tuya.smart.country.select.api.bean;

/**
 * The selected country that CountryEventsManager holds; no caller reads its content.
 */
public class CountryRespBean {
}
