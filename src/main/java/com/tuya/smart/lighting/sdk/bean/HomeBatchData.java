/*
 * Gathers several data sets under one object: Bluetooth mesh beans, SigMesh beans, a SigMesh
 * device bean, the home bean, the area beans and the area level list. It does no loading or
 * validation itself. Each getter returns whatever its setter last stored, or null before any set
 * call.
 */
package com.tuya.smart.lighting.sdk.bean;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.ProjectSigMeshDeviceBean;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

import java.util.List;

/**
 * 灯光通用请求数据
 */

public class HomeBatchData {
    /**
     * 蓝牙mesh数据
     */
    private List<BlueMeshBean> mMeshBeans;

    /**
     * 家庭信息
     */
    private HomeBean homeBean;

    /**
     * 全部区域信息
     */
    private List<AreaBean> areaBeans;

    /**
     * 区域树结构层级
     */
    private List<SimpleAreaBean> areaLevels;

    /**
     * SigMesh数据
     */
    private List<SigMeshBean> mSigMeshBeans;

    /**
     * SigMesh mesh设备列表
     */
    private ProjectSigMeshDeviceBean mSigMeshDeviceBean;


    /**
     * Accessor names drop the m prefix of their fields, so this pair reaches mSigMeshDeviceBean.
     */
    public ProjectSigMeshDeviceBean getSigMeshDeviceBean() {
        return mSigMeshDeviceBean;
    }

    public void setSigMeshDeviceBean(ProjectSigMeshDeviceBean sigMeshDeviceBean) {
        this.mSigMeshDeviceBean = sigMeshDeviceBean;
    }

    public List<BlueMeshBean> getMeshBeans() {
        return mMeshBeans;
    }

    public void setMeshBeans(List<BlueMeshBean> meshBeans) {
        mMeshBeans = meshBeans;
    }

    public List<SigMeshBean> getSigMeshBeans() {
        return mSigMeshBeans;
    }

    public void setSigMeshBeans(List<SigMeshBean> sigMeshBeans) {
        mSigMeshBeans = sigMeshBeans;
    }

    /**
     * Returns the same list reference that was set, so a caller's changes to it are shared.
     */
    public List<AreaBean> getAreaBeans() {
        return areaBeans;
    }

    public void setAreaBeans(List<AreaBean> areaBeans) {
        this.areaBeans = areaBeans;
    }

    /**
     * The level list is kept separate from areaBeans, and nothing here checks that the two
     * describe the same areas.
     */
    public List<SimpleAreaBean> getAreaLevels() {
        return areaLevels;
    }

    public void setAreaLevels(List<SimpleAreaBean> areaLevels) {
        this.areaLevels = areaLevels;
    }

    public HomeBean getHomeBean() {
        return homeBean;
    }

    public void setHomeBean(HomeBean homeBean) {
        this.homeBean = homeBean;
    }
}
