/*
 * Builds the country list screen in code and pairs it with CountryPresenter, which fills the rows
 * through updateView and receives each pick. The search box does not filter locally; every edit is
 * posted on the SDK event bus as a CountrySelectEventModel. mShown keeps the shown countries in
 * the same order as the adapter's labels, so a tapped row position maps straight to its
 * CountryData.
 */
package com.tuya.smart.country.select.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.country.select.R;
import com.tuya.smart.country.select.api.bean.CountryData;
import com.tuya.smart.country.select.event.CountrySelectEventModel;
import com.tuya.smart.country.select.presenter.CountryPresenter;
import com.tuya.smart.country.select.view.ICountryView;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Country list (route country_list): the cloud's countries, narrowed by the search box; a pick goes
 * back as the activity result (COUNTRY_NAME, PHONE_CODE, flag_url). The current phone code comes as
 * country_code.
 */
public class CountryListActivity extends BaseActivity implements ICountryView {
    private CountryPresenter mPresenter;
    private ArrayAdapter<String> mAdapter;
    /**
     * Kept index-aligned with the adapter rows, which the item click relies on.
     */
    private final List<CountryData> mShown = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(this);
        search.setId(R.id.country_search);
        search.setHint(R.string.country_search_hint);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Posted after every edit, including clearing the box, which posts an empty
                // string.
                TuyaSmartSdk.getEventBus().post(new CountrySelectEventModel(s.toString()));
            }
        });
        ListView list = new ListView(this);
        list.setId(R.id.country_list);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes mShown, which updateView keeps in row order.
                mPresenter.onItemClick(mShown.get(position));
            }
        });
        root.addView(search);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Created after mAdapter exists, so any updateView the presenter triggers finds the
        // adapter ready. A missing country_code extra arrives here as null.
        mPresenter = new CountryPresenter(this, this, getIntent().getStringExtra("country_code"));
        mPresenter.getData();
    }

    @Override
    public void updateView(List<CountryData> list) {
        // Copying first keeps the rows intact when the caller passes mShown itself, which clear
        // would otherwise empty before addAll.
        List<CountryData> copy = new ArrayList<>(list);
        mShown.clear();
        mShown.addAll(copy);
        mAdapter.clear();
        for (CountryData country : copy) {
            // Each row label is the name plus the phone code, for example "France +33".
            mAdapter.add(country.getCountryName() + " +" + country.getCountryCode());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back reports no country (null) to the presenter, and super is not called, so the screen
        // stays open unless the presenter closes it.
        mPresenter.onItemClick(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release what it holds once the screen is gone.
        mPresenter.onDestroy();
    }
}
