/*
 * Runs the picker screen. onCreate reads the route extras and resets the shared GalleryPickManager
 * with the maximum count before any grid exists. It registers itself with both pick managers,
 * starts the album loader, and shows the default bucket's grid. Album taps swap the grid fragment.
 * Cell callbacks from the managers refresh the Done button or open a viewer or the cutter.
 * onDestroy unregisters from both singletons.
 */
package com.tuya.smart.gallery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.gallery.Const;
import com.tuya.smart.gallery.R;
import com.tuya.smart.gallery.bean.AlbumBean;
import com.tuya.smart.gallery.bean.GalleryBean;
import com.tuya.smart.gallery.fragment.GalleryFragment;
import com.tuya.smart.gallery.fragment.adapter.AlbumListAdapter;
import com.tuya.smart.gallery.fragment.decoration.AlbumItemDecoration;
import com.tuya.smart.gallery.fragment.loader.AlbumLoader;
import com.tuya.smart.gallery.fragment.manager.GalleryPickManager;
import com.tuya.smart.gallery.fragment.manager.VideoPickManager;
import com.tuya.smart.tuyasmart_videocutter.ui.VideoCutActivity;
import com.tuyasmart.stencil.base.activity.BaseActivity;

import java.util.ArrayList;

/**
 * Route gallerypicker: the albums (AlbumLoader) above the grid of the chosen one
 * (GalleryFragment). Picked images go back as "pickImgs" (their content URIs); a tapped video
 * goes through the video cutter and comes back as "videoListJson".
 */
public class GalleryPickerActivity extends BaseActivity implements GalleryPickManager.ImagePickListener,
        VideoPickManager.VideoPickListener, AlbumListAdapter.OnAlbumClickListener {
    /**
     * Lets onActivityResult tell the cutter's result apart from any other.
     */
    private static final int REQUEST_CUT_VIDEO = 101;

    private Bundle mArgs;
    private ArrayList<String> mImageTypes;
    private TextView mAlbumTitle;
    private RecyclerView mAlbumList;
    private Button mDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_activity_picker);
        // Falls back to an empty Bundle so the get calls below need no null checks and return
        // their defaults.
        mArgs = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        mImageTypes = mArgs.getStringArrayList(Const.GalleryPickerAct.IMG_TYPE_LIST);
        // With no MAX_PICKER extra the maximum is 9. init also clears picks left in the shared
        // singleton by an earlier picker.
        GalleryPickManager.getInstance().init(mArgs.getInt(Const.GalleryPickerAct.MAX_PICKER, 9), this);
        VideoPickManager.getInstance().setVideoPickListener(this);

        mAlbumTitle = findViewById(R.id.gallery_album_title);
        mAlbumList = findViewById(R.id.gallery_album_list);
        mDone = findViewById(R.id.gallery_done);
        // The title acts as a toggle that shows or hides the album list over the grid.
        mAlbumTitle.setOnClickListener(v -> {
            ViewTrackerAgent.onClick(v);
            mAlbumList.setVisibility(mAlbumList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
        mDone.setOnClickListener(v -> {
            ViewTrackerAgent.onClick(v);
            finishWithImages();
        });
        AlbumListAdapter albumAdapter = new AlbumListAdapter(this);
        mAlbumList.setLayoutManager(new LinearLayoutManager(this));
        mAlbumList.addItemDecoration(new AlbumItemDecoration(this));
        mAlbumList.setAdapter(albumAdapter);
        // The album loader gets the same filters the grid fragment reads. Video max length
        // defaults to 0, images are shown by default, and videos are not.
        LoaderManager.getInstance(this).initLoader(Const.ALBUM_LOADER_ID, null, new AlbumLoader(this, albumAdapter,
                mImageTypes, mArgs.getInt(Const.GalleryPickerAct.VIDEO_MAX_LENGTH),
                mArgs.getBoolean(Const.GalleryPickerAct.IS_SHOW_IMAGE, true),
                mArgs.getBoolean(Const.GalleryPickerAct.IS_SHOW_VIDEO)));
        mAlbumTitle.setText(R.string.ty_gallery_all_img);
        showAlbum(Const.DEFAULT_BUCK_ID);
        // Called once here so the Done button starts disabled and shows zero picks out of the
        // maximum.
        onItemCheckClick();
    }

    private void showAlbum(String bucketId) {
        // commitNow replaces the grid synchronously. Each album gets a new fragment with its own
        // loader.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.gallery_container, GalleryFragment.newInstance(bucketId, mImageTypes, mArgs))
                .commitNow();
    }

    @Override
    public void onAlbumClick(AlbumBean albumBean) {
        mAlbumTitle.setText(albumBean.getBucketDisplayName());
        mAlbumList.setVisibility(View.GONE);
        showAlbum(albumBean.getBucketId());
    }

    @Override
    public void onItemClick(GalleryBean galleryBean) {
        // A non-null image URI marks an image, which opens in an external viewer only if some app
        // can handle it; otherwise the tap does nothing. Any other cell is handled as a video and
        // sent to the cutter.
        if (galleryBean.getImgUri() != null) {
            Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(galleryBean.getImgUri(), "image/*");
            if (view.resolveActivity(getPackageManager()) != null) {
                startActivity(view);
            }
        } else {
            Intent cut = new Intent(this, VideoCutActivity.class);
            cut.putExtra(VideoCutActivity.EXTRA_MEDIA_PATH, galleryBean.getVideoUri().toString());
            startActivityForResult(cut, REQUEST_CUT_VIDEO);
        }
    }

    @Override
    public void onItemCheckClick() {
        GalleryPickManager manager = GalleryPickManager.getInstance();
        // For example, 3 picks out of 9 enables the button and formats its text with 3 and 9.
        mDone.setEnabled(manager.getPickerSize() > 0);
        mDone.setText(getString(R.string.ty_gallery_done, manager.getPickerSize(), manager.getMaxCunt()));
    }

    private void finishWithImages() {
        ArrayList<String> images = new ArrayList<>();
        // getPickList copies the picks in the order they were picked, so "pickImgs" keeps that
        // order.
        for (GalleryBean bean : GalleryPickManager.getInstance().getPickList()) {
            images.add(bean.getImgUri().toString());
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("pickImgs", images));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful cut is passed through unchanged as this screen's result. A cancelled cut
        // leaves the picker open.
        if (requestCode == REQUEST_CUT_VIDEO && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears picks and both listeners so the singletons no longer hold this finished activity.
        GalleryPickManager.getInstance().release();
        VideoPickManager.getInstance().setVideoPickListener(null);
    }
}
