package com.calverex.smart.interior.config;

import com.calverex.smart.android.config.bean.ConfigErrorRespBean;
import com.calverex.smart.interior.device.bean.GwDevResp;

import java.util.List;

/**
 * Hears what a watch on a pairing token finds.
 */
public interface ICheckDevActiveStatusByTokenListener {
    void onFind(List<GwDevResp> listDev);

    void onDevOnline(GwDevResp devResp);

    void onFindErrorList(List<ConfigErrorRespBean> listError);
}
