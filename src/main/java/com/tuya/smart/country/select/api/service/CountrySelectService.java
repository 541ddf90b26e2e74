package com.tuya.smart.country.select.api.service;

import com.tuya.smart.api.service.MicroService;

/**
 * The country service as the module config registers it.
 */
public abstract class CountrySelectService extends MicroService implements ICountrySelectService {
}
