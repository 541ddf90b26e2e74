package com.tuya.smart.scene.condition.view;

import com.tuya.smart.scene.base.bean.ShowValueBean;

import java.util.List;

/**
 * A value condition: its operator, the value within the data point's range and, for the weather,
 * the city.
 */
public interface IConditionValueOperatorView {
    void setToolBarTitle(String title);

    void showOperatorsView(List<String> operators, String chosenOperator);

    void showValueTypeView(ShowValueBean showValueBean);

    void showDisplayDataView();

    void showLocationView();

    void setLocationCityName(String cityName);
}
