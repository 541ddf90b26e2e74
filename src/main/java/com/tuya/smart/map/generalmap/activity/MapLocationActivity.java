/*
 * Puts the map fragment that MapPresenter supplies into the layout and passes the activity
 * lifecycle on to the presenter. It shows what the presenter reports through IMapView: address or
 * radius text, search results, and map or GPS errors. User actions (search, my location, picking a
 * place, done) go to the presenter, and done returns the presenter's LocationInfo to the caller.
 */
package com.tuya.smart.map.generalmap.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.map.bean.LocationInfo;
import com.tuya.smart.map.bean.TuyaLatLonAddress;
import com.tuya.smart.map.generalmap.R;
import com.tuya.smart.map.generalmap.adapter.AddressAdapter;
import com.tuya.smart.map.mvp.presenter.MapPresenter;
import com.tuya.smart.map.mvp.view.IMapView;
import com.tuya.smart.utils.ToastUtil;
import com.tuyasmart.stencil.base.activity.BaseActivity;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;

import java.util.List;

/**
 * The map location picker (route "map_location_setting"): MapPresenter's map (the registered map
 * service's, if any), a place search and its results; it asks for the location permission that
 * "My location" needs; "Done" answers result code 10001 with lat, lng and address.
 */
public class MapLocationActivity extends BaseActivity implements IMapView {
    /**
     * Used as the result code in place of RESULT_OK, so callers must compare resultCode against
     * 10001.
     */
    public static final int RESULT_LOCATION = 10001;

    private MapPresenter mPresenter;
    private TextView mAddress;
    private AddressAdapter mPlaces;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity_location);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        mAddress = findViewById(R.id.tv_map_address);
        mPresenter = new MapPresenter(this, this);
        // A null fragment is allowed; then nothing is placed into fl_map.
        Fragment map = mPresenter.getMapView();
        if (map != null) {
            // commitNow attaches the fragment right away, so it is in place before
            // mPresenter.onCreate runs below.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_map, map).commitNow();
        }
        mPresenter.onCreate(savedInstanceState);
        RecyclerView places = findViewById(R.id.rv_map_places);
        places.setLayoutManager(new LinearLayoutManager(this));
        // A tapped search result is handed to the presenter's showPlaceAddress.
        mPlaces = new AddressAdapter(address -> mPresenter.showPlaceAddress(address));
        places.setAdapter(mPlaces);
        EditText search = findViewById(R.id.et_map_search);
        // The lambda holds the EditText and reads the query when tapped, not when the listener is
        // set.
        findViewById(R.id.tv_map_search).setOnClickListener(v -> mPresenter.searchAddress(search.getText().toString()));
        findViewById(R.id.tv_map_locate).setOnClickListener(v -> mPresenter.manualPositioning());
        findViewById(R.id.tv_map_done).setOnClickListener(v -> done());
        // Asks for fine location with request code 1 every time the screen is created.
        CheckPermissionUtils.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, 1);
    }

    private void done() {
        // Only lat, lng and address are returned; the address parts and the geofence radius in
        // LocationInfo are dropped.
        LocationInfo info = mPresenter.getLocationInfo();
        Intent data = new Intent();
        data.putExtra("lat", info.getLat());
        data.putExtra("lng", info.getLng());
        data.putExtra("address", info.getAddress());
        // The result is set before finish, so the caller receives it when this screen closes.
        setResult(RESULT_LOCATION, data);
        finish();
    }

    @Override
    public void showAddress(String address) {
        mAddress.setText(address);
    }

    @Override
    public void mapMove() {
    }

    @Override
    public void mapViewReady() {
        // Positioning starts only once the map reports ready, so the model is never asked for a
        // position before its map exists.
        mPresenter.positioning();
    }

    @Override
    public void mapViewFail() {
        ToastUtil.shortToast(this, getString(R.string.location_map_key_null));
    }

    @Override
    public void showRadius(String radius) {
        // The radius text goes into the same TextView as the address and replaces it.
        mAddress.setText(radius);
    }

    @Override
    public void nextStatus(boolean enable) {
        // Enables or disables Done; done() itself runs without checking any state.
        findViewById(R.id.tv_map_done).setEnabled(enable);
    }

    @Override
    public void showPlacesAddresses(List<TuyaLatLonAddress> addresses) {
        mPlaces.updateData(addresses);
    }

    @Override
    public void noLocationGPS() {
        ToastUtil.shortToast(this, getString(R.string.map_location_gps_off));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map keep its state across recreation; the bundle comes back through
        // mPresenter.onCreate(savedInstanceState).
        mPresenter.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mPresenter.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
