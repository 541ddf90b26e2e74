/*
 * At startup, collects the MQTT hosts and the API host reported by TuyaSmartNetWork as DomainPort
 * entries and passes them to NetDiagnosisConfig. It also sets the diagnosis screen's status bar
 * style and colour, and whether it can send email.
 */
package com.tuya.smart.netdiagnosis;

import android.graphics.Color;

import com.tuya.netdiagnosis.NetDiagnosisConfig;
import com.tuya.netdiagnosis.model.DomainPort;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.api.MicroContext;
import com.tuya.smart.api.start.AbstractPipeLineRunnable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class AppStartPipeLine extends AbstractPipeLineRunnable {

    @Override
    public void run() {
        List<DomainPort> domainPortList = new ArrayList<>();

        // Null slots are skipped, but i still numbers the labels. If slot 1 is null, the labels
        // are "MQTT Domain0" and "MQTT Domain2". Every MQTT entry uses port 8883.
        for (int i = 0; i < TuyaSmartNetWork.getMqttUrl().length; i++) {
            if (TuyaSmartNetWork.getMqttUrl()[i] != null)
                domainPortList.add(new DomainPort(TuyaSmartNetWork.getMqttUrl()[i], "MQTT Domain" + i, 8883, false, true, true));
        }
        if (TuyaSmartNetWork.getServiceHostUrl() != null) {
            try {
                domainPortList.add(new DomainPort(new URL(TuyaSmartNetWork.getServiceHostUrl()).getHost(), "API Domain", 80, true, true, true));
            } catch (MalformedURLException e) {
                e.printStackTrace();
                domainPortList.add(new DomainPort(TuyaSmartNetWork.getServiceHostUrl(), "API Domain", 80, true, true, true));
            }
        }

        DomainPort[] domainPorts = domainPortList.toArray(new DomainPort[domainPortList.size()]);
        NetDiagnosisConfig.setUrls(domainPorts);
        NetDiagnosisConfig.setLightStatusBar(false);
        NetDiagnosisConfig.setSystemBarColor(Color.parseColor("#303030"));
        // Email sending is enabled only when the running app's package name is exactly
        // "com.tuya.smart".
        NetDiagnosisConfig.setSupportSendEmail(("com.tuya.smart".equals(MicroContext.getApplication().getPackageName())));
    }
}
