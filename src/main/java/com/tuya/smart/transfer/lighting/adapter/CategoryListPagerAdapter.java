/*
 * Supplies one ClientListPage per category to a titled tab pager, built from the title and data
 * lists given to resetData. instantiateItem creates a page for a position, or reuses the one
 * cached in clientPageMap, and configures it from display flags and listeners stored earlier on
 * the adapter. Flags and listeners are read only when a page is first created, so they must be set
 * before the pages exist; later changes do not reach cached pages. Titles and subtitles come from
 * titleBeans at the same position, with " " when that list is shorter. destroyItem only detaches a
 * page, so cached pages live on until onDestroyView is forwarded to each of them.
 */
package com.tuya.smart.transfer.lighting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.lighting.sdk.util.StandardCategoryHelper;
import com.tuya.smart.transfer.lighting.api.OnChooseModeDevListener;
import com.tuya.smart.transfer.lighting.api.OnDeleteModeDevListener;
import com.tuya.smart.transfer.lighting.api.OnEditNameListener;
import com.tuya.smart.transfer.lighting.api.OnErrorDevListener;
import com.tuya.smart.transfer.lighting.api.OnItemClickListener;
import com.tuya.smart.transfer.lighting.api.OnLabelClickListener;
import com.tuya.smart.transfer.lighting.api.OnLoadMoreListener;
import com.tuya.smart.transfer.lighting.api.OnSwitchListener;
import com.tuya.smart.transfer.lighting.api.OnVerifyAreaListener;
import com.tuya.smart.transfer.lighting.bean.CategoryUIDataBean;
import com.tuya.smart.transfer.lighting.bean.CategoryUITitleBean;
import com.tuya.smart.transfer.lighting.bean.ClientDevUIBean;
import com.tuya.smart.transfer.lighting.bean.Mode;
import com.tuya.smart.transfer.lighting.tab.TitleTabPagerAdapter;
import com.tuya.smart.transfer.lighting.view.ClientListPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The type Category list pager adapter. */
public class CategoryListPagerAdapter extends TitleTabPagerAdapter {
    private static final String TAG = "CategoryListPagerAdapter";
    private Context mContext;
    private Mode mode;
    private OnItemClickListener itemClickListener;
    private OnSwitchListener switchListener;
    private OnEditNameListener editNameListener;
    private OnDeleteModeDevListener deleteModeDevListener;
    private OnVerifyAreaListener verifyAreaListener;
    private OnChooseModeDevListener chooseModeDevListener;
    private OnErrorDevListener errorDevListener;
    private OnLabelClickListener labelClickListener;
    /**
     * titleBeans and dataBeans are matched by index: position i shows dataBeans[i] under
     * titleBeans[i]. getCount follows dataBeans, so titles are optional per position.
     */
    private List<CategoryUITitleBean> titleBeans = new ArrayList<>();
    private List<CategoryUIDataBean> dataBeans = new ArrayList<>();
    /**
     * Gets one false appended on every instantiateItem call; this class never removes or changes
     * entries.
     */
    private List<Boolean> chooseAll = new ArrayList<>();
    private View categoryControlView;
    private boolean hideLabels = false;
    private boolean showVerifyBtn = false;

    private String verifyButtonText;
    private boolean showEditName = false;
    private boolean hideArea;
    private boolean hideUnAreaLabel = false;
    private boolean hideDefaultItemClick = false;
    private OnLoadMoreListener onLoadMoreListener;

    /** The Client page map. */
    HashMap<Integer, ClientListPage> clientPageMap = new HashMap<>();

    /**
     * Instantiates a new Category list pager adapter.
     *
     * @param context the context
     * @param mode the mode
     */
    public CategoryListPagerAdapter(Context context, Mode mode) {
        mContext = context;
        this.mode = mode;
    }

    /**
     * Reset data.
     *
     * @param titleBeans the title beans
     * @param dataBeans the data beans
     */
    public void resetData(List<CategoryUITitleBean> titleBeans, List<CategoryUIDataBean> dataBeans) {
        // Both lists are cleared and refilled in place rather than replaced. A null or empty
        // argument leaves that list empty.
        this.titleBeans.clear();
        if (titleBeans != null && !titleBeans.isEmpty()) {
            this.titleBeans.addAll(titleBeans);
        }
        this.dataBeans.clear();
        if (dataBeans != null && !dataBeans.isEmpty()) {
            this.dataBeans.addAll(dataBeans);
        }
        // Because getItemPosition returns POSITION_NONE, this makes the pager drop and re-request
        // every page. Positions already in clientPageMap get their cached page back with the new
        // data.
        notifyDataSetChanged();
    }

    public void setVerifyButtonText(String verifyButtonText) {
        this.verifyButtonText = verifyButtonText;
    }

    /**
     * Gets choose all.
     *
     * @return the choose all
     */
    public List<Boolean> getChooseAll() {
        // Returns the adapter's own list, not a copy, so callers read and can change the entries
        // instantiateItem appends.
        return chooseAll;
    }

    /**
     * Sets category control view.
     *
     * @param categoryControlView the category control view
     */
    public void setCategoryControlView(View categoryControlView) {
        // Used only by pages created after this call whose first row is a lighting device.
        this.categoryControlView = categoryControlView;
    }

    /**
     * 隐藏label.
     */
    public void setHideLabels() {
        // Like the other show/hide switches below, this only turns the flag on; no method turns it
        // off.
        hideLabels = true;
    }

    /**
     * 显示校验的按钮.
     */
    public void showVerifyBtn() {
        this.showVerifyBtn = true;
    }

    /**
     * 显示改名的按钮.
     */
    public void showEditName() {
        this.showEditName = true;
    }

    /**
     * 隐藏"其他"label.
     */
    public void hideUnAreaLabel() {
        this.hideUnAreaLabel = true;
    }

    /**
     * 隐藏默认点击item.
     */
    public void hideDefaultItemClick() {
        this.hideDefaultItemClick = true;
    }

    /**
     * Sets choose mode dev listener.
     *
     * @param chooseModeDevListener the choose mode dev listener
     */
    public void setChooseModeDevListener(OnChooseModeDevListener chooseModeDevListener) {
        this.chooseModeDevListener = chooseModeDevListener;
    }

    /**
     * Sets delete mode dev listener.
     *
     * @param deleteModeDevListener the delete mode dev listener
     */
    public void setDeleteModeDevListener(OnDeleteModeDevListener deleteModeDevListener) {
        this.deleteModeDevListener = deleteModeDevListener;
    }

    /**
     * Sets on error icon click listener.
     *
     * @param errorDevListener the error dev listener
     */
    public void setOnDevErrorIconListener(OnErrorDevListener errorDevListener) {
        this.errorDevListener = errorDevListener;
    }

    /**
     * Sets edit name listener.
     *
     * @param editNameListener the edit name listener
     */
    public void setEditNameListener(OnEditNameListener editNameListener) {
        this.editNameListener = editNameListener;
    }

    /**
     * Sets item click listener.
     *
     * @param itemClickListener the item click listener
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Sets switch listener.
     *
     * @param switchListener the switch listener
     */
    public void setSwitchListener(OnSwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    /**
     * Sets verify area listener.
     *
     * @param verifyAreaListener the verify area listener
     */
    public void setVerifyAreaListener(OnVerifyAreaListener verifyAreaListener) {
        this.verifyAreaListener = verifyAreaListener;
    }

    /**
     * Sets label click listener.
     *
     * @param labelClickListener the label click listener
     */
    public void setLabelClickListener(OnLabelClickListener labelClickListener) {
        this.labelClickListener = labelClickListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Appended per call, including re-instantiation of cached pages. For example, three pages
        // each instantiated twice leave six entries.
        chooseAll.add(false);
        CategoryUIDataBean clientUIData = dataBeans.get(position);
        // Written on every call, cache hit or not, so a new verify text also reaches pages that
        // already exist.
        clientUIData.setVerifyButtonText(verifyButtonText);
        ClientListPage page;
        // Cache hit: only the data is refreshed. Flags, listeners and the control view applied at
        // creation stay as they were.
        if (clientPageMap.containsKey(position)) {
            page = clientPageMap.get(position);
            page.setDataAndNotifyChanged(clientUIData);
        } else {
            page = new ClientListPage(mContext, mode);
            // Only the first row is checked. The control view is attached when that row is a
            // ClientDevUIBean whose category equals the lighting type and a control view was set.
            // An empty list skips the check.
            if (!clientUIData.getClientUIBeans().isEmpty()) {
                if (clientUIData.getClientUIBeans().get(0) instanceof ClientDevUIBean
                        && categoryControlView != null
                        && TextUtils.equals(
                        ((ClientDevUIBean) clientUIData.getClientUIBeans().get(0)).getCategory(),
                                StandardCategoryHelper.Category.LIGHTING.getType())) {

                    page.setCategoryControlView(categoryControlView);
                }
            }
            if (hideLabels) {
                page.hideLabels();
            }
            if (showVerifyBtn) {
                page.showVerifyBtn();
            }
            if (showEditName) {
                page.showEditName();
            }
            if (hideUnAreaLabel) {
                page.hideUnAreaLabel();
            }
            if (hideDefaultItemClick) {
                page.hideDefaultItemClick();
            }
            if (hideArea) {
                page.hideArea();
            }
            // Data is pushed after the display options. Then listeners are attached and the page
            // is cached by position, so later instantiations take the cache branch.
            page.setDataAndNotifyChanged(clientUIData);
            setClick(page);
            clientPageMap.put(position, page);
        }
        // The category is set on every call from the title at the same position. It is skipped
        // when the title list has no entry there.
        if (titleBeans != null && titleBeans.size() > position) {
            page.setCategory(titleBeans.get(position).getCategory());
        }
        // The page view itself is returned as the key object, which isViewFromObject matches by
        // identity.
        container.addView(page);
        return (page);
    }

    private void setClick(ClientListPage clientListPage) {
        clientListPage.setOnItemClickListener(itemClickListener);
        clientListPage.setOnSwitchListener(switchListener);
        clientListPage.setEditNameListener(editNameListener);
        clientListPage.setOnDeleteModeDevListener(deleteModeDevListener);
        clientListPage.setOnVerifyAreaListener(verifyAreaListener);
        clientListPage.setOnLabelClickListener(labelClickListener);
        clientListPage.setOnChooseModeDevListener(chooseModeDevListener);
        clientListPage.setOnLoadMoreListener(onLoadMoreListener);
        clientListPage.setOnDevErrorIconListener(errorDevListener);
    }

    @Override
    public int getCount() {
        return dataBeans.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A title list shorter than the data list falls back to the default title for positions
        // it does not cover.
        if (titleBeans != null && titleBeans.size() > position) {
            return titleBeans.get(position).getName();
        }

        return " ";
    }

    @Override
    public String getPageSubTitle(int position) {
        if (titleBeans != null && titleBeans.size() > position) {
            // The count is shown as text, e.g. a count of 12 gives "12". Positions without a title
            // get the same " " fallback as getPageTitle.
            return String.valueOf(titleBeans.get(position).getCount());
        }

        return " ";
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page only from the container. It stays in clientPageMap and comes back from
        // instantiateItem.
        container.removeView((View) object);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: pages are always recreated on data change
        return -2;
    }

    /** Hide area. */
    public void hideArea() {
        this.hideArea = true;
    }

    /**
     * Set click able.
     *
     * @param position the position
     * @param clickAble the click able
     */
    public void setClickAble(int position, boolean clickAble) {
        // Reaches only positions that already have a cached page. Other positions are ignored
        // without error.
        if (clientPageMap != null && clientPageMap.containsKey(position)) {
            clientPageMap.get(position).setClickAble(clickAble);
        }
    }

    /** On destroy view. */
    public void onDestroyView() {
        // Calls onDestroyView on each cached page. The map is not cleared, so the pages remain
        // cached afterwards.
        if (clientPageMap != null && !clientPageMap.isEmpty() && clientPageMap.entrySet() != null) {
            for (Map.Entry<Integer, ClientListPage> entry : clientPageMap.entrySet()) {
                ClientListPage value = entry.getValue();
                value.onDestroyView();
            }
        }
    }
}
