/*
 * Drives a scene-editing screen where the user picks areas, device categories or entities, loading
 * lists through AreaChooseModel and pushing HierarchyDataBean rows into IAreaSelectView. setParams
 * has to be called before loadData, because setTitle and getDataList branch on isDeviceCategory
 * and source. Results come back through the model callbacks, pass through convert or
 * convertEntityBean and reach the view. The paging state (offSetKey, isLoadEnd, isLoading,
 * isLoadingMore) is shared by getDeviceDataWithType, loadMore and sceneEntityCallback. Selections
 * from toggleAreaBeanSelected feed onNextClick and the goto methods, which either reopen
 * AreaSelectActivity for the chosen sub-areas or start an action or condition screen with the
 * chosen entities as intent extras.
 */
package com.tuya.smart.scene.action.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.sdk.os.lighting.TuyaCommercialLightingDevice;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.SimpleAreaBean;
import com.tuya.smart.home.sdk.bean.scene.EntityBean;
import com.tuya.smart.home.sdk.bean.scene.SceneEntityBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.lighting.project.manager.ProjectManager;
import com.tuya.smart.lighting.sdk.TuyaLightingKitSDK;
import com.tuya.smart.lighting.sdk.api.IAreaRequestListener;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.lighting.sdk.bean.LightingDeviceListBean;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.activity.ActionCreateListActivity;
import com.tuya.smart.scene.action.activity.AreaSelectActivity;
import com.tuya.smart.scene.action.model.AreaChooseModel;
import com.tuya.smart.scene.action.view.IAreaSelectView;
import com.tuya.smart.scene.condition.activity.DevConditionCreateListActivity;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.uispecs.component.ProgressUtils;
import com.tuya.smart.uispecs.component.controller.HierarchyDataBean;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AreaSelectPresenter extends BasePresenter {
    private static final String TAG = "AreaSelectPresenter";
    /**
     * matches() tests the whole string, so "120" passes while "12a" and "12,34" fail.
     */
    public static final Pattern PATTERN = Pattern.compile("[0-9]*");
    private Activity activity;
    private IAreaSelectView areaSelectView;
    /**
     * Holds either a single area id or a comma-joined list of ids built by onNextClick, for
     * example "12,34".
     */
    private String parentAreaId;
    /**
     * Numeric form of parentAreaId, used for area lookups and intent extras; it stays 0 whenever
     * parentAreaId is not all digits, such as "12,34".
     */
    private long parentAreaIdLong;

    /**
     * Always the first element of checkedAreaSelectBeans while a selection exists, and null when
     * nothing is selected; onNextClick and the goto methods read its type and tag.
     */
    private HierarchyDataBean checkedAreaSelectBean = null;
    private List<HierarchyDataBean> checkedAreaSelectBeans = new ArrayList<>();
    private boolean isDeviceCategory;
    private int source;
    /**
     * Type sent with paged category requests; convertEntityBean also reads it to decide the
     * offline flag (type 1) and the count badge (type 3).
     */
    private int type = 1;
    /**
     * Paging cursor: reset to "1" for a fresh list, then replaced by each paged response so
     * loadMore asks for the following page.
     */
    private String offSetKey = "1";
    private boolean isLoadEnd = false;
    /**
     * Guards loadMore against overlapping page requests; only sceneEntityCallback clears it.
     */
    private boolean isLoading = false;
    /**
     * True while a follow-up page is loading, so an empty page does not replace rows already shown
     * with the empty view.
     */
    private boolean isLoadingMore = false;
    private String mSceneId;
    private long projectId;
    /**
     * Built with the handler inherited from BasePresenter.
     */
    private final AreaChooseModel areaChooseModel;

    public AreaSelectPresenter(Activity activity, IAreaSelectView areaSelectView, String parentAreaId) {
        this.activity = activity;
        this.areaSelectView = areaSelectView;
        this.parentAreaId = parentAreaId;
        // For example "57" gives 57, while "12,34" gives 0.
        this.parentAreaIdLong = isNumeric(parentAreaId) ? Long.parseLong(parentAreaId) : 0;
        // The project id is read once here; convert uses it to look up area icons.
        projectId = ProjectManager.getInstance().getCurrentProjectId();
        areaChooseModel = new AreaChooseModel(activity, mHandler);

    }

    /**
     * Handles paged category results: it records the end flag and the next cursor before rendering
     * the rows.
     */
    private ITuyaResultCallback sceneEntityCallback = new ITuyaResultCallback<SceneEntityBean>() {
        @Override
        public void onSuccess(SceneEntityBean sceneEntityBean) {
            isLoading = false;
            isLoadEnd = sceneEntityBean.isEnd();
            offSetKey = sceneEntityBean.getOffsetKey();
            showCategoryList(sceneEntityBean.getList(), true);
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            // Clearing the flag on error as well lets a later loadMore retry; otherwise every
            // further page request would be skipped.
            isLoading = false;
            ToastUtil.showToast(activity, errorMessage);
        }
    };

    /**
     * Handles unpaged category results and never touches the paging fields.
     */
    private ITuyaResultCallback entityCallback = new ITuyaResultCallback<List<EntityBean>>() {
        @Override
        public void onSuccess(List<EntityBean> entityBeans) {
            showCategoryList(entityBeans, false);
        }

        @Override
        public void onError(String s, String errorMessage) {
            ToastUtil.showToast(activity, errorMessage);
        }
    };

    /**
     * A null list always shows the empty view. An empty list shows it only on a first page, so
     * when paging runs out the rows already loaded stay visible. Category rows pass false as the
     * second argument to updateAreaList, whereas area rows in getDataList pass true.
     */
    private void showCategoryList(List<EntityBean> entityBeans, boolean isSceneList) {
        if (entityBeans != null) {
            if (entityBeans.size() == 0) {
                if (!isLoadingMore) {
                    areaSelectView.setEmptyViewVisible(true);
                }
            } else {
                List<HierarchyDataBean> hierarchyDataBeans = convertEntityBean(entityBeans, isSceneList);
                areaSelectView.updateAreaList(hierarchyDataBeans, false);
            }
        } else {
            areaSelectView.setEmptyViewVisible(true);
        }
    }

    private boolean isNumeric(String str) {
        Matcher m = PATTERN.matcher(str);
        if (!m.matches()) {
            return false;
        }
        return true;
    }

    /**
     * Must run before loadData, since title, request choice and entity conversion all depend on
     * these values.
     */
    public void setParams(boolean isDeviceCategory, int source, String mSceneId) {
        this.isDeviceCategory = isDeviceCategory;
        this.source = source;
        this.mSceneId = mSceneId;
    }

    /**
     * The title is set first; the list arrives later through a callback.
     */
    public void loadData() {
        setTitle();
        getDataList();
    }

    /**
     * Switches the paged category list to another type, restarting at cursor "1" with
     * isLoadingMore cleared, so the result is handled as a first page.
     */
    public void getDeviceDataWithType(int type) {
        this.type = type;
        offSetKey = "1";
        isLoadingMore = false;
        areaChooseModel.getDeviceCategoryListWithPage(parentAreaId, type, offSetKey, source, sceneEntityCallback);
    }

    /**
     * Category mode asks for the category list straight away, unpaged when source is 0 and paged
     * otherwise. Area mode first asks for sub-areas of parentAreaIdLong and falls back to
     * categories only when there are none.
     */
    private void getDataList() {
        isLoadingMore = false;
        if (isDeviceCategory) {
            if (source == 0) {
                areaChooseModel.getDeviceCategoryList(parentAreaId, 2, source, entityCallback);
            } else {
                areaChooseModel.getDeviceCategoryListWithPage(parentAreaId, 2, offSetKey, source, sceneEntityCallback);
            }
        } else {
            ProgressUtils.showLoadingViewFullPage(activity);
            // The full-page loader is shown only in the area branch, and both listener methods
            // hide it.
            areaChooseModel.requestSubAreaBeanById(parentAreaIdLong, new IAreaRequestListener() {
                @Override
                public void onSuccess(List<AreaBean> subAreaBeanList) {
                    ProgressUtils.hideLoadingViewFullPage();
                    if (subAreaBeanList != null && subAreaBeanList.size() > 0) {
                        // Drop the first sub-area of type 2 before showing the list
                        AreaBean fitDeviceBean = null;
                        for (AreaBean beanx : subAreaBeanList) {
                            if (beanx != null && beanx.getType() == 2) {
                                fitDeviceBean = beanx;
                                break;
                            }
                        }
                        if (fitDeviceBean != null) {
                            subAreaBeanList.remove(fitDeviceBean);
                        }
                        // convert also drops any area whose room source is 2, so the list shown
                        // can be shorter than the list fetched.
                        List<HierarchyDataBean> subAreaSelectBeans = convert(subAreaBeanList);
                        areaSelectView.updateAreaList(subAreaSelectBeans, true);
                    } else {
                        // With no sub-areas, the categories of this area are shown instead. The
                        // unpaged request uses type 2 and the paged one uses type 1, whereas the
                        // category branch above always passes 2.
                        if (source == 0) {
                            areaChooseModel.getDeviceCategoryList(parentAreaId, 2, source, entityCallback);
                        } else {
                            areaChooseModel.getDeviceCategoryListWithPage(parentAreaId, 1, offSetKey, source, sceneEntityCallback);
                        }
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    ProgressUtils.hideLoadingViewFullPage();
                    ToastUtil.showToast(activity, errorMessage);
                }
            });
        }
    }

    private void getDeviceList(final String productId, String productKey) {
        ProgressUtils.showLoadingViewFullPage(activity);
        areaChooseModel.getDeviceList(parentAreaIdLong, productId, productKey, new Business.ResultListener<LightingDeviceListBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, LightingDeviceListBean lightingDeviceListBean, String s) {
                ProgressUtils.hideLoadingViewFullPage();
                ToastUtil.showToast(activity, businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, final LightingDeviceListBean lightingDeviceListBean, String s) {
                ProgressUtils.hideLoadingViewFullPage();
                final List<HierarchyDataBean> areaSelectBeans = convertDeviceBeans(lightingDeviceListBean.devices);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        areaSelectView.updateAreaList(areaSelectBeans, false);
                    }
                });
            }
        });
    }

    /**
     * Fetches the children of the tapped area and hands them to the view together with that
     * parent, so the view can expand it in place.
     */
    public void getNextAreaList(final AreaBean areaBean) {
        ProgressUtils.showLoadingViewFullPage(activity);
        areaChooseModel.requestSubAreaBeanById(areaBean.getAreaId(), new IAreaRequestListener() {
            @Override
            public void onSuccess(List<AreaBean> subAreaBeans) {
                ProgressUtils.hideLoadingViewFullPage();
                areaSelectView.updateNextAreaBean(subAreaBeans, areaBean);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ProgressUtils.hideLoadingViewFullPage();
                ToastUtil.showToast(activity, errorMessage);
            }
        });
    }

    /**
     * Category mode uses a fixed string; area mode names the area path, for example "All" for id
     * "0", or a joined path otherwise.
     */
    private void setTitle() {
        if (isDeviceCategory) {
            areaSelectView.setTitleText(activity.getString(R.string.scene_ui_choose_device_category));
        } else {
            areaSelectView.setTitleText(getAreaLevelName());
        }
    }

    /**
     * Handles three cases. A numeric zero id gives the "all" string. A comma list names each
     * numeric part and joins the names with "|", skipping any non-numeric part. Any other id names
     * parentAreaIdLong. For example, "12,34" gives "Floor 1·Room A|Floor 1·Room B".
     */
    private String getAreaLevelName() {
        if (isNumeric(parentAreaId) && parentAreaIdLong == 0) {
            return activity.getString(R.string.scene_all);
        } else if (parentAreaId.contains(",")) {
            String[] areaIds = parentAreaId.split(",");
            StringBuilder areaNames = new StringBuilder();
            for (String areaId : areaIds) {
                if (isNumeric(areaId)) {
                    String areaname = getSingleAreaIdName(Long.parseLong(areaId));
                    if (areaNames.toString().isEmpty()) {
                        areaNames.append(areaname);
                    } else {
                        areaNames.append("|").append(areaname);
                    }

                }
            }
            return areaNames.toString();
        } else {
            return getSingleAreaIdName(parentAreaIdLong);
        }
    }

    /**
     * Walks from the area up through its parents, pushing each one onto a stack, so popping yields
     * root first. For Room A under Floor 1, it builds "Floor 1·Room A·" and trims the last "·". An
     * id the model can't find leaves the stack empty, and the method returns an empty name.
     */
    public String getSingleAreaIdName(long areaId) {
        SimpleAreaBean parentLightProjectBean = areaChooseModel.getAreaBeanById(areaId);
        Stack<SimpleAreaBean> areaBeanStack = new Stack<>();
        getParentAreaBeans(parentLightProjectBean, areaBeanStack);
        StringBuilder stringBuilder = new StringBuilder();
        while (!areaBeanStack.isEmpty()) {
            stringBuilder.append(areaBeanStack.pop().getName() + "·");
        }
        String areaName = "";
        if (stringBuilder.toString().endsWith("·")) {
            areaName = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
        }
        return areaName;
    }

    /**
     * Recursion ends only when getAreaBeanById returns null, so the stack depth equals the area
     * plus the ancestors the model knows.
     */
    private void getParentAreaBeans(SimpleAreaBean lightManageBean, Stack<SimpleAreaBean> areaStack) {
        if (lightManageBean == null) {
            return;
        }
        areaStack.push(lightManageBean);
        getParentAreaBeans(areaChooseModel.getAreaBeanById(lightManageBean.getParentAreaId()), areaStack);
    }

    /**
     * Area rows get type 0, which onNextClick uses to tell areas from entities. The tag keeps the
     * AreaBean for later id extraction, and the icon comes from the project's area config for the
     * room level.
     */
    public List<HierarchyDataBean> convert(List<AreaBean> list) {
        ArrayList<HierarchyDataBean> areaSelectBeans = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (AreaBean areaBean : list) {
                if (areaBean.getRoomSource() != 2) {
                    HierarchyDataBean areaSelectBean = new HierarchyDataBean();
                    areaSelectBean.setName(areaBean.getName());
                    areaSelectBean.setTag(areaBean);
                    areaSelectBean.setClientCount(areaBean.getClientCount());
                    areaSelectBean.setType(0);
                    areaSelectBean.setShowCount(false);
                    areaSelectBean.setIconUrl(TuyaLightingKitSDK.getInstance().getProjectConfig().getAreaConfigById(projectId, areaBean.getRoomLevel()).getIconUrl());
                    areaSelectBeans.add(areaSelectBean);
                }
            }
        }
        return areaSelectBeans;
    }

    /**
     * Rows get type 2 in category mode and type 1 otherwise. The offline flag is set only when
     * type is 1 and the entity has an id, and the unpaged list (isSceneList false) always forces
     * it off. The count badge shows only for type 3.
     */
    public List<HierarchyDataBean> convertEntityBean(List<EntityBean> list, boolean isSceneList) {
        ArrayList<HierarchyDataBean> areaSelectBeans = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (EntityBean areaBean : list) {
                HierarchyDataBean areaSelectBean = new HierarchyDataBean();
                areaSelectBean.setName(areaBean.getEntityName());
                areaSelectBean.setTag(areaBean);
                areaSelectBean.setType(isDeviceCategory ? 2 : 1);
                if (type == 1 && areaBean.getEntityId() != null) {
                    areaSelectBean.setShowOffLine(!areaBean.isOnline());
                }
                if (!isSceneList) {
                    areaSelectBean.setShowOffLine(false);
                }
                areaSelectBean.setIconUrl(areaBean.getIconUrl());
                areaSelectBean.setClientCount(areaBean.getEntityNum());
                areaSelectBean.setShowCount(type == 3);
                areaSelectBeans.add(areaSelectBean);
            }
        }
        return areaSelectBeans;
    }

    private List<HierarchyDataBean> convertDeviceBeans(List<DeviceRespBean> list) {
        List<HierarchyDataBean> areaSelectBeans = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (DeviceRespBean deviceRespBean : list) {
                HierarchyDataBean areaSelectBean = new HierarchyDataBean();
                areaSelectBean.setName(deviceRespBean.getName());
                areaSelectBean.setTag(deviceRespBean);
                areaSelectBean.setType(1);
                areaSelectBean.setIconUrl(deviceRespBean.getIconUrl());
                areaSelectBeans.add(areaSelectBean);
            }
        }
        return areaSelectBeans;
    }

    /**
     * Only paged sources fetch more pages. isLoadingMore is set before the request, so an empty
     * final page keeps the current rows. The request reuses the current type and the cursor saved
     * by the last response.
     */
    public void loadMore() {
        if (isLoading) return;
        isLoading = true;
        if (!isLoadEnd) {
            if (source != 0) {
                isLoadingMore = true;
                areaChooseModel.getDeviceCategoryListWithPage(parentAreaId, type, offSetKey, source, sceneEntityCallback);
            }
        }
    }

    /**
     * Area rows drill down: the ids of all checked rows are joined with commas, for example
     * "12,34", and AreaSelectActivity is reopened with that string. The whole branch is chosen
     * from the first checked row's type. Entity rows go on to gotoNextStep.
     */
    public void onNextClick() {
        if (checkedAreaSelectBean == null) return;
        boolean isAreaName = checkedAreaSelectBean.getType() == 0;
        if (isAreaName) {
            StringBuilder subAreaIds = new StringBuilder();
            for (HierarchyDataBean hierarchyDataBean : checkedAreaSelectBeans) {
                if (subAreaIds.toString().isEmpty()) {
                    subAreaIds.append(((AreaBean) hierarchyDataBean.getTag()).getAreaId());
                } else {
                    subAreaIds.append(",").append(((AreaBean) hierarchyDataBean.getTag()).getAreaId());
                }
            }
            AreaSelectActivity.jump(activity, subAreaIds.toString(), true, source, mSceneId, false);
        } else {
            gotoNextStep();
        }
    }

    /**
     * Source 1 opens ActionCreateListActivity with the first selected entity's details plus every
     * checked entity. Any other source looks up the entity's product and opens the condition
     * screen.
     */
    public void gotoNextStep() {
        if (checkedAreaSelectBean == null || checkedAreaSelectBean.getTag() == null) {
            ToastUtil.showToast(activity, "Please select one item and try again");
            return;
        }
        // The tag must be an EntityBean here; rows built by convertEntityBean carry one.
        EntityBean deviceRespBean = (EntityBean) checkedAreaSelectBean.getTag();
        if (source == 1) {
            Intent intent = new Intent();
            intent.putExtra("extra_product_id", deviceRespBean.getProductId());
            intent.putExtra("extra_executor_type", isDeviceCategory ? 2 : 1);
            intent.putExtra("extra_entity_id", deviceRespBean.getEntityId());
            intent.putExtra("extra_area_id", parentAreaIdLong);
            if (isDeviceCategory) {
                // In category mode the name sent is the area path, not the entity's own name.
                intent.putExtra("extra_entity_name", getAreaLevelName());
            } else {
                intent.putExtra("extra_entity_name", deviceRespBean.getEntityName());
            }
            intent.putExtra("extra_icon_url", deviceRespBean.getIconUrl());
            intent.putExtra("extra_scene_id", mSceneId);

            // getMultipleList builds an ArrayList, so the Serializable cast holds.
            List<EntityBean> deviceRespBeans = getMultipleList();
            Bundle bundle = new Bundle();
            bundle.putSerializable("EXTRA_MULTIPLE", (Serializable) deviceRespBeans);

            intent.putExtra("EXTRA_MULTIPLE_CHECK", true);
            intent.putExtra("EXTRA_AREA_ID_STRING", parentAreaId);
            intent.putExtra("extra_area_id", parentAreaId);
            intent.putExtras(bundle);
            intent.setClass(activity, ActionCreateListActivity.class);
            ActivityUtils.startActivity(activity, intent, 0, false);
        } else {
            gotoConditionList(deviceRespBean);
        }
    }

    /**
     * Requests the product for this entity only. The condition screen opens only if a returned
     * product has the same id; an empty or null result just hides the loader.
     */
    private void gotoConditionList(final EntityBean deviceRespBean) {
        ProgressUtils.showLoadingViewFullPage(activity);
        HashSet<String> productIds = new HashSet<>();
        productIds.add(deviceRespBean.getProductId());
        TuyaCommercialLightingDevice.getLightingDeviceManager().getProductBean(ProjectManager.getInstance().getCurrentProjectId(), productIds, new ITuyaResultCallback<List<ProductBean>>() {
            @Override
            public void onSuccess(List<ProductBean> productBeans) {
                ProgressUtils.hideLoadingViewFullPage();
                if (productBeans == null || productBeans.isEmpty()) {
                    return;
                }
                for (ProductBean productBean : productBeans) {
                    if (productBean.getId().equals(deviceRespBean.getProductId())) {
                        gotoConditionActivity(productBean, deviceRespBean);
                        break;
                    }
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                ProgressUtils.hideLoadingViewFullPage();
                ToastUtil.shortToast(activity, errorMessage);
            }
        });
    }


    /**
     * Carries the same extras as the action path, plus the product's schema extension for building
     * conditions.
     */
    private void gotoConditionActivity(ProductBean schema, EntityBean deviceRespBean) {
        Intent intent = new Intent();
        intent.putExtra("extra_product_id", deviceRespBean.getProductId());
        intent.putExtra("extra_executor_type", isDeviceCategory ? 2 : 1);
        intent.putExtra("extra_entity_id", deviceRespBean.getEntityId());
        intent.putExtra("extra_area_id", parentAreaIdLong);
        if (isDeviceCategory) {
            intent.putExtra("extra_entity_name", getAreaLevelName());
        } else {
            intent.putExtra("extra_entity_name", deviceRespBean.getEntityName());
        }
        intent.putExtra("extra_icon_url", deviceRespBean.getIconUrl());
        intent.putExtra("extra_scene_id", mSceneId);
        intent.putExtra("EXTRA_CONDITION_SCHEMA_EXT", schema.getSchemaInfo().getSchemaExt());

        intent.setClass(activity, DevConditionCreateListActivity.class);
        ActivityUtils.startActivity(activity, intent, 0, false);
    }

    /**
     * Same flow as gotoNextStep, except the executor type extra comes from the argument. The
     * argument shadows the type field, which stays unchanged.
     */
    public void gotoNextStepWithType(int type) {
        if (checkedAreaSelectBean == null || checkedAreaSelectBean.getTag() == null) {
            ToastUtil.showToast(activity, "Please select one item and try again");
            return;
        }
        EntityBean deviceRespBean = (EntityBean) checkedAreaSelectBean.getTag();
        if (source == 1) {
            Intent intent = new Intent();
            intent.putExtra("extra_product_id", deviceRespBean.getProductId());
            intent.putExtra("extra_executor_type", type);
            intent.putExtra("extra_entity_id", deviceRespBean.getEntityId());
            intent.putExtra("extra_area_id", parentAreaIdLong);
            if (isDeviceCategory) {
                intent.putExtra("extra_entity_name", getAreaLevelName());
            } else {
                intent.putExtra("extra_entity_name", deviceRespBean.getEntityName());
            }
            intent.putExtra("extra_icon_url", deviceRespBean.getIconUrl());
            intent.putExtra("extra_scene_id", mSceneId);

            List<EntityBean> deviceRespBeans = getMultipleList();
            Bundle bundle = new Bundle();
            bundle.putSerializable("EXTRA_MULTIPLE", (Serializable) deviceRespBeans);

            intent.putExtra("EXTRA_MULTIPLE_CHECK", true);
            intent.putExtra("EXTRA_AREA_ID_STRING", parentAreaId);
            intent.putExtra("extra_area_id", parentAreaId);
            intent.putExtras(bundle);
            intent.setClass(activity, ActionCreateListActivity.class);
            ActivityUtils.startActivity(activity, intent, 0, false);
        } else {
            gotoConditionList(deviceRespBean);
        }
    }

    /**
     * Casts every checked row's tag to EntityBean, keeping the order in which rows were checked.
     */
    private List<EntityBean> getMultipleList() {
        List<EntityBean> deviceRespBeans = new ArrayList<>();
        for (HierarchyDataBean hierarchyDataBean : checkedAreaSelectBeans) {
            deviceRespBeans.add((EntityBean) hierarchyDataBean.getTag());
        }
        return deviceRespBeans;
    }

    /**
     * An empty list clears only the single selection and disables Next; checkedAreaSelectBeans
     * keeps its old contents, but every reader first checks checkedAreaSelectBean for null. A
     * non-empty list is copied in, and its first element becomes the primary selection.
     */
    public void toggleAreaBeanSelected(List<HierarchyDataBean> areaSelectBeans) {
        if (areaSelectBeans.isEmpty()) {
            this.checkedAreaSelectBean = null;
            areaSelectView.setNextStepEnable(false);
        } else {
            checkedAreaSelectBeans.clear();
            checkedAreaSelectBeans.addAll(areaSelectBeans);
            this.checkedAreaSelectBean = areaSelectBeans.get(0);
            areaSelectView.setNextStepEnable(true);
        }
    }
}
