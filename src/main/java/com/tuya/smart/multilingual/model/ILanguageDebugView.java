/*
 * View contract for the language debug screen: it receives the language list and shows or hides a
 * loading state.
 */
package com.tuya.smart.multilingual.model;

import com.tuya.smart.multilingual.bean.LanguageBean;

import java.util.ArrayList;

public interface ILanguageDebugView {
    void updateItems(ArrayList<LanguageBean> languageBeans);

    void showLoading();

    void hideLoading();
}
