/*
 * A location source that takes its parameters and has start and stop controls.
 */
package com.calverex.listener;

import com.calverex.stencil.bean.location.LocationParam;

public interface ILocation {

    void setLocationParam(LocationParam locationParam);

    void start();

    void stop();

}
