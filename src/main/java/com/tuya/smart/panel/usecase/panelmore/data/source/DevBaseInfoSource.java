/*
 * Builds the basic-info menu rows for a device or a group from a JSON asset combined with the home
 * SDK's cached data. The constructor loads configList.json from assets and keeps the array under
 * its devBaseInfo key as PanelMoreConfigBean entries. The type strings of those entries decide
 * which rows are built and in what order. The device and group builders read the current icon,
 * name and room from TuyaHomeSdk and convert the rows to MenuBean lists through MenuUtils. The
 * editable flag becomes "1" or "0" in each row.
 */
package com.tuya.smart.panel.usecase.panelmore.data.source;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONReader;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.panel.usecase.R;
import com.tuya.smart.panel.usecase.panelmore.bean.PanelMoreConfigBean;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;
import com.tuyasmart.stencil.utils.MenuUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class DevBaseInfoSource {
    private final String JSON_FILE = "configList.json";
    private final String JSON_LOCATION = "devBaseInfo";

    private Context mContext;

    /**
     * Starts as an empty list and is replaced by the parsed result; the readers below still guard
     * against null.
     */
    protected List<PanelMoreConfigBean> mJsonConfigList = new ArrayList<>();

    public DevBaseInfoSource(Context context) {
        this.mContext = context;
        // The config is loaded in the constructor, so the given context must already be able to
        // open assets.
        readJsonConfig();
    }

    private void readJsonConfig() {
        // Any failure, such as a missing asset or bad JSON, lands in the empty catch, and the
        // menus then come out empty.
        try {
            InputStream inputStream = mContext.getAssets().open(JSON_FILE);
            Reader reader = new InputStreamReader(inputStream, "utf-8");
            JSONReader jsonReader = new JSONReader(reader);
            // The top-level value is read as text and then parsed into an object whose devBaseInfo
            // field holds the config array.
            String str = jsonReader.readString();

            JSONObject jsonObject = JSONObject.parseObject(str);
            String list = jsonObject.getString(JSON_LOCATION);
            mJsonConfigList = JSON.parseArray(list, PanelMoreConfigBean.class);
        } catch (Exception e) {

        }
    }

    /**
     * Rows follow the order of the config entries, and a type listed twice produces its row twice.
     * A device that has a name but no icon URL yields only the name row, because the icon and name
     * rows are skipped when the value is empty or the device is unknown.
     */
    public List<MenuBean> getDevMenuList(String devId, boolean editable) {
        ArrayList<IMenuBean> menuBeanList = new ArrayList<>();

        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        RoomBean roomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(devId);

        if (mJsonConfigList == null) {
            return new ArrayList<>();
        }

        for (PanelMoreConfigBean configBean : mJsonConfigList) {
            if (TextUtils.equals(configBean.getType(), "set_icon") && deviceBean != null && !TextUtils.isEmpty(deviceBean.getIconUrl())) {
                String right = editable ? "1" : "0";
                // Each row carries a title, the current value, the "1"/"0" edit flag, and an
                // action resource id converted to a string.
                IMenuBean selectMenu = new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_activator_dev_img), deviceBean.getIconUrl(), right, String.valueOf(R.id.action_show_dev_img));
                menuBeanList.add(selectMenu);
            }

            if (TextUtils.equals(configBean.getType(), "set_name") && deviceBean != null && !TextUtils.isEmpty(deviceBean.getName())) {
                String right = editable ? "1" : "0";
                IMenuBean selectMenu = new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_activator_dev_name), deviceBean.getName(), right, String.valueOf(R.id.action_rename));
                menuBeanList.add(selectMenu);
            }

            if (TextUtils.equals(configBean.getType(), "set_position")) {
                String right = editable ? "1" : "0";
                // With no room at all, a position row with an empty value is still added. A room
                // whose name is empty adds no row.
                if (roomBean != null) {
                    if (!TextUtils.isEmpty(roomBean.getName())) {
                        IMenuBean selectMenu = new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_activator_dev_position), roomBean.getName(), right, String.valueOf(R.id.action_dev_position));
                        menuBeanList.add(selectMenu);
                    }
                } else {
                    IMenuBean selectMenu = new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_activator_dev_position), "", right, String.valueOf(R.id.action_dev_position));
                    menuBeanList.add(selectMenu);
                }
            }
        }

        // The device rows are converted as one flat list, whereas the group builder wraps its rows
        // in a one-section list.
        return MenuUtils.IMenuBeansChangeToMenuBeen(menuBeanList);
    }

    /**
     * Returns true as soon as any entry has type "dev_icon", a type neither menu builder turns
     * into a row.
     */
    public boolean getIsSupportIcon() {

        if (mJsonConfigList == null) {
            return false;
        }

        for (PanelMoreConfigBean configBean : mJsonConfigList) {
            if (TextUtils.equals(configBean.getType(), "dev_icon")) {
                return true;
            }
        }
        return false;
    }

    public List<MenuBean> getGroupMenuList(long groupId, boolean editable) {
        GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
        // An unknown group returns an empty list before the config is consulted.
        if (groupBean == null) {
            return new ArrayList<>();
        }
        RoomBean roomBean = TuyaHomeSdk.getDataInstance().getGroupRoomBean(groupBean.getId());
        String roomName = "";
        if (roomBean != null) {
            // roomName stays "" when the group has no room.
            roomName = roomBean.getName();
        }
        String iconUrl = groupBean.getIconUrl();
        ArrayList<IMenuBean> menuBeanList = new ArrayList<>();

        String enable = editable ? "1" : "0";

        if (mJsonConfigList == null) {
            return new ArrayList<>();
        }

        for (PanelMoreConfigBean configBean : mJsonConfigList) {
            // Unlike the device rows, the group rows are added even when the icon URL or name is
            // empty.
            if (TextUtils.equals(configBean.getType(), "set_icon")) {
                IMenuBean selectMenu = new IMenuBean(TuyaSdk.getApplication().getString(R.string.ty_activator_dev_img), iconUrl, enable, String.valueOf(R.id.action_show_group_img));
                menuBeanList.add(selectMenu);
            }

            if (TextUtils.equals(configBean.getType(), "set_name")) {
                IMenuBean selectMenu = new IMenuBean(TuyaSdk.getApplication().getString(R.string.group_rename), groupBean.getName(), enable, String.valueOf(R.id.action_group_rename));
                menuBeanList.add(selectMenu);
            }

            if (TextUtils.equals(configBean.getType(), "set_position")) {
                IMenuBean selectMenu = new IMenuBean(TuyaSdk.getApplication().getString(R.string.group_position), roomName, enable, String.valueOf(R.id.action_group_position));
                menuBeanList.add(selectMenu);
            }

        }

        // All group rows go into a single section before conversion.
        ArrayList<ArrayList<IMenuBean>> iMenuBeanGroupList = new ArrayList<>();
        iMenuBeanGroupList.add(menuBeanList);
        return MenuUtils.IMenuBeansChangeToMenuBeans(iMenuBeanGroupList);
    }
}
