/*
 * Builds the icon picker grid from the product images passed in the launching intent, and returns
 * the picked URL to the caller. The list is read once in the constructor. getIconList flattens it
 * for the view, and onItemClick ends the screen with the result.
 */
package com.tuya.smart.panel.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.panel.base.view.IIconChooseView;
import com.tuya.smart.panel.usecase.panelmore.bean.ChooseIconGridData;
import com.tuya.smart.panel.usecase.panelmore.bean.ProductImageBean;

import java.util.ArrayList;
import java.util.List;

public class IconChoosePresenter extends BasePresenter {

    private IIconChooseView mView;
    private Context mContext;
    private ArrayList<ProductImageBean> list;

    public IconChoosePresenter(Context context, IIconChooseView view, Intent intent) {
        mView = view;
        mContext = context;
        // The intent must carry the "data_intent" parcelable list, because getIconList iterates it
        // without a null check.
        list = intent.getParcelableArrayListExtra("data_intent");
    }

    public void getIconList() {
        ArrayList<ChooseIconGridData> listGrid = new ArrayList<>();
        // Each bean yields one title entry (type 1, holding its tag) followed by one type-2 entry
        // per URL; a bean with a null URL list contributes only its title. For example, two beans
        // with 3 URLs and with none give 1+3+1 = 5 entries.
        for (ProductImageBean bean : list) {
            ChooseIconGridData data = new ChooseIconGridData();
            // 1: title item, 2: icon url item
            data.setType(1);
            data.setValue(bean.getTag());
            data.setSelected(false);

            listGrid.add(data);

            List<String> urlList = bean.getUrlList();
            if (urlList == null) {
                continue;
            }
            for (String url : urlList) {
                ChooseIconGridData itemData = new ChooseIconGridData();
                itemData.setType(2);
                itemData.setValue(url);

                listGrid.add(itemData);
            }

        }
        mView.updateIconListView(listGrid);
    }


    /**
     * Returns the URL with result code DevBaseInfoPresenter.READ_FROM_CLOUD and closes the picker.
     */
    public void onItemClick(String url) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        ((Activity)mContext).setResult(DevBaseInfoPresenter.READ_FROM_CLOUD, intent);
        ((Activity)mContext).finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the view and context, so no other presenter method may be called after this.
        mView = null;
        mContext = null;
    }


}
