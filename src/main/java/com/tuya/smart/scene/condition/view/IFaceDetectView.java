/*
 * Receives the faces and groups to list, optionally with the scene conditions whose faces should
 * start checked.
 */
package com.tuya.smart.scene.condition.view;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.base.bean.FacePersonGroupBean;

import java.util.ArrayList;
import java.util.List;

public interface IFaceDetectView {
    void updateDataList(ArrayList<FacePersonGroupBean> faces);

    void updateDataList(ArrayList<FacePersonGroupBean> faces, List<SceneCondition> chosen);
}
