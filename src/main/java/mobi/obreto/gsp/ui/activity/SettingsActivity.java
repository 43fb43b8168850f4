/*
 * Shows the signed-in user's profile and lets them change the avatar, nickname, username, sex,
 * birth date, location and signature. onCreate resolves the account logic, binds the views and
 * builds the sex dialog and date picker once, and onResume redraws every field from the cached
 * user. Row clicks either open one of those dialogs or start an editor activity, whose result
 * onActivityResult routes to an upload method. Each profile update sends a UserInfoEntity carrying
 * the uid and one changed field through IAccountLogic, and its callback reports back through a
 * handler message or a posted runnable. Avatar images from the gallery or camera are first written
 * as a thumbnail and a larger copy, and only the larger copy is uploaded.
 */
package mobi.obreto.gsp.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.dallenor.app.ui.activity.EditProfileNickNameActivity;
import com.dallenor.core.common.imageloader.ImageLoaderUtil;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.type.Constellation;
import com.dallenor.core.entity.type.Sex;
import com.dallenor.core.entity.user.UserInfoEntity;
import com.dallenor.core.logic.IAccountLogic;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.util.AlertDialogUtils;
import com.dallenor.core.util.StartActivityUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.DateUtils;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.common.utils.PathUtils;
import mobi.obreto.gsp.common.utils.SystemUtils;
import mobi.obreto.gsp.common.utils.ToastUtils;
import mobi.obreto.gsp.common.utils.photo.CompressPicture;
import mobi.obreto.gsp.support.shapeimageview.mask.PorterShapeImageView;
import mobi.obreto.gsp.ui.dialog.ListDialog;
import mobi.obreto.gsp.ui.dialog.ProgressDialog;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the click listener for every profile row and receives the EasyPermissions callbacks used
 * when the camera permission is requested.
 */
public class SettingsActivity extends BaseAppCompatActivity implements View.OnClickListener,EasyPermissions.PermissionCallbacks{

	/**
	 * Set once in initData from the account logic's current user. refreshUser and the success
	 * branches of handleMessage read their text from it, and its uid keys every update request.
	 */
	private UserInfoEntity user;

	/**
	 * Each code is passed to startActivityForResult and matched again in onActivityResult, so
	 * every code must stay distinct.
	 */
	private static final int REQUEST_CODE_LOCAL = 1;
	private static final int REQUEST_CODE_DEFAULT = 2;
	private static final int REQUEST_CODE_CAMERA = 3;
	private static final int REQUEST_CODE_USERNAME = 4;
	private static final int REQUEST_CODE_LOCATION = 5;
	private static final int REQUEST_CODE_STATUS = 6;
	private static final int REQUEST_CODE_NICKNAME = 7;

	/**
	 * Sent with sendEmptyMessage from the update callbacks and consumed only in handleMessage, so
	 * these values only need to differ from each other.
	 */
	private final static int MSG_UPLOAD_ICON_FAIL = 37;
	private final static int MSG_UPLOAD_NICKNAME_SUCCESS = 38;
	private final static int MSG_UPLOAD_NICKNAME_FAIL = 39;

	private final static int MSG_UPLOAD_SEX_SUCCESS = 74;
	private final static int MSG_UPLOAD_SEX_FAIL = 75;

	private final static int MSG_UPLOAD_BIRTH_SUCCESS = 76;
	private final static int MSG_UPLOAD_BIRTH_FAIL = 77;

	private final static int MSG_UPLOAD_LOCATION_SUCCESS = 96;
	private final static int MSG_UPLOAD_LOCATION_FAIL = 97;
	private final static int MSG_UPLOAD_SIG_SUCCESS = 98;
	private final static int MSG_UPLOAD_SIG_FAIL = 99;

	private PorterShapeImageView avatar_iv;
	private TextView nick_tv;
	private TextView userName_tv;
	private TextView phone_tv;
	private TextView sex_tv;
	private TextView location_tv;
	private TextView birth_tv;
	private TextView constellation_tv;
	private TextView sig_tv;
	private TextView dallenor_id;
	/**
	 * Created once in initData and not cancelable. The avatar flows show it before uploading, and
	 * handleMessage or the posted runnables dismiss it.
	 */
	private ProgressDialog progressDialog;

    private ListDialog sexDialog;
    private TimePickerView timePickerView;
    private TimePickerBuilder pvTimeBuilder;
    private DisplayImageOptions options;
	private Toolbar toolbar;

	private ImageView mUserNameArrow;
	private ImageView mPhoneArrow;

	/**
	 * onCreate also assigns this field directly from the application component, so it is set
	 * before initData calls getCurrentUser on it.
	 */
	@Inject
	IAccountLogic mAccountLogic;


	@Override
	protected void handleMessage(Message msg) {
		// Runs first for every message, so the progress indicator closes on both success and
		// failure paths.
		progressDialog.dismiss();
		switch (msg.what) {
			// Empty messages carry no payload, so the success branches redraw the value from user
			// rather than from the message.
			case MSG_UPLOAD_NICKNAME_SUCCESS:
				nick_tv.setText(user.getNickName());
				break;
			// The sex and birth views were already updated by their dialog listeners before the
			// upload started, so their success branches have nothing to draw.
			case MSG_UPLOAD_SEX_SUCCESS:
				break;
			case MSG_UPLOAD_LOCATION_SUCCESS:
				location_tv.setText(user.getLocation());
				break;
			case MSG_UPLOAD_SIG_SUCCESS:
				sig_tv.setText(user.getSig());
				break;
			// Every failure code shares the same short toast, and the specific cause is only
			// logged by the callback that sent it.
			case MSG_UPLOAD_ICON_FAIL:
			case MSG_UPLOAD_LOCATION_FAIL:
			case MSG_UPLOAD_SIG_FAIL:
			case MSG_UPLOAD_SEX_FAIL:
			case MSG_UPLOAD_BIRTH_FAIL:
			case MSG_UPLOAD_NICKNAME_FAIL:
				ToastUtils.showShort(R.string.set_error);
				break;
			case MSG_UPLOAD_BIRTH_SUCCESS:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		mAccountLogic = DaggerApplication.getAppComponent().getAccountLogic();

		// initView must run before initData and before onResume, because refreshUser writes into
		// the views bound here and reads the user loaded in initData.
		initView();
		initData();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Redrawing on every resume means returning from an editor activity or from the system
		// settings screen shows the cached user's current values.
		refreshUser();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Binds the views and registers this activity as click listener for each editable row except
	 * the username row, which refreshUser wires only while no username is set.
	 */
	private void initView() {
		avatar_iv = (PorterShapeImageView)findViewById(R.id.avatar_iv);
		nick_tv = (TextView) findViewById(R.id.nick_tv);
		userName_tv = (TextView) findViewById(R.id.username_tv);
		phone_tv = (TextView) findViewById(R.id.phone_tv);
		sex_tv = (TextView) findViewById(R.id.sex_tv);
		location_tv = (TextView) findViewById(R.id.location_tv);
		birth_tv = (TextView) findViewById(R.id.birth_tv);
		constellation_tv = (TextView) findViewById(R.id.constellation_tv);
		sig_tv = (TextView) findViewById(R.id.sig_tv);
		mUserNameArrow = (ImageView)findViewById(R.id.username_arrow);
		mPhoneArrow = (ImageView)findViewById(R.id.phone_arrow);

		dallenor_id = (TextView) findViewById(R.id.dallenor_id);

		findViewById(R.id.avatar_ll).setOnClickListener(this);
		findViewById(R.id.nick_ll).setOnClickListener(this);
		findViewById(R.id.sex_ll).setOnClickListener(this);
		findViewById(R.id.birth_ll).setOnClickListener(this);
		findViewById(R.id.location_ll).setOnClickListener(this);
		findViewById(R.id.sig_ll).setOnClickListener(this);
		avatar_iv.setOnClickListener(this);
		toolbar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
	}

	private void initData(){
		user = mAccountLogic.getCurrentUser().getUserInfo();
		// The null guards keep the dialog and the picker from being rebuilt if initData runs more
		// than once.
		if(progressDialog == null){
			progressDialog = new ProgressDialog(SettingsActivity.this);
			progressDialog.setMessage(getResources().getString(R.string.loading));
			progressDialog.setCancelable(false);
		}


        //sex
        if(sexDialog == null){
            sexDialog = new ListDialog(this);
            sexDialog.setListItem(new String[]{getString(R.string.male),getString(R.string.female)},new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // List position 0 maps to MALE and 1 to FEMALE, and the enum ordinal is
                    // converted back with Sex.valueOf for the request.
                    int sex = -1;
                    switch (position) {
                        case 0:
                            sex_tv.setText(getString(R.string.male));
                            sex = Sex.MALE.ordinal();
                            break;
                        case 1:
                            sex_tv.setText(getString(R.string.female));
                            sex = Sex.FEMALE.ordinal();
                            break;
						default:
							break;
                    }
                    // The entity holds only the uid and the new sex, so this request carries just
                    // that one field.
                    UserInfoEntity userInfoEntity = new UserInfoEntity(user.getUid());
                    userInfoEntity.setSex(Sex.valueOf(sex));
					mAccountLogic.updateUserInfo(userInfoEntity, new ProxyLogicCallBack<Void>(SettingsActivity.this.getLifecycleObservable()) {
						@Override
						protected void onProxySuccess(Void data) {
							super.onProxySuccess(data);
							getHandler().sendEmptyMessage(MSG_UPLOAD_SEX_SUCCESS);
						}

						@Override
						protected void onProxyError(Object e) {
							super.onProxyError(e);
							getHandler().sendEmptyMessage(MSG_UPLOAD_SEX_FAIL);
							Logger.w("上传性别失败 " + e.toString());
						}
					});
                    // The dialog closes as soon as the request is queued, without waiting for the
                    // callback.
                    sexDialog.dismiss();
					mAccountLogic.getCurrentUser();
				}
			});
		}

		//birth
        if(timePickerView == null){
            // The listener runs when the user confirms a date in the picker built below.
            pvTimeBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    int year = calendar.get(Calendar.YEAR);					
					// Calendar.MONTH is zero-based, so March yields 2 here.
					int month = calendar.get(Calendar.MONTH);
					int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                    String birthStr = DateUtils.getCalendarString(year, month, dayOfMonth);
                    // Uploads only when no birth date is stored or the picked one differs, so
                    // confirming the same date again sends nothing.
                    if(TextUtils.isEmpty(user.getBirth()) || !birthStr.equals(user.getBirth())) {
                        birth_tv.setText(birthStr);
                        // For 15 March, month is 2 and month+1 = 3 is passed with day 15. The
                        // returned index picks the label from the constellations array and the
                        // enum via Constellation.valueOf, so the array order must match the enum
                        // order.
                        int constell = DateUtils.getConstellation(month+1, dayOfMonth);
                        String[] constellationArray = getResources().getStringArray(R.array.constellations);
                        constellation_tv.setText(constellationArray[constell]);
                        UserInfoEntity userInfoEntity = new UserInfoEntity(user.getUid());
                        userInfoEntity.setBirth(birthStr);
                        userInfoEntity.setConstellation(Constellation.valueOf(constell));
						mAccountLogic.updateUserInfo(userInfoEntity, new ProxyLogicCallBack<Void>(SettingsActivity.this.getLifecycleObservable()) {
							@Override
							protected void onProxySuccess(Void data) {
								super.onProxySuccess(data);
								getHandler().sendEmptyMessage(MSG_UPLOAD_BIRTH_SUCCESS);
							}

							@Override
							protected void onProxyError(Object e) {
								super.onProxyError(e);
								getHandler().sendEmptyMessage(MSG_UPLOAD_BIRTH_FAIL);
								Logger.w("上传生日失败 " + e.toString());
							}
						});
                    }
                }
            });
            // Only the first three wheels are enabled, which in this picker are year, month and
            // day. The hour, minute and second wheels stay hidden.
            boolean [] type = new boolean[]{true, true, true, false, false, false};
            // With isCyclic set, each wheel wraps from its last value back to its first.
            pvTimeBuilder.setType(type).setTitleSize(20)
                    .isCyclic(true).setSubmitColor(getResources().getColor(R.color.color_2D2C2C)).setCancelColor(getResources().getColor(R.color.color_2D2C2C))
                    .setTitleBgColor(0xFFFAFAFA).setBgColor(0xFFFFFFFF);
            timePickerView = pvTimeBuilder.build();
        }

		// These options fall back to the default avatar drawable, and refreshUser passes the same
		// drawable to displayImage.
		options = ImageLoaderUtil.getDisplayImageOptions(R.drawable.default_avatar);
	}

	/**
	 * Copies each profile field into its view. Most text fields are written only when non-empty,
	 * so the layout's placeholder text stays for missing values.
	 */
	private void refreshUser(){
		// Once a username exists the row is disabled and its arrow hidden, so it can only be set
		// once from this screen. Otherwise the row is enabled and opens FirstSettingActivity.
		if(!TextUtils.isEmpty(user.getUserName())){
			userName_tv.setText(user.getUserName());
			findViewById(R.id.username_ll).setEnabled(false);
			mUserNameArrow.setVisibility(View.GONE);
		}else{
			findViewById(R.id.username_ll).setEnabled(true);
			findViewById(R.id.username_ll).setOnClickListener(this);
			mUserNameArrow.setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(user.getNickName())) {
			nick_tv.setText(user.getNickName());
		}
		// A phone value of 0 is treated as no phone. Then the arrow stays visible and the text is
		// left unchanged.
		if (user.getPhone() != 0) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(user.getPhone());
			if (stringBuilder.length() > 4) {
				// For a phone value of 12345678901 the length is 11, so indexes 6 to 9 are
				// replaced, giving 123456****1. The last digit always stays visible.
				stringBuilder.replace(stringBuilder.length() - 5, stringBuilder.length() - 1, "****");
			} else {
				// For four digits or fewer, everything but the last digit is replaced. For
				// example, 1234 becomes ****4.
				stringBuilder.replace(0, stringBuilder.length() - 1, "****");
			}
			phone_tv.setText(stringBuilder.toString());
			mPhoneArrow.setVisibility(View.GONE);
		}else{
			mPhoneArrow.setVisibility(View.VISIBLE);
		}
		// Compares by ordinal. Any sex other than MALE or FEMALE shows the unknown label.
		if (user.getSex().ordinal() == Sex.MALE.ordinal()) {
			sex_tv.setText(R.string.male);
		} else if (user.getSex().ordinal() == Sex.FEMALE.ordinal()) {
			sex_tv.setText(R.string.female);
		} else {
			sex_tv.setText(getString(R.string.unknown));
		}
		if (!TextUtils.isEmpty(user.getLocation())) {
			location_tv.setText(user.getLocation());
		}
		if (!TextUtils.isEmpty(user.getBirth())) {
			birth_tv.setText(user.getBirth());
		}
		// EMPTY means no constellation is stored. Any other value is used by ordinal as an index
		// into the constellations string array.
		if (user.getConstellation() != Constellation.EMPTY) {
			String[] constellationArray = getResources().getStringArray(R.array.constellations);
			constellation_tv.setText(constellationArray[user.getConstellation().ordinal()]);
		}
		if (!TextUtils.isEmpty(user.getSig())) {
			sig_tv.setText(user.getSig());
		}
		dallenor_id.setText(user.getUid());

		// Loads the avatar asynchronously with the options built in initData, falling back to the
		// default drawable.
		ImageLoaderUtil.displayImage(user.getAvatar(), avatar_iv, options, R.drawable.default_avatar);
	}

	/**
	 * 从图库获取图片
	 */
	private void selectPicFromLocal() {
		// Below API 19 the intent uses ACTION_GET_CONTENT, and on newer versions ACTION_PICK. Both
		// limit the choice to image MIME types, and the result returns under REQUEST_CODE_LOCAL.
		Intent intent;
		if (Build.VERSION.SDK_INT < 19) {
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		} else {
			intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
		}
		startActivityForResult(intent, REQUEST_CODE_LOCAL);
	}

	private File cameraFile;

	/**
	 * 拍照获取图片
	 */
	private void selectPicFromCamera() {
		// Without the camera permission, this asks for it under request code 1000 and returns.
		// onPermissionsGranted calls this method again once the permission is granted.
		if (!EasyPermissions.hasPermissions(this,Manifest.permission.CAMERA)) {
			EasyPermissions.requestPermissions(this,getString(R.string.app_camera_Permission),1000,
					Manifest.permission.CAMERA);
			return;
		}

		// The photo is written under PathUtils.cameraImagePath, so capture stops here when the
		// external storage check fails.
		if (!SystemUtils.isExitsSdcard()) {
			Toast.makeText(SettingsActivity.this, getResources().getString(R.string.sd_card_does_not_exist), Toast.LENGTH_SHORT).show();
			return;
		}

		if (Build.VERSION.SDK_INT >= 24) {
			// Kept in a field because onActivityResult reads the same file after the camera
			// returns. The name is the uid followed by the current milliseconds, so uid 42 at 1000
			// ms gives 421000.jpg.
			cameraFile = new File(PathUtils.cameraImagePath , GSPSharedPreferences.getInstance().getUid()+ System.currentTimeMillis() + ".jpg");
			Uri uri = FileProvider.getUriForFile(SettingsActivity.this, "com.timogroup.moonchat.provider", cameraFile);
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri), REQUEST_CODE_CAMERA);
		}else{
			cameraFile = new File(PathUtils.cameraImagePath, GSPSharedPreferences.getInstance().getUid()+ System.currentTimeMillis() + ".jpg");
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), REQUEST_CODE_CAMERA);
		}
	}
	/**
	 * Hands the raw result to EasyPermissions, which then calls onPermissionsGranted or
	 * onPermissionsDenied on this activity.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	/**
	 * Request code 1000 is the only one this activity uses, and it always comes from
	 * selectPicFromCamera.
	 */
	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		if(requestCode == 1000) {
			selectPicFromCamera();
		}
	}

	/**
	 * For each denied camera permission in the list, this shows a dialog that can lead the user to
	 * the app's system settings page.
	 */
	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		if(requestCode == 1000) {
			for (String perm : perms) {
				if (perm.equals(Manifest.permission.CAMERA)) {
					showAlwayDeniedDialog(getString(R.string.app_camera_Permission));
				}
			}
		}
	}
	/**
	 * The dialog's positive button opens the app details settings screen. The negative listener is
	 * null and the last argument is false.
	 */
	private void showAlwayDeniedDialog(String text){
		AlertDialogUtils.showNormalAlert(this,getString(R.string.permission_tip),text
				,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(StartActivityUtil.getAppDetailSettingIntent(SettingsActivity.this));
					}
				},null,false);
	}


	/**
	 * Results other than RESULT_OK are ignored, so a cancelled picker, camera or editor changes
	 * nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CODE_LOCAL :
					if (data != null) {
						Uri selectedImage = data.getData();
						if (selectedImage != null) {
							sendPicByUri(selectedImage);
						}
					}
					break;
				case REQUEST_CODE_DEFAULT :

					// A drawable id of -1 means none was supplied. The success runnable then
					// leaves the current avatar image as it is.
					final int selectDrawableId = data.getIntExtra("selectDrawableId",-1);
					final String selectDrawableUrl = data.getStringExtra("selectDrawableUrl");
					if(!progressDialog.isShowing()) {
						progressDialog.show();
					}

					// Uploads the chosen URL as the icon. Both outcomes are posted through
					// getHandler(), the same handler that delivers handleMessage, before touching
					// the views.
					mAccountLogic.uploadUserIcon(selectDrawableUrl, new ProxyLogicCallBack<Void>(getLifecycleObservable()) {
						@Override
						protected void onProxySuccess(Void data) {
							super.onProxySuccess(data);
							getHandler().post(new Runnable() {
								@Override
								public void run() {
									progressDialog.dismiss();
									if(selectDrawableId != -1) {
										avatar_iv.setImageResource(selectDrawableId);
									}

								}
							});
						}

						@Override
						protected void onProxyError(Object e) {
							super.onProxyError(e);
							getHandler().post(new Runnable() {
								@Override
								public void run() {
									progressDialog.dismiss();
									ToastUtils.showShort(R.string.upload_icon_fail);
								}
							});
						}
					});

					break;
				// The camera writes into cameraFile itself, so the file's existence is what
				// confirms a photo was taken.
				case REQUEST_CODE_CAMERA :
					if (cameraFile != null && cameraFile.exists()) {
						uploadIcon(cameraFile.getAbsolutePath());
					}
					break;
				// Only redraws the username from the cached user. refreshUser also runs on resume
				// and updates the row's enabled state.
				case REQUEST_CODE_USERNAME :
					if(!TextUtils.isEmpty(user.getUserName())) {
						userName_tv.setText(user.getUserName());
					}
					break;
				case REQUEST_CODE_LOCATION :
					// The editor activity returns location, signature and nickname under the same
					// nickname extra. Only the request code tells them apart.
					String location = data.getStringExtra("nickname");
					if (!TextUtils.isEmpty(location)) {
						location_tv.setText(location);
						uploadLocation(location);
					}
					break;
				case REQUEST_CODE_STATUS :
					String sig = data.getStringExtra("nickname");
					if (!TextUtils.isEmpty(sig)) {
						sig_tv.setText(sig);
						uploadSig(sig);
					}
					break;
				case REQUEST_CODE_NICKNAME :
					String nickName = data.getStringExtra("nickname");
					if (!TextUtils.isEmpty(nickName)) {
						nick_tv.setText(nickName);
						uploadNickname(nickName);
					}
					break;
			}
		}
	}

	/**
	 * Decodes the picked image through a read-only file descriptor from the content resolver. The
	 * decoded bitmap is compressed into two files, and the larger one is uploaded as the new icon.
	 */
	private void sendPicByUri(Uri selectedImage) {
		Bitmap sendBitMap = null;
		try {
			ParcelFileDescriptor parcelFileDescriptor =
					getContentResolver().openFileDescriptor(selectedImage, "r");
			FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
			sendBitMap = BitmapFactory.decodeFileDescriptor(fileDescriptor);

			// The descriptor is closed after decoding. If opening or decoding throws an
			// IOException, the bitmap stays null and the failure toast below is shown.
			parcelFileDescriptor.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (sendBitMap == null) {
			ToastUtils.showShort(R.string.upload_icon_fail);
			return;
		}else{
			if(!progressDialog.isShowing()) {
				progressDialog.show();
			}
			// Names both output files by the MD5-based name of the URI path, so the same source
			// path always maps to the same thumbnail and image file names.
			final String fileNameTemp = new Md5FileNameGenerator().generate(selectedImage.getPath());
			final String thumbFilePath = PathUtils.thumbImagePath + fileNameTemp;
			// The thumbnail is bounded by 240 by 320 and the upload copy by 768 by 1280. Both are
			// written from the same bitmap before it is recycled.
			CompressPicture.instance().compressWithBounds(thumbFilePath, sendBitMap, 240f, 320f);
			final String savePath = PathUtils.imagePath + fileNameTemp;
			CompressPicture.instance().compressWithBounds(savePath, sendBitMap, 768f, 1280f);
			// Recycling happens only after both compressions, because each one still reads
			// sendBitMap.
			if(!sendBitMap.isRecycled()) {
				sendBitMap.recycle();
			}
			mAccountLogic.uploadUserIcon(savePath, new ProxyLogicCallBack<Void>(getLifecycleObservable()) {
				@Override
				protected void onProxySuccess(Void data) {
					super.onProxySuccess(data);
					getHandler().post(new Runnable() {
						@Override
						public void run() {
							// The avatar is shown from the saved compressed file, not from the
							// recycled source bitmap.
							Bitmap bitmap = BitmapFactory.decodeFile(savePath);
							avatar_iv.setImageBitmap(bitmap);
							progressDialog.dismiss();
						}
					});

				}

				@Override
				protected void onProxyError(Object e) {
					super.onProxyError(e);
					getHandler().post(new Runnable() {
						@Override
						public void run() {
							ToastUtils.showShort(R.string.upload_icon_fail);
							progressDialog.dismiss();
						}
					});
				}
			});
		}
	}

	/**
	 * Like the other single-field updaters, this sends only the uid and the location.
	 * handleMessage then redraws the view or shows the failure toast.
	 */
	private void uploadLocation(final String location){
		UserInfoEntity userInfoEntity = new UserInfoEntity(user.getUid());
		userInfoEntity.setLocation(location);
		mAccountLogic.updateUserInfo(userInfoEntity, new ProxyLogicCallBack<Void>(this.getLifecycleObservable()) {
			@Override
			protected void onProxySuccess(Void data) {
				super.onProxySuccess(data);
				getHandler().sendEmptyMessage(MSG_UPLOAD_LOCATION_SUCCESS);
			}

			@Override
			protected void onProxyError(Object e) {
				super.onProxyError(e);
				getHandler().sendEmptyMessage(MSG_UPLOAD_LOCATION_FAIL);
				Logger.w("上传位置失败 " + e.toString());
			}
		});
	}

	private void uploadSig(final String sig){
        UserInfoEntity userInfoEntity = new UserInfoEntity(user.getUid());
        userInfoEntity.setSig(sig);
		mAccountLogic.updateUserInfo(userInfoEntity, new ProxyLogicCallBack<Void>(this.getLifecycleObservable()) {
			@Override
			protected void onProxySuccess(Void data) {
				super.onProxySuccess(data);
				getHandler().sendEmptyMessage(MSG_UPLOAD_SIG_SUCCESS);
			}

			@Override
			protected void onProxyError(Object e) {
				super.onProxyError(e);
				getHandler().sendEmptyMessage(MSG_UPLOAD_SIG_FAIL);
				Logger.w("上传个性签名失败 " + e.toString());
			}
		});
	}

	/**
	 * This is the file-path counterpart of sendPicByUri, used for camera photos. It writes the
	 * same two compressed copies, named by the MD5 of the path, and uploads only the 768 by 1280
	 * copy.
	 */
	private void uploadIcon(String filePath) {
		if(!progressDialog.isShowing()) {
			progressDialog.show();
		}
		final String fileNameTemp = new Md5FileNameGenerator().generate(filePath);
		final String thumbFilePath = PathUtils.thumbImagePath + fileNameTemp;
		CompressPicture.instance().compressWithBounds(thumbFilePath, filePath, 240f, 320f);
		final String savePath = PathUtils.imagePath + fileNameTemp;
		CompressPicture.instance().compressWithBounds(savePath, filePath, 768f, 1280f);
		mAccountLogic.uploadUserIcon(savePath, new ProxyLogicCallBack<Void>(this.getLifecycleObservable()) {

			@Override
			protected void onProxySuccess(Void data) {
				super.onProxySuccess(data);
				getHandler().post(new Runnable() {
					@Override
					public void run() {
						Bitmap bitmap = BitmapFactory.decodeFile(savePath);
						avatar_iv.setImageBitmap(bitmap);
						progressDialog.dismiss();
					}
				});

			}

			@Override
			protected void onProxyError(Object e) {
				super.onProxyError(e);
				getHandler().post(new Runnable() {
					@Override
					public void run() {
						ToastUtils.showShort(R.string.upload_icon_fail);
						progressDialog.dismiss();
					}
				});
			}
		});
	}

	/**
	 * On success, handleMessage redraws the nickname from user. On failure it shows the shared
	 * error toast, and the cause is logged here.
	 */
	private void uploadNickname(final String nickname) {
		UserInfoEntity userInfoEntity = new UserInfoEntity(user.getUid());
		userInfoEntity.setNickName(nickname);
		mAccountLogic.updateUserInfo(userInfoEntity, new ProxyLogicCallBack<Void>(this.getLifecycleObservable()) {
			@Override
			protected void onProxySuccess(Void data) {
				super.onProxySuccess(data);
				getHandler().sendEmptyMessage(MSG_UPLOAD_NICKNAME_SUCCESS);
			}

			@Override
			protected void onProxyError(Object e) {
				super.onProxyError(e);
				getHandler().sendEmptyMessage(MSG_UPLOAD_NICKNAME_FAIL);
				Logger.w("上传昵称失败 " + e.toString());
			}
		});
	}

	/**
	 * Dispatches on the clicked view's id. Rows that need a value from another screen use
	 * startActivityForResult with their own request code.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.avatar_ll:
				// A new chooser is built on every click. Position 0 picks from the gallery and
				// position 1 takes a photo, and either choice closes the chooser.
				final ListDialog listDialog = new ListDialog(this);
				listDialog.setCanceledOnTouchOutside(true);
				listDialog.setListItem(new String[]{getString(R.string.attach_picture),getString(R.string.attach_take_pic)},new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if (position == 0){
							selectPicFromLocal();
							listDialog.dismiss();
						} else if (position == 1){
							selectPicFromCamera();
							listDialog.dismiss();
						}
					}
				});
				listDialog.show();
				break;
			case R.id.nick_ll:
				// Nickname, location and signature all open the same editor activity. The nickname
				// launch adds no action extra, while the other two pass edit_location or edit_sig.
				Intent intent = new Intent(this,EditProfileNickNameActivity.class);
				startActivityForResult(intent,REQUEST_CODE_NICKNAME);
				break;
			case R.id.username_ll:
				// hasSkip is false so the first-setting screen is opened for setting the username.
				Intent intent1 = new Intent(this,FirstSettingActivity.class);
				intent1.putExtra("hasSkip",false);
				startActivityForResult(intent1,REQUEST_CODE_USERNAME);
				break;
			case R.id.sex_ll:
				// The isShowing checks stop a second tap from showing the sex dialog or date
				// picker again while it is already open.
				if(!sexDialog.isShowing()) {
					sexDialog.show();
				}
				break;
			case R.id.birth_ll:
				if(timePickerView != null &&!timePickerView.isShowing()){
					timePickerView.show();
				}
				break;
			case R.id.location_ll:
				Intent intent2 = new Intent(this,EditProfileNickNameActivity.class);
				intent2.putExtra("action","edit_location");
				startActivityForResult(intent2,REQUEST_CODE_LOCATION);
				break;
			case R.id.sig_ll:
				Intent sig = new Intent(this,EditProfileNickNameActivity.class);
				sig.putExtra("action","edit_sig");
				startActivityForResult(sig,REQUEST_CODE_STATUS);
				break;
			case R.id.avatar_iv:
				// Tapping the avatar image opens the full and thumbnail avatar URLs in
				// ScreenShotsActivity, with imageType set to 0.
				Intent iconIntent = new Intent(this,ScreenShotsActivity.class);
				iconIntent.putExtra("url",user.getAvatar());
				iconIntent.putExtra("thumbUrl",user.getAvatarThumb());
				iconIntent.putExtra("imageType",0);
				startActivity(iconIntent);
				break;
		}
	}
}
