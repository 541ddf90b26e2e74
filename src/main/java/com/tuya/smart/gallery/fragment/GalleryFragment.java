/*
 * Shows one bucket's media grid. newInstance copies the picker's extras and adds the bucket id and
 * image types. onCreateView builds the grid from the span count. onViewCreated starts a
 * GalleryLoader with the same arguments, and the loader fills the adapter.
 */
package com.tuya.smart.gallery.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.gallery.Const;
import com.tuya.smart.gallery.fragment.adapter.GalleryAdapter;
import com.tuya.smart.gallery.fragment.decoration.GalleryItemDecoration;
import com.tuya.smart.gallery.fragment.loader.GalleryLoader;

import java.util.ArrayList;

/**
 * The photo and video grid of one album (or of all, bucket "-1"), loaded by GalleryLoader into
 * GalleryAdapter.
 */
public class GalleryFragment extends Fragment {
    private GalleryAdapter mAdapter;

    public static GalleryFragment newInstance(String bucketId, ArrayList<String> imageTypes, Bundle pickerArgs) {
        // The copy keeps the activity's own Bundle unchanged while passing along picker options
        // such as span count and video limits.
        Bundle args = new Bundle(pickerArgs);
        args.putString(Const.GalleryFragment.BUNDLE_BUCKET_ID, bucketId);
        args.putStringArrayList(Const.GalleryFragment.BUNDLE_IMAGE_TYPE_SELECT_LIST, imageTypes);
        GalleryFragment fragment = new GalleryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Defaults to 4 columns. The same count goes to the layout manager, the decoration and the
        // adapter so they agree on the columns.
        int spanCount = requireArguments().getInt(Const.GalleryPickerAct.SPAN_COUNT, 4);
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), spanCount));
        recyclerView.addItemDecoration(new GalleryItemDecoration(spanCount, 2, 0, false));
        mAdapter = new GalleryAdapter(spanCount);
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        // initLoader reuses a loader already running under this id, for example after the view is
        // recreated. A missing bucket id falls back to the default bucket.
        LoaderManager.getInstance(this).initLoader(Const.GALLEY_LOADER_ID, null, new GalleryLoader(requireContext(),
                args.getString(Const.GalleryFragment.BUNDLE_BUCKET_ID, Const.DEFAULT_BUCK_ID),
                args.getStringArrayList(Const.GalleryFragment.BUNDLE_IMAGE_TYPE_SELECT_LIST), mAdapter,
                args.getInt(Const.GalleryPickerAct.VIDEO_MAX_LENGTH),
                args.getBoolean(Const.GalleryPickerAct.IS_SHOW_IMAGE, true),
                args.getBoolean(Const.GalleryPickerAct.IS_SHOW_VIDEO)));
    }
}
