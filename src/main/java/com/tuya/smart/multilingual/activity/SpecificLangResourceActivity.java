/*
 * Shows one language's debug strings in a vertical list. onCreate builds the list and adapter,
 * then gives the presenter the language code from the intent and asks it to load. The presenter
 * answers through updateResourceItems, which passes the rows to the adapter's setData. The
 * presenter is released in onDestroy.
 */
package com.tuya.smart.multilingual.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.multilingual.R;
import com.tuya.smart.multilingual.adapter.SpecificLangAdapter;
import com.tuya.smart.multilingual.model.ISpecificResourceView;
import com.tuya.smart.multilingual.presenter.SpecificLangResourcePresenter;
import com.tuya.smart.multilingual.utils.Constant;
import com.tuyasmart.stencil.base.activity.BaseActivity;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;

/**
 * The debug strings of one language (route "specific_lang_resource", with language_type,
 * language_num and language_code): a row an entry name with its text.
 */
public class SpecificLangResourceActivity extends BaseActivity implements ISpecificResourceView {

    private SpecificLangResourcePresenter mPresenter;
    private SpecificLangAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multilingual_activity_list);
        initToolbar();
        // The title joins the language_type and language_num extras, for example "English (120)".
        // A missing extra is concatenated as the text "null".
        setTitle(getIntent().getStringExtra(Constant.LANGUAGE_TYPE) + " (" + getIntent().getStringExtra(Constant.LANGUAGE_NUM) + ")");
        setDisplayHomeAsUpEnabled();
        RecyclerView list = findViewById(R.id.rv_multilingual);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created before the presenter, so a result that reaches
        // updateResourceItems during loadResource already finds mAdapter set.
        mAdapter = new SpecificLangAdapter(this);
        list.setAdapter(mAdapter);
        mPresenter = new SpecificLangResourcePresenter(this, this, getIntent().getStringExtra(Constant.LANGUAGE_CODE));
        mPresenter.loadResource();
    }

    @Override
    public void updateResourceItems(ArrayList<MenuBean> menuBeans) {
        mAdapter.setData(menuBeans);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenter cleanup runs after the base activity's own teardown.
        mPresenter.onDestroy();
    }
}
