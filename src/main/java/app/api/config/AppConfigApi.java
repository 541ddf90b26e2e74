package app.api.config;

import com.calverex.smart.android.network.Business;

/**
 * App配置接口
 */
public final class AppConfigApi extends Business {

    //获取应用通用构建配置项
    public final String appBuildCommonGet = "thing.m.app.build.common.get";

    //获取客户端配置项
    public final String clientConfGet = "thing.m.client.conf.get";

}
