/*
 * Plain holder pairing a list of SceneDeviceTaskWapperBean with one of three integer type codes:
 * manual, smart or timing. The list reference is stored as given, not copied, and both fields can
 * be replaced through setters; the type is never validated.
 */
package com.tuya.smart.scene.base.event.model;

import com.tuyasmart.stencil.bean.SceneDeviceTaskWapperBean;

import java.util.List;

public class AddSceneListTaskEventModel {
    public final static int TYPE_MANUAL = 1;
    public final static int TYPE_SMART = 2;
    public final static int TYPE_TIMING = 3;

    private List<SceneDeviceTaskWapperBean> list;

    private int type;

    public AddSceneListTaskEventModel(List<SceneDeviceTaskWapperBean> list, int type) {
        this.list = list;
        this.type = type;
    }

    public List<SceneDeviceTaskWapperBean> getList() {
        return list;
    }

    public void setList(List<SceneDeviceTaskWapperBean> list) {
        this.list = list;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
