package com.tuya.smart.country.select.event;

/**
 * Receives the search text typed on the country list, through the SDK event bus.
 */
public interface CountrySelectEvent {
    void onEvent(CountrySelectEventModel model);
}
