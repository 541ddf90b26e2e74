/*
 * Shows one paged message list: each page is loaded through MessageModel and handed to
 * MessageListAdapter. The model's LiveData results fill the list, append pages, confirm deletes
 * and switch edit mode. The scroll listener asks for the next page, using the current message
 * count as offset, until a page comes back shorter than MessageModel.LIMIT. Edit state lives in
 * the model and in each bean's edit and checked flags. The fragment reports checked counts and the
 * end of editing over the SDK event bus, which it listens to only while resumed.
 */
package com.tuya.smart.message.base.activity.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.message.R;
import com.tuya.smart.message.base.adapter.message.MessageListAdapter;
import com.tuya.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.message.base.event.MessageEditComplete;
import com.tuya.smart.message.base.event.MessageInEdit;
import com.tuya.smart.message.base.lifecycle.model.MessageModel;
import com.tuya.smart.message.weiget.recycler.LoadMoreListener;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.video.bean.MediaType;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * One message list (a message type, or type 4 with a source id): pages through MessageModel; a
 * long press starts editing, clicks then check rows and the delete bar removes the checked ones.
 */
public class MessageFragment extends Fragment implements MessageListAdapter.OnItemClickListener {
    private static final String TYPE = "type";
    private static final String SRC_ID = "msg_src_id";

    private MessageModel mModel;
    private MessageListAdapter mAdapter;
    private LoadMoreListener mLoadMore;
    private View mDeleteBar;
    private int mType;
    private String mSrcId;
    /**
     * Size of the most recent page, first or appended; it decides whether another page may exist.
     */
    private int mLastPage;

    public static MessageFragment newInstance(int type) {
        return newInstance(type, null);
    }

    public static MessageFragment newInstance(int type, String srcId) {
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        args.putString(SRC_ID, srcId);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.personal_fragment_message, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Both arguments come from newInstance, and the source id may be null.
        mType = requireArguments().getInt(TYPE);
        mSrcId = requireArguments().getString(SRC_ID);
        mModel = new ViewModelProvider(this).get(MessageModel.class);
        mAdapter = new MessageListAdapter(this);
        RecyclerView list = view.findViewById(R.id.rv_message);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(mAdapter);
        mLoadMore = new LoadMoreListener(new WeakReference<>(getContext())) {
            @Override
            public void loadMore() {
                // A page shorter than LIMIT is taken as the last, so loading is reset and no
                // request goes out. Before any page arrives mLastPage is 0, which stops here too
                // whenever LIMIT is above 0.
                if (mLastPage < MessageModel.LIMIT) {
                    setLoading(false);
                    return;
                }
                // The offset is the number of messages already held; after two full pages it is 2
                // × LIMIT.
                mModel.loadMore(mType, mSrcId, mAdapter.getDatas().size());
            }
        };
        list.addOnScrollListener(mLoadMore);
        mDeleteBar = view.findViewById(R.id.tv_message_delete);
        // The whole message list is passed, and the beans themselves carry which ones are checked.
        mDeleteBar.setOnClickListener(v -> mModel.delete(requireActivity(), mAdapter.getDatas(), mType, mSrcId));

        mModel.mBeanResult.t.observe(getViewLifecycleOwner(), beans -> {
            // setData replaces the list, so paging starts over from this page.
            mLastPage = beans.size();
            mAdapter.setData(beans);
        });
        mModel.mLoadMoreResult.t.observe(getViewLifecycleOwner(), beans -> {
            mLastPage = beans.size();
            // The loading flag is cleared before appending so the listener can ask for the next
            // page.
            mLoadMore.setLoading(false);
            mAdapter.addData(beans);
        });
        mModel.mIsDeleteMutableResult.t.observe(getViewLifecycleOwner(), deleted -> {
            // A successful delete posts MessageEditComplete to every registered listener, this
            // fragment included while resumed, and then reloads from the first page.
            if (Boolean.TRUE.equals(deleted)) {
                TuyaSdk.getEventBus().post(new MessageEditComplete());
                mModel.refresh(mType, mSrcId);
            }
        });
        mModel.mIsEdit.observe(getViewLifecycleOwner(), edit -> {
            // The whole list is redrawn because every row's look depends on the edit mode.
            mDeleteBar.setVisibility(edit ? View.VISIBLE : View.GONE);
            mAdapter.notifyDataSetChanged();
        });
        mModel.refresh(mType, mSrcId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Events posted between onPause and the next onResume are not handled here.
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        TuyaSdk.getEventBus().unregister(this);
    }

    /**
     * The toolbar's done ends editing.
     */
    public void onEvent(MessageEditComplete complete) {
        // The same event is posted by this fragment after a delete, so a delete also ends editing.
        mModel.changeEdit(false, mAdapter.getDatas());
    }

    /**
     * A long press starts editing.
     */
    public void startEdit() {
        // Called by the edit buttons of both host activities; the bus event carries a checked
        // count of 0.
        mModel.changeEdit(true, mAdapter.getDatas());
        TuyaSdk.getEventBus().post(new MessageInEdit(0));
    }

    @Override
    public void onItemClick(View view, int position, MessageStatusBean message) {
        // In edit mode a click toggles the check and reports the new count, which counts messages
        // only, never day rows. Outside edit mode the click goes to the model.
        if (message.isEdit()) {
            message.setChecked(!message.isChecked());
            // position is the adapter row, day rows included, so it redraws the clicked row.
            mAdapter.notifyItemChanged(position);
            TuyaSdk.getEventBus().post(new MessageInEdit(mAdapter.getCheckedCount()));
        } else {
            mModel.onItemClick(requireActivity(), message);
        }
    }

    @Override
    public void onGoNextClick(View view, int position, MessageStatusBean message) {
        mModel.router(requireActivity(), message);
    }

    @Override
    public void onMediaClick(View view, MediaType type, int position, String url) {
        mModel.media(requireContext(), url, type);
    }

    List<MessageStatusBean> getDatas() {
        return mAdapter.getDatas();
    }
}
