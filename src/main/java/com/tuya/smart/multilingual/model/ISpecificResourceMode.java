/*
 * Model contract for one language's strings; its single call starts the load.
 */
package com.tuya.smart.multilingual.model;

import com.tuya.smart.android.mvp.model.IModel;

public interface ISpecificResourceMode extends IModel {
    void loadUpdateResource();
}
