/*
 * Shared constants: loader ids, MIME type strings, and the key strings used to pass arguments into
 * the picker screen and the gallery fragment.
 */
package com.tuya.smart.gallery;

public interface Const {

    String DEFAULT_BUCK_ID = "-1";
    int ALBUM_LOADER_ID = 1;
    /**
     * Each loader id is the previous one plus one, so album is 1, gallery is 2 and video is 3.
     */
    int GALLEY_LOADER_ID = ALBUM_LOADER_ID + 1;
    int VIDEO_LOADER_ID=GALLEY_LOADER_ID + 1;

    String JPEG_TYPE = "image/jpeg";
    String PNG_TYPE = "image/png";

    String FILE_COLUMNS_VIDEO_URI = "fileColumnsVideoUri";

    String FILE_COLUMNS_IMAGE_ID = "fileColumnsImageId";

    // 构造 参数的 对应 的 key
    interface GalleryPickerAct {
        String MAX_PICKER = "max_picker";
        String IS_SHOW_IMAGE = "isShowImage";
        String IS_SHOW_VIDEO = "isShowVideo";
        String VIDEO_MAX_LENGTH = "videoMaxLength";
        String SPAN_COUNT = "span_count";
        String IMG_TYPE_LIST = "imge_type_list";
        String ALL_IMG_TYPE = "all_img";
    }

    interface GalleryFragment {
        String BUNDLE_BUCKET_ID = "bundle_bucket_id";
        String BUNDLE_IMAGE_TYPE_SELECT_LIST = "bundle_image_type_select_list";
    }
}
