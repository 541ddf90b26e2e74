/*
 * Shows a single face record in a one-page ViewPager. The record arrives as a serialized
 * FaceRecordAllBean under the intent extra "bean", and the title arrives under "name". The
 * record's path serves as both the background and the profile picture of the one
 * FaceViewPagerItem. The activity attaches itself to ActivityUtils in onCreate and detaches in
 * onDestroy.
 */
package com.tuya.smart.ipc.recognition.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.camera.utils.ActivityUtils;
import com.tuya.smart.ipc.camera.ui.R;
import com.tuya.smart.ipc.recognition.adapter.FaceViewPagerAdapter;
import com.tuya.smart.ipc.recognition.adapter.item.FaceViewPagerItem;
import com.tuya.smart.ipc.recognition.bean.FaceRecordAllBean;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.Collections;

/**
 * One record of a known face ("bean", with the face's "name"): its picture, when and where the
 * camera saw it.
 */
public class FaceRecordDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.attachActivity(this);
        setContentView(R.layout.camera_activity_face_record_detail);
        initToolbar();
        setTitle(getIntent().getStringExtra("name"));
        setDisplayHomeAsUpEnabled();
        FaceRecordAllBean bean = (FaceRecordAllBean) getIntent().getSerializableExtra("bean");
        // createTime is passed as its plain number in text, so 1700 becomes "1700" rather than a
        // formatted time.
        FaceViewPagerItem item = new FaceViewPagerItem(bean.getPath(), bean.getPath(), String.valueOf(bean.getCreateTime()),
                bean.getLocation(), bean.getEncryption());
        ((ViewPager) findViewById(R.id.vp_face_record)).setAdapter(new FaceViewPagerAdapter(this, Collections.singletonList(item)));
    }

    @Override
    protected void onDestroy() {
        ActivityUtils.detachActivity(this);
        super.onDestroy();
    }
}
