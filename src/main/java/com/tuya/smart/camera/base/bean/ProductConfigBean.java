package com.tuya.smart.camera.base.bean;

/**
 * The cloud configuration of a camera product; configMetas is set for 4G cameras.
 */
public class ProductConfigBean {

    private String productId;
    private ConfigMetas configMetas;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public ConfigMetas getConfigMetas() {
        return configMetas;
    }

    public void setConfigMetas(ConfigMetas configMetas) {
        this.configMetas = configMetas;
    }

    public static class ConfigMetas {

        /** The page where the camera's mobile data is renewed. */
        private String trafficRenewal4g;

        public String getTrafficRenewal4g() {
            return trafficRenewal4g;
        }

        public void setTrafficRenewal4g(String trafficRenewal4g) {
            this.trafficRenewal4g = trafficRenewal4g;
        }
    }
}
