package com.tuya.smart.ipc.panelmore.utils;

import java.util.List;

/**
 * The configList.json asset: the camera settings functions by dynamic type name, in the order in
 * which the settings list shows them; an entry with bindTypes is a section header over them.
 */
public class ConfigListBean {

    private List<CameraSettingIndexBean> cameraSettingIndex;

    public List<CameraSettingIndexBean> getCameraSettingIndex() {
        return cameraSettingIndex;
    }

    public void setCameraSettingIndex(List<CameraSettingIndexBean> cameraSettingIndex) {
        this.cameraSettingIndex = cameraSettingIndex;
    }

    public static class CameraSettingIndexBean {

        private String type;
        private List<String> bindTypes;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<String> getBindTypes() {
            return bindTypes;
        }

        public void setBindTypes(List<String> bindTypes) {
            this.bindTypes = bindTypes;
        }
    }
}
