/*
 * Screen listing one user's trends, driven by a UserTrendViewModel for the uid taken from the
 * launching intent. On create, the view model is bound and then loads the cached page, the cover
 * and the user info. For the account holder it also loads unread messages and watches the
 * UserTrend content URI, reloading from local storage whenever that data changes. Image pick,
 * cover and edit results come back through onActivityResult and are passed on to the view model.
 * One progress dialog and one alert dialog are created once and reused by the public show and
 * dismiss methods.
 */
package com.dallenor.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.view.View;

import com.dallenor.app.ui.mvvm.viewlayer.UserTrendViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.IUserTrendViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.UserTrendViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.component.view.progressdialog.ProgressDialog;
import com.dallenor.core.component.view.progressdialog.ProgressDialogFactory;
import com.dallenor.core.entity.UserTrendEntity;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.provider.ITContentProvider;
import mobi.obreto.gsp.ui.dialog.AlertDialog;

public class UserTrendActivity extends BaseAppCompatActivity {

    private IUserTrendViewModel mViewModel;

    private ProgressDialog progressDialog;

    private AlertDialog alertDialog;

    private String mUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getStringExtra returns null when the intent has no "userId" extra, and that null is
        // passed on to the view model.
        mUid = getIntent().getStringExtra("userId");
        mViewModel = new UserTrendViewModel(this, new UserTrendViewLayer());
        // The uid is set before bind and the loads below, which all run for this user.
        mViewModel.setUid(mUid);
        progressDialog = ProgressDialogFactory.newInstance(this, getString(R.string.loading));
        alertDialog = new AlertDialog(this);
        mViewModel.bind();
        mViewModel.loadPageFromLocal();
        mViewModel.loadCover();
        mViewModel.loadUserInfo();
        // Whether the observer is registered depends on isAccount here; onDestroy checks isAccount
        // again to decide whether to unregister.
        if (mViewModel.isAccount()) {
            mViewModel.loadUnReadMsg();
            getContentResolver().registerContentObserver(ITContentProvider.UserTrend.CONTENT_URI, false, mObserver);
        }
    }

    /**
     * As a field initializer, this observer is built during construction, before onCreate, using
     * the handler returned by getHandler().
     */
    private ContentObserver mObserver = new ContentObserver(getHandler()) {
        @Override
        public void onChange(boolean selfChange) {
            mViewModel.reloadUserTrendsFromLocal();
        }
    };

    @Override
    protected void onDestroy() {
        if (mViewModel.isAccount()) {
            getContentResolver().unregisterContentObserver(mObserver);
        }
        mViewModel.unbind();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code, as are unknown codes
        // when the result is OK.
        if (resultCode == Activity.RESULT_OK) {
            String path;
            switch (requestCode) {
                case 32: {
                    // photo picked; only single selection is supported
                    boolean isSingle = data.getBooleanExtra("single_photo", true);
                    if (isSingle) {
                        path = data.getStringExtra("savePath");
                        mViewModel.startEditImageActivity(path);
                    } else {
                        // A multi-photo result ends in an exception instead of being handled.
                        throw new UnsupportedOperationException();
                    }
                }
                break;
                case 31: {
                    // new cover image
                    path = data.getStringExtra("savePath");
                    mViewModel.setCover(path);
                }
                break;
                case 33: {
                    // image ready for upload
                    path = data.getStringExtra("image_path");
                    mViewModel.startUploadPhotoActivity(path);
                }
                break;
            }
        }
    }

    public String getUid() {
        return mUid;
    }

    /**
     * The isShowing check keeps repeated calls from showing the dialog twice, and
     * dismissProgressDialog does the same for closing it.
     */
    public void showProgressDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The report and delete dialogs share one AlertDialog, so each call replaces the title and
     * both buttons. If the dialog is already open, its contents change but show is not called
     * again.
     */
    public void showReportAlertDialog(final UserTrendEntity entity) {
        alertDialog.setTitle(R.string.report_sure);
        alertDialog.setNegativeButton(getResources().getString(R.string.cancel), null);
        // The entity is captured by the listener, so a tap on OK reports the entity passed to the
        // latest call.
        alertDialog.setPositiveButton(getResources().getString(R.string.ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.reportPhoto(entity);
                alertDialog.dismiss();
            }
        });
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
    }

    public void showDeleteAlertDialog(final UserTrendEntity entity) {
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
