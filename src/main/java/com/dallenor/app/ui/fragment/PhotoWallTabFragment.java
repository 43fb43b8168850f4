/*
 * Shows one category of the photo wall, given as an int in the arguments, through a view model
 * that calls back into this fragment for the category and for the progress, report and delete
 * dialogs. onCreateView reads the category, creates both dialogs and binds the view model. Shortly
 * after the activity is created, a delayed task turns on the refresh state and loads photos from
 * local storage. The report and delete confirmations share one AlertDialog, and each call replaces
 * its title and buttons.
 */
package com.dallenor.app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallenor.app.ui.mvvm.viewlayer.PhotoWallTabViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.IPhotoWallTabViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.PhotoWallTabViewModel;
import com.dallenor.core.component.fragment.BaseFragment;
import com.dallenor.core.component.view.progressdialog.ProgressDialog;
import com.dallenor.core.component.view.progressdialog.ProgressDialogFactory;
import com.dallenor.core.entity.PhotoWallDetailEntity;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.ui.dialog.AlertDialog;

public class PhotoWallTabFragment extends BaseFragment {
    private int mCategory;
    private ProgressDialog progressDialog;
    private AlertDialog alertDialog;

    private IPhotoWallTabViewModel mViewModel;

    public static PhotoWallTabFragment newInstance(int category) {
        PhotoWallTabFragment fragment = new PhotoWallTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("category", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to 8 when "category" is missing. getArguments() must not be null here, so the
        // fragment has to be created through newInstance.
        mCategory = getArguments().getInt("category", 8);
        progressDialog = ProgressDialogFactory.newInstance(getActivity(), getString(R.string.loading));
        alertDialog = new AlertDialog(getActivity());
        mViewModel = new PhotoWallTabViewModel(this, new PhotoWallTabViewLayer());
        mViewModel.bind();

        return getRootView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Waits 500 ms on the fragment's handler, then sets the refresh state to true before
        // starting the local load.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewModel.getRefreshState().set(true);
                mViewModel.loadPhotoFromLocal();
            }
        }, 500);
    }

    @Override
    public void onDestroyView() {
        mViewModel.unbind();
        super.onDestroyView();
    }

    /**
     * Returns the category read in onCreateView, or 0 before that has run.
     */
    public int getCategory() {
        return mCategory;
    }

    public void showProgressDialog() {
        // The isShowing checks make show and dismiss safe to call again, so repeated calls from
        // the view model neither stack nor fail.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showReportAlertDialog(PhotoWallDetailEntity entity) {
        // The positive listener is rebuilt on each call so that it acts on this entity, replacing
        // any listener left by an earlier report or delete request. If the dialog is already
        // showing, it is updated in place instead of being shown again.
        alertDialog.setTitle(R.string.report_sure);
        alertDialog.setNegativeButton(getResources().getString(R.string.cancel), null);
        alertDialog.setPositiveButton(getResources().getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report is sent first, then the dialog closes; Cancel has a null listener.
                mViewModel.reportPhoto(entity);
                alertDialog.dismiss();
            }
        });
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    public void showDeleteAlertDialog(PhotoWallDetailEntity entity) {
        // Works like the report dialog but has the delete title, and its positive button deletes
        // the entity.
        alertDialog.setTitle(R.string.delete);
        alertDialog.setNegativeButton(getResources().getString(R.string.cancel), null);
        alertDialog.setPositiveButton(getResources().getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.deletePhoto(entity);
                alertDialog.dismiss();
            }
        });
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }
}
