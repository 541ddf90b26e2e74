/*
 * Scene-mode panel of the light control dialog: a two-column grid offering four fixed scenes.
 * getView inflates the grid, wires an adapter and click listener, and reads the current scene from
 * the dialog's lighting data. It then fills the list with that scene passed as the initial
 * selection. Tapping a scene asks the presenter to apply it; the adapter's selection moves at
 * once, and the dialog shows the scene's name only after the presenter reports success.
 */
package com.tuya.smart.lighting.homepage.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.api.logger.LogUtil;
import com.tuya.smart.lighting.R;
import com.tuya.smart.lighting.bean.LightingDpsWrapper;
import com.tuya.smart.lighting.homepage.ui.adapter.DialogSceneAdapter;
import com.tuya.smart.lighting.homepage.ui.bean.SceneItemBean;
import com.tuya.smart.lighting.homepage.ui.presenter.IAreaDpControlPresenter;
import com.tuya.smart.lighting.sdk.enums.AreaDpMode;
import com.tuya.smart.lighting.sdk.enums.LightDefaultSceneType;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;

public class SceneView extends AbsDpModeView {
    private static final String TAG = "SceneView";

    private RecyclerView rvScene;
    private DialogSceneAdapter sceneAdapter;
    /**
     * Scene active in the lighting data when the view was built; the adapter receives it as the
     * initial selection.
     */
    private LightDefaultSceneType currentSceneType;
    /**
     * Rebuilt on every getView call, so it always holds exactly the four scenes.
     */
    private ArrayList<SceneItemBean> sceneItemBeans;

    public SceneView(Context context, IAreaDpControlPresenter areaDpControlPresenter, IDpControlDialogView dpControlDialogView) {
        this.context = context;
        this.areaDpControlPresenter = areaDpControlPresenter;
        this.dpControlDialogView = dpControlDialogView;
    }

    @Override
    public View getView() {

        // The layout's root is cast straight to RecyclerView, so the root must be one. Inflating
        // with a null parent creates a fresh, unattached view on each call.
        rvScene = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.lighting_homepage_ui_scene_view, null);

        // initData must run before initView, because makeSceneItems uses the adapter and the
        // current scene that initData sets.
        initData();
        initView();

        return rvScene;
    }

    private void initData() {
        sceneAdapter = new DialogSceneAdapter();
        rvScene.setLayoutManager(new GridLayoutManager(context, 2));
        rvScene.setAdapter(sceneAdapter);
        sceneAdapter.setSelectListener(new IDialogSceneClickListener() {
            @Override
            public void onItemClickListener(SceneItemBean item) {
                // The presenter call comes first, but it does not wait for the result before the
                // grid highlights the tapped item on the next line.
                setSelectedScene(item);
                sceneAdapter.setSelectType(item.getType());
            }
        });
        LightingDpsWrapper dpsWrapper = dpControlDialogView.getLightingDpsWrapper();
        // Without lighting data the list is still built later, but currentSceneType keeps its
        // earlier value, which is null on first use.
        if (dpsWrapper == null){
            return;
        }
        currentSceneType = dpsWrapper.getCurrentSceneType();
        LogUtil.d(TAG, "areaBeanWrapper:" + JSON.toJSONString(dpsWrapper));
    }


    private void initView() {
        makeSceneItems();
    }

    @Override
    AreaDpMode getDpMode() {
        return AreaDpMode.MODE_SCENE;
    }

    /**
     * The insertion order sets the grid order: work, meeting, siesta, then off duty, two per row.
     */
    private void makeSceneItems() {
        SceneItemBean sceneItemBean1 = new SceneItemBean(context.getResources().getString(R.string.lighting_homepage_ui_office), R.drawable.lighting_homepage_ui_office, LightDefaultSceneType.WORK);
        SceneItemBean sceneItemBean2 = new SceneItemBean(context.getResources().getString(R.string.lighting_homepage_ui_meeting), R.drawable.lighting_homepage_ui_meeting, LightDefaultSceneType.MEETING);
        SceneItemBean sceneItemBean3 = new SceneItemBean(context.getResources().getString(R.string.lighting_homepage_ui_lunch_break), R.drawable.lighting_homepage_ui_lunch_break, LightDefaultSceneType.SIESTA);
        SceneItemBean sceneItemBean4 = new SceneItemBean(context.getResources().getString(R.string.lighting_homepage_ui_off_duty), R.drawable.lighting_homepage_ui_off_duty, LightDefaultSceneType.OFF_DUTY);
        sceneItemBeans = new ArrayList<>();
        sceneItemBeans.add(sceneItemBean1);
        sceneItemBeans.add(sceneItemBean2);
        sceneItemBeans.add(sceneItemBean3);
        sceneItemBeans.add(sceneItemBean4);
        // Replaces the adapter's data with the four items and the current scene.
        sceneAdapter.setDataSource(sceneItemBeans, currentSceneType);
    }

    private void setSelectedScene(final SceneItemBean scene) {
        LogUtil.d(TAG, "scene:" + JSON.toJSONString(scene));

        // The presenter receives the whole lighting data together with the chosen scene type.
        areaDpControlPresenter.setSceneStatus(dpControlDialogView.getLightingDpsWrapper(), scene.getType(), new IResultCallback() {
            @Override
            public void onSuccess() {
                // The dialog's scene name changes only on success.
                dpControlDialogView.setSceneName(scene.getType());
            }

            @Override
            public void onError(String code, String error) {

            }
        });
    }

}
