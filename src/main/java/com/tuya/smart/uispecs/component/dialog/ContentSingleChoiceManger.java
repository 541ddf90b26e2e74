/*
 * Shows the bean's texts with one row checked. The adapter holds the checked index, seeded from
 * the bean's choice. Tapping an unchecked row moves the check, rebinds all rows, writes the choice
 * and current object into the bean, then calls ConfirmReturnListener.onStop with the bean's
 * position and the index. getData returns the checked index, so it reflects the last tap even
 * before any confirm.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.CheckBoxWithAnim;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.uispecs.component.util.ViewUtil;

/**
 * A page of texts of which one is checked; a tap checks another and reports it to a
 * ConfirmReturnListener. The dialog's value is the checked index.
 */
public class ContentSingleChoiceManger extends IContentManager {

    /**
     * Protected so subclasses can reach the checked index and rebind rows.
     */
    protected ContentSingleChoiceAdapter adapter;
    private final ContentTypeSingleChooseBean mBean;
    private final IDialogListener mListener;

    public ContentSingleChoiceManger(Context context, ContentTypeSingleChooseBean typeBean, IDialogListener listener) {
        super(context, R.layout.uipsecs_layout_family_dialog_content_list, null);
        mBean = typeBean;
        mListener = listener;
        RecyclerView rv = (RecyclerView) mContentView.findViewById(R.id.rv_text);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ContentSingleChoiceAdapter(context);
        adapter.setCheckItem(mBean.getChooseItem());
        rv.setAdapter(adapter);
    }

    @Override
    public Object getData() {
        return adapter.getCheckItem();
    }

    public class ContentSingleChoiceAdapter extends RecyclerView.Adapter<ContentChoiceViewHolder> {
        private final Context mContext;
        /**
         * -1 means no row is checked; no position matches it in binding.
         */
        private int checkItem = -1;

        ContentSingleChoiceAdapter(Context context) {
            mContext = context;
        }

        public int getCheckItem() {
            return checkItem;
        }

        public void setCheckItem(int checkItem) {
            this.checkItem = checkItem;
        }

        @Override
        public ContentChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ContentChoiceViewHolder(View.inflate(mContext, R.layout.uipsecs_item_family_dialog_content_single_choice, null));
        }

        @Override
        public void onBindViewHolder(ContentChoiceViewHolder holder, final int position) {
            boolean checked = position == checkItem;
            // The checkbox ignores taps, so its state changes only through checkItem and the row's
            // click.
            holder.mCheckBox.setClickable(false);
            holder.mCheckBox.setChecked(checked, checked);
            // The position is always below the item count, which is the array's length.
            holder.mTv.setText(mBean.getItems()[position]);
            holder.mTv.setTextColor(mContext.getResources().getColor(checked ? R.color.uispecs_text_color_title : R.color.uispecs_text_color_desc));
            // The listener is replaced on every bind, and its position stays valid because each
            // change rebinds the whole list.
            ViewUtil.preventRepeatedClick(holder.itemView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // Tapping the already checked row does nothing and fires no callback.
                    if (checkItem == position) {
                        return;
                    }
                    checkItem = position;
                    // Rebinding every row unchecks the previous row and recolors both texts.
                    notifyDataSetChanged();
                    mBean.setChooseItem(position);
                    // With first 0, tapping row 2 stores 2, and tapping back to row 0 stores null.
                    mBean.setCurrentObject(mBean.getFirst() != position ? (Object) position : null);
                    if (mListener instanceof FamilyDialogUtils.ConfirmReturnListener) {
                        ((FamilyDialogUtils.ConfirmReturnListener) mListener).onStop(mBean.getPosition(), position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null items array gives an empty list instead of failing.
            return mBean.getItems() == null ? 0 : mBean.getItems().length;
        }
    }

    /**
     * Caches the text and checkbox of a row so binding skips view lookups.
     */
    static class ContentChoiceViewHolder extends RecyclerView.ViewHolder {
        final TextView mTv;
        final CheckBoxWithAnim mCheckBox;

        ContentChoiceViewHolder(View itemView) {
            super(itemView);
            mTv = (TextView) itemView.findViewById(R.id.tv);
            mCheckBox = (CheckBoxWithAnim) itemView.findViewById(R.id.checkbox);
        }
    }
}
