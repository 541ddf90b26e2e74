/*
 * Sorting and deletion requests for a scene list, given as whole scene lists or single scenes.
 */
package com.tuya.smart.scene.main.model;

import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.List;

public interface ISceneSortModel {
    void sortScene(List<SmartSceneBean> data);

    void deleteScene(SmartSceneBean scene);
}
