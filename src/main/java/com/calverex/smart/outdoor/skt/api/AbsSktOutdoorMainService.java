/*
 * Declares the contract a microservice subclass must fulfil: list the available template beans,
 * and apply a named template to a list of device ids.
 */
package com.calverex.smart.outdoor.skt.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.outdoor.skt.api.bean.ODTemplateBean;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsSktOutdoorMainService extends MicroService {

    public abstract ArrayList<ODTemplateBean> getTemplateList();

    /**
     * How isAppendDevice changes the outcome is left entirely to each implementation.
     */
    public abstract void applyTemplate(String templateName,
                                       boolean isAppendDevice,
                                       List<String> devIds);

}
