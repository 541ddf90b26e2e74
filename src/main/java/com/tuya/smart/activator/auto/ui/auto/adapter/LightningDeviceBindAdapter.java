/*
 * Shows activation results in a RecyclerView, with one row per ActiveResultUiBean giving the
 * device name, the icon and a success or failure mark. The adapter holds the list given to the
 * constructor directly. setData replaces that list's contents in place and then asks the view to
 * redraw every row.
 */
package com.tuya.smart.activator.auto.ui.auto.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.activator.auto.ui.R;
import com.tuya.smart.activator.auto.ui.auto.bean.ActiveResultUiBean;

import java.util.List;

public class LightningDeviceBindAdapter extends RecyclerView.Adapter<LightningDeviceBindAdapter.ViewHolder> {
    private Context mContext;
    /**
     * This is the same list object the constructor received, so when setData empties and refills
     * it, the caller's list changes too.
     */
    private List<ActiveResultUiBean> mBeanList;

    public LightningDeviceBindAdapter(Context context,List<ActiveResultUiBean> beanList){
        mContext=context;
        mBeanList=beanList;
    }


   /**
    * Looks up the three row views once per inflated row, so later binds reuse them instead of
    * searching the layout again.
    */
   static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mNameView;
        final SimpleDraweeView mIconView;
        final ImageView mStatusView;

        ViewHolder(View view) {
            super(view);
            mNameView = (TextView) itemView.findViewById(R.id.tv_device_name);
            mIconView = (SimpleDraweeView) itemView.findViewById(R.id.iv_device_icon);
            mStatusView = (ImageView) itemView.findViewById(R.id.iv_choose_icon);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches rows itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.config_lightning_device_show_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ActiveResultUiBean bean=mBeanList.get(position);

        // A null entry returns early, so a recycled row keeps whatever it showed before.
        if (bean == null) {
            return;
        }


        // The status image is set as a background, not as image content, with one drawable for
        // success and another for failure.
        if (bean.isSuccess()){
            holder.mStatusView.setBackgroundResource(R.drawable.config_success);
        }else{
            holder.mStatusView.setBackgroundResource(R.drawable.config_failure);
        }

        // A null or empty icon string falls back to a placeholder background. Otherwise the string
        // is parsed as a URI and handed to the Fresco view to load.
        if (!TextUtils.isEmpty(bean.getIcon())) {
            holder.mIconView.setImageURI(Uri.parse(bean.getIcon()));
        } else {
            holder.mIconView.setBackgroundResource(R.drawable.config_bitmap);
        }

        // An empty or missing name shows the generic new-device string.
        if (!TextUtils.isEmpty(bean.getName())) {
            holder.mNameView.setText(bean.getName());

        } else {
            holder.mNameView.setText(R.string.config_new_device);
        }
    }

    /**
     * Synchronized on the adapter. A null list clears every row instead of failing.
     */
    public synchronized void  setData(List<ActiveResultUiBean> list){
        mBeanList.clear();
        if(list!=null){
            mBeanList.addAll(list);
        }
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return mBeanList.size();
    }

}
