/*
 * Lets the user pair each switch channel of a linked device with a channel of a main device,
 * showing one row per linked channel. The constructor loads both devices' schemas from the SDK's
 * cached data, and setData orders the channel ids and fills the name tables. onBindViewHolder and
 * the picker dialog then read and update the shared dpMap, which maps a linked dp id to a main dp
 * id or to the cancel label. getDpMap returns the chosen pairs keyed by main dp. updateDpNames
 * only changes labels if it runs before setData, because setData copies names out of the schemas.
 */
package com.tuya.smart.control.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.control.R;
import com.tuya.smart.control.bean.LinkInfoBean;
import com.tuya.smart.control.view.LinkSwitch;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.AdaptiveItemView;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean;
import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.tuya.smart.uispecs.component.shortcutview.api.ShortcutDialogUtil;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingLinkAdapter extends RecyclerView.Adapter<SettingLinkAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Schemas of the main and linked devices, parsed from the cached DeviceBean; each stays an
     * empty list when its device is not found.
     */
    private List<SchemaBean> mainSchemas=new ArrayList<>();
    private List<SchemaBean> linkSchemas=new ArrayList<>();
    /**
     * 联动的所有dpName
     */
    private List<String> mainDpNames=new ArrayList<>();
    /**
     * 主设备dpKey--dpName
     */
    private Map<String,String> nameMap=new HashMap<>();
    /**
     * 主设备dpKeys
     */
    private List<String> mainDps=new ArrayList<>();
    /**
     * 联动设备dpKeys
     */
    private List<String> linkDps=new ArrayList<>();
    /**
     * 联动dp--主dp
     */
    private Map<String,String> dpMap=new HashMap<>();
    /**
     *存放当前item是否与主设备联动，  true/false
     */
    private Map<Integer,Boolean> relateMap=new HashMap<>();

    /**
     * Display names from the main device's getDpName, keyed by dp id; in setData a non-empty entry
     * here wins over the schema name.
     */
    private Map<String,String> showNameMap=new HashMap<>();

    /**
     * Channel counts of the main and linked devices, set by setData; mLinkSwitchNum is also the
     * row count, so the list shows nothing until setData has run.
     */
    private int mMainSwitchNum;
    private int mLinkSwitchNum;
    /**
     * Localized label of the cancel choice. It is stored as the dpMap value for unlinked rows and
     * as both key and value in nameMap, so lookups by label and by key both resolve to it.
     */
    private String cancelLink;

    /**
     * Reads both devices from the SDK's in-memory data; a missing main device leaves showNameMap
     * empty, so schema names are used for labels.
     */
    public SettingLinkAdapter(Context context, String mainDevId, String linkDevId){
        mContext=context;
        DeviceBean mainDeviceBean= TuyaHomeSdk.getDataInstance().getDeviceBean(mainDevId);
        if(mainDeviceBean!=null){
            mainSchemas= JSON.parseArray(mainDeviceBean.getSchema(),SchemaBean.class);
            if(mainDeviceBean.getDpName()!=null){
                showNameMap = mainDeviceBean.getDpName();
            }
        }
        DeviceBean linkDeviceBean= TuyaHomeSdk.getDataInstance().getDeviceBean(linkDevId);
        if(linkDeviceBean!=null){
            linkSchemas= JSON.parseArray(linkDeviceBean.getSchema(),SchemaBean.class);
        }
        cancelLink=context.getString(R.string.link_cancel);
    }

    /**
     * Renames main-device schemas whose id is a key of dpNames; other schemas keep their name, and
     * a null map changes nothing.
     */
    public void updateDpNames(HashMap<String,String> dpNames) {
        if (dpNames == null) {
            return;
        }
        for (SchemaBean bean : mainSchemas) {
            if (dpNames.containsKey(bean.getId())) {
                bean.setName(dpNames.get(bean.getId()));
            }
        }
    }

    public void setData(LinkInfoBean linkInfoBean){
        // Returns without notifying when either id list is missing, so the counts and row count
        // stay as they were.
        if(linkInfoBean.getDpIds()==null||linkInfoBean.getSubDpIds()==null) return;
        // Main ids are ordered by channel number. Each one that matches a schema then gets a label
        // from showNameMap or, if that is empty, from the schema, so mainDpNames keeps the same
        // order as mainDps.
        mainDps=sequenceDps(Arrays.asList(linkInfoBean.getDpIds().split(",")),mainSchemas);
        mMainSwitchNum=mainDps.size();
        for (int i=0;i<mainDps.size();i++){
            for (SchemaBean bean:mainSchemas){
                if(bean.getId().equals(mainDps.get(i))){
                    String showName = showNameMap.get(mainDps.get(i));
                    if (!TextUtils.isEmpty(showName)) {
                        mainDpNames.add(showName);
                        nameMap.put(mainDps.get(i), showName);
                    } else {
                        mainDpNames.add(bean.getName());
                        nameMap.put(mainDps.get(i), bean.getName());
                    }
                }
            }
        }
        // The cancel label goes last in the picker list and maps to itself, so getPopupData and
        // the confirm handler can treat it like a channel.
        nameMap.put(cancelLink,cancelLink);
        mainDpNames.add(cancelLink);
       linkDps=sequenceDps(Arrays.asList(linkInfoBean.getSubDpIds().split(",")),linkSchemas);
       mLinkSwitchNum=linkDps.size();
        // Keys of the parsed map are linked dp ids and values are main dp ids, which is how
        // onBindViewHolder reads it.
        dpMap= JSON.parseObject(linkInfoBean.getDpIdMap(),Map.class);
        notifyDataSetChanged();
    }

    /**
     * Orders dp ids by the number after the seven-character code prefix: ids whose schema codes
     * are switch_3, switch_1 and switch_2 come back in the order switch_1, switch_2, switch_3. If
     * any matched code has nothing after the prefix, the input list is returned unchanged. Ids
     * without a matching schema are dropped from the sorted result, and two schemas with the same
     * code both appear.
     */
    private List<String> sequenceDps(List<String> dps, List<SchemaBean> schemaBeanList){
        List<Integer> sequenceNum=new ArrayList<>();
        for (int i=0;i<dps.size();i++){
            for (SchemaBean bean : schemaBeanList) {
                if(bean.getId().equals(dps.get(i))){
                    int code=getCode(bean.code);
                    if(code!=-1){
                        sequenceNum.add(code);
                    }else {
                        return dps;
                    }
                }
            }
        }
        Collections.sort(sequenceNum);
        List<String> sorted=new ArrayList<>();
        for (int num:sequenceNum){
            for (SchemaBean bean : schemaBeanList) {
                // Numbers are mapped back to ids through the schema code, not through their
                // position in the input.
                if(bean.getCode().equals("switch_"+num)){
                    sorted.add(bean.getId());
                }
            }
        }
        return sorted;
    }

    /**
     * Deletes the first seven characters and parses the rest. StringBuffer.delete clamps the end
     * to the length, so a code of seven characters or fewer leaves an empty rest and gives -1. A
     * code like switch_12 gives 12; the rest must be digits for parseInt.
     */
    private int getCode(String code){
        StringBuffer stringBuffer=new StringBuffer(code);
        stringBuffer.delete(0,7);
        String num=stringBuffer.toString();
        return num.isEmpty()?-1:Integer.parseInt(num);
    }

    @NonNull
    @Override
    public SettingLinkAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.panel_link_setting_item,parent,false);
        ViewHolder holder=new ViewHolder(view);
        // Each switch view is sized only when its count is known from setData.
        if(mLinkSwitchNum>0){
            holder.linkSwitch.setSwitchNum(mLinkSwitchNum);
        }
        if(mMainSwitchNum>0){
            holder.mainSwitch.setSwitchNum(mMainSwitchNum);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SettingLinkAdapter.ViewHolder holder, int position) {

        // Row p stands for the p-th linked channel in sorted order, and setOpenPosition is
        // 1-based, so row 0 lights the first linked switch.
        String key=linkDps.get(holder.getAdapterPosition());//dpkey

        holder.linkSwitch.setOpenPosition(holder.getAdapterPosition()+1);

        // A linked row lights the main channel at its index in mainDps plus one; position 0 is
        // used when there is no main channel.
        String linkedMainDp = dpMap.get(linkDps.get(holder.getAdapterPosition()));
        if(!TextUtils.isEmpty(linkedMainDp)){
            holder. relateIcon.setVisibility(View.VISIBLE);
            holder.mainSwitch.setOpenPosition(mainDps.indexOf(linkedMainDp)+1);
            String name=nameMap.get(linkedMainDp);
            holder.dpNameItemView.setText(mContext.getString(R.string.link_main)+":",name);
            relateMap.put(holder.getAdapterPosition(),true);
        }else {
            holder. relateIcon.setVisibility(View.GONE);
            holder.mainSwitch.setOpenPosition(0);
            String name=mContext.getString(R.string.not_link);
            holder.dpNameItemView.setText(mContext.getString(R.string.link_main)+":",name);
            // Unlinked rows are written into dpMap with the cancel label, so getPopupData sees
            // them and getDpMap leaves them out.
            dpMap.put(key,cancelLink);
            relateMap.put(holder.getAdapterPosition(),false);
        }
        holder.dpNameItemView.setOnClickListener(v -> {
            ViewTrackerAgent.onClick(v);
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            // The popup list is built at click time from relateMap and dpMap, so it reflects
            // choices made in other rows since binding.
            clickSettingLink(holder,key, holder.getAdapterPosition(),getPopupData(relateMap.get(holder.getAdapterPosition())),location);
        });
    }

    @Override
    public int getItemCount() {
        return mLinkSwitchNum;
    }

    /**
     * With no choices left, shows only a message dialog whose confirm does nothing. Otherwise
     * shows a single-choice bottom dialog over data and, on confirm, updates this holder, dpMap
     * and relateMap for the given position.
     */
    private void clickSettingLink(ViewHolder holder,String dpKey, int position,List<String> data,int[] location){
        if(data==null || data.size()==0){
            FamilyDialogUtils.showConfirmAndCancelDialog(mContext, "", mContext.getString(R.string.link_switch_empty), new FamilyDialogUtils.ConfirmListener() {
                @Override
                public void onConfirmClick() {

                }
            });
        }else {
            ContentViewPagerBean contentBean = new ContentViewPagerBean();
            contentBean.setTitle(mContext.getString(R.string.link_main));
            contentBean.setShowFooter(true);
            contentBean.setContentType(ContentTypeEnum.TYPE_SINGLECHOOSE);
            ContentTypeSingleChooseBean singleChooseBean=new ContentTypeSingleChooseBean();
            singleChooseBean.setItems(data.toArray(new String[]{}));
            contentBean.setContentTypeViewBean(singleChooseBean);
            List<ContentViewPagerBean> pagerList = new ArrayList<>();
            pagerList.add(contentBean);

            ShortcutDialogUtil.showBottomTabDialog(mContext, pagerList, new BooleanConfirmAndCancelListener() {
                @Override
                public boolean onConfirm(Object o) {
                    try {
                        // The dialog passes the chosen index into data; any exception here is
                        // printed, and true is still returned.
                        String dpName=data.get(((int) o));
                        if(dpName.equals(cancelLink)){
                            holder. relateIcon.setVisibility(View.GONE);
                            holder.mainSwitch.setOpenPosition(0);
                            holder.dpNameItemView.setText(R.string.link_main,R.string.not_link);
                            dpMap.put(dpKey,cancelLink);
                            relateMap.put(position,false);
                        }else {
                            holder. relateIcon.setVisibility(View.VISIBLE);
                            holder.dpNameItemView.setText(mContext.getString(R.string.link_main),dpName);
                            relateMap.put(position,true);
                            // The chosen label is turned back into a main dp id by scanning the
                            // values of nameMap; if two channels share a label, the last entry
                            // seen sets the result.
                            for (Map.Entry<String,String> entry:nameMap.entrySet()){
                                if(entry.getValue().equals(dpName)){
                                    holder.mainSwitch.setOpenPosition(mainDps.indexOf(entry.getKey())+1);
                                    dpMap.put(dpKey,entry.getKey());
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return true;
                }

                @Override
                public boolean onCancel(Object o) {
                    return true;
                }
            });
        }
    }

    /**
     * Adds 0.5 before truncating, to round to the nearest pixel: 10dp at density 2.75 gives 27.5 +
     * 0.5 = 28.
     */
    private int dp2px(float dp){
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private int getScreenHeight(){
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Starts from all main labels plus the cancel label, then removes the label of every main dp
     * already used in dpMap, including by this row. Example: with mains A and B, one row linked to
     * A and the current row unlinked, the result is [B].
     */
    private List<String> getPopupData(boolean relate){
        List<String> data=new ArrayList<>(mainDpNames);
       // 去掉已被联动的主dp；“取消联动”项仅在当前项已联动时保留
       for (String dp:dpMap.values()){
          // The condition reduces to skipping cancel values only when relate is true; when it is
          // false, a cancel value in dpMap removes the cancel label, since nameMap maps it to
          // itself.
          if(dp.equals(cancelLink)&&(!dp.equals(cancelLink)||relate)){
              continue;
          }
          data.remove(nameMap.get(dp));
       }
        return data;
    }

    /**
     * Inverts dpMap into main dp id to linked dp id, leaving out unlinked rows; if two linked dps
     * point to the same main dp, only one of them survives.
     */
    public Map<String,String> getDpMap(){
        Map<String,String> dps=new HashMap<>();
        for (Map.Entry<String,String> entry:dpMap.entrySet()){
            if(!entry.getValue().equals(cancelLink)){
                dps.put(entry.getValue(),entry.getKey());
            }
        }
        return dps;
    }

    /**
     * Holds the row's label item and two switch views; the label's width offset and fixed height
     * come from dimension resources.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        AdaptiveItemView dpNameItemView;
        LinkSwitch linkSwitch;
        LinkSwitch mainSwitch;
        ImageView relateIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            dpNameItemView=itemView.findViewById(R.id.tv_dpName);
            dpNameItemView.setWidthOffset(itemView.getContext().getResources().getDimension(R.dimen.dp_32));
            dpNameItemView.setFixedHeight((int) itemView.getContext().getResources().getDimension(R.dimen.mg_56));
            linkSwitch=itemView.findViewById(R.id.ls_link_dev);
            mainSwitch=itemView.findViewById(R.id.ls_main_dev);
            relateIcon=itemView.findViewById(R.id.iv_link_icon);
        }
    }
}
