package com.tuya.smart.scene.condition.activity;

import com.tuya.smart.scene.condition.presenter.ConditionCreateListPresenter;
import com.tuya.smart.scene.condition.presenter.DevConditionListPresenter;
import com.tuya.smart.scene.condition.view.IConditionListView;

/**
 * The conditions to add to a scene ("condition_type": timer, device, manual, or all of the
 * cloud's weather and time conditions), over ConditionCreateListPresenter: a tapped row opens its
 * editor, or adds a manual condition.
 */
public class ConditionCreateListActivity extends DevConditionCreateListActivity implements IConditionListView {

    @Override
    protected DevConditionListPresenter createPresenter() {
        return new ConditionCreateListPresenter(this, this);
    }
}
