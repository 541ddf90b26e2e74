package com.tuya.smart.scene.action.view;

import com.tuya.smart.scene.base.bean.OperateBean;
import com.tuyasmart.stencil.bean.PlaceFacadeBean;

import java.util.List;

/**
 * The value of one data point for an action or a condition: a list of choices (enum, bool) or a
 * number picker (value); a condition adds its operators, its duration and, for the weather, the
 * city.
 */
public interface IOperateListView {
    void setBarTitle(String title);

    void showChooseList(List<OperateBean> chooseList);

    void showNumPicker(int max, int min, int step, int scale);

    void setNumPikerDefaultValue(int value);

    /**
     * The chosen value: the picker's number for a value data point, else the tapped choice's key.
     */
    Object getChoose(boolean isValueType);

    void hideFinishMenu();

    void showDpChanged();

    void finishActivity();

    void showToast(String message);

    void showOperateList(List<String> operators);

    void setOperatePickerDefaultValue(int index);

    /** The index of the chosen operator. */
    int getOperater();

    void showDurationView();

    void showLocation();

    void setLocationCityName(String cityName);

    void setLocationCityName(PlaceFacadeBean place);
}
