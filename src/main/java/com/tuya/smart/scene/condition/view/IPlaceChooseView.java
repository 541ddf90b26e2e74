package com.tuya.smart.scene.condition.view;

import com.tuyasmart.stencil.bean.PlaceFacadeBean;

import java.util.ArrayList;

/**
 * The cities to choose for a weather condition, with the one where the phone is.
 */
public interface IPlaceChooseView {
    void updatePlaceList(ArrayList<PlaceFacadeBean> places);

    void setLocationCityName(PlaceFacadeBean place);

    void showToast(String message);

    void finishActivity();
}
