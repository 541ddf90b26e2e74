package com.tuyasmart.stencil.event.type;

import com.tuyasmart.stencil.bean.PlaceFacadeBean;

/**
 * The place the user chose for a weather condition.
 */
public class PlaceChooseEventModel {
    private PlaceFacadeBean bean;

    public PlaceChooseEventModel(PlaceFacadeBean bean) {
        this.bean = bean;
    }

    public PlaceFacadeBean getBean() {
        return bean;
    }
}
