/*
 * Hosts a scene list on a SceneListPresenter created by the subclass and shows a folder header
 * fragment above it. Row taps and switches go straight to the presenter along with the list type
 * read from the arguments. updateSceneList rebuilds the rows from the presenter's scene map. The
 * paging hooks are empty and report a single page, so subclasses override them to load more.
 */
package com.tuya.smart.scene.ui.fagment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.lighting.sdk.api.IPermissionsLoadOver;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SmartSceneBean;
import com.tuya.smart.scene.main.presenter.SceneListPresenter;
import com.tuya.smart.scene.ui.adapter.HomeSceneListAdapter;
import com.tuyasmart.stencil.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of the project's schedules (argument "type" 0) or linkages (2) on SceneListPresenter:
 * a tap opens the scene's editor, its switch enables or disables it, and scrolling to the end
 * loads the next page. Subclasses make the presenter with their own view.
 */
public abstract class ManualAndSmartFragment extends BaseFragment implements IPermissionsLoadOver {

    protected int mType;
    protected SceneListPresenter mPresenter;
    protected View mRlEmpty;
    protected RecyclerView mSceneList;
    protected final List<SmartSceneBean> mData = new ArrayList<>();
    protected HomeSceneListAdapter mAdapter;

    protected abstract void initPresenter();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.scene_fragment_manual_and_smart, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments and a missing key both fall back to 0.
        mType = getArguments() == null ? 0 : getArguments().getInt("type", 0);
        // initPresenter must run first: initParentFragment reads mPresenter.getDefaultBgs() at
        // once, and the row listeners call mPresenter later.
        initPresenter();
        initView();
        initParentFragment();
    }

    protected void initView() {
        mRlEmpty = requireView().findViewById(R.id.rl_scene_list_empty);
        mSceneList = requireView().findViewById(R.id.rv_scene_list);
        // The rows get a device status of 0 here, whatever value the presenter later passes to
        // updateSceneList.
        mAdapter = new HomeSceneListAdapter(getContext(), 0);
        mAdapter.setOnSceneClickListener(new HomeSceneListAdapter.OnSceneClickListener() {
            @Override
            public void onSceneClick(SmartSceneBean scene) {
                mPresenter.smartItemClick(scene, mType);
            }

            @Override
            public void onSceneSwitch(SmartSceneBean scene) {
                mPresenter.switchSmartClick(scene);
            }
        });
        mSceneList.setLayoutManager(new LinearLayoutManager(getContext()));
        mSceneList.setAdapter(mAdapter);
        mSceneList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the list cannot move further down.
                // onScrolled can fire many times at the bottom, so an override of the load hooks
                // may be called repeatedly for the same page.
                if (!recyclerView.canScrollVertically(1) && !isLastPage()) {
                    // Only TYPE_SCENE_TIMER takes the scheduled path; every other type loads
                    // linkages.
                    if (mType == SceneListPresenter.TYPE_SCENE_TIMER) {
                        onLoadMoreScheduled();
                    } else {
                        onLoadMoreLinkage();
                    }
                }
            }
        });
    }

    /** Puts the folder header above the list. */
    protected void initParentFragment() {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_scene_list_head, ManualAndSmartFolderHeadFragment.newInstance(mType, mPresenter.getDefaultBgs()))
                .commit();
    }

    /** Whether pulling the list down reloads it. */
    protected boolean getPageIsRefresh() {
        return true;
    }

    public void updateSceneList(int deviceStatus) {
        mData.clear();
        // The row order is the iteration order of the map that getSceneMap returns.
        mData.addAll(mPresenter.getSceneMap().values());
        // The empty view shows when the map has no scenes and hides otherwise.
        mRlEmpty.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.setData(mData);
    }

    /**
     * Returning true here means the base class never calls the load-more hooks.
     */
    protected boolean isLastPage() {
        return true;
    }

    protected boolean isFirstPage() {
        return true;
    }

    protected void onLoadMoreScheduled() {
    }

    protected void onLoadMoreLinkage() {
    }

    protected void showNoPermissionDialog() {
    }

    public void onFragmentDestroy() {
        mPresenter.onDestroy();
    }

    @Override
    public void onPermissionsSuccess() {
        // Redraws the existing rows once permissions arrive; the list data is left unchanged.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPermissionsFailed() {
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the fragment itself is torn down.
        onFragmentDestroy();
        super.onDestroy();
    }
}
