/*
 * Shows a bottom-sheet grid that lets the user choose a scene folder. Type 0 uses the schedule
 * data and any other value uses the linkage data. It observes the folder list in the shared,
 * activity-scoped SelectFolderViewModel and marks the entry matching the current folder as
 * selected. It tracks that entry in selectBean and selectPosition. A click on another entry moves
 * the selection, posts that folder to the current-folder LiveData (which
 * ManualAndSmartFolderHeadFragment observes), and repaints only the two changed cells. The dialog
 * closes after any item click.
 */
package com.tuya.smart.scene.ui.fagment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.home.sdk.bean.scene.SceneFolderBean;
import com.tuya.smart.scene.main.presenter.SelectFolderViewModel;
import com.tuya.smart.scene.ui.widget.FolderTextView;
import com.tuya.smart.sceneui.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class SelectFolderDialogFragment extends BottomSheetDialogFragment {

    private static final String ARG_TYPE = "type";
    private int mType;

    private SelectFolderViewModel mViewModel;

    private ItemAdapter mAdapter;

    private String allFolderStr = "";
    private String unassignedFolderStr = "";

    /**
     * These fields hold the selected entry and its adapter index. They are set from the LiveData
     * on load and updated on each click.
     */
    public SceneFolderBean selectBean;
    public int selectPosition;

    public static SelectFolderDialogFragment newInstance(int type) {
        SelectFolderDialogFragment fragment = new SelectFolderDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mType = getArguments().getInt(ARG_TYPE);
            // Both types use the smart-folder "all" label here, while the header fragment picks a
            // label by type.
            allFolderStr = getString(R.string.ty_lamp_smart_folder_all);
            unassignedFolderStr = getString(R.string.ty_lamp_smart_folder_unassigned);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_folder_dialog_list_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This is the same activity-scoped instance the header fragment uses, so posted selections
        // reach it.
        mViewModel = new ViewModelProvider(requireActivity(),
                new ViewModelProvider.NewInstanceFactory()).get(SelectFolderViewModel.class);

        view.findViewById(R.id.iv_multilevel_choose_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                SelectFolderDialogFragment.this.dismiss();
            }
        });

        RecyclerView listview = (RecyclerView) view.findViewById(R.id.list);
        // Folders are laid out in two columns.
        listview.setLayoutManager(new GridLayoutManager(getContext(), 2));

        mAdapter = new ItemAdapter(new ArrayList<>());
        mAdapter.setOnItemClickListener(new Function3<SceneFolderBean, Integer, View, Unit>() {
            @Override
            public Unit invoke(SceneFolderBean sceneFolderBean, Integer position, View view) {
                //默认选择着不需要后续操作
                if (position != selectPosition) {
                    // The old entry is deselected and redrawn first, so only one cell shows as
                    // selected.
                    if (selectBean != null) {
                        selectBean.setSelect(false);
                        mAdapter.notifyItemChanged(selectPosition, ItemAdapter.PAYLOAD_SELECT);
                    }
                    sceneFolderBean.setSelect(true);
                    selectBean = sceneFolderBean;
                    selectPosition = position;
                    if (mType == 0) {
                        // postValue hands the new folder to the shared LiveData asynchronously,
                        // and its observers get it on the main thread.
                        mViewModel.getCurrentScheduledFolder().postValue(sceneFolderBean);
                    } else {
                        mViewModel.getCurrentLinkageFolder().postValue(sceneFolderBean);
                    }
                    // The PAYLOAD_SELECT payload makes the adapter repaint only the selection
                    // style, not the whole cell.
                    mAdapter.notifyItemChanged(position, ItemAdapter.PAYLOAD_SELECT);
                }
                SelectFolderDialogFragment.this.dismiss();
                return null;
            }
        });
        listview.setAdapter(mAdapter);

        if (mType == 0) {
            mViewModel.getScheduledFolderList().observe(getViewLifecycleOwner(), new Observer<List<SceneFolderBean>>() {
                @Override
                public void onChanged(List<SceneFolderBean> list) {
                    // The current folder is read when the list arrives, so the highlight follows
                    // the latest selection.
                    onFolderListDataChanged(list, mViewModel.getCurrentScheduledFolder().getValue());
                }
            });
            mViewModel.requestScheduleFolderList();
        } else {
            mViewModel.getLinkageFolderList().observe(getViewLifecycleOwner(), new Observer<List<SceneFolderBean>>() {
                @Override
                public void onChanged(List<SceneFolderBean> list) {
                    onFolderListDataChanged(list, mViewModel.getCurrentLinkageFolder().getValue());
                }
            });
            mViewModel.requestLinkageFolderList();
        }
    }

    /**
     * Picks the entry to highlight from the current folder. TYPE_FLAG_ALL selects index 0 and
     * TYPE_FLAG_UNASSIGNED selects the last index, for example index 3 in a list of 4. Any other
     * folder is matched by folderId, and the first match wins. If nothing matches, or the list or
     * current folder is null or empty, the selection fields keep their old values. The select flag
     * is written onto the beans in the given list.
     */
    private void onFolderListDataChanged(List<SceneFolderBean> list, SceneFolderBean selectBean) {
        if (list != null && list.size() != 0 && selectBean != null) {
            if (SceneFolderBean.TYPE_FLAG_ALL == selectBean.getTypeFlag()) {
                list.get(0).setSelect(true);
                selectPosition = 0;
                this.selectBean = list.get(0);
            } else if (SceneFolderBean.TYPE_FLAG_UNASSIGNED == selectBean.getTypeFlag()) {
                SceneFolderBean last = list.get(list.size() - 1);
                last.setSelect(true);
                selectPosition = list.size() - 1;
                this.selectBean = last;
            } else {
                String folderId = selectBean.getFolderId();
                for (int i = 0; i < list.size(); i++) {
                    if (TextUtils.equals(folderId, list.get(i).getFolderId())) {
                        list.get(i).setSelect(true);
                        selectPosition = i;
                        this.selectBean = list.get(i);
                        break;
                    }
                }
            }
        }
        // A null list shows an empty grid.
        mAdapter.setNewData(list != null ? list : new ArrayList<SceneFolderBean>());
    }

    /**
     * Binds folder beans to text cells and reports clicks as the bean, its position and the view.
     * It keeps its own list, which setNewData replaces in place.
     */
    private class ItemAdapter extends RecyclerView.Adapter<ViewHolder> {

        private Function3<SceneFolderBean, Integer, View, Unit> mOnItemClickListener;
        private final List<SceneFolderBean> mData;

        ItemAdapter(List<SceneFolderBean> items) {
            mData = items;
        }

        public void setOnItemClickListener(Function3<SceneFolderBean, Integer, View, Unit> onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        public List<SceneFolderBean> getData() {
            return mData;
        }

        /**
         * The items are copied into the adapter's own list, so later changes to the caller's list
         * object do not change what is shown.
         */
        public void setNewData(List<SceneFolderBean> list) {
            mData.clear();
            mData.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()), parent);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            SceneFolderBean mItem = mData.get(position);
            // The cell text includes the rule count, using the same naming rules as the header.
            holder.text.setText(ManualAndSmartFolderHeadFragment.formatFolderName(mItem, allFolderStr, unassignedFolderStr));
            if (null != mOnItemClickListener) {
                holder.text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        // The position is read at click time, not bind time, so it stays correct
                        // if items have moved since binding.
                        int adapterPosition = holder.getAdapterPosition();
                        mOnItemClickListener.invoke(mData.get(adapterPosition), adapterPosition, v);
                    }
                });
            }

            setSelectStatus(holder, position);
        }

        /**
         * Unselected cells use black text with the unselected background. Selected cells use the
         * 0xff3768ed color with the selected background.
         */
        private void setSelectStatus(ViewHolder holder, int position) {
            if (!mData.get(position).isSelect()) {
                holder.text.setTextColor(Color.BLACK);
                holder.text.setBackground(getContext().getResources().getDrawable(R.drawable.scene_folder_dialog_item_unselect_bg));
            } else {
                holder.text.setTextColor(0xff3768ed);
                holder.text.setBackground(getContext().getResources().getDrawable(R.drawable.scene_folder_dialog_item_select_bg));
            }
        }

        /**
         * This marker is passed to notifyItemChanged so only the selection style is rebound.
         */
        public static final int PAYLOAD_SELECT = 0x11;

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (payloads.isEmpty()) {
                // With no payload the base class falls back to the full bind above.
                super.onBindViewHolder(holder, position, payloads);
                return;
            }
            //判断是否包含我们需要的负载
            if (payloads.get(0) instanceof Integer && PAYLOAD_SELECT == (Integer) (payloads.get(0))) {
                setSelectStatus(holder, position);
            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 if the list is null.
            return mData == null ? 0 : mData.size();
        }
    }

    /**
     * Holds one inflated cell and its FolderTextView.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        final FolderTextView text;

        ViewHolder(LayoutInflater inflater, ViewGroup parent) {
            super(inflater.inflate(R.layout.fragment_select_folder_dialog_list_dialog_item, parent, false));
            text = (FolderTextView) itemView.findViewById(R.id.text);
        }
    }

}
