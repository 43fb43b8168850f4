/*
 * Declares a view model behind a Google Maps screen. The view forwards camera moves, map clicks,
 * info-window clicks and permission results. The implementation maintains a bindable place list
 * and a Google API client connection flag, which the view watches through registered callbacks.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import android.databinding.Observable;
import android.databinding.ObservableList;
import android.location.Location;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.dallenor.core.entity.map.MapInfoWindowEntity;
import com.dallenor.core.logic.callback.LogicCallBack;
import com.dallenor.core.mvvm.IBindViewModel;

public interface IPhotoMapsViewModel extends IBindViewModel {

    void addPlaceEntityListChangedCallback(ObservableList.OnListChangedCallback callback);

    void addIsGoogleApiClientConnectedChangedCallback(Observable.OnPropertyChangedCallback callback);

    void onCameraChange(CameraPosition position);

    void onInfoWindowClick(MapInfoWindowEntity entity);

    void onMapClick(LatLng latLng);

    MapInfoWindowEntity getInfoWindowEntityByMarker(Marker marker);

    /**
     * Delivers the MapInfoWindowEntity for the given id through a LogicCallBack rather than a
     * return value, so the result can arrive asynchronously.
     */
    void loadInfoWindowDetail(String id, LogicCallBack<MapInfoWindowEntity> callBack);

    Location getLocation();

    void nearPhotoSearch();

    void onModelRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
