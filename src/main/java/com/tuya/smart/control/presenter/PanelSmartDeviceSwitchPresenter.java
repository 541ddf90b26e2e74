/*
 * Builds three lists for a device's switch menu from one server reply: multi-control groups,
 * parent rules, and the remaining switch dps that belong to neither. getDevSwitchList triggers the
 * request, and handleMessage passes the reply through initMcGroups, initParentRules and
 * initDatapoints in that order. The order matters because the first two fill filterDpId and the
 * third skips every dp id in it. Display names prefer the cached device's dp name map and fall
 * back to names from the server or the schema. Each list is pushed to the view once it is built.
 */
package com.tuya.smart.control.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.control.bean.MenuSwitchBean;
import com.tuya.smart.control.bean.MenuSwitchDetailBean;
import com.tuya.smart.control.model.DevMultiLinkModel;
import com.tuya.smart.control.utils.DpUtil;
import com.tuya.smart.control.view.IPanelDeviceSwitchView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.network.error.api.NetworkErrorHandler;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class PanelSmartDeviceSwitchPresenter extends BasePresenter {

    protected IPanelDeviceSwitchView mView;
    private Activity mContext;
    private String devId;
    /**
     * Switch dps offered for linking, kept sorted by dp id.
     */
    private List<MenuSwitchBean> datapointMenuBeans = new ArrayList<>();
    private List<MenuSwitchBean> mcGroupsMenuBeans = new ArrayList<>();
    private List<MenuSwitchBean> parentRulesMenuBeans = new ArrayList<>();
    private DevMultiLinkModel mModel;
    /**
     * Scratch field reassigned for every menu item; each item is added to its list before the next
     * assignment.
     */
    private MenuSwitchBean mMenuBean;
    /**
     * Dp ids already used by a group or rule. It is cleared on each reply and read by both
     * initDatapoints overloads.
     */
    private List<Integer> filterDpId = new ArrayList<>();

    public PanelSmartDeviceSwitchPresenter(Context context, IPanelDeviceSwitchView view, String devId) {
        mContext = (Activity) context;
        mView = view;
        this.devId = devId;
        mModel = new DevMultiLinkModel(context, mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case DevMultiLinkModel.WHAT_PANEL_MULTIL_LINK_DATAPOINT_SUC:
                MenuSwitchDetailBean menuSwitchDetailBean = (MenuSwitchDetailBean) ((Result) msg.obj).getObj();
                // Clearing here drops the ids from the previous reply before the groups and rules
                // add theirs.
                filterDpId.clear();
                initMcGroups(menuSwitchDetailBean.getMcGroups());
                initParentRules(menuSwitchDetailBean.getParentRules());
                initDatapoints(menuSwitchDetailBean.getDatapoints());
                // Only the success path hides the loading view; the failure case shows an error
                // tip instead.
                mView.panelHideLoading();
                break;
            case DevMultiLinkModel.WHAT_PANEL_MULTIL_LINK_DATAPOINT_FAIL:
                NetworkErrorHandler.showErrorTip(mContext, ((Result) msg.obj).getErrorCode(), ((Result) msg.obj).getError());
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Each group becomes an item titled with its group name, carrying its dp ids and a name made
     * of its dp names joined by single spaces with no trailing space. For example, dps 1 "Light"
     * and 2 "Fan" give "Light Fan". Every dp id also goes into filterDpId, and the view is updated
     * even when the list ends up empty.
     */
    public void initMcGroups(List<MenuSwitchDetailBean.McGroupsBean> mcGroups) {
        // A null or empty list leaves the group list empty.
        mcGroupsMenuBeans.clear();
        if (mcGroups != null && mcGroups.size() > 0) {
            for (MenuSwitchDetailBean.McGroupsBean mcGroupsBean : mcGroups) {
                mMenuBean = new MenuSwitchBean();
                mMenuBean.setTitle(mcGroupsBean.getGroupName());
                List<MenuSwitchDetailBean.GroupDetailBean> groupDetail = mcGroupsBean.getGroupDetail();
                StringBuffer stringBuffer = new StringBuffer();
                List<Integer> dpId = new ArrayList<>();
                if (groupDetail != null && groupDetail.size() > 0) {
                    for (int i = 0; i < groupDetail.size(); i++) {
                        MenuSwitchDetailBean.GroupDetailBean groupDetailBean = groupDetail.get(i);
                        dpId.add(groupDetailBean.getDpId());
                        // The device name map comes first and the server dp name is the fallback.
                        // Without a cached device only the server dp name is used.
                        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                        Map<String, String> dpNameMap = deviceBean == null ? null : deviceBean.getDpName();
                        String dpName = "";
                        if (dpNameMap != null && dpNameMap.size() != 0) {
                            // The map is keyed by the dp id as a string. A missing key yields
                            // null, which the emptiness check below treats like an empty name.
                            dpName = dpNameMap.get(groupDetailBean.getDpId() + "");
                        }
                        if (TextUtils.isEmpty(dpName)) {
                            dpName = groupDetailBean.getDpName();
                        }
                        if (i != groupDetail.size() - 1) {
                            stringBuffer.append(dpName + " ");
                        } else {
                            stringBuffer.append(dpName);
                        }
                        filterDpId.add(groupDetailBean.getDpId());
                    }
                }
                mMenuBean.setDpId(dpId);
                mMenuBean.setName(stringBuffer.toString());
                mcGroupsMenuBeans.add(mMenuBean);
            }
        }
        mView.updateMcGroupsItemList(mcGroupsMenuBeans);
    }

    /**
     * Builds rule items like initMcGroups, titled with the rule name and named by its joined dp
     * names, but without a dp id list. Its dp ids also go into filterDpId.
     */
    public void initParentRules(List<MenuSwitchDetailBean.ParentRulesBean> parentRules) {
        // Same as for groups: an empty input leaves the rule list empty.
        parentRulesMenuBeans.clear();
        if (parentRules != null && parentRules.size() > 0) {
            for (MenuSwitchDetailBean.ParentRulesBean parentRulesBean : parentRules) {
                mMenuBean = new MenuSwitchBean();
                mMenuBean.setTitle(parentRulesBean.getName());
                List<MenuSwitchDetailBean.DpListBean> dpList = parentRulesBean.getDpList();
                StringBuffer stringBuffer = new StringBuffer();
                if (dpList != null && dpList.size() > 0) {
                    for (int i = 0; i < dpList.size(); i++) {
                        MenuSwitchDetailBean.DpListBean dpListBean = dpList.get(i);
                        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
                        Map<String, String> dpNameMap = deviceBean == null ? null : deviceBean.getDpName();
                        String dpName = "";
                        if (dpNameMap != null && dpNameMap.size() != 0) {
                            dpName = dpNameMap.get(dpListBean.getDpId() + "");
                        }
                        if (TextUtils.isEmpty(dpName)) {
                            dpName = dpListBean.getDpName();
                        }
                        if (i != dpList.size() - 1) {
                            stringBuffer.append(dpName + " ");
                        } else {
                            stringBuffer.append(dpName);
                        }
                        filterDpId.add(dpListBean.getDpId());
                    }
                }
                mMenuBean.setName(stringBuffer.toString());
                parentRulesMenuBeans.add(mMenuBean);
            }
        }
        mView.updateParentRulesItemList(parentRulesMenuBeans);
    }

    /**
     * With no dps from the server it falls back to the device schema. Otherwise a missing cached
     * device returns after clearing the list, without updating the view. Only codes that
     * DpUtil.isDpCodeSwitchNumber accepts for the prefix are kept, and blue mesh devices use
     * "sub_switch_" instead of "switch_". Ids in filterDpId are skipped, and titles prefer the
     * device's dp name map over the server name.
     */
    public void initDatapoints(List<MenuSwitchDetailBean.DatapointsBean> datapoints) {
        if (datapoints == null || datapoints.size() == 0) {
            initDatapoints();
            return;
        }
        datapointMenuBeans.clear();
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (null == deviceBean) {
            return;
        }
        String switchType = deviceBean.isBlueMesh() ? "sub_switch_" : "switch_";
        for (MenuSwitchDetailBean.DatapointsBean datapointsBean : datapoints) {
            if (!DpUtil.isDpCodeSwitchNumber(switchType, datapointsBean.getCode())) {
                continue;
            }
            if (filterDpId.contains(datapointsBean.getDpId())) {
                continue;
            }
            mMenuBean = new MenuSwitchBean();
            mMenuBean.setId(datapointsBean.getDpId());
            Map<String, String> dpNameMap = deviceBean.getDpName();
            String dpName = "";
            if (dpNameMap != null && dpNameMap.size() != 0) {
                dpName = dpNameMap.get(datapointsBean.getDpId() + "");
            }
            if (TextUtils.isEmpty(dpName)) {
                dpName = datapointsBean.getName();
            }
            mMenuBean.setTitle(dpName);
            datapointMenuBeans.add(mMenuBean);
        }
        sortList();
        mView.updateDatapointsItemList(datapointMenuBeans);
    }

    /**
     * Asks the model for this device's switch binding list; the replies are handled in
     * handleMessage.
     */
    public void getDevSwitchList() {
        mModel.getSwitchBindevList(devId);
    }

    /**
     * Initialize switch list
     */
    public void initDatapoints() {
        // Schema fallback with the same filters. Dp ids are parsed from the schema's string ids,
        // which must be decimal integers, and titles come from the schema names only. A missing
        // device or an empty schema returns with the list cleared and the view not updated.
        datapointMenuBeans.clear();
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        Map<String, SchemaBean> schemaMap = deviceBean == null ? null : deviceBean.getSchemaMap();
        if (schemaMap == null || schemaMap.size() == 0) {
            return;
        }
        String switchType = (deviceBean != null && deviceBean.isBlueMesh()) ? "sub_switch_" : "switch_";
        for (SchemaBean schemaBean : schemaMap.values()) {
            if (!DpUtil.isDpCodeSwitchNumber(switchType, schemaBean.getCode())) {
                continue;
            }
            if (filterDpId.contains(Integer.parseInt(schemaBean.getId()))) {
                continue;
            }
            mMenuBean = new MenuSwitchBean();
            mMenuBean.setId(Integer.parseInt(schemaBean.getId()));
            mMenuBean.setTitle(schemaBean.getName());
            datapointMenuBeans.add(mMenuBean);
        }
        sortList();
        mView.updateDatapointsItemList(datapointMenuBeans);
    }

    /**
     * Orders by dp id ascending, so ids 3, 1, 2 become 1, 2, 3.
     */
    public void sortList() {
        Collections.sort(datapointMenuBeans, new Comparator<MenuSwitchBean>() {
            @Override
            public int compare(MenuSwitchBean lhs, MenuSwitchBean rhs) {
                return lhs.getId() - rhs.getId();
            }
        });
    }

    /**
     * Destroys and drops the model and the Activity reference before the base cleanup. The null
     * check makes a second call skip the model.
     */
    @Override
    public void onDestroy() {
        if (mModel != null) {
            mModel.onDestroy();
            mModel = null;
        }
        mContext = null;
        super.onDestroy();
    }
}
