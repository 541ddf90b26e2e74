/*
 * Shows the message centre as a tab strip over a ViewPager whose pages come from
 * MessageContainerModel, with a toolbar edit button that starts editing on whichever page is
 * showing. Both of the model's LiveData streams replace the pager's data. Only after both
 * observers are attached are initData and then onTabClick called on the model. When editing ends,
 * the MessageEditComplete event puts the title and edit button back.
 */
package com.tuya.smart.message.base.activity.message;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tuya.smart.message.R;
import com.tuya.smart.message.base.adapter.ViewPagerAdapter;
import com.tuya.smart.message.base.event.MessageEditComplete;
import com.tuya.smart.message.base.lifecycle.model.MessageContainerModel;

/**
 * Route "messageCenter": the alarm, family and notification tabs of MessageContainerModel, each a
 * MessageFragment; the toolbar's edit starts editing the shown list.
 */
public class MessageCenterActivity extends BaseMessageActivity {
    private ViewPager mPager;
    private ViewPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_message_center);
        initToolbar();
        setTitle(getString(R.string.message_center));
        mPager = findViewById(R.id.vp_message);
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mAdapter);
        ((TabLayout) findViewById(R.id.tl_message)).setupWithViewPager(mPager);
        showEdit();

        MessageContainerModel model = new ViewModelProvider(this).get(MessageContainerModel.class);
        // The first and later page lists go through the same replace-and-notify steps, so
        // whichever arrives last decides the tabs.
        model.initBeans.observe(this, beans -> {
            mAdapter.setData(beans);
            mAdapter.notifyDataSetChanged();
        });
        model.beans.observe(this, beans -> {
            mAdapter.setData(beans);
            mAdapter.notifyDataSetChanged();
        });
        model.initData(this);
        model.onTabClick(this);
    }

    private void showEdit() {
        setTitle(getString(R.string.message_center));
        TextView edit = getToolBar().findViewById(R.id.tv_right_color);
        edit.setText(R.string.edit);
        edit.setOnClickListener(v -> {
            // instantiateItem returns the page fragment at the current position, and
            // PagerAdapter's contract closes each such call with finishUpdate. Every page is cast
            // to MessageFragment, so the adapter may hold only those.
            Fragment page = (Fragment) mAdapter.instantiateItem(mPager, mPager.getCurrentItem());
            mAdapter.finishUpdate(mPager);
            ((MessageFragment) page).startEdit();
        });
    }

    @Override
    protected void messageInEdit() {
        // While editing, the toolbar shows its done item.
        setMenuItemDoneVisible(true);
    }

    /**
     * Rebinds the title and edit button once editing has ended.
     */
    public void onEvent(MessageEditComplete complete) {
        showEdit();
    }
}
