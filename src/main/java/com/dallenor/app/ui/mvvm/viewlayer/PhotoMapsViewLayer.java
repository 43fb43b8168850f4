/*
 * Shows a Google map of nearby photo places, driven by its view model. Attaching inflates the
 * layout and the toolbar, then waits for the view model's API-client flag to turn true. The map
 * fragment then loads asynchronously, and onMapReady sets up the location layer, the cluster
 * manager, its renderer and the info windows before asking the view model for nearby photos.
 * Places inserted into the view model's list are added to the cluster manager. Tapping a marker
 * fetches detail whose images, once loaded, re-show the info window, while map taps and the
 * my-location button move one current marker.
 */
package com.dallenor.app.ui.mvvm.viewlayer;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;
import android.graphics.Bitmap;
import android.location.Location;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dallenor.app.ui.mvvm.viewmodel.IPhotoMapsViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.PhotoMapsViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.component.view.MapInfoWindowView;
import com.dallenor.core.entity.map.MapInfoWindowEntity;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.mvvm.ViewLayer;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import java.util.Set;

import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.ActivityPhotoMapsBinding;

/**
 * Acts as the map's ready, tap and my-location-button listener itself, so those callbacks land on
 * this instance once onMapReady registers it.
 */
public class PhotoMapsViewLayer extends ViewLayer<PhotoMapsViewModel>
        implements OnMapReadyCallback, GoogleMap.OnMyLocationButtonClickListener, GoogleMap.OnMapClickListener {
    private IPhotoMapsViewModel mViewModel;
    private ActivityPhotoMapsBinding mBinding;
    private BaseAppCompatActivity mAppCompatActivity;

    /**
     * Null until onMapReady runs, and the map listeners that use it are only registered there.
     */
    private GoogleMap mMap;
    /**
     * The single marker for the user's location or the last tap; it is removed and re-added rather
     * than added to, so at most one exists at a time.
     */
    private Marker mCurrentMarker;

    /**
     * Created in onMapReady only after the location permission check passes; it owns the place
     * markers and groups them into clusters.
     */
    private ClusterManager<MapInfoWindowEntity> mClusterManager;

    @Override
    protected void onAttach(PhotoMapsViewModel viewModel) {
        // The binding must exist before initData reads its toolbar, and the view model callbacks
        // are registered last, once the screen is set up.
        mViewModel = viewModel;
        mAppCompatActivity = viewModel.getContainer();
        mBinding = TypeFaceDataBindingUtil.setContentView(mAppCompatActivity, R.layout.activity_photo_maps);
        initData();
        initDataBinding();
    }

    private void initData() {
        Toolbar toolbar = mBinding.toolbar;
        toolbar.setTitle("Maps");
        mAppCompatActivity.setSupportActionBar(toolbar);
        ActionBar actionBar = mAppCompatActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);//设置是否显示ToolBar的回退按钮
        }
    }

    private void initDataBinding() {
        mViewModel.addIsGoogleApiClientConnectedChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Only a change to true loads the map; getMapAsync later calls onMapReady on this
                // layer, so map setup waits for the client connection.
                if (((ObservableBoolean) observable).get()) {
                    // Load the map asynchronously once the API client is connected
                    ((SupportMapFragment) mAppCompatActivity.getSupportFragmentManager()
                            .findFragmentById(R.id.map)).getMapAsync(PhotoMapsViewLayer.this);
                }
            }
        });

        mViewModel.addPlaceEntityListChangedCallback(new ObservableList.OnListChangedCallback() {
            @Override
            public void onChanged(ObservableList observableList) {
            }

            @Override
            public void onItemRangeChanged(ObservableList observableList, int i, int i1) {
            }

            @Override
            public void onItemRangeInserted(ObservableList observableList, int i, int i1) {
                // Only insertions are handled and the other list changes are ignored; an empty
                // list is skipped, and cluster() is called afterwards because adding items alone
                // does not redraw the markers.
                if (observableList != null && observableList.size() > 0) {
                    mClusterManager.addItems(observableList);
                    mClusterManager.cluster();
                }
            }

            @Override
            public void onItemRangeMoved(ObservableList observableList, int i, int i1, int i2) {
            }

            @Override
            public void onItemRangeRemoved(ObservableList observableList, int i, int i1) {
            }
        });
    }

    @Override
    protected void onDetach() {
        mBinding.unbind();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // If neither fine nor coarse location is granted, setup stops here, with no location
        // layer, no cluster manager and no nearby search.
        if (ActivityCompat.checkSelfPermission(mAppCompatActivity, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(mAppCompatActivity, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        mMap.setMyLocationEnabled(true);

        Location location = mViewModel.getLocation();

        // With a known location the camera jumps there without animation at zoom 15 and the
        // current marker is placed on it; with none the camera keeps its default position.
        if (location != null) {
            LatLng loc = new LatLng(location.getLatitude(), location.getLongitude());
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(loc, 15.0F));
            mCurrentMarker = mMap.addMarker(new MarkerOptions().position(loc));
        }

        // The renderer's constructor reads mClusterManager and mMap, so it has to be built after
        // both are assigned.
        mClusterManager = new ClusterManager<>(mAppCompatActivity, mMap);
        mClusterManager.setRenderer(new PlaceRenderer(mAppCompatActivity));

        // Applies to the markers in the cluster manager's marker collection; the map hands its
        // info-window requests to the marker manager, which routes them to this adapter.
        mClusterManager.getMarkerCollection().setOnInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

            // One view is reused for every marker, so it is reset before each fill, which keeps a
            // previous marker's text and avatar from showing.
            private MapInfoWindowView mWindowView = new MapInfoWindowView(mAppCompatActivity);

            @Override
            public View getInfoWindow(Marker marker) {
                mWindowView.reset();

                // Empty or missing fields stay in their reset state, and a null entity returns the
                // reset view unchanged.
                MapInfoWindowEntity entity = mViewModel.getInfoWindowEntityByMarker(marker);

                if (entity != null) {
                    if (!TextUtils.isEmpty(entity.getPhoto().getDescription())) {
                        mWindowView.setDescription(entity.getPhoto().getDescription());
                    }

                    if (entity.getUser() != null && !TextUtils.isEmpty(entity.getUser().getDisplayName())) {
                        mWindowView.setNick(entity.getUser().getDisplayName());
                    }

                    if (entity.getUser() != null && !TextUtils.isEmpty(entity.getUser().getAvatar())) {
                        mWindowView.setAvatar(entity.getUser().getAvatar());
                    }
                }

                return mWindowView.getView();
            }

            // The map asks for contents only when getInfoWindow returns null.
            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });

        mClusterManager.setOnClusterItemClickListener(new ClusterManager.OnClusterItemClickListener<MapInfoWindowEntity>() {
            @Override
            public boolean onClusterItemClick(final MapInfoWindowEntity item) {
                // Fetches detail for the tapped place, with the callback tied to the activity's
                // lifecycle observable.
                mViewModel.loadInfoWindowDetail(item.getPlaceId(), new ProxyLogicCallBack<MapInfoWindowEntity>(mAppCompatActivity.getLifecycleObservable()) {
                    @Override
                    protected void onProxySuccess(MapInfoWindowEntity response) {
                        Set<Marker> markers = mClusterManager.getMarkerCollection().getMarkers();
                        // The callback receives no marker, so the drawn marker is found by an
                        // exact coordinate match with the item, and only the first match is used.
                        for (final Marker marker : markers) {
                            if (marker.getPosition().latitude == item.getPosition().latitude &&
                                    marker.getPosition().longitude == item.getPosition().longitude) {

                                // Refresh the info window once the images are cached
                                if (!TextUtils.isEmpty(response.getPhoto().getPhotoThumbUrl())) {
                                    // An info window is drawn once as a static image, so it is
                                    // shown again after each image loads to redraw it with the
                                    // cached picture.
                                    ImageLoader.getInstance().loadImage(response.getPhoto().getPhotoThumbUrl(), new SimpleImageLoadingListener() {
                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                            if (marker != null) {
                                                marker.showInfoWindow();
                                            }
                                        }
                                    });
                                }

                                if (response.getUser() != null && !TextUtils.isEmpty(response.getUser().getAvatar())) {
                                    ImageLoader.getInstance().loadImage(response.getUser().getAvatar(), new SimpleImageLoadingListener() {
                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                            if (marker != null) {
                                                marker.showInfoWindow();
                                            }
                                        }
                                    });
                                }

                                break;
                            }
                        }
                    }
                });

                // Returning false keeps the map's default marker-click handling, which centres the
                // camera and opens the info window.
                return false;
            }

        });

        mClusterManager.setOnClusterItemInfoWindowClickListener(new ClusterManager.OnClusterItemInfoWindowClickListener<MapInfoWindowEntity>() {
            @Override
            public void onClusterItemInfoWindowClick(MapInfoWindowEntity item) {
                mViewModel.onInfoWindowClick(item);
            }
        });

        // The cluster manager takes over camera, marker and info-window events so it can recluster
        // on camera moves and pass clicks to the item listeners set above.
        mMap.setOnCameraChangeListener(mClusterManager);
        mMap.setOnMarkerClickListener(mClusterManager);
        mMap.setOnInfoWindowClickListener(mClusterManager);

        mMap.setInfoWindowAdapter(mClusterManager.getMarkerManager());
        mMap.setOnMyLocationButtonClickListener(this);
        mMap.setOnMapClickListener(this);

        // Clusters whatever items the manager already holds before the view model's nearby search
        // is started.
        mClusterManager.cluster();

        mViewModel.nearPhotoSearch();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Ignores a tap on the current marker's exact position, and the view model is not notified
        // then. A tap while no marker exists places the first marker.
        if (mCurrentMarker == null || (mCurrentMarker.getPosition().latitude != latLng.latitude ||
                mCurrentMarker.getPosition().longitude != latLng.longitude)) {
            if (mCurrentMarker != null) {
                mCurrentMarker.remove();
            }

            mCurrentMarker = mMap.addMarker(new MarkerOptions().position(latLng));

            mViewModel.onMapClick(latLng);
        }
    }

    /**
     * Gives place items icons chosen by category, and hands to the view model the camera moves
     * that the cluster manager relays to its renderer.
     */
    private class PlaceRenderer extends DefaultClusterRenderer<MapInfoWindowEntity> implements GoogleMap.OnCameraChangeListener {

        public PlaceRenderer(Context context) {
            super(context, mMap, mClusterManager);
        }

        @Override
        public void onCameraChange(CameraPosition position) {
            mViewModel.onCameraChange(position);
        }

        @Override
        protected void onBeforeClusterItemRendered(MapInfoWindowEntity item, MarkerOptions markerOptions) {
            // Categories 6 and 7 get their own drawables; any other category keeps the library's
            // default marker icon and is only logged.
            if (6 == item.getPhoto().getCategory()) {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.material_marker2));
            } else if (7 == item.getPhoto().getCategory()) {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.material_marker1));
            } else {
                Logger.d("onBeforeClusterItemRendered photo category = " + item.getPhoto().getCategory());
            }
        }
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // Halts any running camera animation before starting a new animated move to the user's
        // location at zoom 15.
        mMap.stopAnimation();

        Location location = mViewModel.getLocation();
        if (location != null) {
            LatLng loc = new LatLng(location.getLatitude(), location.getLongitude());
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(loc, 15.0F));

            // The marker moves only when one exists and sits elsewhere; with no current marker,
            // none is added here.
            if (mCurrentMarker != null && (mCurrentMarker.getPosition().latitude != loc.latitude ||
                    mCurrentMarker.getPosition().longitude != loc.longitude)) {
                mCurrentMarker.remove();

                mCurrentMarker = mMap.addMarker(new MarkerOptions().position(loc));
            }
        }

        // Returning false also lets the map run its default my-location behaviour of centring the
        // camera on the user.
        return false;
    }
}
