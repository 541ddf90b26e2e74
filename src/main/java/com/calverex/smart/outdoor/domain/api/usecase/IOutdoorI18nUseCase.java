/*
 * Declares a single lookup by id and text whose result may be null.
 */
package com.calverex.smart.outdoor.domain.api.usecase;

import androidx.annotation.Nullable;

public interface IOutdoorI18nUseCase {

    @Nullable String getTranslation(String id, String text);

}
