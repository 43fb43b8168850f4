package com.dallenor.core.access.net;

import com.dallenor.core.entity.user.UserInfoEntity;

import java.io.IOException;

import mobi.obreto.gsp.chat.proto.ApplyUidProtos.UIDResult;
import mobi.obreto.gsp.chat.proto.CommonProtos.OperationResult;
import mobi.obreto.gsp.chat.proto.LoginProtos.LoginResponse;
import mobi.obreto.gsp.chat.proto.PropProtos.Prop;
import mobi.obreto.gsp.chat.proto.UploadProtos.UploadResult;
import mobi.obreto.gsp.chat.proto.UserProtos.UserList;
import mobi.obreto.gsp.chat.proto.VerifyCodeProtos.VerifyCodeResponse;

public interface IAccountNet {
	public UIDResult applyUid() throws IOException;

	public VerifyCodeResponse getVerificationCode(String area, String phone)
			throws IOException;

	/**
	 * 注册用户
	 * 
	 * @param uid
	 * @param area
	 * @param phone
	 * @param code
	 * @param type
	 */
	public OperationResult signUp(String uid, String area, String phone,
			String code, int type) throws IOException;

	public LoginResponse signIn(int type, String identifier, String keypass)
			throws IOException;

	public void signOut();

	/***
	 * 修改用户密码
	 * 
	 * @param uid
	 * @param area
	 * @param phone
	 * @param code
	 * @param newPassword
	 */
	public OperationResult changePassword(String uid, String area,
			String phone, String code, String newPassword) throws IOException;

	/***
	 * 检查手机是否已经被注册
	 * 
	 * @param area
	 * @param phone
	 */
	public OperationResult checkPhoneIsRegistered(String area, String phone)
			throws IOException;

	/***
	 * 校验验证码是否一致
	 * 
	 * @param uid
	 * @param area
	 * @param phone
	 * @param code
	 */
	public OperationResult checkVerificationCodeIsCorrect(String uid,
			String area, String phone, String code) throws IOException;

	/***
	 * 设置用户名和密码
	 * 
	 * @param uid
	 * @param username
	 * @param pwd
	 */
	public OperationResult setUserNamePassword(String uid, String username,
			String pwd) throws IOException;

	public OperationResult uploadUserInfo(UserInfoEntity userInfoEntity)
			throws IOException;

	public UserList searchFriends(String keyword, String token, int page)
			throws IOException;

	public String getCountryCode() throws IOException;

	public OperationResult getLocation() throws IOException;

	public UploadResult uploadIconFile(String iconPath) throws IOException;

	/**
	 * 检查是否已经绑定第三方账号
	 * 
	 * @param type
	 * @param id
	 */
	public OperationResult checkIsBindThirdPartAccount(int type, String id)
			throws IOException;

	/**
	 * 绑定自己的主账号,绑定Facebook
	 * 
	 * @param token
	 * @param socialToken
	 */
	public OperationResult bindFacebookAccount(String token, String socialToken)
			throws IOException;

	/**
	 * 绑定手机
	 * 
	 * @param uid
	 * @param area
	 * @param target
	 * @param code
	 */
	public OperationResult bindCellPhone(String uid, String area,
			String target, String code) throws IOException;

	/**
	 * 获取是否允许将自己推荐给其他用户的设置
	 * 
	 * @param uid
	 * @param token
	 */
	public OperationResult getRecommendSetting(String uid, String token)
			throws IOException;

	/**
	 * 设置是否允许将自己推荐给其他用户
	 * 
	 * @param uid
	 * @param token
	 * @param status
	 */
	public OperationResult setRecommendSetting(String uid, String token,
			int status) throws IOException;

	/**
	 * 设置自定义属性
	 * 
	 * @param uid
	 * @param token
	 * @param value
	 * @param identity
	 */
	public OperationResult setProp(String uid, String token, String value,
			String identity) throws IOException;

	/**
	 * 获取自定义属性
	 * 
	 * @param uid
	 * @param token
	 * @param identity
	 */
	public Prop loadProp(String uid, String token, String identity)
			throws IOException;
}
