package com.tuya.smart.activator.auto.ui.mesh.bean;

/**
 * One row of the mesh add dialog: its status (MeshNewAddDeviceAdapter's ADD_DEVICE_*), the added
 * device's name and icon, the product id, and in data the device id (added) or the search bean's
 * JSON (not added); id is the device's MAC.
 */
public class MeshAddDeviceBean {
    private int status;
    private String name;
    private String iconUrl;
    private String productId;
    private String data;
    private String id;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
