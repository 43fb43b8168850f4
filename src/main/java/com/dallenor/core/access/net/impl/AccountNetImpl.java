/*
 * Implements the account calls over HTTP. Each method builds a protobuf request or a query string,
 * sends it through the shared IHttpRequestClient and parses the raw response bytes into a protobuf
 * result. Several calls retry once against BASE_IP with a fixed path when the host name cannot be
 * resolved. Phone numbers usually have their leading zeros stripped first. Passwords are cleared
 * from the copy of a request that is logged.
 */
package com.dallenor.core.access.net.impl;

import android.content.Context;
import android.text.TextUtils;

import com.dallenor.core.access.base.BaseAccess;
import com.dallenor.core.access.net.IAccountNet;
import com.dallenor.core.common.http.IHttpRequestClient;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.type.Constellation;
import com.dallenor.core.entity.type.Sex;
import com.dallenor.core.entity.user.UserInfoEntity;

import java.io.IOException;
import java.net.URLEncoder;
import java.net.UnknownHostException;

import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.chat.proto.ApplyUidProtos.UIDResult;
import mobi.obreto.gsp.chat.proto.BindProtos.BindRequest;
import mobi.obreto.gsp.chat.proto.CommonProtos.OperationResult;
import mobi.obreto.gsp.chat.proto.LoginProtos.LoginRequest;
import mobi.obreto.gsp.chat.proto.LoginProtos.LoginResponse;
import mobi.obreto.gsp.chat.proto.PasswordProtos.PasswordRequest;
import mobi.obreto.gsp.chat.proto.PropProtos.Prop;
import mobi.obreto.gsp.chat.proto.ProtoConstant;
import mobi.obreto.gsp.chat.proto.SignupProtos.SignupRequest;
import mobi.obreto.gsp.chat.proto.UploadProtos.UploadResult;
import mobi.obreto.gsp.chat.proto.UserProtos.UserInfo;
import mobi.obreto.gsp.chat.proto.UserProtos.UserList;
import mobi.obreto.gsp.chat.proto.VerifyCodeProtos.VerifyCodeRequest;
import mobi.obreto.gsp.chat.proto.VerifyCodeProtos.VerifyCodeResponse;
import mobi.obreto.gsp.common.utils.SystemUtils;

public class AccountNetImpl extends BaseAccess implements IAccountNet {
	/**
	 * These are values for the PasswordRequest type field. setUserNamePassword, changePassword and
	 * checkVerificationCodeIsCorrect all post a PasswordRequest to ACCOUNT_URL, and they differ
	 * only in this value and in which fields they fill.
	 */
	private static final int PASSWORD_TYPE_SET = 1;
	private static final int PASSWORD_TYPE_CHANGE = 2;
	private static final int PASSWORD_TYPE_CHECK_CODE = 3;

	/**
	 * Every call shares this client. It is set once in the constructor, so the application
	 * component must be available before this class is built.
	 */
	private IHttpRequestClient mHttpRequestClient;

	public AccountNetImpl(Context context) {
		super(context);
		mHttpRequestClient = DaggerApplication.getAppComponent()
				.getHttpRequestClient();
	}

	// 去掉手机号开头的 0
	private String formatPhoneNumber(String phone) {
		// Returns null for null or empty input. The anchored, greedy pattern removes every leading
		// zero, not just one: "0081234" becomes "81234" and "000" becomes an empty string. A
		// number with no leading zero matches only the empty prefix and comes back unchanged.
		String result = null;
		if (TextUtils.isEmpty(phone)) {
			return null;
		}
		result = phone.replaceFirst("^[0]*", "");
		return result;
	}

	@Override
	public UIDResult applyUid() throws IOException {
		UIDResult result;
		byte[] response;
		try {
			// Asks for a uid with the device id as the only parameter. On UnknownHostException the
			// same path is retried once against BASE_IP. Any other IOException, or a failure of
			// the retry, reaches the caller.
			response = mHttpRequestClient.get(ProtoConstant.ACCOUNT_URL
					+ "/uid?dev=" + SystemUtils.getDeviceId());
		} catch (UnknownHostException e) {
			e.printStackTrace();
			Logger.e(e);
			response = mHttpRequestClient
					.get(ProtoConstant.BASE_IP + "/dallenor/account/uid?dev="
							+ SystemUtils.getDeviceId());
		}

		// parseFrom throws an IOException when the bytes are not a valid UIDResult.
		result = UIDResult.parseFrom(response);
		Logger.d("applyUid 返回: " + result.toString());
		return result;
	}

	@Override
	public VerifyCodeResponse getVerificationCode(String area, String phone)
			throws IOException {

		VerifyCodeResponse result;

		phone = formatPhoneNumber(phone);
		VerifyCodeRequest request = VerifyCodeRequest.newBuilder()
				.setPhone(phone).setArea(area)
				.setVer(ProtoConstant.ProtocolVersion).build();
		Logger.d("getVerificationCode 请求: " + request.toString());

		byte[] response;
		try {
			// This uses the same fallback as applyUid, but the BASE_IP path here is "/code",
			// without the "/dallenor" prefix that the other fallbacks use.
			response = mHttpRequestClient.post(ProtoConstant.GET_CODE_URL,
					request.toByteArray());
		} catch (UnknownHostException e) {
			e.printStackTrace();
			Logger.e(e);
			response = mHttpRequestClient.post(
					ProtoConstant.BASE_IP + "/code", request.toByteArray());
		}
		result = VerifyCodeResponse.parseFrom(response);
		Logger.d("getVerificationCode 返回: " + result.toString());
		return result;
	}

	@Override
	public OperationResult signUp(String uid, String area, String phone,
			String code, int type) throws IOException {

		OperationResult result;

		phone = formatPhoneNumber(phone);
		// uid must be a decimal number in long range. Otherwise Long.parseLong throws
		// NumberFormatException before any request is sent.
		SignupRequest request = SignupRequest.newBuilder()
				.setUid(Long.parseLong(uid)).setArea(area).setPhone(phone)
				.setCode(code).setType(type).build();
		Logger.d("signUp 请求: " + request.toString());

		byte[] response;
		try {
			response = mHttpRequestClient.post(ProtoConstant.SIGNUP_URL,
					request.toByteArray());
		} catch (UnknownHostException e) {
			e.printStackTrace();
			Logger.e(e);
			response = mHttpRequestClient.post(
					ProtoConstant.BASE_IP + "/dallenor/signup", request.toByteArray());
		}
		result = OperationResult.parseFrom(response);
		Logger.d("signUp 返回: " + result.toString());
		return result;
	}

	@Override
	public LoginResponse signIn(int type, String identifier, String keypass)
			throws IOException {

		LoginResponse result;

		LoginRequest request = LoginRequest.newBuilder().setType(type)
				.setDeviceid(SystemUtils.getDeviceId())
				.setIdentifier(identifier).setKeypass(keypass).build();
		// Only the logged copy has keypass cleared, so the password stays out of the log while the
		// request that is sent keeps it.
		Logger.d("signIn 请求: "
				+ request.toBuilder().clearKeypass().build().toString());

		byte[] response;

		// Only the primary URL depends on type. The BASE_IP fallback always posts to
		// "/dallenor/login", even for type 9.
		try {
			// 类型 9 走自动登录接口
			if (type == 9) {
				response = mHttpRequestClient.post(
						ProtoConstant.LOGIN_URL_AUTO, request.toByteArray());
			} else {
				response = mHttpRequestClient.post(ProtoConstant.LOGIN_URL,
						request.toByteArray());
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
			Logger.e(e);
			response = mHttpRequestClient.post(
					ProtoConstant.BASE_IP + "/dallenor/login",
					request.toByteArray());
		}

		result = LoginResponse.parseFrom(response);
		Logger.d("signIn 返回: " + result.toString());
		return result;
	}

	/**
	 * Makes no network call and changes no state.
	 */
	@Override
	public void signOut() {
	}

	@Override
	public OperationResult changePassword(String uid, String area,
			String phone, String code, String newPassword) throws IOException {
		OperationResult result = null;
		// Unlike signUp and checkVerificationCodeIsCorrect, this passes phone on as given, without
		// removing leading zeros.
		PasswordRequest request = PasswordRequest.newBuilder()
				.setUid(Long.parseLong(uid)).setType(PASSWORD_TYPE_CHANGE)
				.setArea(area).setPhone(phone).setCode(code)
				.setNewPwd(newPassword).build();
		// newPwd is cleared only in the copy that is logged; the request that is posted still
		// carries it.
		Logger.d("changePassword 请求: "
				+ request.toBuilder().clearNewPwd().build().toString());

		byte[] response;
		try {
			response = mHttpRequestClient.post(ProtoConstant.ACCOUNT_URL,
					request.toByteArray());
		} catch (UnknownHostException e) {
			e.printStackTrace();
			Logger.e(e);
			response = mHttpRequestClient.post(
					ProtoConstant.BASE_IP + "/dallenor/account",
					request.toByteArray());
		}
		result = OperationResult.parseFrom(response);
		Logger.d("changePassword 返回: " + result.toString());
		return result;
	}

	@Override
	public OperationResult checkPhoneIsRegistered(String area, String phone)
			throws IOException {
		OperationResult result = null;

		byte[] response = null;
		try {
			// area and the stripped phone go into the query string without URL encoding. The
			// fallback calls formatPhoneNumber again on the same input and so sends the same
			// value.
			response = mHttpRequestClient
					.get(ProtoConstant.CHECK_PHONE_URL + "/check"
							+ "?area=" + area + "&phone="
							+ formatPhoneNumber(phone));
		} catch (UnknownHostException e) {
			e.printStackTrace();
			Logger.e(e);
			response = mHttpRequestClient.get(ProtoConstant.BASE_IP + "/dallenor/phone/check"
					+ "?area=" + area + "&phone=" + formatPhoneNumber(phone));
		}
		result = OperationResult.parseFrom(response);
		Logger.d("checkPhoneIsRegistered 返回: " + result.toString());
		return result;
	}

	@Override
	public OperationResult checkVerificationCodeIsCorrect(String uid,
			String area, String phone, String code) throws IOException {
		OperationResult result = null;

		phone = formatPhoneNumber(phone);
		// Uses PASSWORD_TYPE_CHECK_CODE and leaves newPwd unset, so the request carries only uid,
		// area, phone and code.
		PasswordRequest request = PasswordRequest.newBuilder()
				.setUid(Long.parseLong(uid)).setType(PASSWORD_TYPE_CHECK_CODE)
				.setArea(area).setPhone(phone).setCode(code).build();
		Logger.d("checkVerificationCodeIsCorrect 请求: " + request.toString());

		byte[] response;
		try {
			response = mHttpRequestClient.post(ProtoConstant.ACCOUNT_URL,
					request.toByteArray());
		} catch (UnknownHostException e) {
			e.printStackTrace();
			Logger.e(e);
			response = mHttpRequestClient.post(
					ProtoConstant.BASE_IP + "/dallenor/account", request.toByteArray());
		}

		result = OperationResult.parseFrom(response);
		Logger.d("checkVerificationCodeIsCorrect 返回: " + result.toString());
		return result;
	}

	@Override
	public OperationResult setUserNamePassword(String uid, String username,
			String pwd) throws IOException {
		OperationResult result = null;
		// Uses PASSWORD_TYPE_SET with username and newPwd; area, phone and code are left unset
		// here.
		PasswordRequest request = PasswordRequest.newBuilder()
				.setUid(Long.parseLong(uid)).setType(PASSWORD_TYPE_SET)
				.setUsername(username).setNewPwd(pwd).build();

		Logger.d("setPassword 请求: "
				+ request.toBuilder().clearNewPwd().build().toString());

		byte[] response;
		try {
			response = mHttpRequestClient.post(ProtoConstant.ACCOUNT_URL,
					request.toByteArray());
		} catch (UnknownHostException e) {
			e.printStackTrace();
			Logger.e(e);
			response = mHttpRequestClient.post(
					ProtoConstant.BASE_IP + "/dallenor/account",
					request.toByteArray());
		}

		result = OperationResult.parseFrom(response);
		Logger.d("setPassword 返回: " + result.toString());
		return result;
	}

	@Override
	public OperationResult uploadUserInfo(UserInfoEntity entity)
			throws IOException {

		OperationResult result = null;

		// Returns null without any request when there is no entity or uid, so callers must handle
		// a null result as well as an IOException.
		if (entity == null || TextUtils.isEmpty(entity.getUid())) {
			return null;
		}

		// Only fields that hold a value are set on the builder; empty strings are left out of the
		// message rather than sent.
		UserInfo.Builder builder = UserInfo.newBuilder();

		builder.setUid(entity.getUid());

		if (!TextUtils.isEmpty(entity.getAvatar())) {
			builder.setIcon(entity.getAvatar());
		}

		if (!TextUtils.isEmpty(entity.getNickName())) {
			builder.setNick(entity.getNickName());
		}

		// Sex and Constellation are sent as enum ordinals, so reordering either enum changes the
		// numbers that are sent. EMPTY means no value and is skipped.
		if (Sex.EMPTY != entity.getSex()) {
			builder.setSex(entity.getSex().ordinal());
		}

		if (!TextUtils.isEmpty(entity.getBirth())) {
			builder.setBirthday(entity.getBirth());
		}

		if (Constellation.EMPTY != entity.getConstellation()) {
			builder.setConstellation(entity.getConstellation().ordinal());
		}

		if (!TextUtils.isEmpty(entity.getLocation())) {
			builder.setLoc(entity.getLocation());
		}

		if (!TextUtils.isEmpty(entity.getSig())) {
			builder.setSig(entity.getSig());
		}

		if (!TextUtils.isEmpty(entity.getRemarkName())) {
			builder.setRemarkName(entity.getRemarkName());
		}

		UserInfo userInfo = builder.build();

		// There is no UnknownHostException fallback here; any IOException goes straight to the
		// caller.
		byte[] response = mHttpRequestClient.post(
				ProtoConstant.UPDATE_USER_INFO, userInfo.toByteArray());

		result = OperationResult.parseFrom(response);
		return result;
	}

	@Override
	public UserList searchFriends(String keyword, String token, int page)
			throws IOException {
		UserList list;

		// Only the keyword is URL-encoded as UTF-8 (a space becomes "+"); token and page are
		// appended as they are.
		String apiStr = ProtoConstant.SEARCH_FRIENDS_URL + "?k="
				+ URLEncoder.encode(keyword, "UTF-8") + "&token=" + token
				+ "&p=" + page;
		byte[] response = mHttpRequestClient.get(apiStr);
		list = UserList.parseFrom(response);

		return list;
	}

	@Override
	public String getCountryCode() throws IOException {
		byte[] codeArr = mHttpRequestClient.get(ProtoConstant.GET_AREA_URL);
		// The whole response body is the code. It is decoded with the platform default charset
		// rather than parsed as protobuf.
		String code = new String(codeArr);
		return code;
	}

	@Override
	public OperationResult getLocation() throws IOException {
		byte[] response = mHttpRequestClient
				.get(ProtoConstant.GET_LOCATION_URL);
		return OperationResult.parseFrom(response);
	}

	@Override
	public UploadResult uploadIconFile(String iconPath) throws IOException {
		// postFile sends the file found at iconPath, and the reply is parsed as an UploadResult
		// instead of an OperationResult.
		byte[] response = mHttpRequestClient.postFile(
				ProtoConstant.UPLOAD_USER_IMAGEINFO, iconPath);
		return UploadResult.parseFrom(response);
	}

	@Override
	public OperationResult checkIsBindThirdPartAccount(int type, String id)
			throws IOException {
		// The id argument is sent under the query name "token", next to the numeric type.
		String apiStr = ProtoConstant.THIRD_PART_BIND_STAT_URL + "?type="
				+ type + "&token=" + id;
		byte[] response = mHttpRequestClient.get(apiStr);
		OperationResult result = OperationResult.parseFrom(response);
		Logger.d("检查是否绑定第三方账号:" + result.toString());
		return result;
	}

	@Override
	public OperationResult bindFacebookAccount(String token, String socialToken) throws IOException {
		String apiStr = ProtoConstant.BIND_FACEBOOK_ACCOUNT_URL + "?token="
				+ token + "&fbtk=" + socialToken;
		// Uses PUT with both tokens in the query string and no body.
		byte[] response = mHttpRequestClient.put(apiStr);
		OperationResult result = OperationResult.parseFrom(response);
		Logger.d("绑定Facebook账号:" + result.toString());
		return result;
	}

	@Override
	public OperationResult bindCellPhone(String uid, String area,
			String target, String code) throws IOException {
		byte[] response = null;
		OperationResult result = null;
		// target is the phone number being bound, so it gets the same leading-zero stripping as
		// phone elsewhere.
		target = formatPhoneNumber(target);
		BindRequest request = BindRequest.newBuilder()
				.setUid(Long.parseLong(uid)).setArea(area).setTarget(target)
				.setCode(code).build();
		Logger.d("bindCellPhone 请求: "+request.toString());
		try {
			response = mHttpRequestClient.post(ProtoConstant.BIND_URL,
					request.toByteArray());
		} catch (UnknownHostException e) {
			Logger.e(e);
			response = mHttpRequestClient.post(
					ProtoConstant.BASE_IP + "/dallenor/account/bindphone",
					request.toByteArray());
		}
		result = OperationResult.parseFrom(response);
		Logger.d("bindCellPhone 返回: "+result.toString());
		return result;
	}

	@Override
	public OperationResult getRecommendSetting(String uid, String token)
			throws IOException {
		byte[] response;
		OperationResult result;
		// uid forms a path segment. The fallback rebuilds the same URL on BASE_IP under
		// "/dallenor/recommend/filter/".
		String apiStr = ProtoConstant.RECOMMEND_SETTING_URL + "/" + uid
				+ "?token=" + token;
		try {
			response = mHttpRequestClient.get(apiStr);
		} catch (UnknownHostException e) {
			Logger.e(e);
			apiStr = ProtoConstant.BASE_IP + "/dallenor/recommend/filter/" + uid
					+ "?token=" + token;
			response = mHttpRequestClient.get(apiStr);
		}
		result = OperationResult.parseFrom(response);
		Logger.d("获取是否允许将自己推荐给其他用户的设置:" + result.toString());
		return result;
	}

	@Override
	public OperationResult setRecommendSetting(String uid, String token,
			int status) throws IOException {
		byte[] response;
		OperationResult result;
		String apiStr = ProtoConstant.RECOMMEND_SETTING_URL + "/" + uid
				+ "?token=" + token + "&status=" + status;
		try {
			response = mHttpRequestClient.put(apiStr);
		} catch (UnknownHostException e) {
			Logger.e(e);
			apiStr = ProtoConstant.BASE_IP + "/dallenor/recommend/filter/" + uid
                    + "?token=" + token + "&status=" + status;
			response = mHttpRequestClient.put(apiStr);
		}
		result = OperationResult.parseFrom(response);
		Logger.d("设置是否允许将自己推荐给其他用户:" + result.toString());
		return result;
	}

	@Override
	public OperationResult setProp(String uid, String token, String value,
			String identity) throws IOException {
		String apiStr = ProtoConstant.PROP_SETTING_URL + "/" + uid + "/prop"
				+ "?token=" + token;
		// identity becomes the Prop key and value becomes its value. The Prop is the PUT body,
		// while uid and token go in the URL.
		Prop prop = Prop.newBuilder().setKey(identity).setValue(value).build();
		byte[] response = mHttpRequestClient.put(apiStr, prop.toByteArray());
		return OperationResult.parseFrom(response);
	}

	@Override
	public Prop loadProp(String uid, String token, String identity)
			throws IOException {
		String apiStr = ProtoConstant.PROP_LOAD_URL + "/" + uid + "/"
				+ identity + "?token=" + token;
		byte[] response = mHttpRequestClient.get(apiStr);
		// The response is parsed as an OperationResult first, and its data field is then parsed as
		// a Prop. This differs from setProp, which returns the OperationResult itself.
		OperationResult result = OperationResult.parseFrom(response);
		return Prop.parseFrom(result.getData());
	}

}
