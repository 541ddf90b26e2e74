/*
 * A RecyclerView adapter that picks one of three row types: a custom AbsMultiChooseViewHolder from
 * a ViewHolderCallback if one is set, DeviceCategoryViewHolder when isDeviceCategory is true, and
 * SingleChoiseViewHolder otherwise. Each holder gets the click listener when it is created, so
 * setClickListener must come before the first rows are built. For single-choice rows, every bind
 * repacks the styling setters' values into attarsMap and passes them, together with currentPid, to
 * the holder.
 */
package com.tuya.smart.uispecs.component.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.lighting.uispecs.commerciallighting.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomHierarchyAdapter extends RecyclerView.Adapter {

    /**
     * These four keys name the entries in attarsMap that SingleChoiseViewHolder receives through
     * setUiMap.
     */
    public static final String CHECK_DRAWABLE = "CHECK_DRAWABLE";

    public static final String UNCHECK_DRAWABLE = "UNCHECK_DRAWABLE";

    public static final String CARD_VIEW_RADIUS = "CARD_VIEW_RADIUS";

    public static final String CARD_VIEW_BACKGROUND = "CARD_VIEW_BACKGROUND";

    /**
     * This is replaced by setAreaBeans with the caller's own list, so the adapter reads and writes
     * the list it was given.
     */
    private List<HierarchyDataBean> areas = new ArrayList<>();

    private Context context;

    private OnAreaClickListener clickListener;

    private int height;

    private boolean isShowChoose;

    private boolean isDeviceCategory;

    private HashMap<String,Number> attarsMap =new HashMap<>();

    /**
     * Each style value stays -1 until its setter is called, and it reaches rows only through
     * disposeMap during bind.
     */
    private int mCheckedDrawable=-1;
    private int mUnCheckedDrawable=-1;
    private float mCardViewRadius=-1;
    private int mCardViewBackgroundColor=-1;

    private String currentPid ="";
    private  int source;

    private AbsMultiChooseViewHolder mCustomViewHolder;


    public void setCustomViewHolder(AbsMultiChooseViewHolder customViewHolder) {
        this.mCustomViewHolder = customViewHolder;
    }

    /**
     * The list is kept by reference, not copied, so later changes by the caller show up after a
     * notify.
     */
    public void setAreaBeans(List<HierarchyDataBean> areas) {
        this.areas = areas;
    }


    public String getCurrentPid() {
        return currentPid;
    }

    public void setCurrentPid(String currentPid) {
        this.currentPid = currentPid;
    }

    /**
     * This appends to whichever list setAreaBeans supplied, which also changes the caller's list,
     * and it does not notify the adapter.
     */
    public void addAreaSelectBean(List<HierarchyDataBean> beans) {
        areas.addAll(beans);
    }

    private ViewHolderCallback viewHolderCallback;

    public void setViewHolderCallback(ViewHolderCallback viewHolderCallback) {
        this.viewHolderCallback = viewHolderCallback;
    }

    public CustomHierarchyAdapter(Context context,boolean isShowChoose, boolean isDeviceCategory) {
        this.context = context;
        this.isShowChoose=isShowChoose;
        this.isDeviceCategory=isDeviceCategory;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewHolderCallback!=null){
            AbsMultiChooseViewHolder myViewHolder = viewHolderCallback.onCreateViewHolder(parent, viewType);
            myViewHolder.setClickListener(clickListener);
            return myViewHolder;
        }
        if(isDeviceCategory){
            View inflate = LayoutInflater.from(context)
                    .inflate(R.layout.scene_menu_list_item, parent, false);
            // When height is positive, it overrides the inflated row's height, but only if the
            // row's layout params are MarginLayoutParams.
            if (height > 0) {
                if (null != inflate.getLayoutParams()) {
                    if (inflate.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) inflate.getLayoutParams();
                        marginLayoutParams.height = height;
                    }
                }
            }
            return new DeviceCategoryViewHolder(inflate, context, clickListener);
        }

        View inflate = LayoutInflater.from(context)
                .inflate(R.layout.scene_activity_area_select_list, parent, false);
        if (height > 0) {
            if (null != inflate.getLayoutParams()) {
                if (inflate.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) inflate.getLayoutParams();
                    marginLayoutParams.height = height;
                }
            }
        }
        return new SingleChoiseViewHolder(inflate,isShowChoose, context, clickListener);
    }



    /**
     * The map is rebuilt on each bind so it always reflects the latest setter values. The radius
     * goes in as a Float and the other values as Integers.
     */
    private void disposeMap(){
        attarsMap.clear();
        attarsMap.put(CHECK_DRAWABLE,mCheckedDrawable);
        attarsMap.put(UNCHECK_DRAWABLE,mUnCheckedDrawable);
        attarsMap.put(CARD_VIEW_RADIUS,mCardViewRadius);
        attarsMap.put(CARD_VIEW_BACKGROUND,mCardViewBackgroundColor);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HierarchyDataBean view = areas.get(position);
        // Binding follows the same priority as creation, and each cast relies on the holder having
        // been created under the same callback and isDeviceCategory settings.
        if(viewHolderCallback!=null){
            AbsMultiChooseViewHolder chooseViewHolder = (AbsMultiChooseViewHolder) holder;
            chooseViewHolder.render(view,position);
        } else{
            if(isDeviceCategory){
                DeviceCategoryViewHolder deviceHolder = (DeviceCategoryViewHolder) holder;
                deviceHolder.render(view,position);
            }else{
                disposeMap();
                SingleChoiseViewHolder singleHolder = (SingleChoiseViewHolder) holder;
                singleHolder.setUiMap(attarsMap);
                singleHolder.render(view,position,currentPid);
            }

        }

    }

    @Override
    public int getItemCount() {
        return areas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type is 1 for device categories and 0 otherwise, and it is the viewType passed to a
        // ViewHolderCallback.
        return isDeviceCategory ? 1 : 0;
    }

    public void setClickListener(OnAreaClickListener listener) {
        this.clickListener = listener;
    }

    public interface ViewHolderCallback {
        AbsMultiChooseViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
    }

    public interface OnAreaClickListener {

        void onCheckedStateChanged(HierarchyDataBean areaBean, int position);

        void onItemClick(HierarchyDataBean bean, int position);

        void onItemLeftIconClick(HierarchyDataBean areaBean, int position);

        void onItemRightIconClick(HierarchyDataBean areaBean, int position);
    }


    public void setCheckedDrawable(int checkedDrawable) {
        mCheckedDrawable = checkedDrawable;
    }


    public void setUnCheckedDrawable(int unCheckedDrawable) {
        mUnCheckedDrawable = unCheckedDrawable;
    }
    public void setCardViewRadius(float cardViewRadius) {
        mCardViewRadius = cardViewRadius;
    }


    public void setCardViewBackgroundColor(int cardViewBackgroundColor) {
        mCardViewBackgroundColor = cardViewBackgroundColor;
    }
}
