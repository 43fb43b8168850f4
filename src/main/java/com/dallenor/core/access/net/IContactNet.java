/*
 * Declares the network calls for contacts and friends. They cover matching phone contacts,
 * fetching and removing a friend, backing up and restoring the phone book, the block list, friend
 * lists and search, invite links, remarks and Facebook friends. Each call identifies the caller by
 * a token, and most also take a uid. Each call throws IOException when the transfer fails and
 * returns a protobuf message or a list of them.
 */
package com.dallenor.core.access.net;

import com.dallenor.core.entity.user.PhoneContactEntity;
import com.dallenor.core.entity.user.UserInfoEntity;
import com.dallenor.core.protocol.protobuf.PhoneCheckProtos.PhoneCheckResult;

import java.io.IOException;
import java.util.List;

import mobi.obreto.gsp.chat.proto.CommonProtos.OperationResult;
import mobi.obreto.gsp.chat.proto.ContactProtos.Contact;
import mobi.obreto.gsp.chat.proto.ContactProtos.ContactResponse;
import mobi.obreto.gsp.chat.proto.UserProtos.GetUserInfoResponse;
import mobi.obreto.gsp.chat.proto.UserProtos.UserInfo;
import mobi.obreto.gsp.chat.proto.UserProtos.UserList;

public interface IContactNet {

	public PhoneCheckResult phoneCheck(String userToken,
			List<PhoneContactEntity> contacts) throws IOException;

	/***
	 * 获取好友信息
	 * 
	 * @param token
	 * @param targetUid
	 * @param uid
	 */
	public GetUserInfoResponse getFriend(String token, String targetUid,
			String uid) throws IOException;

	public OperationResult removeFriend(String token, String targetUid)
			throws IOException;

	public ContactResponse restorePhoneBook(String userToken, String uid)
			throws IOException;

	public OperationResult uploadPhoneBook(String userToken, String uid,
			List<Contact> contacts) throws IOException;

	/**
	 * Returns a plain List of UserInfo rather than the UserList wrapper that the other list
	 * lookups return.
	 */
	public List<UserInfo> getUserList(List<String> tokenList, String colums)
			throws IOException;

	/**
	 * Adds or deletes several users in one call, since userToken is a list; the caller is given by
	 * privateToken and uid.
	 */
	public OperationResult AddblockFriend(List<String> userToken,
			String privateToken, String uid) throws IOException;

	public OperationResult DeleteblockFriend(List<String> userToken,
			String privateToken, String uid) throws IOException;

	public UserList loadblockFriend(String userToken, String uid)
			throws IOException;

	public UserList getFriendList(String userToken, String uid)
			throws IOException;

	/**
	 * The parameter order differs from IAccountNet.searchFriends, which takes the keyword first
	 * and the page last.
	 */
	public UserList searchFriends(String token, int page, String key)
			throws IOException;

	public String inviteUrl(String token, String uid) throws IOException;

	public OperationResult uploadRemark(UserInfoEntity user,
			String privateToken, String targetToken) throws IOException;

	public UserList getFacebookFriends(String myToken, int page, String fbToken)
			throws IOException;
}
