package com.tuya.smart.multilingual.model;

import com.tuya.smart.android.mvp.model.IModel;

/** The multilingual debug screen's data; results go to the handler given to the model. */
public interface IlanguageDebugMode extends IModel {
    void getSupportLanguages();

    void switchShowEntryName(boolean isOpen);

    void getResourceUrl(String languageBucket);

    void loadResourceInfo(String fileUrl);

    void viewUpdateResource();

    void switchAppLanguage();

    void exitDebugMode();

    void restartApp();
}
