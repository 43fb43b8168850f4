/*
 * Lets the signed-in user set a nickname and an avatar, then saves both through the account logic.
 * The avatar can come from a camera capture, a gallery pick or a preset image, and each of these
 * returns through onActivityResult. That method records which source succeeded in the requestCode
 * field and fills either filePath or the preset fields. Submitting then takes one of three routes:
 * a preset goes out in a single profile update, a file is compressed and uploaded first, and an
 * existing avatar needs only a nickname update. Every callback posts a numbered message to
 * handleMessage, which closes the progress dialog and then finishes the activity, shows an error
 * toast, or starts the nickname update.
 */
package mobi.obreto.gsp.ui.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.entity.user.UserInfoEntity;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.util.AlertDialogUtils;
import com.dallenor.core.util.StartActivityUtil;

import java.io.File;
import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.common.utils.PathUtils;
import mobi.obreto.gsp.common.utils.SystemUtils;
import mobi.obreto.gsp.common.utils.ToastUtils;
import mobi.obreto.gsp.common.utils.photo.CompressPicture;
import mobi.obreto.gsp.support.shapeimageview.CircularImageView;
import mobi.obreto.gsp.ui.dialog.ListDialog;
import mobi.obreto.gsp.ui.dialog.ProgressDialog;

import pub.devrel.easypermissions.EasyPermissions;

public class EditProfileActivity extends BaseAppCompatActivity implements
        View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Request codes for startActivityForResult. A result under REQUEST_CODE_DEFAULT is read for
     * the selectDrawableId and selectDrawableUrl extras rather than for an image URI.
     */
    private static final int REQUEST_CODE_LOCAL = 1;
    private static final int REQUEST_CODE_DEFAULT = 2;
    private static final int REQUEST_CODE_CAMERA = 3;
    private FriendEntity user;
    private CircularImageView avatar_iv;
    private Button submit_bt;
    private EditText nick_et;
    private ProgressDialog progressDialog;
    private boolean hasSkip = false;

    /**
     * Absolute path of the gallery or camera image. Any non-empty value counts as a chosen avatar
     * in avatarExists.
     */
    private String filePath;
    /**
     * The file the camera app is asked to write into, kept so onActivityResult can check that the
     * capture actually produced it.
     */
    private File cameraFile;
    /**
     * Request code of the last successful pick, or -1 until one succeeds. onClick uses it to
     * choose how the profile is submitted.
     */
    private int requestCode = -1;
    /**
     * Preset avatar, set only from a REQUEST_CODE_DEFAULT result: the resource id is used for
     * display and the URL is sent to the server.
     */
    private int selectDrawableId = -1;
    private String selectDrawableUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // initView dereferences user.getUserInfo() straight away, so a current user must exist
        // before this activity is created.
        user = DaggerApplication.getAppComponent().getAccountLogic().getCurrentUser();
        initView();
        initData();
    }

    private void initView() {
        avatar_iv = (CircularImageView) findViewById(R.id.avatar_iv);
        submit_bt = (Button) findViewById(R.id.submit_bt);
        nick_et = (EditText) findViewById(R.id.nick_et);

        avatar_iv.setOnClickListener(this);
        submit_bt.setOnClickListener(this);

        nick_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-checks the submit button only while the nickname has text.
                if (!TextUtils.isEmpty(s)) {
                    setSubmit_btEnabled();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Not cancelable, so the dialog stays up until handleMessage dismisses it when a request
        // callback arrives.
        if (progressDialog == null){
            progressDialog = new ProgressDialog(this);
            String perpare= getResources().getString(R.string.loading);
            progressDialog.setMessage(perpare);
            progressDialog.setCancelable(false);
        }

        // Prefills the form from the current profile, so a user who already has a nickname and an
        // avatar can submit without changing anything.
        if(!TextUtils.isEmpty(user.getUserInfo().getNickName())){
            nick_et.setText(user.getUserInfo().getNickName());
        }

        if(!TextUtils.isEmpty(user.getUserInfo().getAvatarThumb())) {
            ImageLoader.getInstance().displayImage(user.getUserInfo().getAvatarThumb(),
                    avatar_iv, ImageLoaderUtil.getDisplayImageOptions(R.drawable.default_avatar));
        }
        // Enables submit right away if the profile already has both an avatar and a nickname.
        setSubmit_btEnabled();
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    @Override
    public void onResume() {
        super.onResume();
        nick_et.requestFocus();
    }

    private void initData(){
        Intent intent = getIntent();
        if(intent != null) {
            hasSkip = intent.getBooleanExtra("hasSkip", false);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.submit_bt) {
            String nick = nick_et.getText().toString();
            // The avatar is checked before the nickname, so when both are missing only the avatar
            // error is shown.
            if(!avatarExists()){
                Toast.makeText(this, getString(R.string.set_avatar_error), Toast.LENGTH_SHORT).show();
                return;
            }

            if(TextUtils.isEmpty(nick)){
                Toast.makeText(this, getString(R.string.set_nick_error), Toast.LENGTH_SHORT).show();
                return;
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

            // A preset avatar needs no upload: its URL and the nickname go out in one update.
            // Success posts 34, which finishes the activity, and failure posts 35, which shows the
            // error toast.
            if(requestCode == REQUEST_CODE_DEFAULT) {
                UserInfoEntity userInfoEntity = new UserInfoEntity(user.getUserInfo().getUid());
                userInfoEntity.setNickName(nick);
                userInfoEntity.setAvatar(selectDrawableUrl);
                DaggerApplication.getAppComponent().getAccountLogic().updateUserInfo(userInfoEntity, new ProxyLogicCallBack<Void>(getLifecycleObservable()) {
                    @Override
                    protected void onProxySuccess(Void result) {
                        getHandler().sendEmptyMessage(34);
                    }

                    @Override
                    protected void onProxyError(Object error) {
                        getHandler().sendEmptyMessage(35);
                    }
                });
            } else if(requestCode != -1 && !TextUtils.isEmpty(filePath)){
                uploadIcon(filePath);
            } else {
                // No new avatar was picked, so the existing one is valid and only the nickname
                // update via message 36 is needed.
                getHandler().sendEmptyMessage(36);
            }
        } else if (view.getId() == R.id.avatar_iv) {
            final ListDialog listDialog = new ListDialog(this);
            listDialog.setCanceledOnTouchOutside(true);
            // Position 0 opens the camera and position 1 opens the gallery, matching the order of
            // the items in this array.
            String[] items =new String[]{getString(R.string.attach_take_pic), getString(R.string.attach_picture)};
            listDialog.setListItem(items, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if(position == 0){
                        selectPicFromCamera();
                        listDialog.dismiss();
                    } else if(position == 1) {
                        selectPicFromLocal();
                        listDialog.dismiss();
                    }
                }
            });
            listDialog.show();
        }
    }

    /**
     * 从本地选择图片
     */
    private void selectPicFromLocal() {
        Intent intent;
        // Below API 19 ACTION_GET_CONTENT is used, otherwise ACTION_PICK. Both are limited to
        // images, and the result comes back under REQUEST_CODE_LOCAL.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");

        } else {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
        }
        startActivityForResult(intent, REQUEST_CODE_LOCAL);
    }

    /**
     * 从相机选择图片
     */
    private void selectPicFromCamera() {
        // Without the camera permission this asks for it under code 1000, and onPermissionsGranted
        // calls this method again once it is granted.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            if (!SystemUtils.isExitsSdcard()) {
                String st = getResources().getString(R.string.sd_card_does_not_exist);
                Toast.makeText(this, st, Toast.LENGTH_SHORT).show();
                return;
            }
            if (Build.VERSION.SDK_INT >= 24) {
                Uri authorityImageUri = FileProvider.getUriForFile(
                        this,
                        "com.timogroup.moonchat.provider",
                        cameraFile = new File(
                                PathUtils.cameraImagePath,
                                GSPSharedPreferences.getInstance().getUid()
                                        + System.currentTimeMillis()
                                        + ".jpg"
                        )
                );
                startActivityForResult(
                        new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                .putExtra(MediaStore.EXTRA_OUTPUT, authorityImageUri),
                        REQUEST_CODE_CAMERA
                );
            } else {
                // Older versions still accept a plain file URI for the camera's output.
                cameraFile = new File(
                        PathUtils.cameraImagePath,
                        GSPSharedPreferences.getInstance().getUid()
                                + System.currentTimeMillis()
                                + ".jpg"
                );
                startActivityForResult(
                        new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)),
                        REQUEST_CODE_CAMERA
                );
            }
        } else {
            //申请camera使用权限
            EasyPermissions.requestPermissions(this, getString(R.string.app_camera_Permission),
                    1000, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied with the same request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // 1000 is the code passed to requestPermissions in selectPicFromCamera, so granting the
        // permission resumes the capture.
        if (requestCode == 1000) {
            selectPicFromCamera();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 1000) {
            // Shows the explanation dialog once for each denied CAMERA entry in the list.
            for (String permission : perms) {
                if (permission.equals(Manifest.permission.CAMERA)) { //拒绝申请权限
                    showAlwayDeniedDialog(getString(R.string.app_camera_Permission));
                }
            }
        }
    }

    /**
     * 总是拒绝需要弹框去dialog提示用户
     */
    private void showAlwayDeniedDialog(String msg) {
        // The dialog's button opens this app's system settings page, where the permission can be
        // granted by hand.
        AlertDialogUtils.showNormalAlert(this, getString(R.string.permission_tip), msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int clickIndex) {
                startActivity(StartActivityUtil.getAppDetailSettingIntent(EditProfileActivity.this));
            }
        }, null, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored, so the previous selection and requestCode stay in
        // place. The parameter shadows the field, which is why the field is set through this.
        if (resultCode == RESULT_OK) {
            this.requestCode = requestCode;
            if (requestCode == REQUEST_CODE_LOCAL) { // 本地图片
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        setFilePathByUri(selectedImage);
                    }
                    if (!TextUtils.isEmpty(filePath)){
                        ImageLoader.getInstance().displayImage("file://" + filePath, avatar_iv);
                    }
                }
            }else if (requestCode == REQUEST_CODE_DEFAULT){
                // Reads the preset chosen by the picker. The image is shown only when a real
                // resource id came back.
                selectDrawableId = data.getIntExtra("selectDrawableId", -1);
                selectDrawableUrl = data.getStringExtra("selectDrawableUrl");
                if(selectDrawableId != -1) {
                    avatar_iv.setImageResource(selectDrawableId);
                }
            } else if (requestCode == REQUEST_CODE_CAMERA) {  // 拍照
                // The camera app writes into cameraFile itself, so filePath is taken only if that
                // file now exists.
                if (cameraFile != null && cameraFile.exists()) {
                    filePath = cameraFile.getAbsolutePath();
                    ImageLoader.getInstance().displayImage("file://" + filePath, avatar_iv);
                }
            }
            // Runs after every successful result, so the button reflects the new avatar together
            // with the current nickname.
            setSubmit_btEnabled();
        }
    }

    /**
     * Enabled only when avatarExists() is true and the nickname field is non-empty.
     */
    private void setSubmit_btEnabled(){
        if(avatarExists() && !TextUtils.isEmpty(nick_et.getText().toString())){
            submit_bt.setEnabled(true);
        } else {
            submit_bt.setEnabled(false);
        }
    }

    /**
     * An avatar counts as present in three cases: a picked file path, a preset with both an id and
     * a URL, or an avatar already stored on the user's profile.
     */
    private boolean avatarExists(){
        return !TextUtils.isEmpty(filePath) ||
                (selectDrawableId != -1 && !TextUtils.isEmpty(selectDrawableUrl)) ||
                !TextUtils.isEmpty(user.getUserInfo().getAvatar());
    }

    private void setFilePathByUri(Uri uri) {
        Cursor cursor = null;
        try {
            cursor = this.getContentResolver().query(uri,
                    new String[] { MediaStore.Images.ImageColumns.DATA }, null,
                    null, null);
        } catch (Exception e) {
            e.printStackTrace();
            List<String> segments = uri.getPathSegments();
            if (segments.size() > 2) {
                String last = segments.get(2);
                String searchBy = "//media";
                int pos = last.lastIndexOf(searchBy);
                last = last.substring(pos + searchBy.length() + 1);
                Uri result = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority("media").path(last).build();
                cursor = this.getContentResolver().query(result,
                        new String[] { MediaStore.Images.ImageColumns.DATA }, null,
                        null, null);
            }
        }
        String nofound = getResources().getString(R.string.cant_find_pictures);
        // Only the first row's column 0 is read, and the cursor is closed in finally even if the
        // read throws. A missing value or the literal text "null" counts as not found.
        if (cursor != null) {
            String path = null;
            try {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
            if (path == null || path.equals("null")) {
                Toast.makeText(this, nofound, Toast.LENGTH_SHORT).show();
                return;
            }
            filePath = path;
        } else {
            // Reached when no cursor was obtained, so the URI path is treated as a direct file
            // path.
            File file = new File(uri.getPath());
            if (!file.exists()) {
                Toast.makeText(this, nofound, Toast.LENGTH_SHORT).show();
                return;
            }
            filePath = file.getAbsolutePath();
        }

    }

    /**
     * Compresses the image within 768x1280 into imagePath plus the MD5 of the source path, then
     * uploads that copy rather than the original. The same source path always yields the same
     * destination name. Success posts 36, which leads on to the nickname update, and failure posts
     * 37.
     */
    private void uploadIcon(String filePath){
        String key = new Md5FileNameGenerator().generate(filePath);
        String destPath = PathUtils.imagePath + key;
        CompressPicture.instance().compressWithBounds(destPath, filePath, 768.0F, 1280.0F);
        DaggerApplication.getAppComponent().getAccountLogic().uploadUserIcon(destPath, new ProxyLogicCallBack<Void>(getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(Void result) {
                getHandler().sendEmptyMessage(36);
            }

            @Override
            protected void onProxyError(Object error) {
                getHandler().sendEmptyMessage(37);
            }
        });
    }

    @Override
    protected void handleMessage(Message msg) {
        // Runs first for every message, so each step ends its spinner. Case 36 shows the dialog
        // again for the follow-up request.
        progressDialog.dismiss();
        switch (msg.what){
            case 35:
            case 37:
            case 39:
                ToastUtils.showShort(R.string.set_error);
                break;
            case 36:
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
                // The entity carries only the uid and the nickname, because the avatar was either
                // uploaded separately or is already on the profile. Success posts 38 and failure
                // posts 39.
                UserInfoEntity userInfoEntity = new UserInfoEntity(user.getUserInfo().getUid());
                userInfoEntity.setNickName(nick_et.getText().toString());
                DaggerApplication.getAppComponent().getAccountLogic().updateUserInfo(userInfoEntity, new ProxyLogicCallBack<Void>(getLifecycleObservable()) {
                    @Override
                    protected void onProxySuccess(Void result) {
                        getHandler().sendEmptyMessage(38);
                    }

                    @Override
                    protected void onProxyError(Object error) {
                        getHandler().sendEmptyMessage(39);
                    }
                });
                break;
            // 34 comes from the combined preset update and 38 from the nickname update that
            // follows 36. Either one means the profile is saved.
            case 34:
            case 38:
                finish();
                break;
        }
    }
}
