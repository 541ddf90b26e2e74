/*
 * Lists the current home's unconfirmed face photos as clickable rows and lets the user name one of
 * them. load fetches the photos through AIBusiness, keeps them in mPhotos and rebuilds all rows.
 * onClick maps a row id back to its photo and opens a name dialog, whose confirm button calls
 * confirm. A successful confirm marks the result OK and calls load again, so the list shrinks.
 * Once a load comes back empty, the activity finishes with RESULT_OK.
 */
package com.tuya.smart.ipc.recognition.activity;

import android.app.AlertDialog;
import android.widget.EditText;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.base.utils.FamilyManagerUtils;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.panelmore.activity.BaseListActivity;
import com.tuya.smart.ipc.recognition.bean.FacePhoto;
import com.tuya.smart.ipc.recognition.business.AIBusiness;

import java.util.ArrayList;
import java.util.List;

/**
 * The faces that the home's cameras saw and nobody confirmed yet (the face recognition's "add
 * face"): a tap asks for a name and confirms the face as a new known face.
 */
public class FaceRecognitionAddFaceActivity extends BaseListActivity {

    /**
     * Prefix of each row id: a row's id is this text plus the photo's id, so photo id 42 gives
     * face_photo_42. onClick depends on this to find the photo again.
     */
    static final String PHOTO = "face_photo_";
    /** confirmType of a face that becomes a new known face. */
    private static final int CONFIRM_NEW = 0;

    private final AIBusiness mBusiness = new AIBusiness();
    /**
     * Holds the photos of the last successful load; onClick searches only these, which keeps taps
     * in step with the rows on screen.
     */
    private List<FacePhoto> mPhotos = new ArrayList<>();

    @Override
    protected void initPresenter() {
        load();
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.ipc_ai_fr_add);
    }

    @Override
    protected void onDestroy() {
        mBusiness.onDestroy();
        super.onDestroy();
    }

    private void load() {
        mBusiness.getUnConfirmFace(FamilyManagerUtils.getCurrentHomeId(), new Business.ResultListener<ArrayList<FacePhoto>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<FacePhoto> photos, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<FacePhoto> photos, String apiName) {
                // The list is replaced wholesale rather than merged, so only the faces of this
                // load stay clickable.
                mPhotos = photos;
                List<IDisplayableItem> items = new ArrayList<>();
                for (FacePhoto photo : photos) {
                    // Every row gets the same new-face label and uses the photo's path as its
                    // image.
                    items.add(DelegateUtil.generateClickItem(PHOTO + photo.getId(), getString(R.string.ipc_ai_fr_new_face),
                            null, photo.getPath(), NormaItem.LOCATE.MIDDLE, true));
                }
                updateSettingList(items);
                // An empty result, including the one after the last face is confirmed, closes the
                // screen with an OK result.
                if (photos.isEmpty()) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    @Override
    public void onClick(String id) {
        for (final FacePhoto photo : mPhotos) {
            if (id.equals(PHOTO + photo.getId())) {
                // A fresh EditText is made for each tap, and the positive button reads its text
                // only when pressed; cancel sends nothing.
                final EditText name = new EditText(this);
                new AlertDialog.Builder(this)
                        .setTitle(R.string.ipc_ai_fr_name)
                        .setView(name)
                        .setPositiveButton(R.string.ipc_ai_fr_confirm, (dialog, which) -> confirm(photo, name.getText().toString()))
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            }
        }
    }

    private void confirm(FacePhoto photo, String name) {
        // CONFIRM_NEW makes the photo a new known face under the typed name, in the current home.
        mBusiness.confirmFace(FamilyManagerUtils.getCurrentHomeId(), photo.getId(), CONFIRM_NEW, name, null,
                new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                    }

                    @Override
                    public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                        // setResult runs before load, so the caller gets an OK result even if the
                        // reload that follows fails.
                        setResult(RESULT_OK);
                        load();
                    }
                });
    }
}
