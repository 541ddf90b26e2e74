/*
 * Builds and runs a home-screen strip of pinned manual scenes, shown in a ViewPager. A single
 * shared instance is handed out, and it holds the current activity through a static WeakReference.
 * getView inflates the layout, finds the views, creates a SceneListPresenter and sets a pager
 * adapter whose item clicks run or edit scenes. The presenter calls back through the
 * ISceneListView methods, such as updateSceneList and showToast. getView must run before
 * updateSceneList or any click, because those use the views, adapter and presenter it creates.
 * onDestroy clears the static state so the next getInstance starts fresh.
 */
package com.tuya.smart.scene.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.api.MicroContext;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.base.utils.SceneUtil;
import com.tuya.smart.scene.base.widget.ViewPagerIndicator;
import com.tuya.smart.scene.main.presenter.SceneListPresenter;
import com.tuya.smart.scene.main.view.ISceneListView;
import com.tuya.smart.scene.ui.widget.adapter.HomeScenePagerAdapter;
import com.tuya.smart.statapi.StatService;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HouseSceneManager implements ISceneListView {

    /**
     * Shared instance; it is created lazily and set back to null by onDestroy.
     */
    private static HouseSceneManager mManager;
    /**
     * Above this many pinned scenes, the page indicator dots are shown.
     */
    private static final int PAGE_SIZE = 2;
    private static final int PAGE_COUNT = 10 * 2;

    // 当前activity
    private static WeakReference<Activity> mWeakActivity;
    private SceneListPresenter mPresenter;
    private ViewPager mPager;
    private LinearLayout mIndicatorLay;
    private ViewPagerIndicator mIndicator;
    private RelativeLayout mHomeSceneLay;
    private HomeScenePagerAdapter mAdapter;
    private View mSceneView;

    public static HouseSceneManager getInstance(Activity activity) {
        // Each call replaces the stored activity, even when it returns the existing instance, so
        // toasts, dialogs and height changes use the latest caller's activity.
        mWeakActivity = new WeakReference<>(activity);
        if (mManager == null) {
            mManager = new HouseSceneManager();
        }
        return mManager;
    }

    private HouseSceneManager() {

    }

    /**
     * Does nothing until getView has created the presenter.
     */
    public void getSceneList() {
        if (mPresenter != null) {
            mPresenter.getSceneList();
        }
    }

    public View getView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // The order matters: initView needs the inflated view, and initAdapter's click handler
        // later uses the presenter that initPresenter creates.
        mSceneView = inflater.inflate(R.layout.scene_house_home_view, container, attachToRoot);
        initView();
        initPresenter();
        initAdapter();
        return mSceneView;
    }

    private void initView() {
        mHomeSceneLay = (RelativeLayout) mSceneView.findViewById(R.id.home_scene_lay);
        mPager = (ViewPager) mSceneView.findViewById(R.id.scenePager);
        mIndicatorLay = (LinearLayout) mSceneView.findViewById(R.id.dot_lay);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initAdapter() {
        // The adapter gets whatever activity the weak reference holds at this moment.
        mAdapter = new HomeScenePagerAdapter(mWeakActivity.get());
        mPager.setAdapter(mAdapter);
        // The stat service is looked up once and may be null, so it is checked before each event
        // is sent.
        final StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        mAdapter.setGridItemClickListener(new HomeScenePagerAdapter.GridItemClickListener() {
            @Override
            public void onGridItemClickListener(int pos, SmartSceneBean smartSceneBean) {
                // A scene with an id is run, passing the home's admin flag. A scene without an id
                // opens manual scene editing for admins and shows the no-permission dialog for
                // everyone else.
                HomeBean currentHome = TuyaHomeSdk.newHomeInstance(SceneUtil.getHomeId()).getHomeBean();
                if (smartSceneBean.getId() != null) {
                    if (statService != null) {
                        statService.event("41edqSThSxiNGInOJr2Rg");
                        statService.event("763800377cfbd4fec48bc7538752010f");
                    }
                    mPresenter.execute(smartSceneBean, currentHome.isAdmin());
                } else {
                    if (currentHome.isAdmin()) {
                        mPresenter.gotoEditManualScene(smartSceneBean);
                    } else {
                        showNoPermissionDialog();
                    }
                }
            }

        });
    }

    private void initPresenter() {
        if (mPresenter == null) {
            // The presenter is only created once per manager. Later getView calls reuse it, still
            // bound to the activity it was first given, until onDestroy clears it.
            mPresenter = new SceneListPresenter(mWeakActivity.get(), this);
        }
    }

    /**
     * Clears the presenter, the activity reference and the singleton, so the next getInstance
     * builds a new manager.
     */
    public void onDestroy() {
        if (mPresenter != null){
            mPresenter.onDestroy();
            mPresenter = null;
        }
        if (mWeakActivity != null ){
            mWeakActivity.clear();
            mWeakActivity = null;
        }
        mManager = null;
    }

    @Override
    public void loadStart() {

    }

    @Override
    public void loadFinish() {

    }

    public void updateSceneList() {
        // Keeps only scenes marked as top, stopping at 120.
        List<SmartSceneBean> beans = SceneDataModelManager.getInstance().getManualSceneBeans();
        List<SmartSceneBean> dateBeans = new ArrayList<>();
        for (SmartSceneBean sceneBean : beans) {
            if (sceneBean.isTop() && dateBeans.size() < 120) {
                dateBeans.add(sceneBean);
            }
        }
        mAdapter.resetData(dateBeans);
        mSceneView.setVisibility(View.VISIBLE);
        // More than 2 scenes shows the dots, 1 or 2 hides them, and 0 hides the whole strip; both
        // visible cases set the height to 90dp.
        if (dateBeans.size() > PAGE_SIZE) {
            mIndicatorLay.setVisibility(View.VISIBLE);
            setHeight(90);
        } else if (dateBeans.size() > 0 && dateBeans.size() <= PAGE_SIZE) {
            setHeight(90);
            mIndicatorLay.setVisibility(View.GONE);
        } else {
            mSceneView.setVisibility(View.GONE);
        }
    }

    @Override
    public void removeScene(SceneMenuBean sceneItemBean) {

    }

    @Override
    public void checkDefaultSceneTip() {

    }

    private void setHeight(float height) {
        ViewGroup.LayoutParams linearParams = mHomeSceneLay.getLayoutParams();
        // The height is given in dp and converted to pixels with the activity's screen density.
        linearParams.height = dip2px(mWeakActivity.get(), height);
        mHomeSceneLay.setLayoutParams(linearParams);
    }

    @Override
    public void showSelectSortDialog() {

    }

    @Override
    public void showToast(String s) {
        ToastUtil.showToast(mWeakActivity.get(), s);
    }

    @Override
    public void showToast(int resId) {
        ToastUtil.showToast(mWeakActivity.get(), resId);
    }

    private int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 90dp at density
        // 2.75 gives 247.5 + 0.5, which becomes 248px.
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    public void showExecuteDialog(SmartSceneBean bean) {
        mPresenter.showExecuteActivity(bean);
    }

    @Override
    public void updateFail(String message) {

    }

    @Override
    public void showNoPermissionDialog() {
        // No dialog is shown once the activity is gone or finishing.
        if(mWeakActivity == null || mWeakActivity.get() == null || mWeakActivity.get().isFinishing()){
            return;
        }
        FamilyDialogUtils.showConfirmDialog(mWeakActivity.get(),
                mWeakActivity.get().getString(com.tuya.smart.scene.R.string.ty_member_not_operate),
                mWeakActivity.get().getString(com.tuya.smart.scene.R.string.ty_contact_manager),
                mWeakActivity.get().getString(com.tuya.smart.scene.R.string.ty_smart_scene_pop_know), null);
    }
}
