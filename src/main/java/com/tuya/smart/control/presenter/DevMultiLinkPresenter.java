/*
 * Builds the pages of a multi-control panel for one device's numbered switches. On construction it
 * collects the device's boolean switch data points from the cached schema and sorts them by
 * numeric id. It then requests data point names from the server, and on success the server names
 * overwrite the schema names. In both outcomes a pair of fragments is built per switch and the
 * view is told to refresh its adapter. It also listens to the ViewPager so the view learns which
 * page is selected.
 */
package com.tuya.smart.control.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.control.R;
import com.tuya.smart.control.bean.DeviceDpInfoBean;
import com.tuya.smart.control.business.LinkBusiness;
import com.tuya.smart.control.fragment.PanelMultiFragment;
import com.tuya.smart.control.fragment.PanelMultiSwitchFragment;
import com.tuya.smart.control.utils.DpUtil;
import com.tuya.smart.control.view.IMultiDevLinkView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.ProgressUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DevMultiLinkPresenter extends BasePresenter implements ViewPager.OnPageChangeListener {
    private IMultiDevLinkView mView;
    private List<Fragment> mFragments = new ArrayList<>();
    private List<Fragment> mMultiFragments = new ArrayList<>();
    private List<SchemaBean> mSchemaBeans = new ArrayList<>();
    /**
     * Index k holds the icon set for a device with k + 1 switches. For example, three switches use
     * imgsSwitchThree, one icon per page, so only one to six switches can get pages.
     */
    private List<int[]> switchIcons = new ArrayList<>();

    private int imgsSwitchOne[] = {R.drawable.switch_1_1};
    private int imgsSwitchTwo[] = {R.drawable.switch_2_1, R.drawable.switch_2_2};
    private int imgsSwitchThree[] = {R.drawable.switch_3_1, R.drawable.switch_3_2, R.drawable.switch_3_3};
    private int imgsSwitchFour[] = {R.drawable.switch_4_1, R.drawable.switch_4_2, R.drawable.switch_4_3, R.drawable.switch_4_4};
    private int imgsSwitchFive[] = {R.drawable.switch_5_1, R.drawable.switch_5_2, R.drawable.switch_5_3, R.drawable.switch_5_4, R.drawable.switch_5_5};
    private int imgsSwitchSix[] = {R.drawable.switch_6_1, R.drawable.switch_6_2, R.drawable.switch_6_3, R.drawable.switch_6_4, R.drawable.switch_6_5, R.drawable.switch_6_6};
    private Context mContext;
    private String mDevId;
    private DeviceBean mDeviceBean;
    private ViewPager mPanelChooseSwitch;
    private LinkBusiness mLinkBusiness;

    public DevMultiLinkPresenter(Context context, IMultiDevLinkView view, ViewPager panelChooseSwitch, String devId) {
        mContext = context;
        mView = view;
        mDevId = devId;
        mPanelChooseSwitch = panelChooseSwitch;
        mPanelChooseSwitch.addOnPageChangeListener(this);

        mLinkBusiness = new LinkBusiness();

        // initData must run first, because both request callbacks read mSchemaBeans.
        initData();
        requestDeviceDpInfo();
    }

    public void requestDeviceDpInfo() {
        // This full-page loading view is hidden in both the failure and success callbacks.
        ProgressUtils.showLoadingViewFullPage(mContext);
        mLinkBusiness.getDeviceDpInfo(mDevId, new Business.ResultListener<ArrayList<DeviceDpInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<DeviceDpInfoBean> deviceRelationBeans, String errorMsg) {
                updateFragmentsAdapter();
                ProgressUtils.hideLoadingViewFullPage();
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<DeviceDpInfoBean> deviceRelationBeans, String errorMsg) {
                //夫设备dp name 由后台获得
                updateMainDeviceDpName(deviceRelationBeans);
                updateFragmentsAdapter();
                ProgressUtils.hideLoadingViewFullPage();
            }
        });
    }

    private void updateFragmentsAdapter() {
        // With no switch data points nothing is built, and the view is not notified. After a
        // refresh the pager's current item is reported so the view stays in step with the shown
        // page.
        if (mSchemaBeans.size() > 0) {
            initFragments(mSchemaBeans.size());
            mView.notifyFragmentAdapter();
            int currentPosition = mPanelChooseSwitch.getCurrentItem();
            mView.currentPosition(currentPosition);
        }
    }

    private void updateMainDeviceDpName(ArrayList<DeviceDpInfoBean> deviceRelationBeans) {
        // Matching is by data point id, and the first match wins. Schema entries with no matching
        // server bean keep their own names. For example, a server bean with dpId "2" renames the
        // schema entry whose id is "2".
        if (null == mSchemaBeans || null == deviceRelationBeans) return;
        for (int i = 0; i < mSchemaBeans.size(); i++) {
            SchemaBean schemaBean = mSchemaBeans.get(i);
            for (int j = 0; j < deviceRelationBeans.size(); j++) {
                DeviceDpInfoBean deviceDpInfoBean = deviceRelationBeans.get(j);
                if (TextUtils.equals(deviceDpInfoBean.getDpId(), schemaBean.getId())) {
                    schemaBean.setName(deviceDpInfoBean.getName());
                    break;
                }
            }
        }
    }

    private void initData() {
        mFragments.clear();
        mMultiFragments.clear();
        mSchemaBeans.clear();
        switchIcons.clear();
        switchIcons.add(imgsSwitchOne);
        switchIcons.add(imgsSwitchTwo);
        switchIcons.add(imgsSwitchThree);
        switchIcons.add(imgsSwitchFour);
        switchIcons.add(imgsSwitchFive);
        switchIcons.add(imgsSwitchSix);
        // A device missing from the cache leaves every list empty, so deviceName returns "" and no
        // pages are built.
        mDeviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        if (mDeviceBean == null) return;
        final Map<String, SchemaBean> schemaMap = mDeviceBean.getSchemaMap();
        if (null != schemaMap && schemaMap.size() > 0) {
            initDataFragments(schemaMap);
        }
    }

    public String deviceName() {
        if (mDeviceBean == null) return "";
        return mDeviceBean.getName();
    }

    private void initDataFragments(Map<String, SchemaBean> schemaMap) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
        String dpCodeSwitchNumberPrefix = "switch_";
        // DpUtil decides whether a code is a numbered switch with the given prefix. Devices that
        // report isBlueMesh use the sub_switch_ prefix instead.
        if (deviceBean != null && deviceBean.isBlueMesh()) {
            dpCodeSwitchNumberPrefix = "sub_switch_";
        }
        for (SchemaBean schemaBean : schemaMap.values()) {
            if (schemaBean.getCode() == null)
                continue;
            String[] dpCodes = schemaBean.getCode().split("_");
            // Only bool data points whose code passes the switch-number check are kept.
            if (dpCodes == null || dpCodes.length == 0 || !DpUtil.isDpCodeSwitchNumber(dpCodeSwitchNumberPrefix, schemaBean.getCode()) || !"bool".equals(schemaBean.getSchemaType())) {
                continue;
            }
            mSchemaBeans.add(schemaBean);
        }
        if (null != mSchemaBeans && mSchemaBeans.size() > 0) {
            sortList();
        }
    }

    private void initFragments(int size) {
        // More switches than icon sets means no pages at all. The caller only passes sizes of at
        // least one, so size - 1 is a valid index.
        if (size > switchIcons.size()) return;
        if (null == mDeviceBean) return;
        int[] iconArr = switchIcons.get(size - 1);
        Map<String, String> dps = mDeviceBean.getDpName();
        String dpName = "";
        for (int i = 0; i < size; i++) {
            SchemaBean schemaBean = mSchemaBeans.get(i);
            // The name comes from the device's stored data point name if it is non-empty, and
            // otherwise from the schema name, which may already carry the server name.
            if (dps != null) {
                dpName = dps.get(schemaBean.getId());
            }
            String name;
            if (TextUtils.isEmpty(dpName)) {
                name = schemaBean.getName();
            } else {
                name = dpName;
            }
            mFragments.add(PanelMultiSwitchFragment.newInstance(iconArr[i], name));
            // The group label is a localized prefix plus the 1-based position. For example, the
            // third switch gets the prefix followed by "3".
            mMultiFragments.add(PanelMultiFragment.newInstance(mDevId, schemaBean.getId(), name, mContext.getString(R.string.ty_device_bind_multi_control_group) + (i + 1)));
        }
    }

    public List<Fragment> getFragments() {
        return mFragments;
    }

    public List<Fragment> getMultiFragments() {
        return mMultiFragments;
    }

    /**
     * Returns "" for any index outside the sorted switch list.
     */
    public String getMainDeviceDpName(int index) {
        if (null == mSchemaBeans) return "";
        if ((index < 0) || (index >= mSchemaBeans.size())) return "";
        return mSchemaBeans.get(index).getName();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mView.currentPosition(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void sortList() {
        Collections.sort(mSchemaBeans, new Comparator<SchemaBean>() {
            @Override
            public int compare(SchemaBean schemaBean1, SchemaBean schemaBean2) {
                // Ids are compared as numbers, so "10" sorts after "2" instead of before it as
                // string order would. Every kept id must parse as an integer.
                return Integer.parseInt(schemaBean1.getId()) - Integer.parseInt(schemaBean2.getId());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the link business object that made the data point request.
        if (mLinkBusiness != null) {
            mLinkBusiness.onDestroy();
        }
    }

}
