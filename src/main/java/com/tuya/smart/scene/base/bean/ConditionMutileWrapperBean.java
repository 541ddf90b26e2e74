/*
 * Groups a SceneCondition with its ConditionBeanWrapper, the product id of the device it belongs
 * to, and its position in the scene. It is a plain holder with no logic. None of the setters
 * checks for null, so getters return null until set. position defaults to 0 until setPosition is
 * called.
 */
package com.tuya.smart.scene.base.bean;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;

public class ConditionMutileWrapperBean {

    //deviceBean 对应的productId
    private String productId;

    //对应场景的位置
    private int position;

    private ConditionBeanWrapper mConditionBeanWrapper;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    public ConditionBeanWrapper getConditionBeanWrapper() {
        return mConditionBeanWrapper;
    }

    public void setConditionBeanWrapper(ConditionBeanWrapper mConditionBeanWrapper) {
        this.mConditionBeanWrapper = mConditionBeanWrapper;
    }

    private SceneCondition mSceneCondition;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public SceneCondition getSceneCondition() {
        return mSceneCondition;
    }

    public void setSceneCondition(SceneCondition sceneCondition) {
        mSceneCondition = sceneCondition;
    }
}
