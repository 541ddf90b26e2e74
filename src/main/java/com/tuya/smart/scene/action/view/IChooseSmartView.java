/*
 * Callbacks through which the scene-choosing screen receives scene lists and closes.
 */
package com.tuya.smart.scene.action.view;

import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.List;

public interface IChooseSmartView {
    void updateData(List<SmartSceneBean> data);

    void getDataSuccess(List<SmartSceneBean> data);

    void choose();

    void finishActivity();
}
