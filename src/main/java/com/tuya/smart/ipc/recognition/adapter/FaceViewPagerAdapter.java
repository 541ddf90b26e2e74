/*
 * PagerAdapter that inflates one page for each FaceViewPagerItem, showing a background image, a
 * profile image, a capture time and a location. Each item's encryption object selects how images
 * load: plain URIs, or image URIs with key bytes when a "key" entry is present. The page view
 * itself is the key object, so isViewFromObject is an identity check, and viewList tracks the
 * pages that currently exist.
 */
package com.tuya.smart.ipc.recognition.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.fastjson.JSONObject;
import com.tuya.drawee.view.DecryptImageView;
import com.tuya.smart.camera.utils.DateUtils;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.recognition.adapter.item.FaceViewPagerItem;

import java.util.ArrayList;
import java.util.List;

public class FaceViewPagerAdapter extends PagerAdapter {

    private List<FaceViewPagerItem> list;
    private Context context;
    /**
     * Holds the views currently instantiated, in creation order; destroyItem removes each one
     * when its page is destroyed.
     */
    private List<View> viewList;

    public FaceViewPagerAdapter(Context context, List<FaceViewPagerItem> list) {
        this.list = list;
        this.context = context;
        viewList = new ArrayList<>();
    }

    /**
     * Delegates to PagerAdapter's default, which reports POSITION_UNCHANGED, so
     * notifyDataSetChanged does not rebuild pages that already exist.
     */
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        // Reads the caller's list directly, so changes to that list change the page count.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the inflated view as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.camera_item_face_list_viewpager, null);
        final DecryptImageView ivBg = (DecryptImageView) (view.findViewById(R.id.iv_face_item_viewpager_bg));
        final DecryptImageView ivPhoto = (DecryptImageView) (view.findViewById(R.id.iv_face_item_viewpager_profile));
        TextView tvTime = (TextView) (view.findViewById(R.id.tv_face_item_vipager_time));
        TextView tvLocation = (TextView) (view.findViewById(R.id.tv_face_item_vipager_location));
        FaceViewPagerItem faceViewPagerItem = list.get(position);
        // getEncryption must return a fastjson JSONObject or null; any other type fails this cast.
        JSONObject encryptionObj = (JSONObject) faceViewPagerItem.getEncryption();
        if (encryptionObj != null) {
            String encryptionKey = null;
            if (encryptionObj.get("key") != null) {
                encryptionKey = encryptionObj.get("key").toString();
            }
            // An encryption object without a "key" entry loads both images as plain URIs, and
            // failures are printed and swallowed. With a key, its bytes in the platform default
            // charset go to DecryptImageView alongside each URI.
            if (encryptionKey == null) {
                try {
                    ivBg.setImageURI(faceViewPagerItem.getBackGround());
                    ivPhoto.setImageURI(faceViewPagerItem.getProfile());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ivBg.setImageURI(faceViewPagerItem.getBackGround(), encryptionKey.getBytes());
                ivPhoto.setImageURI(faceViewPagerItem.getProfile(), encryptionKey.getBytes());
            }
        } else {
            // Without an encryption object, each string is parsed to a Uri separately. A failed
            // parse leaves the Uri null, and that null is still set on the view.
            Uri uri = null;
            try {
                uri = Uri.parse(faceViewPagerItem.getBackGround());
            } catch (Exception e) {
                e.printStackTrace();
            }
            ivBg.setImageURI(uri);
            // Resetting here stops a failed profile parse from reusing the background Uri.
            uri = null;
            try {
                uri = Uri.parse(faceViewPagerItem.getProfile());
            } catch (Exception e) {
                e.printStackTrace();
            }
            ivPhoto.setImageURI(uri);
        }

        // getTime must be a decimal string of seconds; it is scaled to milliseconds, so "90"
        // becomes 90000.
        tvTime.setText(DateUtils.getDayHourMinute(Long.parseLong(faceViewPagerItem.getTime()) * 1000));
        tvLocation.setText(faceViewPagerItem.getLocation());
        // The view is added to viewList and the container before it is returned, as PagerAdapter
        // requires.
        viewList.add(view);
        container.addView(view);
        return view;

    }

    /**
     * Removes the passed page view from the container and from viewList.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        viewList.remove(object);
    }
}
