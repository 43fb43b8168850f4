/*
 * Lets the user pick photos from the device's JPEG images, newest first, in a grid driven by
 * PhotoSelectAdapter and fed by a CursorLoader, with an optional camera tile. Three boolean intent
 * extras set up the adapter: the camera tile, single selection, and auto accept, which returns the
 * first selected photo as soon as a photo item is clicked. Single picks and camera shots come back
 * as "savePath" with SINGLE_PHOTO true; multi picks come back as "savePaths" with SINGLE_PHOTO
 * false. The camera path checks the CAMERA permission and writes to a new file under the camera
 * image folder. It returns that file once capture succeeds.
 */
package com.dallenor.app.ui.activity;

import android.Manifest;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.dallenor.app.ui.adapter.PhotoSelectAdapter;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.util.AlertDialogUtils;
import com.dallenor.core.util.StartActivityUtil;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.common.utils.PathUtils;
import mobi.obreto.gsp.common.utils.SystemUtils;
import mobi.obreto.gsp.databinding.ActivityPhotoSelectBinding;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 相册选择器
 */

public class PhotoSelectActivity extends BaseAppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>,View.OnClickListener,EasyPermissions.PermissionCallbacks{

    /**
     * Intent extra keys read in initData; SINGLE_PHOTO is also put in the result so the caller
     * knows which result key holds the path or paths.
     */
    public static final String SHOW_TAKE_PHOTO = "show_take_photo";
    public static final String SINGLE_PHOTO = "single_photo";
    public static final String AUTO_ACCEPT = "auto_accept";

    private ActivityPhotoSelectBinding mBinding;
    private PhotoSelectAdapter mPhotoAdapter;

    private GridView mPhotoGridView;
    /**
     * File the camera app is asked to write; takePhoto sets it and onActivityResult checks it.
     */
    private File cameraFile;
    /**
     * The done button; the adapter also gets a reference to it through setSelectBtn.
     */
    private ImageView mSelectBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = TypeFaceDataBindingUtil.setContentView(this, R.layout.activity_photo_select);
        setSupportActionBar(mBinding.toolbar);
        initView();
        initData();
    }

    private void initView() {
        mPhotoGridView = (GridView) findViewById(R.id.photo_gv);
        mSelectBtn = (ImageView) findViewById(R.id.done);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The done listener is attached only while the activity is started and removed in onStop,
        // so no done clicks are handled while it is stopped.
        registerListener();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unRegisterListener();
    }

    private void registerListener() {
        mSelectBtn.setOnClickListener(this);
    }

    private void unRegisterListener() {
        mPhotoGridView.setOnScrollListener(null);
        mSelectBtn.setOnClickListener(null);
    }

    private void initData() {
        mPhotoAdapter = new PhotoSelectAdapter(this, getLifecycleObservable());
        mPhotoGridView.setAdapter(mPhotoAdapter);
        mPhotoAdapter.setScreen(getScreen());

        boolean showTakePhoto = getIntent().getBooleanExtra(SHOW_TAKE_PHOTO, false);
        mPhotoAdapter.setShowTakePhoto(showTakePhoto);

        boolean signlePhoto = getIntent().getBooleanExtra(SINGLE_PHOTO, false);
        mPhotoAdapter.setSinglePhoto(signlePhoto);

        boolean autoAccept = getIntent().getBooleanExtra(AUTO_ACCEPT, false);
        mPhotoAdapter.setAutoAccept(autoAccept);

        mPhotoAdapter.setSelectBtn(mSelectBtn);

        // The adapter gets this activity as its item click listener, so clicks on R.id.photo views
        // arrive in onClick.
        mPhotoAdapter.setOnPhotoItemClickListener(this);
        mPhotoAdapter.setOnTakePhotoClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.done: // 完成
                // In single mode an empty selection makes the done button do nothing, and the
                // screen stays open.
                if (getIntent().getBooleanExtra(SINGLE_PHOTO, false)) { // 单选
                    if (!mPhotoAdapter.getSelectList().isEmpty()) {
                        String path = mPhotoAdapter.getSelectList().get(0);
                        Intent intent = new Intent();
                        intent.putExtra(SINGLE_PHOTO, true);
                        intent.putExtra("savePath", path);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    // Copied into a new ArrayList because putStringArrayListExtra takes an
                    // ArrayList; an empty selection still finishes, with an empty list.
                    ArrayList<String> savePaths = new ArrayList<>();
                    savePaths.addAll(mPhotoAdapter.getSelectList());
                    Intent intent = new Intent();
                    intent.putExtra(SINGLE_PHOTO,false);
                    intent.putStringArrayListExtra("savePaths", savePaths);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.photo: //选择照片
                // In auto accept mode a photo click finishes at once with the first selected path;
                // with nothing selected the screen stays open.
                if (getIntent().getBooleanExtra(AUTO_ACCEPT, false)) {
                    if (!mPhotoAdapter.getSelectList().isEmpty()) {
                        String path = mPhotoAdapter.getSelectList().get(0);
                        Intent intent = new Intent();
                        intent.putExtra(SINGLE_PHOTO, true);
                        intent.putExtra("savePath", path);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                break;
        }
    }

    public void takePhoto() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            if (SystemUtils.isExitsSdcard()) {
                if (Build.VERSION.SDK_INT >= 24) {
                    // The name is the uid followed by the current time in milliseconds, for
                    // example uid 42 at time 1000 gives 421000.jpg.
                    cameraFile = new File(PathUtils.cameraImagePath, GSPSharedPreferences.getInstance().getUid()
                            + System.currentTimeMillis() + ".jpg");
                    Uri photoUri = FileProvider.getUriForFile(PhotoSelectActivity.this, "com.timogroup.moonchat.provider", cameraFile);
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            .putExtra(MediaStore.EXTRA_OUTPUT, photoUri), 41);
                } else {
                    cameraFile = new File(PathUtils.cameraImagePath, GSPSharedPreferences.getInstance().getUid()
                            + System.currentTimeMillis() + ".jpg");
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), 41);
                }
            } else {
                Toast.makeText(PhotoSelectActivity.this, getResources().getString(R.string.sd_card_does_not_exist), Toast.LENGTH_SHORT).show();
            }
        }else {
            // Without the permission, a request goes out with code 1000, and onPermissionsGranted
            // calls takePhoto again when it is granted.
            EasyPermissions.requestPermissions(this,getString(R.string.app_camera_Permission),1000,Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == 1000){
            takePhoto();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 1000){
            for (String info : perms){
                if(info.equals(Manifest.permission.CAMERA)){
                    showAlwayDeniedDialog(getString(R.string.app_camera_Permission));
                }
            }
        }
    }

    private void showAlwayDeniedDialog(String info){
        AlertDialogUtils.showNormalAlert(this, getString(R.string.permission_tip), info, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(StartActivityUtil.getAppDetailSettingIntent(PhotoSelectActivity.this));
            }
        }, null, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 41 is the request code that takePhoto passes to startActivityForResult.
        if (requestCode == 41) {
            if (resultCode == RESULT_OK) {
                // If the file is absent, no result is set and the screen stays open.
                if (cameraFile != null && cameraFile.exists()) {
                    Intent intent = new Intent();
                    intent.putExtra(SINGLE_PHOTO, true);
                    intent.putExtra("savePath", cameraFile.getAbsolutePath());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                // A cancelled capture sets RESULT_CANCELED but does not finish, so the user stays
                // in the picker.
                setResult(RESULT_CANCELED);
            }
        }
    }



    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // A null projection returns all columns; only image/jpeg rows are kept, sorted by
        // DATE_ADDED descending so the newest come first.
        return new CursorLoader(this,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null,
                String.format("%s=?", MediaStore.Images.Media.MIME_TYPE),
                new String[]{"image/jpeg"},
                MediaStore.Images.Media.DATE_ADDED + " DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        mPhotoAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's cursor when the loader is reset.
        mPhotoAdapter.swapCursor(null);
    }
}
