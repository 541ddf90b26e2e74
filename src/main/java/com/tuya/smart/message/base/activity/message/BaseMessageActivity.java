/*
 * Base activity for message screens. It stays subscribed to the SDK event bus only while resumed,
 * registering in onResume and unregistering in onPause. It gathers toolbar menu listeners and
 * chains them behind one toolbar listener. A MessageInEdit event sets the title from the selection
 * count and then calls the subclass hook messageInEdit. The "done" text view posts
 * MessageEditComplete.
 */
package com.tuya.smart.message.base.activity.message;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.message.R;
import com.tuya.smart.message.base.event.MessageEditComplete;
import com.tuya.smart.message.base.event.MessageInEdit;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.theme.TyTheme;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息基类的activity 对toolbar的右侧菜单兼容多个事件进行一次链式调用
 */
public abstract class BaseMessageActivity extends BaseActivity {

    /**
     * Created lazily and kept free of duplicates. Its order is the order in which listeners are
     * tried, and it is dropped in onDestroy.
     */
    private List<Toolbar.OnMenuItemClickListener> mOnMenuItemClickListenerList;

    @Override
    protected void onResume() {
        super.onResume();
        TuyaSdk.getEventBus().register(this);
    }

    /**
     * 为右侧的item添加监听
     */
    protected void addOnMenuItemClickListener(Toolbar.OnMenuItemClickListener onMenuItemClickListener) {
        if (mOnMenuItemClickListenerList == null) {
            mOnMenuItemClickListenerList = new ArrayList<>();
        }
        // contains uses equals, so adding the same listener twice keeps a single entry.
        if (!mOnMenuItemClickListenerList.contains(onMenuItemClickListener)) {
            mOnMenuItemClickListenerList.add(onMenuItemClickListener);
        }
    }

    /**
     * 对toolbar的item进行事件链式调用
     */
    protected void setOnMenuItemClickListener() {
        if (getToolBar() != null) {
            // The list is read at click time, so listeners added after this call are still tried.
            getToolBar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    boolean consum = false;
                    if (mOnMenuItemClickListenerList != null && mOnMenuItemClickListenerList.size() > 0) {
                        for (Toolbar.OnMenuItemClickListener listener : mOnMenuItemClickListenerList) {
                            // The first listener that returns true stops the chain. If none does,
                            // or the list is empty, the click is reported as not consumed.
                            if (listener.onMenuItemClick(menuItem)) {
                                consum = true;
                                break;
                            }
                        }
                    }
                    return consum;
                }
            });
        }
    }

    /**
     * 设置右边TextView的完成事件
     *
     * @param visible false 时隐藏完成
     */
    protected void setMenuItemDoneVisible(boolean visible) {
        if (getToolBar() != null) {
            // Assumes the toolbar layout contains a view with id tv_right_color.
            TextView toolbarTextView = getToolBar().findViewById(R.id.tv_right_color);
            toolbarTextView.setText(R.string.done);
            toolbarTextView.setTextColor(TyTheme.INSTANCE.getColor(this, R.color.ty_theme_color_m1));
            toolbarTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // Completion goes out on the SDK event bus rather than through a direct
                    // callback.
                    TuyaSdk.getEventBus().post(new MessageEditComplete());
                }

            });
            toolbarTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置toolbar右侧是否可见
     *
     * @param menuId  要显示的 menuItem，
     * @param visible 是否显示
     */
    protected void setMenuItemVisible(int menuId, boolean visible) {
        // A menuId with no matching item yields null, which the overload ignores.
        setMenuItemVisible(getToolBar().getMenu().findItem(menuId), visible);
    }

    protected void setMenuItemVisible(MenuItem menuItem, boolean visible) {
        // setVisible is called only when the state actually changes.
        if (menuItem != null && menuItem.isVisible() != visible) {
            menuItem.setVisible(visible);
        }
    }

    /**
     * 隐藏导航图标
     */
    protected void dismissNavigation() {
        if (getToolBar() != null) {
            getToolBar().setNavigationIcon(null);
        }
    }

    /**
     * 消息编辑的回调
     *
     * @param messageInEdit 编辑事件
     */
    public void onEvent(MessageInEdit messageInEdit) {
        // For example, selectedNum 3 puts a count of 3 into the selected-items string. A count of
        // 0 or less shows the plain edit title.
        setTitle(messageInEdit.selectedNum > 0 ? String.format(getResources().getString(R.string.ty_message_item_selected), messageInEdit.selectedNum) : getString(R.string.edit));
        messageInEdit();
    }

    /**
     * 进入编辑状态时回调
     */
    protected abstract void messageInEdit();

    @Override
    protected void onPause() {
        super.onPause();
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mOnMenuItemClickListenerList != null) {
            // Releases the listeners, so any click after this point consumes nothing.
            mOnMenuItemClickListenerList = null;
        }
    }
}
