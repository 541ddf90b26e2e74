/*
 * Carries a list of device condition wrappers and a type flag (TYPE_ADD_CONDITONS for adding,
 * TYPE_EDIT_CONDITONS for editing) as one event object. The constructor sets both fields, and the
 * setters can replace either one later.
 */
package com.tuya.smart.scene.condition.model;

import com.tuyasmart.stencil.bean.SceneDeviceConditionWapperBean;

import java.util.List;

public class AddSceneCondtionListEventModel {

    public  static  final  int TYPE_ADD_CONDITONS =1;
    public  static  final  int TYPE_EDIT_CONDITONS =2;
    private List<SceneDeviceConditionWapperBean> mList;
    private int mType;
    public AddSceneCondtionListEventModel(List<SceneDeviceConditionWapperBean> list,int type) {
        mType=type;
        mList=list;
    }

    public List<SceneDeviceConditionWapperBean> getList() {
        return mList;
    }

    public void setList(List<SceneDeviceConditionWapperBean> list) {
        mList = list;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }
}
