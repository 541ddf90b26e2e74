/*
 * Changes a group's image by uploading the file through the injected GroupInfoRepository and
 * forwarding the outcome. Success carries the uploaded URL and failure carries nothing. A null
 * callback is tolerated: the upload still happens and its result is ignored.
 */
package com.tuya.smart.panel.usecase.panelmore.interactor.impl;

import com.tuya.smart.panel.usecase.panelmore.interactor.repository.GroupInfoRepository;
import com.tuya.smart.panel.usecase.panelmore.interactor.repository.ModifyGroupInfoInteractor;

import java.io.File;

public class ModifyGroupInfoInteractorImpl implements ModifyGroupInfoInteractor {
    private final GroupInfoRepository mGroupInfoRepository;

    public ModifyGroupInfoInteractorImpl(GroupInfoRepository groupInfoRepository) {
        this.mGroupInfoRepository = groupInfoRepository;
    }

    @Override
    public void modifyGroupImg(long gid, File imgFile, final ModifyGroupImgCallback modifyGroupImgCallback) {
        // No work is done here beyond the null checks. Errors and threading are whatever the
        // repository's callback delivers.
        mGroupInfoRepository.uploadGroupImg(gid, imgFile, new GroupInfoRepository.UploadGroupImgCallback() {
            @Override
            public void onUploadSuccess(String learnUrl) {
                if (modifyGroupImgCallback != null) {
                    modifyGroupImgCallback.onModifyGroupImgSuccess(learnUrl);
                }
            }

            @Override
            public void onUploadFailure() {
                if (modifyGroupImgCallback != null) {
                    modifyGroupImgCallback.onModifyGroupImgFailure();
                }
            }
        });
    }
}
