/*
 * Holds one device's cloud record as a mutable bean: identity, keys, product, data point values,
 * transport flags, UI and panel settings, and reachability. Most members are stored values with a
 * plain getter and setter; a few reads are derived. Reachability comes from three sources, the
 * cloud flag, the stored local flag and, for Bluetooth devices, a live query to TuyaBleManager,
 * which getIsLocalOnline and getCommunicationOnline combine. The UI getters fall back to the
 * product's UiInfo and getSchemaMap reads from the product, so productBean feeds several reads.
 */
package com.tuya.smart.sdk.bean;

import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.hardware.bean.HgwBean;

import com.tuya.smart.interior.device.bean.CommunicationEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A device as the cloud describes it, with its current data point values (dps).
 */
public class DeviceBean {
    /**
     * Only the values 1 and 2 are tested, by isThingMatter and isTripartiteMatter; the field is 0
     * until set.
     */
    private int accessType;
    /**
     * devId, name, uuid and dps are public besides having accessors; a direct write has the same
     * effect as the setter, since each setter only stores the value.
     */
    public String devId;
    public String name;
    private String productId;
    public String uuid;
    private String iconUrl;
    /**
     * isOnline has no default, so getIsOnline returns null until a value is set.
     */
    private Boolean isOnline;
    /**
     * Read only through Boolean.TRUE.equals, so a null here counts the same as false.
     */
    private Boolean isLocalOnline;
    /**
     * getCommunicationOnline answers with this flag for every communication other than LAN and
     * BLE.
     */
    private boolean cloudOnline;
    private String nodeId;
    private String meshId;
    private String parentId;
    private String localKey;
    private String devKey;
    private String category;
    private String categoryCode;
    /**
     * dps, dpName and dpCodes start as empty maps, so a fresh bean returns empty maps, not null; a
     * setter given null makes the getter return null.
     */
    public Map<String, Object> dps = new HashMap<>();
    private Map<String, String> dpName = new HashMap<>();
    private Map<String, Object> dpCodes = new HashMap<>();
    /**
     * Source of getSchemaMap and of the UI fallbacks; while it is null those reads give null
     * unless the bean's own field is set.
     */
    private ProductBean productBean;
    private long time;
    /**
     * Starts false, but being a Boolean it can be set to null through setIsShare, and getIsShare
     * then returns null.
     */
    private Boolean isShare = false;
    private long attribute;
    private long baseAttribute;
    private List<Integer> otaUpgradeModes;
    private String cadv;
    private int ability;
    private String verSw;
    private String timezoneId;
    private String mac;
    private String ip;
    private String lon;
    private String lat;
    private long devAttribute;
    private boolean virtual;
    private boolean sigMesh;
    private boolean sigMeshWifi;
    private boolean bleMesh;
    private boolean bleMeshWifi;
    private boolean blueMesh;
    private boolean blueMeshWifi;
    /**
     * The only transport flag read by other methods here: it decides whether getIsLocalOnline asks
     * TuyaBleManager and whether the BLE case of getCommunicationOnline can be true.
     */
    private boolean bluetooth;
    private boolean zigBeeSubDev;
    private boolean zigBeeWifi;
    private boolean supportGroup;
    private boolean is433Wifi;
    private boolean is433SubDev;
    private boolean configZigbee;
    private boolean configSubpieces;
    private String uiName;
    private long areaId;
    private String areaName;
    private String ui;
    private String uiPhase;
    private String uiType;
    /**
     * Unlike ui, uiPhase, uiType, appRnVersion and rnFind, uiConfig has no fallback to the
     * product's UiInfo and is returned as stored.
     */
    private Map<String, Object> uiConfig;
    private String appRnVersion;
    private Boolean rnFind;
    private String parentCategory;
    private String parentDevId;
    /**
     * panelConfig, skills, otaUpgradeModes and uiConfig have no default, so their getters return
     * null until set, unlike the dp maps.
     */
    private Map<String, Object> panelConfig;
    private long i18nTime;
    private String pv;
    private String bv;
    private Integer masterGroupJoinStatus;
    private String schema;
    private String schemaExt;
    private String communicationId;
    private String deviceCategory;
    private String power;
    private Map<String, Object> skills;
    private String gwType;
    private String runtimeEnv;
    private boolean wifiDevice;
    private boolean singleBle;
    private boolean infraredWifi;
    private boolean infraredSubDev;
    private HgwBean hgwBean;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /** Matter devices: 1 the platform's own Matter product, 2 another maker's (third party). */
    public int getAccessType() {
        return accessType;
    }

    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }

    /**
     * Example: accessType 1 makes this true and isTripartiteMatter false, 2 the reverse, and the
     * default 0 or any other value makes both false.
     */
    public boolean isThingMatter() {
        return accessType == 1;
    }

    public boolean isTripartiteMatter() {
        return accessType == 2;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Boolean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Boolean isOnline) {
        this.isOnline = isOnline;
    }

    /**
     * Whether a local link reports the device, a Bluetooth device's being its link to the phone; a
     * device that none reports is not locally online.
     */
    public Boolean getIsLocalOnline() {
        // && binds tighter than ||, so TuyaBleManager is asked only when the stored flag is not
        // TRUE and bluetooth is set. Example: stored null, bluetooth true and the manager
        // reporting devId online gives true; stored TRUE gives true without asking. The result is
        // a boxed boolean and is never null.
        return Boolean.TRUE.equals(isLocalOnline) || bluetooth && TuyaBleManager.INSTANCE.isBleLocalOnline(devId);
    }

    public void setIsLocalOnline(Boolean isLocalOnline) {
        this.isLocalOnline = isLocalOnline;
    }

    public boolean isCloudOnline() {
        return cloudOnline;
    }

    public void setCloudOnline(boolean cloudOnline) {
        this.cloudOnline = cloudOnline;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getMeshId() {
        return meshId;
    }

    public void setMeshId(String meshId) {
        this.meshId = meshId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getLocalKey() {
        return localKey;
    }

    public void setLocalKey(String localKey) {
        this.localKey = localKey;
    }

    public String getDevKey() {
        return devKey;
    }

    public void setDevKey(String devKey) {
        this.devKey = devKey;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public Map<String, Object> getDps() {
        // Returns the map itself, not a copy, so changes made through it change this bean's dps.
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }

    public Map<String, String> getDpName() {
        return dpName;
    }

    public void setDpName(Map<String, String> dpName) {
        this.dpName = dpName;
    }

    public Map<String, Object> getDpCodes() {
        return dpCodes;
    }

    public void setDpCodes(Map<String, Object> dpCodes) {
        this.dpCodes = dpCodes;
    }

    public ProductBean getProductBean() {
        return productBean;
    }

    public void setProductBean(ProductBean productBean) {
        this.productBean = productBean;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Boolean getIsShare() {
        return isShare;
    }

    public void setIsShare(Boolean isShare) {
        this.isShare = isShare;
    }

    public long getAttribute() {
        return attribute;
    }

    public void setAttribute(long attribute) {
        this.attribute = attribute;
    }

    public int getAbility() {
        return ability;
    }

    public void setAbility(int ability) {
        this.ability = ability;
    }

    public String getVerSw() {
        return verSw;
    }

    public void setVerSw(String verSw) {
        this.verSw = verSw;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public long getDevAttribute() {
        return devAttribute;
    }

    public void setDevAttribute(long devAttribute) {
        this.devAttribute = devAttribute;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    public boolean isSigMesh() {
        return sigMesh;
    }

    public void setSigMesh(boolean sigMesh) {
        this.sigMesh = sigMesh;
    }

    public boolean isSigMeshWifi() {
        return sigMeshWifi;
    }

    public void setSigMeshWifi(boolean sigMeshWifi) {
        this.sigMeshWifi = sigMeshWifi;
    }

    public boolean isBleMesh() {
        return bleMesh;
    }

    public void setBleMesh(boolean bleMesh) {
        this.bleMesh = bleMesh;
    }

    public boolean isBleMeshWifi() {
        return bleMeshWifi;
    }

    public void setBleMeshWifi(boolean bleMeshWifi) {
        this.bleMeshWifi = bleMeshWifi;
    }

    public boolean isBlueMesh() {
        return blueMesh;
    }

    public void setBlueMesh(boolean blueMesh) {
        this.blueMesh = blueMesh;
    }

    public boolean isBlueMeshWifi() {
        return blueMeshWifi;
    }

    public void setBlueMeshWifi(boolean blueMeshWifi) {
        this.blueMeshWifi = blueMeshWifi;
    }

    public boolean isBluetooth() {
        return bluetooth;
    }

    public void setBluetooth(boolean bluetooth) {
        this.bluetooth = bluetooth;
    }

    public boolean isZigBeeSubDev() {
        return zigBeeSubDev;
    }

    public void setZigBeeSubDev(boolean zigBeeSubDev) {
        this.zigBeeSubDev = zigBeeSubDev;
    }

    public boolean isZigBeeWifi() {
        return zigBeeWifi;
    }

    public void setZigBeeWifi(boolean zigBeeWifi) {
        this.zigBeeWifi = zigBeeWifi;
    }

    public boolean isSupportGroup() {
        return supportGroup;
    }

    public void setSupportGroup(boolean supportGroup) {
        this.supportGroup = supportGroup;
    }

    public Map<String, SchemaBean> getSchemaMap() {
        // Null when there is no productBean, and also whenever the product itself returns null.
        return productBean == null ? null : productBean.getSchemaMap();
    }

    public String getUiName() {
        return uiName;
    }

    public void setUiName(String uiName) {
        this.uiName = uiName;
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    /**
     * The ui fields fall back to the product's ui info (the cloud puts them there), as a group's
     * stand-in device carries only its product.
     */
    public String getUi() {
        // Order: the stored ui, then the product's UiInfo value, then null. Example: ui null with
        // a product whose UiInfo has a ui returns that value; once setUi stores a non-null value,
        // the product's is no longer read.
        return ui != null ? ui : uiInfo() == null ? null : uiInfo().getUi();
    }

    private UiInfo uiInfo() {
        // Null guard shared by the five UI fallbacks: null when there is no productBean or the
        // product has no UiInfo.
        return productBean == null ? null : productBean.getUiInfo();
    }

    public void setUi(String ui) {
        this.ui = ui;
    }

    public String getUiPhase() {
        // Same order as getUi: the stored uiPhase, then the phase of the product's UiInfo, then
        // null.
        return uiPhase != null ? uiPhase : uiInfo() == null ? null : uiInfo().getPhase();
    }

    public void setUiPhase(String uiPhase) {
        this.uiPhase = uiPhase;
    }

    public String getUiType() {
        return uiType != null ? uiType : uiInfo() == null ? null : uiInfo().getType();
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public Map<String, Object> getUiConfig() {
        return uiConfig;
    }

    public void setUiConfig(Map<String, Object> uiConfig) {
        this.uiConfig = uiConfig;
    }

    public String getAppRnVersion() {
        // The stored appRnVersion wins even when the product's UiInfo holds a different one.
        return appRnVersion != null ? appRnVersion : uiInfo() == null ? null : uiInfo().getAppRnVersion();
    }

    public void setAppRnVersion(String appRnVersion) {
        this.appRnVersion = appRnVersion;
    }

    public Boolean getRnFind() {
        // Can return null, when neither the field nor the product's UiInfo has a value, so callers
        // unboxing it must check first.
        return rnFind != null ? rnFind : uiInfo() == null ? null : uiInfo().getRnFind();
    }

    public void setRnFind(Boolean rnFind) {
        this.rnFind = rnFind;
    }

    public String getParentCategory() {
        return parentCategory;
    }

    public void setParentCategory(String parentCategory) {
        this.parentCategory = parentCategory;
    }

    public String getParentDevId() {
        return parentDevId;
    }

    public void setParentDevId(String parentDevId) {
        this.parentDevId = parentDevId;
    }

    public Map<String, Object> getPanelConfig() {
        return panelConfig;
    }

    public void setPanelConfig(Map<String, Object> panelConfig) {
        this.panelConfig = panelConfig;
    }

    public long getI18nTime() {
        return i18nTime;
    }

    public void setI18nTime(long i18nTime) {
        this.i18nTime = i18nTime;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getBv() {
        return bv;
    }

    public void setBv(String bv) {
        this.bv = bv;
    }

    public Integer getMasterGroupJoinStatus() {
        return masterGroupJoinStatus;
    }

    public void setMasterGroupJoinStatus(Integer masterGroupJoinStatus) {
        this.masterGroupJoinStatus = masterGroupJoinStatus;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getSchemaExt() {
        return schemaExt;
    }

    public void setSchemaExt(String schemaExt) {
        this.schemaExt = schemaExt;
    }

    public String getCommunicationId() {
        return communicationId;
    }

    public void setCommunicationId(String communicationId) {
        this.communicationId = communicationId;
    }

    public String getDeviceCategory() {
        return deviceCategory;
    }

    public void setDeviceCategory(String deviceCategory) {
        this.deviceCategory = deviceCategory;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public Map<String, Object> getSkills() {
        return skills;
    }

    public void setSkills(Map<String, Object> skills) {
        this.skills = skills;
    }

    public String getGwType() {
        return gwType;
    }

    public void setGwType(String gwType) {
        this.gwType = gwType;
    }

    public String getRuntimeEnv() {
        return runtimeEnv;
    }

    public void setRuntimeEnv(String runtimeEnv) {
        this.runtimeEnv = runtimeEnv;
    }

    public boolean isWifiDevice() {
        return wifiDevice;
    }

    public void setWifiDevice(boolean wifiDevice) {
        this.wifiDevice = wifiDevice;
    }

    public boolean isSingleBle() {
        return singleBle;
    }

    public void setSingleBle(boolean singleBle) {
        this.singleBle = singleBle;
    }

    public boolean isInfraredWifi() {
        return infraredWifi;
    }

    public void setInfraredWifi(boolean infraredWifi) {
        this.infraredWifi = infraredWifi;
    }

    public boolean isInfraredSubDev() {
        return infraredSubDev;
    }

    public void setInfraredSubDev(boolean infraredSubDev) {
        this.infraredSubDev = infraredSubDev;
    }

    public boolean is433Wifi() {
        return is433Wifi;
    }

    public void set433Wifi(boolean is433Wifi) {
        this.is433Wifi = is433Wifi;
    }

    public boolean is433SubDev() {
        return is433SubDev;
    }

    public void set433SubDev(boolean is433SubDev) {
        this.is433SubDev = is433SubDev;
    }

    public boolean hasConfigZigbee() {
        return configZigbee;
    }

    public void setConfigZigbee(boolean configZigbee) {
        this.configZigbee = configZigbee;
    }

    public boolean hasConfigSubpieces() {
        return configSubpieces;
    }

    public void setConfigSubpieces(boolean configSubpieces) {
        this.configSubpieces = configSubpieces;
    }

    public long getBaseAttribute() {
        return baseAttribute;
    }

    public void setBaseAttribute(long baseAttribute) {
        this.baseAttribute = baseAttribute;
    }

    public List<Integer> getOtaUpgradeModes() {
        return otaUpgradeModes;
    }

    public void setOtaUpgradeModes(List<Integer> otaUpgradeModes) {
        this.otaUpgradeModes = otaUpgradeModes;
    }

    public String getCadv() {
        return cadv;
    }

    public void setCadv(String cadv) {
        this.cadv = cadv;
    }

    /**
     * The gateway broadcast that found this device on the local network, or null.
     */
    public HgwBean getHgwBean() {
        return hgwBean;
    }

    public void setHgwBean(HgwBean hgwBean) {
        this.hgwBean = hgwBean;
    }

    /**
     * Whether the device is reachable the given way: through the cloud, the local network, or (a
     * Bluetooth device that is locally online) Bluetooth.
     */
    public boolean getCommunicationOnline(CommunicationEnum communication) {
        // communication must not be null, as a switch on a null enum throws NullPointerException.
        switch (communication) {
            case LAN:
                // Reads the stored flag directly, so a Bluetooth link seen by TuyaBleManager does
                // not count as LAN. Example: stored null, bluetooth true, manager online gives LAN
                // false but BLE true.
                return Boolean.TRUE.equals(isLocalOnline);
            case BLE:
                // Needs both the bluetooth flag and getIsLocalOnline, so a device without
                // bluetooth set gives false here even with the stored local flag TRUE.
                return bluetooth && getIsLocalOnline();
            default:
                // Every other CommunicationEnum constant lands here and answers with cloudOnline,
                // whatever the local flags say.
                return cloudOnline;
        }
    }
}
