/*
 * Picks at most one vendor push channel, in the order vivo, oppo, huawei, xiaomi, and then always
 * registers the TYPush channel as well. Vivo and oppo each need a configured key, the vendor
 * package and a positive answer from their service. Huawei and xiaomi need a configured app id and
 * a matching OS platform string.
 */
package com.tuya.smart.push.tuya_push;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.push.api.ChannelRegister;
import com.tuya.smart.push.api.CheckPackageExistUtils;
import com.tuya.smart.push.api.OSPlatform;
import com.tuya.smart.push.api.OppoService;
import com.tuya.smart.push.api.VivoService;

public class TuyaPushAggregationManager {

    public static void selectPushChannel() {

        VivoService vivoService = (VivoService) MicroContext.getServiceManager().findServiceByInterface(VivoService.class.getName());
        OppoService oppoService = (OppoService) MicroContext.getServiceManager().findServiceByInterface(OppoService.class.getName());
        boolean vivoExist = CheckPackageExistUtils.vivoPackageExist();
        boolean oppoExist = CheckPackageExistUtils.oppoPackageExist();
        String os = OSPlatform.getPlatform();

        // 优先级 vivo->oppo->huawei->xiaomi
        if (!CheckPackageExistUtils.vivoKeyEmpty() && vivoExist && vivoService.isSupportVivoPush()) {
            // Check whether it's vivo phone
            ChannelRegister.registChannel("vivo");
        } else if (!CheckPackageExistUtils.oppoKeyEmpty() && oppoExist && oppoService.isSupportOppoPush()) {
            // Check whether it's oppo phone
            ChannelRegister.registChannel("oppo");
        } else if (!CheckPackageExistUtils.huaweiAppIdEmpty() && "huawei".equals(os)) {
            ChannelRegister.registChannel("huawei");
        } else if (!CheckPackageExistUtils.miAppIdEmpty() && "xiaomi".equals(os)) {
            ChannelRegister.registChannel("xiaomi");
        }
        // This runs after the if-else chain, so TYPush is registered whether or not a vendor
        // channel was chosen.
        ChannelRegister.registChannel("TYPush");
    }

}
