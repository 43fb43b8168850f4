/*
 * Implements the contact and friend network calls. Each method builds a url from a ProtoConstant
 * endpoint plus path and query parameters, sends it through the shared HTTP client, and parses the
 * returned bytes as a protobuf message. Many calls catch UnknownHostException and send the request
 * once more, in most cases to ProtoConstant.BASE_IP with a fixed path. Any other IOException, and
 * any failure on that second try, propagates to the caller. Request bodies, where present, are
 * protobuf messages serialized with toByteArray.
 */
package com.dallenor.core.access.net.impl;

import android.content.Context;
import android.text.TextUtils;

import com.dallenor.core.access.base.BaseAccess;
import com.dallenor.core.access.net.IContactNet;
import com.dallenor.core.common.http.IHttpRequestClient;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.entity.user.PhoneContactEntity;
import com.dallenor.core.entity.user.UserInfoEntity;
import com.dallenor.core.protocol.protobuf.PhoneCheckProtos;

import java.io.IOException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.chat.proto.CommonProtos.OperationResult;
import mobi.obreto.gsp.chat.proto.ContactProtos.Contact;
import mobi.obreto.gsp.chat.proto.ContactProtos.ContactResponse;
import mobi.obreto.gsp.chat.proto.ContactProtos.ContactUploadRequest;
import mobi.obreto.gsp.chat.proto.ProtoConstant;
import mobi.obreto.gsp.chat.proto.UserProtos.GetUserInfoResponse;
import mobi.obreto.gsp.chat.proto.UserProtos.UserInfo;
import mobi.obreto.gsp.chat.proto.UserProtos.UserList;

public class ContactNetImpl extends BaseAccess implements IContactNet{

	/**
	 * Shared client obtained from the application component in the constructor; every request in
	 * this class goes through it.
	 */
	private IHttpRequestClient mHttpRequestClient;
	
	public ContactNetImpl(
			Context context) {
		super(context);
		mHttpRequestClient = DaggerApplication.getAppComponent().getHttpRequestClient();
	}

	/**
	 * Drops the query string, which carries the token, before a url is logged.
	 */
	private static String withoutQuery(String url) {
		// For example "host/friends?uid=1&token=t" becomes "host/friends"; a url without '?' is
		// returned unchanged.
		int index = url.indexOf('?');
		return index < 0 ? url : url.substring(0, index);
	}

	@Override
	public UserList getFriendList(String uid, String token) throws IOException {
		String url = String.format("%s?uid=%s&token=%s", ProtoConstant.LOAD_FRIENDS_URL, uid, token);
		byte[] result;
		try {
			// UnknownHostException means the host name did not resolve; the catch rebuilds the
			// same query against BASE_IP and tries exactly once more, so a second failure reaches
			// the caller.
			result = mHttpRequestClient.get(url);
		} catch (UnknownHostException e) {
			url = String.format("%s?uid=%s&token=%s", ProtoConstant.BASE_IP + "/dallenor/friends", uid, token);
			result = mHttpRequestClient.get(url);
		}
		// Logged after the request, so it shows the url that actually answered, which is the
		// fallback one when the catch ran.
		Logger.d("获取好友列表 url = " + withoutQuery(url));
		// parseFrom throws InvalidProtocolBufferException, itself an IOException, when the bytes
		// are not a valid UserList.
		return UserList.parseFrom(result);
	}

	@Override
	public GetUserInfoResponse getFriend(String fromUid, String uid, String token) throws IOException {
		// The target uid goes into the path and the requester's fromUid into the query, e.g. uid
		// 42 from 7 gives GET_USER_INFO_URL/42?token=...&from=7.
		String url = String.format("%s/%s?token=%s&from=%s", ProtoConstant.GET_USER_INFO_URL, uid, token, fromUid);

		byte[] result;
		try {
			result = mHttpRequestClient.get(url);
		} catch (UnknownHostException e) {
			url = String.format("%s/%s?token=%s&from=%s", ProtoConstant.BASE_IP + "/dallenor/friends", uid, token, fromUid);
			result = mHttpRequestClient.get(url);
		}
		Logger.d("获取好友详情 url = " + withoutQuery(url));

		return GetUserInfoResponse.parseFrom(result);
	}

	@Override
	public OperationResult uploadPhoneBook(String uid, String token, List<Contact> contacts)
			throws IOException {
		String url = String.format("%s", ProtoConstant.UPLOAD_PHONE_BOOK_URL);

		// Long.parseLong throws NumberFormatException on a non-numeric or null uid before any
		// request is sent; here uid and token travel in the body, not the url.
		ContactUploadRequest message = ContactUploadRequest.newBuilder()
				.setUid(Long.parseLong(uid))
				.setToken(token)
				.addAllContacts(contacts)
				.build();
		byte[] result;
		try {
			result = mHttpRequestClient.post(url, message.toByteArray());
		} catch (UnknownHostException e) {
			url = String.format("%s", ProtoConstant.BASE_IP + "/dallenor/contact");
			result = mHttpRequestClient.post(url, message.toByteArray());
		}
		// This url has no query string, so it is logged whole.
		Logger.d("上传通讯录请求 url = " + url);
		return OperationResult.parseFrom(result);
	}

	@Override
	public ContactResponse restorePhoneBook(String uid, String token) throws IOException {
		// No separator is inserted between the endpoint and uid, so the constant has to end with
		// '/' for uid to form its own path segment; the fallback writes that slash out in
		// "/dallenor/contact/".
		String url = String.format("%s%s?token=%s", ProtoConstant.DOWNLOAD_PHONE_BOOK_URL, uid, token);

		byte[] result;
		try {
			result = mHttpRequestClient.get(url);
		} catch (UnknownHostException e) {
			url = String.format("%s%s?token=%s", ProtoConstant.BASE_IP + "/dallenor/contact/", uid, token);
			result = mHttpRequestClient.get(url);
		}
		Logger.d("恢复通讯录请求 url = " + withoutQuery(url));
		return ContactResponse.parseFrom(result);
	}

	@Override
	public UserList searchFriends(String key, int page, String token) throws IOException {

		// The key is URL-encoded as UTF-8 because it is free text, while token is inserted as is;
		// page fills %d and so appears in decimal.
		String url = String.format("%s?k=%s&token=%s&p=%d", ProtoConstant.SEARCH_FRIENDS_URL, URLEncoder.encode(key,
				"UTF-8"), token, page);

		byte[] result ;
		try {
			result = mHttpRequestClient.get(url);
		} catch (UnknownHostException e) {
			// The url is rebuilt from scratch, so the key is encoded again for the fallback.
			url = String.format("%s?k=%s&token=%s&p=%d", ProtoConstant.BASE_IP + "/dallenor/search",
					URLEncoder.encode(key, "UTF-8"), token, page);
			result = mHttpRequestClient.get(url);
		}
		Logger.d("查找好友请求 url = " + withoutQuery(url));
		return UserList.parseFrom(result);
	}

	@Override
	public UserList getFacebookFriends(String facebookToken, int page, String token) throws IOException {

		String url = String.format("%s?fbtk=%s&token=%s&page=%d",
				ProtoConstant.FACEBOOK_FRIENDS_URL, facebookToken, token, page);
		byte[] result = null;
		try {
			result = mHttpRequestClient.get(url);
		} catch (UnknownHostException e) {
			url = String.format("%s?fbtk=%s&token=%s&page=%d", ProtoConstant.FACEBOOK_FRIENDS_URL,
					facebookToken, token, page);
			result = mHttpRequestClient.get(url);
		}
		Logger.d("获取Facebook好友 url = " + withoutQuery(url));

		UserList list = UserList.parseFrom(result);
		// The whole parsed response is logged here, not only the url.
		Logger.d("获取Facebook好友返回: " + list.toString());

		return list;
	}

	@Override
	public PhoneCheckProtos.PhoneCheckResult phoneCheck(String token, List<PhoneContactEntity> data) throws IOException {

		String url = String.format("%s?token=%s", ProtoConstant.PHONE_CHECK_STAT_URL, token);
		PhoneCheckProtos.PhoneCheckStat.Builder builder = PhoneCheckProtos.PhoneCheckStat.newBuilder();
		// Each contact adds one PhoneStat whose area and phone come from its phone number through
		// String.valueOf; an empty list sends an empty PhoneCheckStat.
		for (PhoneContactEntity entity : data) {
			builder.addPhone(PhoneCheckProtos.PhoneStat.newBuilder()
					.setArea(String.valueOf(entity.getPhoneNumber().getArea()))
					.setPhone(String.valueOf(entity.getPhoneNumber().getPhone()))
					.build());
		}

		byte[] result;
		try {
			result = mHttpRequestClient.post(url, builder.build().toByteArray());
		} catch (UnknownHostException e) {
			url = String.format("%s?token=%s", ProtoConstant.BASE_IP + "/dallenor/phones/check", token);
			// builder.build() is called again on the unchanged builder, so the retry sends the
			// same message.
			result = mHttpRequestClient.post(url, builder.build().toByteArray());
		}
		Logger.d("查找好友请求 url = " + withoutQuery(url));
		return PhoneCheckProtos.PhoneCheckResult.parseFrom(result);
	}

	@Override
	public OperationResult removeFriend(String uid, String token) throws IOException {
		// The uid is a path segment, e.g. FRIEND_URL/42?token=t, sent as an HTTP DELETE.
		String url = new StringBuffer(ProtoConstant.FRIEND_URL).append("/")
				.append(uid).append("?token=").append(token).toString();

		byte[] result ;
		try {
			result = mHttpRequestClient.delete(url);
		} catch (UnknownHostException e) {
			url = new StringBuffer(ProtoConstant.BASE_IP + "/dallenor/friend").append("/")
					.append(uid).append("?token=").append(token).toString();
			result = mHttpRequestClient.delete(url);
		}
		Logger.d("删除好友请求 url = " + withoutQuery(url));
		return OperationResult.parseFrom(result);
	}

	@Override
	public OperationResult AddblockFriend(List<String> uids, String token,
			String type) throws IOException {
		// AddblockFriend, DeleteblockFriend and loadblockFriend share this url shape: BLOCK_URL,
		// '/', the token argument, then "?token=" followed by the type argument. Adding uses POST,
		// removing uses DELETE with a body, loading uses GET, and none of the three retries on
		// UnknownHostException.
		String url = new StringBuffer(ProtoConstant.BLOCK_URL).append("/")
				.append(token).append("?token=").append(type).toString();

		List<UserInfo> users = new ArrayList<>();
		for (String uid : uids) {
			users.add(UserInfo.newBuilder().setUid(uid).build());
		}
		// Uids are sent as UserInfo entries holding only a uid, wrapped in a UserList whose code
		// is -1; getUserList sends the same form.
		UserList build = UserList.newBuilder().setCode(-1).addAllUsers(users).build();
		byte[] raw = mHttpRequestClient.post(url, build.toByteArray());
		return OperationResult.parseFrom(raw);
	}

	@Override
	public OperationResult DeleteblockFriend(List<String> uids,
			String token, String type) throws IOException {

		String url = new StringBuffer(ProtoConstant.BLOCK_URL).append("/")
				.append(token).append("?token=").append(type).toString();

		List<UserInfo> users = new ArrayList<>();
		for (String uid : uids) {
			users.add(UserInfo.newBuilder().setUid(uid).build());
		}
		UserList build = UserList.newBuilder().setCode(-1).addAllUsers(users).build();
		// Same body as AddblockFriend, sent with DELETE instead of POST.
		byte[] raw = mHttpRequestClient.delete(url,build.toByteArray());
		return OperationResult.parseFrom(raw);
	}

	@Override
	public UserList loadblockFriend(String token, String type)
			throws IOException {

		String url = new StringBuffer(ProtoConstant.BLOCK_URL).append("/")
				.append(token).append("?token=").append(type).toString();

		byte[] raw = mHttpRequestClient.get(url);
		// Unlike getUserList, the parsed list is returned without checking its code.
		return UserList.parseFrom(raw);
	}

	@Override
	public List<UserInfo> getUserList(List<String> uids, String token) throws IOException {

		String url = new StringBuffer(ProtoConstant.GET_USER_INFO_LIST_URL).append("?token=")
				.append(token).toString();
		List<UserInfo> users = new ArrayList<>();
		for (String uid : uids) {
			users.add(UserInfo.newBuilder().setUid(uid).build());
		}

		UserList build = UserList.newBuilder().setCode(-1).addAllUsers(users).build();

		byte[] raw ;
		try {
			raw = mHttpRequestClient.post(url, build.toByteArray());
		} catch (UnknownHostException e) {
			url = new StringBuffer(ProtoConstant.BASE_IP + "/dallenor/userList").append("?token=")
					.append(token).toString();
			raw = mHttpRequestClient.post(url, build.toByteArray());
		}
		UserList userlist = UserList.parseFrom(raw);

		// Returns null, not an empty list, when the reply has no users or its code differs from
		// SUCCESS_CODE. A successful code with zero users also yields null, so callers must check
		// for null.
		List<UserInfo> list = null;
		if(userlist.getUsersCount() != 0) {
			int code = userlist.getCode();
			if (ProtoConstant.SUCCESS_CODE == code) {
				list = userlist.getUsersList();
			}
		}
		return list;
	}

	@Override
	public OperationResult uploadRemark(UserInfoEntity user, String type, String token) throws IOException {
		// The type argument fills the token parameter and the token argument fills uid. The url is
		// built before the check below, but nothing is sent if that check fails.
		String url = new StringBuffer(ProtoConstant.UPDATE_FRIEND_INFO).append("?token=").append(type).append("&uid=").
				append(token).toString();
		// Returns null without any request when user is null or has an empty uid.
		if (user == null || TextUtils.isEmpty(user.getUid())) {
			return null;
		}
		UserInfo.Builder builder = UserInfo.newBuilder();
		builder.setUid(user.getUid());
		// The remark is set only when non-empty, so an empty remark sends a UserInfo holding just
		// the uid.
		if (!TextUtils.isEmpty(user.getRemarkName())) {
			builder.setRemarkName(user.getRemarkName());
		}
		byte[] raw = mHttpRequestClient.put(url, builder.build().toByteArray());
		return OperationResult.parseFrom(raw);
	}

	@Override
	public String inviteUrl(String type, String token) throws IOException {
		String url = new StringBuffer(ProtoConstant.INVITEURL).append("?token=")
				.append(type).append("&uid=").
						append(token).toString();
		byte[] raw = mHttpRequestClient.get(url);

		// The body is decoded with the platform default charset, which on Android is UTF-8.
		return new String(raw);
	}
}
