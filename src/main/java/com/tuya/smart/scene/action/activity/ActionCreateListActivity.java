package com.tuya.smart.scene.action.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.presenter.ActionCreateListPresenter;
import com.tuya.smart.scene.action.view.IFuncListView;
import com.tuya.smart.scene.base.utils.SceneRows;
import com.tuyasmart.stencil.base.activity.BaseActivity;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;

/**
 * The data-point functions of the chosen devices, group or area (ActionCreateListPresenter): a
 * tapped function opens its value dialog; "next" adds the chosen values as actions of the scene
 * being edited.
 */
public class ActionCreateListActivity extends BaseActivity implements IFuncListView {

    private ActionCreateListPresenter mPresenter;
    private LinearLayout mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_list);
        mList = findViewById(R.id.ll_scene_list);
        TextView next = findViewById(R.id.tv_scene_list_action);
        next.setText(R.string.next);
        mPresenter = new ActionCreateListPresenter(this, this);
        next.setOnClickListener(v -> mPresenter.onTaskClick());
        mPresenter.initList();
    }

    @Override
    public void updateList(ArrayList<MenuBean> list) {
        SceneRows.showMenus(mList, list, mPresenter::showFunctionDialog);
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
