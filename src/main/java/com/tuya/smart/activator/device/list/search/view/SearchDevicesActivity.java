/*
 * Shows a search box and a list of matched products. On create it builds the presenter and asks
 * whether search is supported, which toggles the language tip. A search action with a non-blank
 * keyword requests page 1 with page size 20, and each answer replaces the whole list. Tapping a
 * row reports its pid and opens the pairing guide, passing the cable and Wi-Fi gateway data the
 * guide service has cached.
 */
package com.tuya.smart.activator.device.list.search.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.tuya.smart.activator.device.list.R;
import com.tuya.smart.activator.device.list.contract.presenter.DeviceTypePresenter;
import com.tuya.smart.activator.device.list.search.bean.PageDevicesBean;
import com.tuya.smart.activator.device.list.search.presenter.SearchDevicesPresenter;
import com.tuya.smart.activator.guide.api.TyGuideDeviceService;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.api.service.MicroServiceManager;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The product search of the add-device page (its search box): a keyword's products from the
 * cloud (SearchDevicesPresenter); a chosen one is reported and opens its pairing guide as the
 * category page does (DeviceTypePresenter.gotoTipActivity).
 */
public class SearchDevicesActivity extends BaseActivity implements ISearchDevicesView {
    /**
     * Page size of each request; only page 1 is ever requested here.
     */
    private static final int PAGE_SIZE = 20;

    private SearchDevicesPresenter mPresenter;
    /**
     * The adapter's rows, in order. The list is cleared on every answer, never appended to, so
     * results of an earlier keyword don't linger.
     */
    private final List<CategoryLevelThirdBean> mDevices = new ArrayList<>();
    private BaseAdapter mAdapter;
    private View mLangTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activator_search_devices);
        mLangTip = findViewById(R.id.tv_search_devices_lang_tip);
        ListView list = findViewById(R.id.lv_search_devices);
        // The empty view shows whenever the list has no rows, including after a failed search.
        list.setEmptyView(findViewById(R.id.tv_search_devices_empty));
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mDevices.size();
            }

            @Override
            public Object getItem(int position) {
                return mDevices.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CategoryLevelThirdBean bean = mDevices.get(position);
                ViewHolder holder = ViewHolder.getHolder(SearchDevicesActivity.this, R.layout.activator_search_devices_item, convertView, parent)
                        .set(R.id.tv_search_devices_name, bean.getName());
                // The icon is set only when the bean has a non-empty icon URL.
                if (!TextUtils.isEmpty(bean.getIcon())) {
                    holder.set(R.id.iv_search_devices_icon, bean.getIcon());
                }
                return holder.getConvertView();
            }
        };
        list.setAdapter(mAdapter);
        // The click position indexes mDevices directly, since the adapter's rows are that list in
        // the same order.
        list.setOnItemClickListener((parent, view, position, id) -> choose(mDevices.get(position)));
        EditText key = findViewById(R.id.et_search_devices_key);
        key.setOnEditorActionListener((v, actionId, event) -> {
            String keyword = v.getText().toString().trim();
            // Other editor actions, and keywords that are blank after trim, return false so the
            // editor keeps its default handling and no request is sent.
            if (actionId != EditorInfo.IME_ACTION_SEARCH || keyword.isEmpty()) {
                return false;
            }
            mPresenter.getDevicesByKeyword(keyword, 1, PAGE_SIZE);
            return true;
        });
        mPresenter = new SearchDevicesPresenter(this);
        // Answers through isSupportSearch(boolean) below: the language tip is hidden when support
        // is true and shown otherwise.
        mPresenter.isSupportSearch();
    }

    private void choose(CategoryLevelThirdBean bean) {
        mPresenter.deviceChooseResport(bean.getPid());
        // The guide service is looked up by its interface name, and the gateway data comes from
        // its getCache methods rather than a fresh request.
        TyGuideDeviceService guide = MicroServiceManager.getInstance().findServiceByInterface(TyGuideDeviceService.class.getName());
        DeviceTypePresenter.gotoTipActivity(this, bean, guide.getCacheCableGatewayData(), guide.getCacheWifiGatewayData(), null, true);
    }

    @Override
    public void isSupportSearch(boolean support) {
        mLangTip.setVisibility(support ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onGetDevicesSuccess(PageDevicesBean pageDevicesBean) {
        mDevices.clear();
        // A null data list leaves the list empty, which brings up the empty view.
        if (pageDevicesBean.getDatas() != null) {
            mDevices.addAll(pageDevicesBean.getDatas());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetDevicesFailure() {
        // On failure, earlier results are cleared rather than left beside the new keyword.
        mDevices.clear();
        mAdapter.notifyDataSetChanged();
    }
}
