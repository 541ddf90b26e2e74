/*
 * Shows a hierarchical list of areas or device categories through AreaSelectViewStateController,
 * while AreaSelectPresenter loads data and tracks selection. onCreate reads intent extras, builds
 * the view and controller, then creates the presenter, which receives those extras and begins
 * loading. Row clicks either drill into a child area or select the item and advance. The presenter
 * answers through updateNextAreaBean, which opens another instance of this activity, the manual
 * scene list, or the devices-and-groups page. The page listens on the SDK event bus so that a
 * ScenePageCloseModel closes every open instance.
 */
package com.tuya.smart.scene.action.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.lighting.sdk.bean.AreaBean;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.presenter.AreaSelectPresenter;
import com.tuya.smart.scene.action.view.IAreaSelectView;
import com.tuya.smart.scene.base.event.model.ScenePageCloseModel;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.controller.AreaSelectViewStateController;
import com.tuya.smart.uispecs.component.controller.HierarchyDataBean;
import com.tuya.smart.uispecs.component.iview.IAreaSelectViewState;
import com.tuyasmart.stencil.base.activity.BaseActivity;
import com.tuyasmart.stencil.utils.ActivityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AreaSelectActivity extends BaseActivity implements IAreaSelectView, IAreaSelectViewState {
    private FrameLayout mRootContent;
    /**
     * Overwritten in initData by the "areaId" extra, which becomes null if the extra is absent.
     */
    private String areaId = "0";
    private String title;
    private AreaSelectPresenter mAreaSelectPresenter;
    /**
     * Value 1 makes drilling load the next level in place through the presenter; any other value
     * launches a new instance. Only value 0 allows direct selection of type-1 rows.
     */
    private int source;
    private boolean isScene;
    private String mSceneId;
    private AreaSelectViewStateController mAreaSelectViewStateController;
    /**
     * Set once the first list arrives in updateAreaList; from then on onLoadMore stops requesting
     * more pages.
     */
    private boolean isArea = false;
    private boolean isDeviceCategory = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proxy_area_select);
        // Registration must be paired with the unregister in onDestroy, or the bus keeps a
        // reference to a finished activity.
        TuyaSdk.getEventBus().register(this);

        // Extras must be read before the presenter is built, and the controller must exist before
        // the presenter can call back into updateAreaList.
        initData();
        initView();
        initPresenter();
    }

    private void initPresenter() {
        mAreaSelectPresenter = new AreaSelectPresenter(this, this, areaId);
        mAreaSelectPresenter.setParams(isDeviceCategory, source, mSceneId);
        mAreaSelectPresenter.loadData();
    }

    private void initData() {
        areaId = getIntent().getStringExtra("areaId");
        isDeviceCategory = getIntent().getBooleanExtra("deviceCategory", false);
        source = getIntent().getIntExtra("source", 0);
        isScene = getIntent().getBooleanExtra("scene", false);
        // The extra keys here match those written by jump, so a drill-down instance inherits
        // source, scene flag and scene id.
        mSceneId = getIntent().getStringExtra("extra_scene_id");
    }

    private void initView() {
        initToolbar();
        ((View)getToolBar().getParent()).setBackgroundColor(getResources().getColor(R.color.white));
        setDisplayLeftFirstIcon(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                finishActivity();
            }
        });
        mRootContent = (FrameLayout) findViewById(R.id.scene_area_select_fl_content);
        initController();
    }

    private void initController() {
        // The controller reports clicks, load-more and next presses back through the
        // IAreaSelectViewState methods implemented below.
        mAreaSelectViewStateController = new AreaSelectViewStateController(this, this, false, isDeviceCategory);
        // The next button is hidden, so advancing happens through row clicks that call
        // gotoNextStep.
        mAreaSelectViewStateController.isHideNext(true);

        // The empty-list text depends on the mode: category tip or device tip.
        mAreaSelectViewStateController.setEmptyListText(
                getResources().getString(isDeviceCategory ? R.string.scene_empty_category_list_tip : R.string.scene_empty_device_list_tip));

        mAreaSelectViewStateController.setMultipleChoice(true);
        View inflate = mAreaSelectViewStateController.getInflate();
        inflate.setBackgroundColor(ContextCompat.getColor(this,R.color.scene_bg_color));
        // The controller's inflated view is placed inside the activity's FrameLayout container.
        mRootContent.addView(inflate);
    }

    @Override
    protected String getPageName() {
        return AreaSelectActivity.class.getName();
    }

    @Override
    public void setTitleText(String titleText) {
        title = titleText;
        setTitle(titleText);
    }

    @Override
    public String getTitleText() {
        return title;
    }

    @Override
    public void updateAreaList(List<HierarchyDataBean> hierarchyDataBeans, boolean paging) {
        // Only a null or empty list changes the toolbar color; a non-empty list leaves it as set
        // in initView.
        if (hierarchyDataBeans != null && !hierarchyDataBeans.isEmpty()) {
        } else {
            ((View)getToolBar().getParent()).setBackgroundColor(getResources().getColor(R.color.scene_toolbar_empty_color));
        }
        isArea = true;
        // The controller is given !paging, the inverse of the presenter's paging flag.
        mAreaSelectViewStateController.setData(hierarchyDataBeans, !paging);
    }

    @Override
    public void setNextStepEnable(boolean enable) {
        mAreaSelectViewStateController.setNextStepEnable(enable);
    }

    @Override
    public void updateNextAreaBean(List<AreaBean> areaBeans, AreaBean areaBean) {
        //如果还有下一级区域，就显示下一级区域，没有的话就根据scene来决定跳转设备列表或者手动执行
        if (areaBeans != null && areaBeans.size() > 0) {
            // A child level exists, so a new instance opens for that area with category mode off
            // and the same source, scene id and scene flag.
            jump(AreaSelectActivity.this, String.valueOf(areaBean.getAreaId()), false, source, mSceneId, isScene);
        } else {
            // At a leaf area, scene mode opens the manual scene list fed from the cached manual
            // tasks; otherwise the devices-and-groups page opens for the area.
            if (isScene) {
                Intent intent = new Intent(AreaSelectActivity.this, ActionSmartManualActivity.class);
                intent.putExtra("scenes", (Serializable) SceneCacheDataManager.getInstance().getManualTask());
                intent.putExtra("extra_scene_id", mSceneId);
                intent.putExtra("entityId", mSceneId);
                intent.putExtra("areaId", areaBean.getAreaId());
                intent.putExtra("EXTRA_SCENE_TYPE", 0);
                ActivityUtils.startActivity(AreaSelectActivity.this, intent, 0, false);
            } else {
                Intent intent = new Intent(this, DevicesAndGroupActivity.class);
                intent.putExtra("areaId", String.valueOf(areaBean.getAreaId()));
                intent.putExtra("extra_scene_id", mSceneId);
                startActivity(intent);
            }
        }
    }

    @Override
    public void setEmptyViewVisible(boolean show) {
        mAreaSelectViewStateController.setEmptyViewVisible(show);
    }

    @Override
    public void setEmptyListTip(String tip) {
        mAreaSelectViewStateController.setEmptyListText(tip);
    }


    @Override
    public void toggleAreaBeanSelected(List<HierarchyDataBean> beanTag) {
        mAreaSelectPresenter.toggleAreaBeanSelected(beanTag);
    }

    public void gotoNextAreaList(AreaBean bean) {
        //部分逻辑还是需要跳转
        if (source != 1) {
            jump(this, String.valueOf(bean.getAreaId()), false, source, mSceneId, isScene);
        } else {
            mAreaSelectPresenter.getNextAreaList(bean);
        }
    }

    @Override
    public void itemClick(HierarchyDataBean hierarchyDataBean, int position) {
        final List<HierarchyDataBean> list = new ArrayList<>();

        // In category mode a tap always selects the row and advances, whatever its type.
        if (isDeviceCategory) {
            ///改分类的无条件进入下一步
            list.add(hierarchyDataBean);
            toggleAreaBeanSelected(list);
            gotoNextStep();
            return;
        }

        // Type 0 rows are areas whose tag is an AreaBean and are drilled into. Type 1 rows are
        // selected and advanced only when source is 0; every other case does nothing.
        if(hierarchyDataBean.getType()==0){
            gotoNextAreaList((AreaBean) hierarchyDataBean.getTag());
        }else {
            if (source == 0 && hierarchyDataBean.getType() ==1) {
                list.add(hierarchyDataBean);
                toggleAreaBeanSelected(list);
                gotoNextStep();
            }
        }

    }

    @Override
    public void itemClickLeftIcon(HierarchyDataBean hierarchyDataBean, int position) {
        // The left and right icons behave exactly like a tap on the row.
        itemClick(hierarchyDataBean, position);
    }

    @Override
    public void itemClickRightIcon(HierarchyDataBean hierarchyDataBean, int position) {
        itemClick(hierarchyDataBean, position);
    }

    /**
     * Called through the event bus registered in onCreate; each open instance finishes, closing
     * the whole drill-down stack.
     */
    public void onEvent(ScenePageCloseModel model) {
        finish();
    }

    public void gotoNextStep() {
        mAreaSelectPresenter.gotoNextStep();
    }

    @Override
    public void onNextClick() {
        mAreaSelectPresenter.onNextClick();
    }

    @Override
    public void onLoadMore() {
        // Pages are requested only until the first list has been delivered.
        if(!isArea){
            mAreaSelectPresenter.loadMore();
        }
  
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    /**
     * Starts a fresh instance with the extra keys that initData reads; the caller's context must
     * be able to start activities.
     */
    public static void jump(final Context context, String areaId, boolean isDeviceCategory, int source, String sceneId, boolean isScene) {
        Intent intent = new Intent(context, AreaSelectActivity.class);
        intent.putExtra("areaId", areaId);
        intent.putExtra("deviceCategory", isDeviceCategory);
        intent.putExtra("source", source);
        intent.putExtra("scene", isScene);
        intent.putExtra("extra_scene_id", sceneId);
        context.startActivity(intent);
    }
}
