/*
 * Display contract for a scene cover's title text and image keys.
 */
package com.calverex.smart.scene.edit.view;

import java.util.List;

public interface ICoverSettingView {
    void showCoverTitle(String coverTitle);

    void showCoverImages(List<String> coverImageKeys);
}
