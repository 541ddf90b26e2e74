/*
 * Builds the list content for a scene dialog in which the user picks exactly one string from the
 * bean's items. The constructor inflates a list layout and wires its RecyclerView to an inner
 * adapter seeded with the bean's items and its chosen index. Tapping a row moves the single
 * checked flag and writes the new index back into the bean. It also updates the bean's current
 * object and, when the listener is a confirm-return listener, reports the bean's position and the
 * index straight away. getData returns the adapter's current index.
 */
package com.tuya.smart.scene.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.CheckBoxWithAnim;
import com.tuya.smart.uispecs.component.dialog.IDialogListener;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.uispecs.component.util.ViewUtil;

import java.lang.ref.WeakReference;

public class SceneContentSingleChoiceManger implements ISceneContentManager {
    private View mContentView;
    private ContentTypeSingleChooseBean mBean;
    private RecyclerView mRv;
    /**
     * The context is held weakly and onDestroy clears it, so the view and adapter must be built in
     * the constructor, before that can happen.
     */
    private WeakReference<Context> activityWeakReference;
    private ContentSingleChoiceAdapter adapter;
    private IDialogListener mListener;

    public SceneContentSingleChoiceManger(Context context, ContentTypeSingleChooseBean bean, IDialogListener listener) {
        mBean = bean;
        activityWeakReference = new WeakReference<>(context);
        // Inflated with a null parent, so the root's layout params take effect only once the
        // dialog attaches the view.
        mContentView = LayoutInflater.from(activityWeakReference.get()).inflate(R.layout.uipsecs_layout_family_dialog_content_list, null);
        mListener = listener;
        initView();

    }

    private void initView() {
        mRv = mContentView.findViewById(R.id.rv_text);

        mRv.setLayoutManager(new LinearLayoutManager(activityWeakReference.get()));

        // An initial index outside 0..items.length-1 leaves every row unchecked.
        adapter = new ContentSingleChoiceAdapter(mBean.getItems(), mBean.getChooseItem(), activityWeakReference.get());
        mRv.setAdapter(adapter);

    }

    @Override
    public void onDestroy() {
        // The null check lets onDestroy run more than once without failing.
        if (activityWeakReference != null) {
            activityWeakReference.clear();
            activityWeakReference = null;
        }
    }

    @Override
    public View getContentView(Dialog dialog) {
        // The dialog argument is ignored, and the same view is returned on every call.
        return mContentView;
    }

    @Override
    public Object getData() {
        return adapter.getCheckItem();
    }


    class ContentSingleChoiceAdapter extends RecyclerView.Adapter<ContentChoiceViewHolder> {
        private String[] items;
        /**
         * Index of the checked row, read by getCheckItem; a negative value is skipped when the old
         * flag is cleared on click.
         */
        private int checkItem;
        /**
         * One flag per row, with at most one set; for example, 3 items and checkItem 1 give
         * {false, true, false}.
         */
        private boolean[] checkItems;
        private Context mContext;

        public ContentSingleChoiceAdapter(String[] items, int checkItem, Context context) {
            this.items = items;
            this.checkItem = checkItem;
            checkItems = new boolean[items.length];
            for (int i = 0; i < items.length; i++) {
                if (i == checkItem) {
                    checkItems[i] = true;
                } else {
                    checkItems[i] = false;
                }
            }
            mContext = context;
        }

        public int getCheckItem() {
            return checkItem;
        }

        @Override
        public ContentChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new ContentChoiceViewHolder(View.inflate(mContext, R.layout.uipsecs_item_family_dialog_content_single_choice, null));
        }

        @Override
        public void onBindViewHolder(final ContentChoiceViewHolder holder, final int position) {

            // The checkbox is made non-clickable so taps reach the row layout's listener instead.
            holder.mCheckBox.setClickable(false);

            holder.mTv.setText(items[position]);

            // A recycled holder is reset to unchecked with the description colour before the
            // checked state is applied, otherwise a reused view could keep another row's check.
            holder.mCheckBox.setChecked(false);

            holder.mTv.setTextColor(mContext.getResources().getColor(R.color.uispecs_text_color_desc));

            if (checkItems[position]) {
                holder.mCheckBox.setChecked(true, true);
                holder.mTv.setTextColor(mContext.getResources().getColor(R.color.uispecs_text_color_title));
            }

            // The click handler is set on the row layout through ViewUtil rather than on the
            // checkbox.
            ViewUtil.preventRepeatedClick(holder.mRl, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    //if itemView click
                    if (checkItem != position) {
                        // Bounds guard on the flag array; for example, with checkItem 0 and a tap
                        // on row 2, flag 0 is cleared, flag 2 set, and checkItem and the bean's
                        // chosen item both become 2.
                        if (checkItems.length > position) {

                            if (checkItem >= 0) {
                                checkItems[checkItem] = false;
                            }
                            checkItems[position] = true;
                            // Rebinds every row so both the old and the new row repaint; binding
                            // reads checkItems, which is already updated at this point.
                            notifyDataSetChanged();
                            checkItem = position;
                            mBean.setChooseItem(checkItem);
                            // getData returns the new index here; the bean's current object is set
                            // only when that index differs from the bean's first value, and is set
                            // to null otherwise.
                            if (mBean.getFirst() != (Integer) getData()){
                                mBean.setCurrentObject(getData());
                            }else{
                                mBean.setCurrentObject(null);
                            }
                            // Only a confirm-return listener is told of the change immediately;
                            // other listener types get nothing from this click.
                            if (mListener != null && mListener instanceof  FamilyDialogUtils.ConfirmReturnListener) {
                                ((FamilyDialogUtils.ConfirmReturnListener)mListener).onStop(mBean.getPosition(), getData());
                            }
                        }

                    }
                }
            }

            );
        }

        @Override
        public int getItemCount() {
            return items.length;
        }
    }

    /**
     * Looks up the row layout, text and checkbox once per holder so binding does not search the
     * view tree again.
     */
    static class ContentChoiceViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mRl;
        public TextView mTv;
        public CheckBoxWithAnim mCheckBox;

        public ContentChoiceViewHolder(View itemView) {
            super(itemView);
            mRl = itemView.findViewById(R.id.rl);
            mTv = itemView.findViewById(R.id.tv);
            mCheckBox = itemView.findViewById(R.id.checkbox);
        }
    }
}
