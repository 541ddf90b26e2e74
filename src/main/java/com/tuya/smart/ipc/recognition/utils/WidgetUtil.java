/*
 * Helpers for the face-recognition screens. They build the person "more" menu, load a face image
 * into a DecryptImageView with or without a key taken from an encryption JSON object, read an
 * image height from that object, and format epoch seconds as local date-time text. Every method is
 * static and keeps no state.
 */
package com.tuya.smart.ipc.recognition.utils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.drawee.view.DecryptImageView;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.recognition.adapter.item.FaceDetectItem;
import com.tuyasmart.stencil.bean.PanelMenuBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public final class WidgetUtil {

    private static final String DEFAULT_FULL_ALGORITHM = "AES/CBC/PKCS5Padding";
    private static final String DEFAULT_ALGORITHM = "AES";

    private WidgetUtil() {
    }


    /**
     * Each bean's id is its position in the list, so callers see 0 for edit, 1 for rename and 2
     * for delete. Mode 1 yields only the first two items; any other mode yields all three.
     */
    public static ArrayList<PanelMenuBean> getCameraFaceRecognitionMenu(int mode) {
        ArrayList<PanelMenuBean> menuList = new ArrayList<>();
        int[] ids;
        if (mode == 1) {
            ids = new int[]{R.string.ipc_ai_fr_list_person_more_edit, R.string.ipc_ai_fr_list_person_more_rename};
        } else {
            ids = new int[]{R.string.ipc_ai_fr_list_person_more_edit, R.string.ipc_ai_fr_list_person_more_rename, R.string.ipc_ai_fr_list_person_more_delete};
        }
        for (int i = 0; i < ids.length; i++) {
            PanelMenuBean bean = new PanelMenuBean();
            bean.setId(i);
            bean.setStringId(ids[i]);
            menuList.add(bean);
        }
        return menuList;
    }

    public static void setDecryptImage(FaceDetectItem item, DecryptImageView imageView) {
        setDecryptImage(item.getEncryption(), item.getAver(), imageView);
    }

    /**
     * The encryption argument must be a fastjson JSONObject. A present "key" string has its bytes,
     * in the default charset, passed to the view for decryption; a missing key loads the URI
     * plainly.
     */
    public static void setDecryptImage(Object encryption, String aver, DecryptImageView imageView) {
        JSONObject encryptionObj = (JSONObject) encryption;
        String key;
        if (encryptionObj.get("key") != null) {
            key = encryptionObj.getString("key");
        } else {
            key = null;
        }
        if (key == null) {
            // Only the plain load catches exceptions; errors from the keyed load reach the caller.
            try {
                imageView.setImageURI(aver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            imageView.setImageURI(aver, key.getBytes());
        }
    }


    /**
     * Returns -1 when "height" is absent, zero or negative; for example 0 gives -1 and 480 gives
     * 480.
     */
    public static int getHeight(Object encryption) {
        JSONObject encryptionObj = (JSONObject) encryption;
        int height = -1;
        if (encryptionObj.get("height") != null) {
            height = encryptionObj.getInteger("height");
        }
        return height > 0 ? height : -1;
    }

    public static String parseTime(int time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // The input is in seconds and is widened to long before scaling, so large values do not
        // overflow int; for example 1 becomes 1000 ms after the epoch, shown in the default time
        // zone.
        return simpleDateFormat.format(time * 1000L);
    }

}
