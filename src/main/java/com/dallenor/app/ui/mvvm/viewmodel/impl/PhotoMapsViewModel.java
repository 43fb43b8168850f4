/*
 * Backs a map screen of nearby photos. On attach it builds and connects a Google API client; once
 * connected it checks the fine-location permission and reads the last known location into the
 * search center, either right away or after the permission is granted. Map clicks, and camera
 * moves beyond the search radius, call the nearby search. Its results are filtered against a
 * static placeId map, so the bound list only receives places not seen before. Marker and
 * info-window lookups read that same map and fetch user details on demand, and onDetach
 * unregisters and disconnects the client created in onAttach.
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.Manifest;
import android.content.Intent;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.SphericalUtil;
import com.dallenor.app.ui.activity.PhotoMapsActivity;
import com.dallenor.app.ui.activity.UserTrendActivity;
import com.dallenor.app.ui.mvvm.viewmodel.IPhotoMapsViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.map.MapInfoWindowEntity;
import com.dallenor.core.logic.IPhotoWallLogic;
import com.dallenor.core.logic.callback.LogicCallBack;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.mvvm.ViewModel;
import com.dallenor.core.util.AlertDialogUtils;
import com.dallenor.core.util.StartActivityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;

import pub.devrel.easypermissions.EasyPermissions;

public class PhotoMapsViewModel extends ViewModel<PhotoMapsActivity> implements IPhotoMapsViewModel, GoogleApiClient.ConnectionCallbacks, EasyPermissions.PermissionCallbacks{
    /**
     * Center of the last nearby search; it stays null until a location fix or a map click sets it,
     * and while it is null both the search and the camera handling do nothing.
     */
    private LatLng oldPosition;
    /**
     * Radius passed to the nearby search and compared against SphericalUtil distances, which are
     * in meters.
     */
    private int mRadius = 50000;
    private GoogleApiClient mGoogleApiClient;
    private ObservableArrayList<MapInfoWindowEntity> mMapInfoWindowEntities;
    /**
     * Static, so all instances share it, and each constructor replaces it with a new empty
     * synchronized map; it then collects every place seen, keyed by placeId, and no search clears
     * it.
     */
    private static Map<String, MapInfoWindowEntity> mapInfoWindowEntityMap;
    /**
     * Not private because the generated members injector assigns this field directly.
     */
    @Inject
    IPhotoWallLogic mPhotoWallLogic;

    private ObservableBoolean mIsGoogleApiClientConnected;
    private Location mLocation;
    private BaseAppCompatActivity mAppCompatActivity;

    public PhotoMapsViewModel(PhotoMapsActivity appCompatActivity, ViewLayer layer) {
        super(appCompatActivity, layer);
        // Injection runs in the constructor, so the logic field is set before onAttach can lead to
        // any search.
        DaggerApplication.getAppComponent().inject(this);
        mAppCompatActivity = appCompatActivity;
        init();
    }

    private void init(){
        mapInfoWindowEntityMap = Collections.synchronizedMap(new HashMap<>());
    }

    @Override
    protected void onAttach() {
       initData();
    }

    @Override
    protected void onDetach() {
        mGoogleApiClient.unregisterConnectionCallbacks(this);
        mGoogleApiClient.disconnect();
    }

    /**
     * The observable fields are only created here, so the add*Callback binding methods rely on
     * onAttach having run first.
     */
    private void initData(){
        initGoogleApiClient();
        mIsGoogleApiClientConnected = new ObservableBoolean(false);
        mMapInfoWindowEntities = new ObservableArrayList<>();
    }

    private void initGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(mAppCompatActivity)
                .addApi(Places.PLACE_DETECTION_API)
                .addApi(Places.GEO_DATA_API)
                .addApi(LocationServices.API)
                .build();

        //add google api callback
        mGoogleApiClient.registerConnectionCallbacks(this);
        //connect
        mGoogleApiClient.connect();
    }


    @Override
    public void addIsGoogleApiClientConnectedChangedCallback(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mIsGoogleApiClientConnected, callback);
    }

    @Override
    public void addPlaceEntityListChangedCallback(ObservableList.OnListChangedCallback callback) {
        addObservableListBinding(mMapInfoWindowEntities, callback);
    }

    @Override
    public Location getLocation() {
        return mLocation;
    }

    @Override
    public void nearPhotoSearch() {
        // With no center there is nothing to search around, as before the first location fix or
        // map click.
        if(oldPosition == null){
            return;
        }
        mPhotoWallLogic.nearbySearch(oldPosition.latitude, oldPosition.longitude, mRadius, GSPSharedPreferences.getInstance().getToken(),
                GSPSharedPreferences.getInstance().getArea(), null, new ProxyLogicCallBack<List<MapInfoWindowEntity>>(mAppCompatActivity.getLifecycleObservable()) {
                    @Override
                    protected void onProxySuccess(List<MapInfoWindowEntity> mapInfoWindowEntities) {
                        // A null or empty response leaves both the bound list and the map
                        // unchanged.
                        if(mapInfoWindowEntities != null && mapInfoWindowEntities.size() > 0) {
                            // The bound list is emptied on each non-empty response and refilled
                            // with only the unseen places, while the map keeps them all; a
                            // response of A and B when A is already known leaves the list as just
                            // [B]. A place repeated within one response is added once, because the
                            // first copy is put into the map before the second is checked.
                            mMapInfoWindowEntities.clear();
                            List<MapInfoWindowEntity> list1 = new ArrayList<>();
                            for (MapInfoWindowEntity mapInfoWindowEntity : mapInfoWindowEntities){
                                    if(mapInfoWindowEntityMap.get(mapInfoWindowEntity.getPlaceId()) == null){
                                        mapInfoWindowEntityMap.put(mapInfoWindowEntity.getPlaceId(), mapInfoWindowEntity);
                                        list1.add(mapInfoWindowEntity);
                                    }
                            }
                            mMapInfoWindowEntities.addAll(list1);
                        }
                    }
                });
    }

    @Override
    public void loadInfoWindowDetail(final String placeId, final LogicCallBack<MapInfoWindowEntity> logicCallBack) {
        // Entries come from the map filled by nearPhotoSearch; when a user is already cached on
        // the entry, the callback is answered immediately with no service call.
        final MapInfoWindowEntity mapInfoWindowEntity = mapInfoWindowEntityMap.get(placeId);
        if(mapInfoWindowEntity.getUser() != null){
            logicCallBack.onSuccess(mapInfoWindowEntity);
            return;
        }
        mPhotoWallLogic.getUserInfoOnMapFromService(mapInfoWindowEntity, logicCallBack);
    }

    @Override
    public MapInfoWindowEntity getInfoWindowEntityByMarker(Marker marker) {
        // Linear scan returning the first entity whose position equals the marker's exactly, or
        // null when none matches; its cost grows with the number of places seen.
        for (String key: mapInfoWindowEntityMap.keySet()){
            MapInfoWindowEntity entity = mapInfoWindowEntityMap.get(key);
            LatLng latLng = entity.getPosition();
            LatLng markLatLng = marker.getPosition();
            if(latLng.latitude == markLatLng.latitude && latLng.longitude == markLatLng.longitude){
                return entity;
            }
        }

        return null;
    }

    @Override
    public void onInfoWindowClick(MapInfoWindowEntity entity) {
        Intent intent = new Intent(mAppCompatActivity, UserTrendActivity.class);
        intent.putExtra("userId", entity.getUid());
        mAppCompatActivity.startActivity(intent);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
            if(oldPosition == null){
                return;
            }
            // Searches again only when the camera target is more than mRadius from the last
            // center: with 50000 m, a 60 km pan moves the center and searches, while a 30 km pan
            // does nothing.
            if(SphericalUtil.computeDistanceBetween(cameraPosition.target, oldPosition) > mRadius){
                oldPosition = cameraPosition.target;
                nearPhotoSearch();
            }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A map click always recenters and searches, whatever the distance.
        oldPosition = latLng;
        nearPhotoSearch();
    }

    @Override
    public void onConnected(Bundle bundle) {

            // Request code 1000 here must match the case handled in onPermissionsGranted and
            // onPermissionsDenied.
            if(EasyPermissions.hasPermissions(mAppCompatActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                initLocation();
            } else {
                EasyPermissions.requestPermissions(mAppCompatActivity, mAppCompatActivity.getString(R.string.app_Location_Permission), 1000, Manifest.permission.ACCESS_FINE_LOCATION);
            }
    }

    private void initLocation(){
        // getLastLocation may return null, and then the center stays unset; the connected flag is
        // still set to true so observers learn the client is ready.
        mLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mLocation != null) {
            Logger.d("Location Information:" + mLocation.toString());
            oldPosition = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
        }
        mIsGoogleApiClientConnected.set(true);
    }

    @Override
    public void onModelRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // This method and onRequestPermissionsResult both forward to EasyPermissions, which calls
        // back onPermissionsGranted or onPermissionsDenied on this object.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode){
            case 1000:
                initLocation();
                break;
        }
    }

    private void showAlwayDeniedDialog(String message) {
        AlertDialogUtils.showNormalAlert(mAppCompatActivity, mAppCompatActivity.getString(R.string.permission_tip),
                message, (dialog, which) -> {
                    // The positive button opens the app's settings screen, where the permission
                    // can be granted.
                    mAppCompatActivity.startActivity(StartActivityUtil.getAppDetailSettingIntent(mAppCompatActivity));
                }, null, false);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 1000:
                for (String permission : perms) {
                    // One dialog is shown for each fine-location entry in the denied list.
                    if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        showAlwayDeniedDialog(mAppCompatActivity.getString(R.string.app_Location_Permission));
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }
}
