/*
 * Shows the local album as one list. The presenter hands over day titles and file rows, which
 * become title items and check items, followed by one delete button. Each check item's id is the
 * file's index in mFiles, so checking an item flips that file's select flag directly. The delete
 * button asks the presenter to delete only when it reports selected files.
 */
package com.tuya.smart.ipc.localphotovideo.activity;

import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.localphotovideo.bean.IMediaBean;
import com.tuya.smart.ipc.localphotovideo.bean.MediaBean;
import com.tuya.smart.ipc.localphotovideo.bean.MediaTimeBean;
import com.tuya.smart.ipc.localphotovideo.presenter.LocalPhotoOrVideoPresenter;
import com.tuya.smart.ipc.localphotovideo.view.ILocalPhotoOrVideoView;
import com.tuya.smart.ipc.panelmore.activity.BaseListActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Route camera_local_video_photo: the camera's snapshots and recordings on the phone by day;
 * checked files are deleted by the button below.
 */
public class LocalPhotoOrVideoActivity extends BaseListActivity implements ILocalPhotoOrVideoView {

    static final String ID_DELETE = "album_delete";

    private LocalPhotoOrVideoPresenter mPresenter;
    /**
     * Holds the files in display order; it is rebuilt on every updateData, so its indexes match
     * the current item ids.
     */
    private final List<MediaBean> mFiles = new ArrayList<>();

    @Override
    protected void initPresenter() {
        mPresenter = new LocalPhotoOrVideoPresenter(this, this, mDevId);
        setPresenter(mPresenter);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_local_album);
    }

    @Override
    public void updateData(ArrayList<IMediaBean> mediaBeans) {
        mFiles.clear();
        List<IDisplayableItem> items = new ArrayList<>();
        for (IMediaBean bean : mediaBeans) {
            if (bean instanceof MediaTimeBean) {
                String date = ((MediaTimeBean) bean).getDate();
                items.add(DelegateUtil.generateTitleItem(date, date));
            } else {
                MediaBean file = (MediaBean) bean;
                // The id is the index the file is about to take, so the first file gets "0", the
                // second "1", and so on, counting across day titles.
                items.add(DelegateUtil.generateCheckItem(String.valueOf(mFiles.size()), new File(file.getPath()).getName(),
                        NormaItem.LOCATE.MIDDLE, file.isSelect()));
                mFiles.add(file);
            }
        }
        items.add(DelegateUtil.generateButtonItem(ID_DELETE, getString(R.string.ipc_local_album_delete)));
        updateSettingList(items);
    }

    @Override
    public void onChecked(String id, boolean checked) {
        // Parses the id back into an index; the index is valid only while mFiles matches the list
        // last shown.
        mFiles.get(Integer.parseInt(id)).setSelect(checked);
    }

    @Override
    public void onClick(String id) {
        if (ID_DELETE.equals(id) && mPresenter.hasSelectFiles()) {
            mPresenter.deleteFiles();
        }
    }
}
