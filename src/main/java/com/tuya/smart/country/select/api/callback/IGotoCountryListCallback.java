package com.tuya.smart.country.select.api.callback;

/**
 * Handed on by gotoCountryListPage; the pick itself comes back as the activity result.
 */
public interface IGotoCountryListCallback {
}
