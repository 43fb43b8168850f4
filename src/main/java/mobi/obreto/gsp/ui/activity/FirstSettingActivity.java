/*
 * Lets the current user set a username and password. Two text watchers keep submit enabled only
 * while both fields have text, and they show the clear and visibility icons for their fields.
 * Submitting validates both values with SystemUtils, then calls setUserNameAndPassword, whose
 * callback posts message 8 or 9 to handleMessage. On success, if hasSkip was passed in and the
 * profile still lacks an avatar or a nickname, EditProfileActivity is opened with hasSkip before
 * this screen finishes.
 */
package mobi.obreto.gsp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.SystemUtils;
import mobi.obreto.gsp.common.utils.ToastUtils;

public class FirstSettingActivity extends BaseAppCompatActivity implements View.OnClickListener{
		private EditText username_et;
		private EditText new_et;
		private ImageView clear_btn;
		private ImageView encrypt_iv;
		private Button submit_btn;
		private FriendEntity user;
		/**
		 * Taken from the "hasSkip" intent extra, defaulting to false. It decides whether a
		 * successful save continues on to profile editing.
		 */
		private boolean hasSkip = false;

		@Override
		public void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.activity_first_setting);
				user = DaggerApplication.getAppComponent().getAccountLogic().getCurrentUser();
				hasSkip = getIntent().getBooleanExtra("hasSkip", false);
				initView();
		}

		private void initView() {
				username_et = (EditText) findViewById(R.id.username_et);
				new_et = (EditText)findViewById(R.id.new_et);
				clear_btn = (ImageView)findViewById(R.id.clear_btn);
				encrypt_iv = (ImageView)findViewById(R.id.encrypt_iv);
				submit_btn = (Button)findViewById(R.id.submit_btn);
				clear_btn.setOnClickListener(this);
				encrypt_iv.setOnClickListener(this);
				submit_btn.setOnClickListener(this);


				username_et.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {

						}

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
								// The clear button shows only while the username has text.
								// Emptying a field disables submit.
								if(!TextUtils.isEmpty(s)) {
										clear_btn.setVisibility(View.VISIBLE);
										if(!TextUtils.isEmpty(new_et.getText())) {
												submit_btn.setEnabled(true);
										} else {
												submit_btn.setEnabled(false);
										}
								} else {
										clear_btn.setVisibility(View.GONE);
										submit_btn.setEnabled(false);
								}
						}

						@Override
						public void afterTextChanged(Editable s) {

						}
				});
				// Mirrors the username watcher: the visibility icon shows only while the password
				// has text, and submit is enabled only when both fields are non-empty.
				new_et.addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {

						}

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
								if (!TextUtils.isEmpty(s)){
										encrypt_iv.setVisibility(View.VISIBLE);
										if(!TextUtils.isEmpty(username_et.getText())) {
												submit_btn.setEnabled(true);
										} else {
												submit_btn.setEnabled(false);
										}
								} else {
										encrypt_iv.setVisibility(View.GONE);
										submit_btn.setEnabled(false);
								}
						}

						@Override
						public void afterTextChanged(Editable s) {

						}
				});

				Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
				setSupportActionBar(toolbar);
		}

		@Override
		public void onClick(View view) {
				switch (view.getId()){
						case R.id.clear_btn:
								username_et.setText("");
								break;

						case R.id.encrypt_iv:
								// Changing the transformation method resets the cursor, so its
								// position is saved here and restored afterwards.
								int position = new_et.getSelectionEnd();
								// Only the plain-text method counts as visible. Any other state,
								// including the initial one, switches to plain text and the plain
								// icon.
								if(new_et.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()){
										new_et.setTransformationMethod(PasswordTransformationMethod.getInstance());
										encrypt_iv.setImageResource(R.drawable.cipher);
								} else {
										new_et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
										encrypt_iv.setImageResource(R.drawable.plain);
								}
								new_et.setSelection(position);
								break;

						case R.id.submit_btn:
								String username = username_et.getText().toString();
								String password = new_et.getText().toString();
								// The username is validated before the password, so only the first
								// failing rule's toast appears and no request is sent.
								if(!SystemUtils.isUserName(username)){
										ToastUtils.showShort(R.string.illegal_username);
										return;
								} else if(!SystemUtils.isPassword(password)){
										ToastUtils.showShort(R.string.illegal_password);
										return;
								}
								// The answer comes back as message 8 (set) or 9 (error code in arg1).
								DaggerApplication.getAppComponent().getAccountLogic().setUserNameAndPassword(
												user.getUserInfo().getUid(), username, password,
												new ProxyLogicCallBack<Void>(getLifecycleObservable()) {
														@Override
														protected void onProxySuccess(Void result) {
																getHandler().sendEmptyMessage(8);
														}

														@Override
														protected void onProxyError(Object error) {
																// The error code travels in arg1. Any error that is
																// not an Integer arrives as 0.
																getHandler().obtainMessage(9, error instanceof Integer ? (Integer) error : 0, 0).sendToTarget();
														}
												});
								break;
				}
		}

		@Override
		protected void handleMessage(Message msg) {
				switch (msg.what){
						case 8:
								// Example: with hasSkip true and an empty nickname,
								// EditProfileActivity opens. With hasSkip false, the screen simply
								// finishes.
								if((TextUtils.isEmpty(user.getUserInfo().getAvatar()) ||
										TextUtils.isEmpty(user.getUserInfo().getNickName())) && hasSkip){
										Intent intent = new Intent(FirstSettingActivity.this, EditProfileActivity.class);
										intent.putExtra("hasSkip", true);
										startActivity(intent);
								}
								// Finishes on every success, whether or not profile editing was
								// started.
								finish();
								break;

						case 9:
								// Only error code 20002 shows a toast. Every other error code
								// leaves the screen as it is with no message.
								if(msg.arg1 == 20002){
										ToastUtils.showShort(R.string.user_name_exist);
								}
								break;
				}
		}
}
