/*
 * Shows a live community detail view through a view model, and keeps a quit menu item visible only
 * while the follow status reported by the view model is true. The latest status is cached in
 * mFollowed, so it applies whether it arrives before or after the menu exists. The view model is
 * bound, then given the callback, and only then initialised, so a status raised during init still
 * reaches the callback.
 */
package com.dallenor.app.ui.activity;

import android.databinding.Observable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.dallenor.app.ui.mvvm.viewlayer.LiveCommunityDetailViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.ILiveCommunityDetailViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.LiveCommunityDetailViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.mvvm.observable.AlwaysObservableBoolean;

import mobi.obreto.gsp.R;

public class LiveCommunityDetailActivity extends BaseAppCompatActivity {

    private ILiveCommunityDetailViewModel mViewModel;

    private MenuItem mQuit;

    private boolean mFollowed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model is built with a new LiveCommunityDetailViewLayer and bound before
        // anything else uses it.
        mViewModel = new LiveCommunityDetailViewModel(this, new LiveCommunityDetailViewLayer());
        mViewModel.bind();

        initDataBinding();

        mViewModel.init();
    }

    private void initDataBinding() {
        mViewModel.addFollowStatusChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The cast works because the view model reports this status through an
                // AlwaysObservableBoolean.
                AlwaysObservableBoolean aob = (AlwaysObservableBoolean) sender;
                mFollowed = aob.get();
                // The status may come before onCreateOptionsMenu has made mQuit; that applies it then.
                if (mQuit != null) {
                    mQuit.setVisible(mFollowed);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        mViewModel.unbind();

        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_live_community, menu);
        mQuit = menu.findItem(R.id.quit);
        // Quit shows only while the follow status is true.
        mQuit.setVisible(mFollowed);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.quit) {
            // Selecting quit asks the view model to leave the live room; the call still goes on to
            // super, so the base class supplies the return value.
            mViewModel.quitLiveRoom();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
