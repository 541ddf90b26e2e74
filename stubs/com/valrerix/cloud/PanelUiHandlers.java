/*
 * Cloud stand-in: the panels that the cloud publishes. A panel's files (an RN bundle or an H5 page,
 * as text) are kept in panelUis by "<uiId>_<uiVersion>" as {files: {path: text}, split}, a product's
 * panel texts in panelTexts by product id as {lang: {key: text}}; none is published unless put
 * there. Asking for one that is not published is an error. A product's panel info is the uiInfo of
 * its devices' productBean, whatever scene opens it.
 */
package com.valrerix.cloud;

import com.alibaba.fastjson.JSONObject;

final class PanelUiHandlers {
    private PanelUiHandlers() {
    }

    static void register(CloudServer server) {
        server.register("tuya.m.ui.download", call -> {
            String key = call.requireString("uiId") + "_" + call.requireString("uiVersion");
            JSONObject ui = server.panelUis.get(key);
            if (ui == null) {
                throw new CloudServer.ApiException("UI_NOT_FOUND", "no panel published as " + key);
            }
            return ui;
        });
        // The panel of a product (pid) opened for a scene: the product keeps one panel, its uiInfo.
        server.register("tuya.p.ui.info.get", call -> {
            String pid = call.requireString("pid");
            for (JSONObject device : call.server.devices.values()) {
                JSONObject product = device.getJSONObject("productBean");
                if (product != null && pid.equals(device.getString("productId")) && product.getJSONObject("uiInfo") != null) {
                    return product.getJSONObject("uiInfo");
                }
            }
            throw new CloudServer.ApiException("UI_NOT_FOUND", "no panel for the product " + pid);
        });
        server.register("tuya.m.i18n.get", call -> {
            JSONObject texts = server.panelTexts.get(call.requireString("productId"));
            if (texts == null) {
                throw new CloudServer.ApiException("I18N_NOT_FOUND", "no panel texts for the product");
            }
            return texts.getJSONObject("lang");
        });
    }
}
