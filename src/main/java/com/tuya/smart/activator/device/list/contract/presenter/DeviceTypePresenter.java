/*
 * Drives a three-level device category browser that leads into device pairing.
 * queryDefaultShowData asks the model for level-1 categories. Results come back as handler
 * messages to handleMessage, which fills the level-1 lists, shows them, and renders the first
 * category's cached level-2 data as a flat grid. Tapping a level-1 item requests level-2 data by
 * index. Tapping a level-3 item uses memory-cached detail or requests it. gotoTipActivity then
 * routes by the first link mode: a launch with a gateway id, the gateway chooser, a gateway setup
 * dialog, or the general launch.
 */
package com.tuya.smart.activator.device.list.contract.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.activator.config.api.TuyaDeviceActivatorImpl;
import com.tuya.smart.activator.device.list.R;
import com.tuya.smart.activator.device.list.constant.ConfigModeEnum;
import com.tuya.smart.activator.device.list.contract.model.NDeviceTypeModel;
import com.tuya.smart.activator.device.list.contract.model.interfaces.INDeviceTypeModel;
import com.tuya.smart.activator.device.list.contract.view.IDeviceTypeView;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelOneBean;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelTwoBean;
import com.tuya.smart.activator.guide.api.bean.TyGuideInfoBean;
import com.tuya.smart.activator.ui.body.api.ActivatorUiBody;
import com.tuya.smart.activator.ui.kit.activity.DeviceGatewayChooseActivity;
import com.tuya.smart.activator.ui.kit.bean.GrideData;
import com.tuya.smart.activator.ui.kit.constant.ActivatorContext;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ProgressUtil;
import com.tuyasmart.stencil.utils.ActivityUtils;
import com.tuyasmart.stencil.utils.PreferencesGlobalUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceTypePresenter extends BasePresenter {

    private Context mContext;
    private IDeviceTypeView mView;
    private INDeviceTypeModel inDeviceTypeModel;
    /**
     * Parallel lists filled together in getDefaultShowData; index i in each list refers to the
     * same level-1 category, and queryCategoryLevel2Data reads codes and types by that index.
     */
    private List<String> level1Names = new ArrayList<>();
    private List<String> level1Codes = new ArrayList<>();
    private List<Integer> level1Types = new ArrayList<>();

    /**
     * Index of the level-1 item whose level-2 data is shown; reset to 0 when defaults are queried,
     * matching the first category that handleMessage renders.
     */
    private int currentLevel1Index;

    public DeviceTypePresenter(Context context, IDeviceTypeView deviceTypeView) {
        super(context);
        mContext = context;
        mView = deviceTypeView;
        // The model posts its results to this presenter's mHandler, which delivers them to
        // handleMessage.
        inDeviceTypeModel = new NDeviceTypeModel(context, mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The cast runs before the switch, so any message arriving here, including those passed on
        // to super, needs a Result or null in obj.
        Result result = (Result) msg.obj;
        switch (msg.what) {
            case NDeviceTypeModel.MSG_QUERY_LEVEL_1_CATEGORY_SUCC:
                List<CategoryLevelOneBean> mCategoryList = (List<CategoryLevelOneBean>) result.obj;
                getDefaultShowData(mCategoryList);
                // With a non-empty list the first category is shown by default, and its level-2
                // data is taken from the model's cache instead of being requested.
                if (mCategoryList.size() > 0) {// 有默认显示的设备类别
                    CategoryLevelOneBean bean = mCategoryList.get(0);
                    List<CategoryLevelTwoBean> result2 = inDeviceTypeModel.getCacheCategoryLevel2Data(bean.getLevel1Code(), bean.getType());
                    getCategoryLevel2ShowData(result2);
                }
                break;
            case NDeviceTypeModel.MSG_QUERY_LEVEL_2_CATEGORY_SUCC:
                getCategoryLevel2ShowData((List<CategoryLevelTwoBean>) result.obj);
                break;
            case NDeviceTypeModel.MSG_QUERY_LEVEL_3_DETAIL_SUCC:
                //获取分类详情页数据成功
                CategoryLevelThirdBean categoryLevelThirdBean = (CategoryLevelThirdBean) result.obj;
                // The gateway beans come from the model's cache; no gwId is passed and the calling
                // screen is not finished.
                gotoTipActivity(mContext, categoryLevelThirdBean, inDeviceTypeModel.getCacheCableGatewayBean(),
                    inDeviceTypeModel.getCacheWifiGatewayBean(), null,false);

                break;
            case NDeviceTypeModel.MSG_QUERY_CATEGORY_FAIL:
                // Any failed category query reports the error and clears the spinner, whichever
                // request it came from.
                mView.getErrMsg(result.getErrorCode(), result.getError());
                if (ProgressUtil.isShowLoading()) {
                    ProgressUtil.hideLoading();
                }
                break;
            case NDeviceTypeModel.MSG_JUDEGE_SHOW_GUIDE_SUCC:
                mView.showGuideSecond((TyGuideInfoBean) result.obj);
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    /**
     * 处理二级品类跟三级品类数据
     *
     * @param result2 二级品类数据
     */
    private void getCategoryLevel2ShowData(List<CategoryLevelTwoBean> result2) {
        List<GrideData> mLevel2List = parseLevel2Data(result2);
        mView.showCategoryLevel2(mLevel2List);

        // This also hides the spinner started in queryDefaultShowData, since the level-1 success
        // path has no hide of its own.
        if (ProgressUtil.isShowLoading()) {
            ProgressUtil.hideLoading();
        }
    }

    /**
     * 二级品类数据解析
     *
     * @param result2 二级品类返回的数据
     * @return 解析过后的二级跟三级品类数据
     */
    private List<GrideData> parseLevel2Data(List<CategoryLevelTwoBean> result2) {
        // Builds a flat grid list: a header row (span 3, view type 0) for each titled level-2
        // group, then one cell (span 1, view type 1) for each level-3 item, so three items share a
        // row. Example: group A with 2 items and group B tagged undefined with 1 item give header
        // A, two cells, then one cell.
        List<GrideData> mLevel2List = new ArrayList<>();
        if (result2 != null && !result2.isEmpty()) {
            for (CategoryLevelTwoBean bean2 : result2) {
                // Groups whose level-3 list is null are dropped entirely, header included.
                if (bean2.getLevel3Items() == null) {
                    continue;
                }
                // A tag code equal to the text undefined gives the group no header, so its cells
                // follow the previous group's cells.
                if (!TextUtils.equals(bean2.getTagCode(), "undefined")) {// 拼上二级类别title
                    GrideData level2GridData = new GrideData();
                    level2GridData.setTitle(bean2.getName());
                    level2GridData.setSpanCount(3);
                    level2GridData.setViewType(0);
                    mLevel2List.add(level2GridData);
                }
                // 拼上三级类别
                for (CategoryLevelThirdBean bean3 : bean2.getLevel3Items()) {
                    GrideData level3GridData = new GrideData();
                    level3GridData.setSpanCount(1);
                    level3GridData.setViewType(1);
                    level3GridData.setCategoryLevelThirdBean(bean3);
                    mLevel2List.add(level3GridData);
                }
            }
        }

        return mLevel2List;
    }

    /**
     * 解析出来分类一级数据
     *
     * @param result 一级分类数据
     */
    private void getDefaultShowData(List<CategoryLevelOneBean> result) {
        // Null or empty input leaves the previous level-1 lists and the view unchanged.
        if (result == null || result.isEmpty()) {
            return;
        }
        // Cleared before refilling so the three lists stay aligned with the new result.
        level1Names.clear();
        level1Codes.clear();
        level1Types.clear();
        for (CategoryLevelOneBean categoryLevelOneBean : result) {
            level1Names.add(categoryLevelOneBean.getName());
            level1Codes.add(categoryLevelOneBean.getLevel1Code());
            level1Types.add(categoryLevelOneBean.getType());
        }
        mView.showCategoryLevel1(level1Names);
    }

    /**
     * 默认显示数据查询
     */
    public void queryDefaultShowData() {
        ProgressUtil.showLoading(mContext, R.string.loading);
        inDeviceTypeModel.requestCategoryLevel1Data();
        // Set to 0 because handleMessage shows the first category's level-2 data once level-1
        // arrives.
        currentLevel1Index = 0;
    }

    /**
     * list menu 中的item点击事件，获取二级的显示数据
     *
     * @param level1Index Level1 中的item的位置信息
     */
    public void queryCategoryLevel2Data(int level1Index) {
        //重复点击当前项时不重新请求
        if (level1Index == currentLevel1Index) {
            return;
        }

        // The index is stored before the request, so after a failed request the item still counts
        // as current and another tap on it is ignored.
        currentLevel1Index = level1Index;
        ProgressUtil.showLoading(mContext, R.string.loading);
        // level1Index must lie within the lists filled by getDefaultShowData, otherwise get throws
        // IndexOutOfBoundsException.
        inDeviceTypeModel.requestCategoryLevel2Data(level1Codes.get(level1Index), level1Types.get(level1Index));
    }

    /**
     * 1.网络请求获取品类的相关详情
     * 2.跳转到配网流程
     *
     * @param linkType 品类的参数
     */
    public void gotoConfigTipsView(CategoryLevelThirdBean bean, int linkType, String tagCode) {
        if (bean == null) {
            return;
        }
        //优先使用内存缓存的三级品类详情，缓存不全时再请求
        CategoryLevelThirdBean cacheLevel3Bean = inDeviceTypeModel.getMemoryCacheThirdDetailData(linkType, tagCode);
        CategoryLevelThirdBean cacheCableGateway = inDeviceTypeModel.getMemoryCacheCableGatewayBean();
        CategoryLevelThirdBean cacheWifiGateway = inDeviceTypeModel.getMemoryCacheWifiGatewayBean();
        // All three cached beans are needed; if any is missing, the full detail request runs and
        // its result returns as MSG_QUERY_LEVEL_3_DETAIL_SUCC.
        if (cacheLevel3Bean == null || cacheCableGateway == null || cacheWifiGateway == null) {
            ProgressUtil.showLoading(mContext,R.string.loading);
            inDeviceTypeModel.requestCategoryLevel3DataDetail(bean, linkType, tagCode);
        } else {
            // The cached detail's display, lead flag and link modes are copied into the tapped
            // bean, which is then passed on instead of the cached one.
            bean.setDisplay(cacheLevel3Bean.getDisplay());
            bean.setEnableLead(cacheLevel3Bean.isEnableLead());
            bean.setLinkModes(cacheLevel3Bean.getLinkModes());
            gotoTipActivity(mContext, bean, cacheCableGateway, cacheWifiGateway, null,false);
        }

    }

    /**
     * 通过内存缓存或者网络请求的数据跳转到配网引导流程
     *
     * @param categoryLevelThirdBean 三级品类的组装数据
     */
    public static void gotoTipActivity(Context context, CategoryLevelThirdBean categoryLevelThirdBean,
                                       CategoryLevelThirdBean cableGatewayTypeBean, CategoryLevelThirdBean wifiGatewayTypeBean, String gwId, boolean isFinish) {
        // 首先隐藏loading
        if (ProgressUtil.isShowLoading()) {
            ProgressUtil.hideLoading();
        }
        if (categoryLevelThirdBean == null) {
            return;
        }
        // A non-empty sale text stops pairing: it is shown in a notice dialog that closes after
        // 1000 ms, and nothing is launched.
        if (!TextUtils.isEmpty(categoryLevelThirdBean.getSale())) {
            showUserNoticeDialog(context, categoryLevelThirdBean.getSale(), 1000);
            return;
        }
        // Only the first link mode type decides the route; a null or empty list ends here with
        // nothing launched.
        List<Integer> configType = categoryLevelThirdBean.getLinkModeTypes();
        if (configType == null || configType.isEmpty()) {
            return;
        }
        // The target category is stored in the shared ActivatorContext before any launch;
        // onDestroy clears it.
        ActivatorContext.INSTANCE.setTargetActivatorCategory(categoryLevelThirdBean);
        int supportConfigWay = configType.get(0);
        if (supportConfigWay == ConfigModeEnum.ZIGSUB.getType()) {
            //首先点击的是zigbee子设备
            //1.绑定设备的gwId不为空,否则调到2
            if (!TextUtils.isEmpty(gwId)) {
                //调到只有Zigbee子设备的配网页流程
                ActivatorUiBody.INSTANCE.launch(context,
                    categoryLevelThirdBean, gwId, false, -1);
            }
            //2.无绑定设备，判断当前家庭是否有zigbee网关,有则跳到网关选择页，没有则提示配置网关
            else {
                if (isHasActivedGateview()) {
                    gotoDeviceGatewayChooseActivity(context,
                        ConfigModeEnum.ZIGSUB.getType(),isFinish);
                } else {
                    // Either gateway bean may be null; the four-argument overload then falls back
                    // to a single-gateway dialog or shows nothing.
                    remindToConfigGateway(context, cableGatewayTypeBean, wifiGatewayTypeBean,isFinish);
                }
            }
        } else if (supportConfigWay == ConfigModeEnum.SUB433.getType()) {
            if (!TextUtils.isEmpty(gwId)) {
                //调到只有433子设备的配网页流程
                ActivatorUiBody.INSTANCE.launch(context,
                    categoryLevelThirdBean, gwId, false, -1);
            }
            //2.无绑定设备，判断当前家庭是否有433网关,有则跳到网关选择页，没有则提示配置网关
            else {
                if (isHasActived433Gateview()) {
                    gotoDeviceGatewayChooseActivity(context,
                        ConfigModeEnum.SUB433.getType(),isFinish);
                } else {
                    // Only the Wi-Fi gateway bean is offered here; if it is null the dialog still
                    // shows but confirming launches nothing.
                    remindToConfigGateway(context, wifiGatewayTypeBean,isFinish);
                }
            }
        } else {
            //调到其他配网页流程
            ActivatorUiBody.INSTANCE.launch(context,
                categoryLevelThirdBean, null, false, -1);
            // Here isFinish closes the caller after the general launch, which needs context to be
            // an Activity; the branches that launch with a gateway id never finish it.
            if(isFinish){
                ((Activity)context).finish();
            }
        }
    }

    /**
     * 显示用户不能配网的原因
     *
     * @param noticeText 提示文案
     * @param till       自动消失的时间
     */
    private static void showUserNoticeDialog(Context context, String noticeText, long till) {
        // The dialog cannot be closed by tapping outside; a Handler on the calling thread's Looper
        // dismisses it after till milliseconds if it is still showing.
        final Dialog userNoticeDialog = new Dialog(context, R.style.loadingDialog_Loading_NoDimAmount);
        View userNoticeView = LayoutInflater.from(context).inflate(R.layout.config_user_notice_layout, null);
        TextView noticeTextView = userNoticeView.findViewById(R.id.tv_user_notice_content);
        // Empty text keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(noticeText)) {
            noticeTextView.setText(noticeText);
        }
        userNoticeDialog.setContentView(userNoticeView);
        userNoticeDialog.setCanceledOnTouchOutside(false);
        userNoticeDialog.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (userNoticeDialog.isShowing()) {
                    userNoticeDialog.dismiss();
                }
            }
        }, till);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the category set in gotoTipActivity and the model's memory cache that
        // gotoConfigTipsView reads.
        ActivatorContext.INSTANCE.setTargetActivatorCategory(null);
        inDeviceTypeModel.cleanMemoryCache();
    }

    /**
     * 提示配置网关
     *
     * @param defaultThirdBean 网关品类Bean
     */
    public static void remindToConfigGateway(Context context, CategoryLevelThirdBean defaultThirdBean,boolean isFinish) {
        // context must be an Activity because of the cast; the title, message and button texts
        // come from string resources.
        FamilyDialogUtils.showConfirmAndCancelDialog((Activity) context,
            context.getString(R.string.no_activated_gateway),
            context.getString(R.string.no_activated_gateway_content),
            context.getString(R.string.ty_config),
            context.getString(R.string.ty_cancel),
            new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                    // With a null bean, confirming only closes the dialog and the caller stays
                    // open.
                    if (defaultThirdBean != null){
                        gotoConnectWifiGatewayActivity(context, defaultThirdBean,isFinish);
                    }
                }

                @Override
                public void onCancelClick() {
                    // Cancel finishes the caller only when isFinish is true.
                    if(isFinish){
                        ((Activity) context).finish();
                    }
                }
            });
    }

    /**
     * 跳到选择网关配网界面
     * context 上下文
     * cableGatewayTypeBean 有线网关
     * wifiGatewayTypeBean wifi 网关
     */
    public static void remindToConfigGateway(Context context, CategoryLevelThirdBean cableGatewayTypeBean, CategoryLevelThirdBean wifiGatewayTypeBean,boolean isFinish) {
        // With just one gateway bean present, the single confirm dialog for that bean is used;
        // with neither, no dialog appears.
        if (wifiGatewayTypeBean == null || cableGatewayTypeBean == null) {
            if (wifiGatewayTypeBean != null) {
                remindToConfigGateway(context, wifiGatewayTypeBean,isFinish);
            } else if (cableGatewayTypeBean != null) {
                remindToConfigGateway(context, cableGatewayTypeBean,isFinish);
            }
            return;
        }

        FamilyDialogUtils.showChooseDialog(context,
            context.getString(R.string.no_activated_gateway),
            context.getString(R.string.no_activated_gateway_content),
            new String[]{context.getString(R.string.ty_activator_config_cable_gateway), context.getString(R.string.ty_activator_config_wifi_gateway)},
            false,
            new FamilyDialogUtils.SingleChooseListener() {
                @Override
                public void onChoose(int position) {
                    // Positions follow the option array: 0 is the cable gateway, 1 the Wi-Fi
                    // gateway.
                    if (position == 0) {
                        gotoConnectWcGatewayActivity(context, cableGatewayTypeBean,isFinish);
                    } else if (position == 1) {
                        gotoConnectWifiGatewayActivity(context, wifiGatewayTypeBean,isFinish);
                    }
                }

                @Override
                public void onCancelClick() {
                    if(isFinish){
                        ((Activity) context).finish();
                    }
                }
            });
    }

    /**
     * 跳到有线网关引导页
     *
     * @param gatewayThreeLevelBean 网关信息的Bean
     */
    public static void gotoConnectWcGatewayActivity(Context context, CategoryLevelThirdBean gatewayThreeLevelBean,boolean isFinish) {
        if (gatewayThreeLevelBean == null) {
            return;
        }
        // Both gateway launchers start the same flow with the given bean and no gateway id; the
        // caller is finished only after a launch, never when the bean is null.
        ActivatorUiBody.INSTANCE.launch(context,
            gatewayThreeLevelBean, null, false, -1);
        if(isFinish){
            ((Activity)context).finish();
        }
    }

    /**
     * 跳到wifi网关引导页
     *
     * @param gatewayThreeLevelBean 网关信息的Bean
     */
    public static void gotoConnectWifiGatewayActivity(Context context, CategoryLevelThirdBean gatewayThreeLevelBean,boolean isFinish) {
        if (gatewayThreeLevelBean == null) {
            return;
        }
        ActivatorUiBody.INSTANCE.launch(context,
            gatewayThreeLevelBean, null, false, -1);
        if(isFinish){
            ((Activity)context).finish();
        }
    }

    /**
     * 跳到网关选择页，并带上设备的配网类型
     */
    public static void gotoDeviceGatewayChooseActivity(Context context, int configType,boolean isFinish) {
        Intent intent = new Intent(context, DeviceGatewayChooseActivity.class);
        // The chooser receives the config type under this extra key; 3 and isFinish are passed
        // through to ActivityUtils.startActivity.
        intent.putExtra("extra_device_config_type", configType);
        ActivityUtils.startActivity((Activity) context, intent, 3, isFinish);
    }

    /**
     * 家庭下判断当前家庭是否有绑定过zigbee网关
     *
     * @return 直接返回zigbee网关是否被添加
     */
    public static boolean isHasActivedGateview() {
        // Scans the current home's device list and returns true at the first device reporting a
        // Zigbee configuration; an empty list gives false.
        long homeId = TuyaDeviceActivatorImpl.getInstance().getCurrentHomeId();
        List<DeviceBean> deviceList = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId);
        for (DeviceBean deviceBean : deviceList) {
            if (deviceBean.hasConfigZigbee()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 家庭下判断当前家庭是否有绑定过433网关
     */
    public static boolean isHasActived433Gateview() {
        // Same scan as isHasActivedGateview, but it checks hasConfigSubpieces on each device.
        long homeId = TuyaDeviceActivatorImpl.getInstance().getCurrentHomeId();
        List<DeviceBean> deviceList = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId);
        for (DeviceBean deviceBean : deviceList) {
            if (deviceBean.hasConfigSubpieces()) {
                return true;
            }
        }
        return false;
    }


    /**
     * 未记录配网引导标记时，请求第二步配网引导数据
     */
    public void judgeConfigGuideSecond() {
        // Once the global preference config_guide_step is true, no request is made; otherwise the
        // model's result arrives as MSG_JUDEGE_SHOW_GUIDE_SUCC and is passed to showGuideSecond.
        if(PreferencesGlobalUtil.getBoolean("config_guide_step")){
            return;
        }
        inDeviceTypeModel.judgeConfigGuideSecond();
    }
}
