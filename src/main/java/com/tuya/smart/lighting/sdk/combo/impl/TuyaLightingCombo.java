/*
 * Exposes combo operations as a process-wide singleton that forwards each callback-based call to
 * one LightingComboModel. getInstance builds the instance lazily through the Builder, which falls
 * back to a default model when none is set.
 */
package com.tuya.smart.lighting.sdk.combo.impl;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.sdk.api.ILightingCombo;
import com.tuya.smart.lighting.sdk.bean.account.ComboInfoBean;
import com.tuya.smart.lighting.sdk.bean.account.ComboListBean;
import com.tuya.smart.lighting.sdk.bean.account.ValidateAlertInfoBean;
import com.tuya.smart.lighting.sdk.combo.model.LightingComboModel;

public class TuyaLightingCombo implements ILightingCombo {

    /**
     * Volatile so the instance written inside the lock is visible to other threads.
     */
    private volatile static TuyaLightingCombo mInstance;

    private final LightingComboModel mModel;

    /**
     * The whole check-and-create runs under the class lock, so only one instance is built; the
     * inner synchronized block re-enters the same lock.
     */
    public static TuyaLightingCombo getInstance() {
        synchronized (TuyaLightingCombo.class) {
            if (mInstance == null) {
                synchronized (TuyaLightingCombo.class) {
                    mInstance = new Builder().build();
                }
            }
            return mInstance;
        }
    }

    private TuyaLightingCombo(Builder builder) {
        mModel = builder.comboModel;
    }

    /**
     * Returns the same model that all the delegating methods use.
     */
    public LightingComboModel getLightingComboModel() {
        return mModel;
    }

    @Override
    public void getComboList(ITuyaResultCallback<ComboListBean> callback) {
        mModel.getComboList(callback);
    }

    @Override
    public void saveCombo(String version, ITuyaResultCallback<Boolean> callback) {
        mModel.saveCombo(version, callback);
    }

    @Override
    public void getComboDetail(ITuyaResultCallback<ComboInfoBean> callback) {
        mModel.getComboDetail(callback);
    }

    @Override
    public void getComboStatus(ITuyaResultCallback<ValidateAlertInfoBean> callback) {
        mModel.getComboStatus(callback);
    }


    public static class Builder {

        private LightingComboModel comboModel;

        /**
         * Affects only instances built from this Builder; getInstance always uses a Builder with
         * no model set.
         */
        public Builder setComboModel(LightingComboModel model) {
            this.comboModel = model;
            return this;
        }

        public TuyaLightingCombo build() {

            // Without a model, a new default one is created, so mModel is never null.
            if (null == comboModel) {
                comboModel = new LightingComboModel();
            }

            return new TuyaLightingCombo(this);
        }


    }
}
