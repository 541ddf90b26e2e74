/*
 * Declares two lookups by key: nullable text, and a Float given a unit.
 */
package com.calverex.smart.outdoor.domain.api.usecase;

import androidx.annotation.Nullable;

public interface IOutdoorDisplayUseCase {

    @Nullable String getDisplayText(String key, String value);

    Float getDisplayValue(String key, float value, String unit);
}
