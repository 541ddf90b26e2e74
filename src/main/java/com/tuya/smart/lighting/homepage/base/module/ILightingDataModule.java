package com.tuya.smart.lighting.homepage.base.module;

import com.tuya.smart.home.sdk.bean.AreaSetting;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.bean.scene.DeviceListParams;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.lighting.bean.AreaBeanDps;
import com.tuya.smart.lighting.bean.AreaBeanWrapper;
import com.tuya.smart.lighting.bean.GroupPackBeanWrapper;
import com.tuya.smart.lighting.sdk.api.IAreaLevelsRequestListener;
import com.tuya.smart.lighting.sdk.api.IAreaRequestListener;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.LightingDeviceListBean;
import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.lighting.sdk.enums.LightDefaultSceneType;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

/**
 * Codes are grouped by purpose, not by value. Each one must stay distinct, since listeners switch
 * on the number. The values are not contiguous: 14 to 20, 30 and 33 are unused, and 31 is listed
 * after 32.
 */
public interface ILightingDataModule {
    /**
     * Get area list success callback
     */
    int MSG_GET_AREA_LIST_SUCCESS = 1;

    /**
     * Get current project information
     */
    int MSG_GET_CURRENT_PROJECT_INFO = 2;

    /**
     * On project change
     */
    int MSG_ON_PROJECT_CHANGED = 3;

    /**
     * Request error
     */
    int MSG_ON_REQUEST_ERROR = 4;

    /**
     * Failed to get area list
     */
    int MSG_GET_AREA_LIST_FAIL = 5;

    /**
     * Update area data points
     */
    int MSG_UPDATE_AREA_DPS = 6;

    /**
     * Project name changed
     */
    int MSG_PROJECT_NAME_CHANGED = 7;

    /**
     * Non-home project
     */
    int MSG_NON_PROJECT = 8;

    /**
     * Current project removed
     */
    int MSG_CURRENT_PROJECT_REMOVED = 9;

    /**
     * Update grouping control data points
     */
    int MSG_UPDATE_GROUP_CONTROL_DPS = 10;

    //Device callback-------------------------------------------

    int MSG_ON_DEVICE_ADDED = 11;

    /**
     * Sent when a device leaves the current scope. 11 to 13 together make up the device add,
     * remove and change notifications.
     */
    int MSG_ON_DEVICE_REMOVED = 12;

    /**
     * Sent when the state of a device already in the list changes.
     */
    int MSG_ON_DEVICE_CHANGED = 13;

    //Device callback-------------------------------------------

    /**
     * Reset building control mode
     */
    int MSG_CONTROL_MODE_CHANGED = 26;

    /**
     * Notify the building to expand nothing binding group
     */
    int MSG_NOTIFY_NONE_BUILDINGS = 27;

    /**
     * Create area success
     */
    int MSG_CREATE_AREA_SUCCESS = 28;

    /**
     * Delete area success
     */
    int MSG_REMOVE_AREA_SUCCESS = 29;

    /**
     * Get user permission failed
     */
    int MSG_GET_USER_PERMISSIONS_FAIL = 32;

    /**
     * Update list collection success
     */
    int MSG_UPDATE_FAVOR_LIST_SUCCESS = 31;

    /**
     * Level/area collection status change
     */
    int MSG_AREA_COLLECTION_STATUS_CHANGED = 34;

    /**
     * Update brightness value
     */
    int MSG_AREA_CURRENT_BRIGHTNESS_CHANGED = 35;

    /**
     * Quick switch status change
     */
    int MSG_AREA_QUICK_SWITCH_STATUS_CHANGED = 36;

    /**
     * Area device location adjustment
     */
    int MSG_DEVICE_AREA_CHANGED = 37;

    /**
     * Successfully get the general information of the area used for the home page
     */
    int MSG_GET_AREA_SUMMARY_SUC = 21;

    /**
     * Failed to get the room overview used for the home page
     */
    int MSG_GET_AREA_SUMMARY_FAIL = 22;

    /**
     * Such as changes in the number of devices, rooms, and levels
     */
    int MSG_NUMBER_UPDATE = 23;

    /**
     * Refresh home page successfully
     */
    int MSG_REFRESH_HOMEPAGE_SUCCESS = 24;

    /**
     * Homepage refresh failed
     */
    int MSG_REFRESH_HOMEPAGE_FAIL = 25;
      /**
     * @param equestCurrentAll Whether to request current information
     */
    void requestCurrentProjectInfo(boolean equestCurrentAll);

    /**
     * Get area list data based on id
     *
     * @param id
     */
    void requestAreaBeanListById(long id, IAreaRequestListener requestListener);
    /**
     * Tiered Check-in
     * @param callback Listeners
     */
    void requestAreaLevels(IAreaLevelsRequestListener callback);
    /**
     * Get area list data based on id
     *
     * @param id
     */
    void requestAreaBeanListById(long id);

    /**
     * When adding a device to the group, you need to check it from far to near in a linear water filling way
     *
     * @param id
     */
    void requestAreaBeanListById(long id,IRequestAreaListListener requestAreaList);

    /**
     * Get building details
     */
    void requestProjectDetail(long projectId);
    /**
     * @param projectId
     */
    void requestProjectDetail(long projectId,IRequestAreaListListener requestAreaList);

    /**
     * Get global list
     *
     * @return
     */
    List<AreaBeanWrapper> getAreaBeanList();

    /**
     * Get the area information cache of global data
     *
     * @param id =The area ID
     * @return =Area Information
     */
    AreaBean getAreaBeanById(long id);

    /**
     * Get area Information
     */
    @Deprecated
    AreaBeanWrapper getGroupAreaBean();

    /**
     * Returns the default scene currently active for the given area.
     */
    LightDefaultSceneType getSceneStatus(AreaBeanWrapper areaBeanWrapper);

    /**
     * Get the area information cache, which must be the sub-area information of the currently logged in area
     *
     * @param id = Current -Area ID
     * @return
     */
    @Deprecated
    SimpleAreaBean getSimpleAreaBeanById(long id);

    /**
     * Get the area information cache from the door area
     * @param id=Current-Area ID
     * @param callBack
     */
    void getSimpleAreaBeanById(long id, ITuyaResultCallback callBack);
    /**
     * @param bean
     */
    AreaBeanDps getAreaBeanDps(AreaBean bean);

    /**
     * Results are delivered through the callback and not returned.
     */
    void requestDeviceList(DeviceListParams params, ITuyaResultCallback<LightingDeviceListBean> callback);


    /**
     * area switch on/off
     * @param id
     * @param areaBeanWrapper
     * @param power true or false
     * @param iResultCallback
     */
    void setSwitch(long id, AreaBeanWrapper areaBeanWrapper, boolean power, IResultCallback iResultCallback);

    /**
     * area switch on/off
     * @param id
     * @param areaBeanWrapper
     * @param power true or false
     * @param iResultCallback
     */
    void setSwitchByClound(long id, AreaBeanWrapper areaBeanWrapper, boolean power, IResultCallback iResultCallback);

    /**
     * The same operation is overloaded for GroupPackBeanWrapper and AreaBeanWrapper. Which
     * overload runs depends on the wrapper type passed in.
     */
    void setBrightness(long id, GroupPackBeanWrapper wrapper,int brightness, IResultCallback iResultCallback);

    /**
     * Despite its name, the int parameter carries the temperature value.
     */
    void setTemperature(AreaBeanWrapper areaBeanWrapper,int brightness, IResultCallback iResultCallback);

    /**
     * colorData is passed through as a string.
     */
    void setColorData(AreaBeanWrapper areaBeanWrapper, String colorData, IResultCallback iResultCallback);

    /**
     * Switches the data-point mode used to control the whole area.
     */
    void setDpMode(AreaBeanWrapper areaBeanWrapper, AreaDpMode mode, IResultCallback iResultCallback);

    /**
     * Applies one of the default scene types to the area.
     */
    void setSceneStatus(AreaBeanWrapper areaBeanWrapper, LightDefaultSceneType status, IResultCallback iResultCallback);

    /**
     * Switches a group pack, as opposed to the area overload above.
     */
    void setSwitch(long id, GroupPackBeanWrapper wrapper, boolean power, IResultCallback iResultCallback);

    /**
     * Brightness for an area, the counterpart of the group overload.
     */
    void setBrightness(long id, AreaBeanWrapper areaBeanWrapper, int brightness, IResultCallback iResultCallback);

    /**
     * As with the area overload, the int parameter carries the temperature value.
     */
    void setTemperature(GroupPackBeanWrapper wrapper, int brightness, IResultCallback iResultCallback);

    /**
     * Sends colour data to the group pack.
     */
    void setColorData(GroupPackBeanWrapper wrapper, String colorData, IResultCallback iResultCallback);

    /**
     * Sets the data-point mode for the group pack.
     */
    void setDpMode(GroupPackBeanWrapper wrapper, AreaDpMode mode, IResultCallback iResultCallback);

    /**
     * Applies a default scene type to the group pack.
     */
    void setSceneStatus(GroupPackBeanWrapper wrapper, LightDefaultSceneType status, IResultCallback iResultCallback);


    /**
     * Flips the given area setting. Results are not reported through a callback.
     */
    void toggleAreaSetting(final long id, final AreaSetting setting);

    /**
     * Tells whether adding devices is currently allowed.
     */
    boolean isAddDeviceEnable();
}
