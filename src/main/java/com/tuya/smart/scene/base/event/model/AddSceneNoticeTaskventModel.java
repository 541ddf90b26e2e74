/*
 * Holds a task list with an add-or-edit type code. The list field is final and kept by reference,
 * and the constructor always overwrites the type initializer of 1.
 */
package com.tuya.smart.scene.base.event.model;

import com.tuyasmart.stencil.bean.SceneDeviceTaskWapperBean;

import java.util.List;

public class AddSceneNoticeTaskventModel {
    public final static int TYPE_ADD = 1;
    public final static int TYPE_EDIT = 2;

    private int type = 1;

    private final List<SceneDeviceTaskWapperBean> mList;

    public AddSceneNoticeTaskventModel(int type, List<SceneDeviceTaskWapperBean> list) {
        this.type = type;
        this.mList = list;
    }

    public int getType() {
        return type;
    }

    public List<SceneDeviceTaskWapperBean> getTasks() {
        return mList;
    }
}
