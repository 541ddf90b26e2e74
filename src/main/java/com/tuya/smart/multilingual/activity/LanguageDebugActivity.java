/*
 * Hosts the developer language screen. A single adapter renders the languages and the action
 * buttons, and each of its five callbacks is forwarded to the matching presenter method. The
 * presenter, created last in onCreate, pushes the language list through updateItems and brackets
 * long work with showLoading and hideLoading.
 */
package com.tuya.smart.multilingual.activity;

import android.app.Dialog;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.multilingual.R;
import com.tuya.smart.multilingual.adapter.MultiLangSelectAdapter;
import com.tuya.smart.multilingual.bean.LanguageBean;
import com.tuya.smart.multilingual.model.ILanguageDebugView;
import com.tuya.smart.multilingual.presenter.LanguageDebugPresenter;
import com.tuya.smart.utils.ProgressUtil;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.ArrayList;

/**
 * The developer's language screen (route "multilingual_debug"): the app's languages, showing entry
 * names, fetching and viewing the debug strings, back to the release strings.
 */
public class LanguageDebugActivity extends BaseActivity implements ILanguageDebugView {

    private LanguageDebugPresenter mPresenter;
    private MultiLangSelectAdapter mAdapter;
    /**
     * Holds the most recent progress dialog, so hideLoading dismisses only the last one shown; the
     * field is null until the first showLoading.
     */
    private Dialog mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multilingual_activity_list);
        initToolbar();
        setTitle(getString(R.string.ty_debug_language_mode));
        setDisplayHomeAsUpEnabled();
        RecyclerView list = findViewById(R.id.rv_multilingual);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MultiLangSelectAdapter(this);
        mAdapter.setOnItemClickListener(new MultiLangSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick() {
                mPresenter.switchAppLanguage();
            }

            @Override
            public void showEntryNameBtnClick(boolean isOpen) {
                mPresenter.switchShowEntryName(isOpen);
            }

            @Override
            public void onSwitchToReleaseBtnClick() {
                mPresenter.switchToRelease();
            }

            @Override
            public void onUpdateResourceBtnClick() {
                mPresenter.updateLanguageResource();
            }

            @Override
            public void onViewResourceBtnClick() {
                mPresenter.viewUpdateResource();
            }
        });
        list.setAdapter(mAdapter);
        // The presenter is created after the adapter is attached, so updateItems works even if the
        // presenter calls it during construction. The callbacks above read mPresenter only when
        // tapped.
        mPresenter = new LanguageDebugPresenter(this, this);
    }

    @Override
    public void updateItems(ArrayList<LanguageBean> languageBeans) {
        mAdapter.setData(languageBeans);
    }

    @Override
    public void showLoading() {
        // A new dialog is built on every call and replaces the field's reference, so each
        // hideLoading matches the latest showLoading.
        mLoading = ProgressUtil.getSimpleProgressDialog(this, "", null);
        mLoading.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing if showLoading never ran. The field keeps its reference after the dialog is
        // dismissed.
        if (mLoading != null) {
            mLoading.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
