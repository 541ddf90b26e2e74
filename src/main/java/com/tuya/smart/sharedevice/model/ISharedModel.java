package com.tuya.smart.sharedevice.model;

import com.tuya.smart.android.mvp.model.IModel;

import java.util.List;

/** Device sharing between accounts; results go to the handler given to the model. */
public interface ISharedModel extends IModel {
    void addMember(String address, String name, String id, String deviceIds);

    void removeMember(String id);

    void getSentList();

    void getReceivedList();

    void updateName(long shareId, String newName);

    void addUserShare(long id, String name, String sn, List<String> deviceIds, boolean autoSharing);
}
