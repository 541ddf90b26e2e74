/*
 * Shows a list of ExperienceFeatureItemBean in a RecyclerView, the first entry as a header and
 * every later one as a feature row. getItemViewType picks the type by position alone, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills the title and content,
 * hiding the content view when the content is empty. setDatas replaces the held items and redraws
 * the list.
 */
package com.tuya.smart.login.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.login.R;
import com.tuya.smart.login.base.bean.ExperienceFeatureItemBean;

import java.util.ArrayList;

public class ExperienceFeatureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_HEAD = 0;
    private static final int VIEW_TYPE_FEATURE = 1;

    private Context mContext;

    /**
     * The adapter keeps its own list and never replaces it: setDatas clears and refills it, so it
     * is never null.
     */
    private ArrayList<ExperienceFeatureItemBean> features = new ArrayList<>();


    public ExperienceFeatureAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Copies the given items, so later changes to the caller's list don't reach the adapter until
     * setDatas is called again. Passing null just empties the list, and every change triggers a
     * full refresh.
     */
    public void setDatas(ArrayList<ExperienceFeatureItemBean> data) {
        features.clear();
        if (data != null) {
            features.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEAD) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.login_item_experience_head, parent, false);
            return new ExperienceHeaderHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.login_item_experience_feature, parent, false);
            return new ExperienceFeatureHolder(view);
        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both row types read from the same list by position, so item 0 supplies the header's
        // title and subtitle.
        ExperienceFeatureItemBean featureItemBean = features.get(position);

        if (holder instanceof ExperienceFeatureHolder) {
            // A null entry is skipped, so this row gets no new text.
            if (null == featureItemBean) {
                return;
            }
            ExperienceFeatureHolder holder1=(ExperienceFeatureHolder)holder;
            holder1.mFeatureTitle.setText(featureItemBean.getTitle());
            // Empty or null content hides the second line with GONE, so the row collapses instead
            // of keeping a blank gap.
            if (!TextUtils.isEmpty(featureItemBean.getContent())) {
                holder1.mFeatureContent.setVisibility(View.VISIBLE);
                holder1.mFeatureContent.setText(featureItemBean.getContent());
            } else {
                holder1.mFeatureContent.setVisibility(View.GONE);
            }
        } else if (holder instanceof ExperienceHeaderHolder) {
            if (null == featureItemBean) {
                return;
            }
            ExperienceHeaderHolder holder1=(ExperienceHeaderHolder)holder;
            holder1.mTitle.setText(featureItemBean.getTitle());
            // The header follows the same rule, with the item's content used as its subtitle.
            if (!TextUtils.isEmpty(featureItemBean.getContent())) {
                holder1.mSubTitle.setVisibility(View.VISIBLE);
                holder1.mSubTitle.setText(featureItemBean.getContent());
            } else {
                holder1.mSubTitle.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The header counts as an item: three entries give one header and two feature rows. An
        // empty list shows nothing, not even a header.
        return features != null ? features.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Position alone decides the type, so whatever item comes first in the data is drawn with
        // the header layout.
        return position == 0 ? VIEW_TYPE_HEAD : VIEW_TYPE_FEATURE;
    }


    public class ExperienceHeaderHolder extends RecyclerView.ViewHolder {

        private TextView mTitle;
        private TextView mSubTitle;

        public ExperienceHeaderHolder(View itemView) {
            super(itemView);

            mTitle = (TextView) itemView.findViewById(R.id.tv_experience_title);
            mSubTitle = (TextView) itemView.findViewById(R.id.tv_experience_subtitle);

        }
    }


    class ExperienceFeatureHolder extends RecyclerView.ViewHolder {

        private TextView mFeatureTitle;
        private TextView mFeatureContent;

        public ExperienceFeatureHolder(View itemView) {
            super(itemView);

            mFeatureTitle = (TextView) itemView.findViewById(R.id.tv_feature_title);
            mFeatureContent = (TextView) itemView.findViewById(R.id.tv_feature_content);

        }
    }
}
