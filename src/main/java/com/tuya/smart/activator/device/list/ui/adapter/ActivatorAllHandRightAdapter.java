/*
 * Feeds a RecyclerView from a list of GrideData with two kinds of row. Entries with view type 0
 * show a title. Every other entry shows a category item with a name, an optional bracketed
 * description and an icon. onCreateViewHolder and onBindViewHolder both key off the item's view
 * type, so the holder class created for a row is the one cast to when it is bound. Tapping an item
 * attaches tracking data to the row view, then passes the item to the click callback with its
 * product id or, failing that, its category.
 */
package com.tuya.smart.activator.device.list.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.activator.device.list.R;
import com.tuya.smart.activator.device.list.interfaces.IHandClickCallBack;
import com.tuya.smart.activator.guide.api.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.ui.kit.bean.GrideData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivatorAllHandRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GrideData> grideDataList;
    private IHandClickCallBack iHandClickCallBack;
    private Context mContext;
    /**
     * Stores the caller's list itself, so positions and the item count always refer to that list.
     */
    public ActivatorAllHandRightAdapter(Context context, List<GrideData> grideDataList, IHandClickCallBack iHandClickCallBack) {

        this.mContext=context;
        this.grideDataList = grideDataList;
        this.iHandClickCallBack = iHandClickCallBack;

    }

    /**
     * Holder for view type 0 rows, where only the title text is bound.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView config_right_item_type_name;

        public TitleViewHolder(View itemView) {
            super(itemView);
            config_right_item_type_name = itemView.findViewById(R.id.tv_config_type_name_text);


        }
    }

    /**
     * Holder for every non-zero view type, with the icon, the name and the description text.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        private ImageView config_right_item_img;
        private TextView config_right_item_tv;
        private TextView config_right_item_category;
        public ContentViewHolder(View itemView) {
            super(itemView);
            config_right_item_img = itemView.findViewById(R.id.config_right_item_img);
            config_right_item_tv = itemView.findViewById(R.id.tv_config_right_item);
            config_right_item_category = itemView.findViewById(R.id.tv_config_right_item_category);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 gets the title layout. Any other value, not only 1, gets the content layout.
        if (viewType==0) {
            return new TitleViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activator_hand_right,null));
        }else {
            return new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.activator_item_hand_right,null));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the data item. The getViewType check in onBindViewHolder must agree
        // with it for the holder casts to hold.
        return grideDataList.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final GrideData grideData = grideDataList.get(position);
        if (grideData.getViewType()==0) {
            ((TitleViewHolder) holder).config_right_item_type_name.setText(grideData.getTitle());
        }else {
            ContentViewHolder viewHolder = ((ContentViewHolder) holder);
            final CategoryLevelThirdBean categoryLevelThirdBean = grideData.getCategoryLevelThirdBean();
            // When the bean is null, nothing is written into the row's views.
            if (categoryLevelThirdBean != null) {
                viewHolder.config_right_item_tv.setText(categoryLevelThirdBean.getName());
                // Example: the description Wi-Fi is shown as (Wi-Fi). An empty or null description
                // clears the text so that a reused row does not keep an older value.
                if (!TextUtils.isEmpty(categoryLevelThirdBean.getActivatorDes())) {
                    viewHolder.config_right_item_category.setText("(" + categoryLevelThirdBean.getActivatorDes() + ")");
                } else {
                    viewHolder.config_right_item_category.setText("");
                }
                if (!TextUtils.isEmpty(categoryLevelThirdBean.getIcon())) {
                    Uri uri = Uri.parse(categoryLevelThirdBean.getIcon());
                    viewHolder.config_right_item_img.setImageURI(uri);
                } else {
                    // The icon is also reset when there is no icon URL, for the same reuse reason.
                    viewHolder.config_right_item_img.setImageURI(Uri.parse(""));
                }
            }

            //为适应自动化测试套件，必须保证每个item都可识别
            viewHolder.itemView.setContentDescription(mContext.getString(R.string.auto_test_catalog_mode2_list));
            // A new listener is set on every bind and replaces the one left from the row's earlier
            // position.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // Tracking data is attached before the callback runs. The callback gets type 1
                    // with the pid when there is one, else type 0 with the category. Example: an
                    // empty pid and category dj give rightClick(bean, 0, "dj"). When both are
                    // empty nothing is sent.
                    if (categoryLevelThirdBean != null) {
                        fillingPoint(viewHolder.itemView, categoryLevelThirdBean);
                        String pid = categoryLevelThirdBean.getPid();
                        int type = 1;//1: pid。0 category
                        if (TextUtils.isEmpty(pid)) {
                            pid = categoryLevelThirdBean.getCategory();
                            type = 0;

                        }
                        if (TextUtils.isEmpty(pid)) return;

                        iHandClickCallBack.rightClick(categoryLevelThirdBean, type, pid);
                    }
                }
            });
        }
    }

    /**
     * Stores a map holding the category under the tracking tag only when the bean has at least one
     * link mode type. Otherwise the view's tag is left as it was.
     */
    private void fillingPoint(View view, CategoryLevelThirdBean categoryLevelThirdBean) {
        if (categoryLevelThirdBean.getLinkModeTypes() == null || categoryLevelThirdBean.getLinkModeTypes().isEmpty()) {
            return;
        }
        Map<String, Object> business = new HashMap<>();
        business.put("category", categoryLevelThirdBean.getCategory());
        view.setTag(R.id.network_config_track_business, business);
    }

    @Override
    public int getItemCount() {
        // Counts title rows and content rows alike.
        return grideDataList.size();

    }
}
