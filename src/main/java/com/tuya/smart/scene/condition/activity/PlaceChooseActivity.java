/*
 * Builds the city list as plain rows: first the phone's own city, then each place from the
 * presenter, with each tap sent back to the presenter. The local row is kept in mLocal across
 * rebuilds so a located city name is not lost when the list is redrawn. Either update may arrive
 * first.
 */
package com.tuya.smart.scene.condition.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.utils.SceneRows;
import com.tuya.smart.scene.condition.presenter.PlaceChoosePresenter;
import com.tuya.smart.scene.condition.view.IPlaceChooseView;
import com.tuyasmart.stencil.base.activity.BaseActivity;
import com.tuyasmart.stencil.bean.PlaceFacadeBean;

import java.util.ArrayList;

/**
 * The city of a weather condition or effective period (PlaceChoosePresenter): the city where the
 * phone is, then the country's cities; the tapped one goes back to the condition.
 */
public class PlaceChooseActivity extends BaseActivity implements IPlaceChooseView {

    private PlaceChoosePresenter mPresenter;
    private LinearLayout mList;
    private TextView mLocal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_list);
        mList = findViewById(R.id.ll_scene_list);
        findViewById(R.id.tv_scene_list_action).setVisibility(View.GONE);
        mPresenter = new PlaceChoosePresenter(this, this);
        mPresenter.getData();
    }

    @Override
    public void updatePlaceList(ArrayList<PlaceFacadeBean> places) {
        mList.removeAllViews();
        // The old row's text is reused, so a city set earlier survives removeAllViews. On the
        // first build the row starts blank.
        mLocal = SceneRows.addRow(mList, mLocal == null ? "" : mLocal.getText(), v -> mPresenter.onLocationLocal());
        for (PlaceFacadeBean place : places) {
            // The chosen place gets a check mark after its name.
            SceneRows.addRow(mList, place.isChoose() ? place.getCity() + "  \u2713" : place.getCity(),
                    v -> mPresenter.onItemClick(place));
        }
    }

    @Override
    public void setLocationCityName(PlaceFacadeBean place) {
        // The location can arrive before the list. In that case the row is made here and kept for
        // the next rebuild.
        if (mLocal == null) {
            mLocal = SceneRows.addRow(mList, "", v -> mPresenter.onLocationLocal());
        }
        mLocal.setText(place.getCity());
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
