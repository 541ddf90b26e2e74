package com.tuya.smart.panel.base.view;

import com.tuya.smart.panel.usecase.panelmore.bean.ChooseIconGridData;

import java.util.ArrayList;

/**
 * The icon choice screen: shows the grid of tag titles and icons.
 */
public interface IIconChooseView {

    void updateIconListView(ArrayList<ChooseIconGridData> list);
}
