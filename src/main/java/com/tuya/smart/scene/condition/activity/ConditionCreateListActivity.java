package com.tuya.smart.scene.condition.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.utils.SceneRows;
import com.tuya.smart.scene.condition.presenter.ConditionCreateListPresenter;
import com.tuya.smart.scene.condition.view.IConditionListView;
import com.tuyasmart.stencil.base.activity.BaseActivity;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;

/**
 * The conditions to add to a scene ("condition_type": timer, device, manual, or all of the
 * cloud's weather and time conditions), over ConditionCreateListPresenter: a tapped row opens its
 * editor, or adds a manual condition.
 */
public class ConditionCreateListActivity extends BaseActivity implements IConditionListView {

    private ConditionCreateListPresenter mPresenter;
    private LinearLayout mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_list);
        mList = findViewById(R.id.ll_scene_list);
        findViewById(R.id.tv_scene_list_action).setVisibility(View.GONE);
        mPresenter = new ConditionCreateListPresenter(this, this);
        mPresenter.initList();
    }

    @Override
    public void updateList(ArrayList<MenuBean> list) {
        SceneRows.showMenus(mList, list, menuBean -> mPresenter.chooseAct(this, menuBean));
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
