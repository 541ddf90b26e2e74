/*
 * Reuses ManualAndSmartFragment to show scene search results for the hosting
 * ManualAndSmartSearchActivity. The activity holds the search key and the background list. The
 * presenter requests pages of 20 schedules or linkages that match the key. Results return through
 * the ISceneListView callback to updateSceneList, which copies the search beans from
 * SceneDataModelManager into the adapter. It also tells the activity whether the result list is
 * empty. Paging state is read from SceneCacheDataManager, and onFragmentDestroy clears the search
 * data and listeners.
 */
package com.tuya.smart.scene.ui.fagment;

import android.text.TextUtils;
import android.view.View;

import com.tuya.smart.lighting.sdk.identity.IdentityCacheManager;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.base.manager.SceneCacheDataManager;
import com.tuya.smart.scene.base.manager.SceneDataModelManager;
import com.tuya.smart.scene.main.presenter.SceneListPresenter;
import com.tuya.smart.scene.main.view.ISceneListView;
import com.tuya.smart.scene.ui.activity.ManualAndSmartSearchActivity;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.ToastUtil;

import java.util.ArrayList;

public class ManualAndSmartSearchFragment extends ManualAndSmartFragment {


    /**
     * Starts a new schedule search for the key with a page size of 20. The call differs from
     * onLoadMoreScheduled only in its last argument.
     */
    public void onSearchKeyChangedByManual(String searchKey) {
        mPresenter.getScheduleList( "", searchKey, 20, true,false, true);
    }

    /**
     * This is the linkage version of onSearchKeyChangedByManual, also with a page size of 20.
     */
    public void onSearchKeyChangedBySmart(String searchKey) {
        mPresenter.getLinkageList( "", searchKey, 20, true,false, true);
    }

    @Override
    protected boolean getPageIsRefresh() {
        // Returning false tells the base class this page does not refresh.
        return false;
    }

    @Override
    protected String getPageName() {
        return "ManualAndSmartSearchFragment";
    }

    @Override
    protected void initParentFragment() {

    }

    @Override
    protected void initView() {
        // The list is always shown and the base empty view is hidden, because emptiness is
        // reported to the search activity instead.
        super.initView();
        mRlEmpty.setVisibility(View.GONE);
        mSceneList.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateSceneList(int deviceStatus) {
        // Each update replaces the whole list with the search results held by
        // SceneDataModelManager instead of adding to it.
        mData.clear();
        mData.addAll(SceneDataModelManager.getInstance().getSearchSceneBeans());

        // The activity learns about an empty result before the adapter gets the new data.
        if (getActivity() instanceof ManualAndSmartSearchActivity) {
            ((ManualAndSmartSearchActivity)getActivity()).checkListViewIsEmpty(mData.isEmpty());
        }
        mAdapter.setData(mData);
    }

    @Override
    protected boolean isLastPage() {
        // Paging state comes from the shared search cache, not from this fragment.
        return SceneCacheDataManager.getInstance().searchIsEnd;
    }

    @Override
    protected boolean isFirstPage() {
        // The search counts as on its first page while the cache page counter is at most 2.
        return SceneCacheDataManager.getInstance().searchCurrentPage <= 2;
    }

    @Override
    protected void initPresenter() {
        // Only the list update, toasts, scene execution and the no-permission dialog are wired.
        // The other view callbacks do nothing on the search page.
        this.mPresenter = new SceneListPresenter(getActivity(), new ISceneListView() {
            @Override
            public void setFirstRecommand(boolean isShow) {

            }

            @Override
            public void updateSceneList(int deviceStatus) {
                ManualAndSmartSearchFragment.this.updateSceneList(deviceStatus);
            }

            @Override
            public void showSelectSortDialog() {

            }

            @Override
            public void removeScene(SceneMenuBean sceneBean) {
            }

            @Override
            public void showToast(String msg) {
                ToastUtil.shortToast(getContext(), msg);
            }

            @Override
            public void showToast(int strRes) {
                ToastUtil.shortToast(getContext(), strRes);
            }

            @Override
            public void showExecuteDialog(SmartSceneBean smartSceneBean) {
                mPresenter.showExecuteActivity(smartSceneBean);
            }

            @Override
            public void updateFail(String failInfo) {
                ToastUtil.shortToast(getActivity(), failInfo);
            }

            @Override
            public void loadStart() {

            }

            @Override
            public void loadFinish() {

            }

            @Override
            public void refreshRequest() {
            }

            @Override
            public void switchTabByPos(int pos, boolean hasAnimation) {

            }

            @Override
            public void updateFamilyName(String name) {
            }

            @Override
            public void isShowFaimlyTitle(boolean isShow) {
            }

            @Override
            public void checkDefaultSceneTip() {
            }

            @Override
            public void showAnimTip(String popoverMessage) {
            }

            @Override
            public void updateaRecommendList() {
            }

            @Override
            public void showNoPermissionDialog() {
                ManualAndSmartSearchFragment.this.showNoPermissionDialog();
            }
        });
        // A null background list from the activity is replaced with an empty list, so the
        // presenter always gets a list. Outside the search activity no backgrounds are set.
        if (getActivity() instanceof ManualAndSmartSearchActivity) {
            ArrayList<String> mBgs = ((ManualAndSmartSearchActivity) getActivity()).mBgs;
            if (mBgs == null) {
                mPresenter.setDefualtBgs(new ArrayList<String>());
            } else {
                mPresenter.setDefualtBgs(mBgs);
            }
        }
    }


    @Override
    protected void onLoadMoreScheduled() {
        String searchKey = getSearchKey();
        // An empty or null key stops load-more. That includes the case where getSearchKey returns
        // null because the host is not the search activity.
        if (TextUtils.isEmpty(searchKey)){
            return;
        }
        mPresenter.getScheduleList("", searchKey, 20, true,false, false);
    }

    @Override
    protected void onLoadMoreLinkage() {
        String searchKey = getSearchKey();
        if (TextUtils.isEmpty(searchKey)){
            return;
        }
        mPresenter.getLinkageList("", searchKey, 20, true,false, false);
    }

    /**
     * Reads the key from the hosting search activity and returns null for any other host.
     */
    private String getSearchKey() {
        String searchKey = null;
        if (getActivity() instanceof ManualAndSmartSearchActivity) {
            searchKey = ((ManualAndSmartSearchActivity) getActivity()).mSearchKey;
        }
        return searchKey;
    }

    @Override
    protected void showNoPermissionDialog() {
        // The dialog only informs the user, and confirming does nothing more.
        FamilyDialogUtils.showConfirmAndCancelDialog(getActivity(),
                getString(R.string.cl_not_operation_permission), getString(R.string.cl_not_operation_permission_info),
                new FamilyDialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                    }
                });
    }

    @Override
    public void onFragmentDestroy() {
        // Releases the search data, the permission registration under id 0L, and the presenter's
        // search state. The presenter step is skipped if the presenter was never created.
        SceneDataModelManager.getInstance().onSearchPageDestroy();
        IdentityCacheManager.getInstance().unRegisterProjectPermissions(0L, this);
        if (mPresenter != null) {
            mPresenter.onSearchDestroy();
        }
    }

}
