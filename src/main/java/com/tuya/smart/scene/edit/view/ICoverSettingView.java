/*
 * Receives either the background strings or an error text for the cover picker.
 */
package com.tuya.smart.scene.edit.view;

import java.util.List;

public interface ICoverSettingView {
    void updateData(List<String> backgrounds);

    void getBgFail(String error);
}
