/*
 * Shows one device's condition data points as menu rows and hands each tap to a presenter. The
 * presenter comes from createPresenter and fills the list through updateList after initList.
 */
package com.tuya.smart.scene.condition.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.action.view.IFuncListView;
import com.tuya.smart.scene.base.utils.SceneRows;
import com.tuya.smart.scene.condition.presenter.DevConditionCreateListPresenter;
import com.tuya.smart.scene.condition.presenter.DevConditionListPresenter;
import com.tuyasmart.stencil.base.activity.BaseActivity;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;

/**
 * A device's data points that can start a scene (DevConditionCreateListPresenter): a tapped data
 * point opens its value editor, whose choice becomes the scene's condition.
 */
public class DevConditionCreateListActivity extends BaseActivity implements IFuncListView {

    private DevConditionListPresenter mPresenter;
    private LinearLayout mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_list);
        mList = findViewById(R.id.ll_scene_list);
        // Hidden because choosing works by tapping a row.
        findViewById(R.id.tv_scene_list_action).setVisibility(View.GONE);
        mPresenter = createPresenter();
        mPresenter.initList();
    }

    /**
     * Subclasses override this to supply another DevConditionListPresenter. It runs in onCreate
     * after the layout is set, so initList can already reach mList.
     */
    protected DevConditionListPresenter createPresenter() {
        return new DevConditionCreateListPresenter(this, this);
    }

    @Override
    public void updateList(ArrayList<MenuBean> list) {
        // Each call redraws the rows from the given list, and a tap passes this activity and the
        // tapped menu to chooseAct.
        SceneRows.showMenus(mList, list, menuBean -> mPresenter.chooseAct(this, menuBean));
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
