/*
 * Implements the discussion-group network calls over the shared HTTP client. Each method builds a
 * url from a ProtoConstant endpoint with the token as a query parameter, sends it with GET, POST,
 * PUT or DELETE, sometimes with a protobuf body, and parses the reply as a protobuf message. No
 * call retries against another host, so any IOException from the client propagates. Group and
 * member ids arrive as strings and are turned into longs with Long.parseLong wherever the message
 * needs a number. A non-numeric id therefore fails with NumberFormatException before anything is
 * sent.
 */
package com.dallenor.core.access.net.impl;

import android.content.Context;

import com.dallenor.core.access.base.BaseAccess;
import com.dallenor.core.access.net.IDiscussNet;
import com.dallenor.core.common.http.IHttpRequestClient;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.protocol.protobuf.DiscussGroupProtos.DiscussGroup;
import com.dallenor.core.protocol.protobuf.DiscussGroupProtos.DiscussGroupList;
import com.dallenor.core.protocol.protobuf.DiscussGroupProtos.GroupMember;
import com.dallenor.core.protocol.protobuf.DiscussGroupProtos.MessageList;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.chat.proto.CommonProtos.OperationResult;
import mobi.obreto.gsp.chat.proto.ProtoConstant;
import mobi.obreto.gsp.chat.proto.UserProtos.UserInfo;
import mobi.obreto.gsp.chat.proto.UserProtos.UserList;

public class DiscussNetImpl extends BaseAccess implements IDiscussNet{

	/**
	 * Set once in the constructor from the application component and used by every request below.
	 */
	private IHttpRequestClient mHttpRequestClient;

	public DiscussNetImpl(Context context) {
		super(context);
		mHttpRequestClient = DaggerApplication.getAppComponent().getHttpRequestClient();
	}

	/**
	 * Drops the query string, which carries the token, before a url is logged.
	 */
	private static String withoutQuery(String url) {
		// For example "…/offline?token=t&fromId=5" loses everything from '?' on, so tokens never
		// reach the log.
		int index = url.indexOf('?');
		return index < 0 ? url : url.substring(0, index);
	}

	@Override
	public List<DiscussGroup> getDiscussGroupList(String token) throws IOException {

		String url = new StringBuilder(ProtoConstant.DISCUSS_ROOM_URL)
				.append("?token=")
				.append(token).toString();

		List<DiscussGroup> list = null;
		Logger.d("获取讨论组列表请求数据 : " + withoutQuery(url));
		DiscussGroupList message = DiscussGroupList.parseFrom(mHttpRequestClient.get(url));
		// list stays null unless code equals SUCCESS_CODE and at least one group came back, so
		// callers get null both on failure and on an empty result.
		if (message != null) {
			int code = message.getCode();
			if (code == ProtoConstant.SUCCESS_CODE) {
				int count = message.getGroupsCount();
				if (count > 0) {
					list = message.getGroupsList();
					Logger.d("获取讨论组列表返回数据 : " + list.toString());
				}
			}
		}
		return list;
	}

	@Override
	public List<DiscussGroup> getDiscussGroup(String token, String groupId) throws IOException {

		// groupId becomes a path segment, e.g. DISCUSS_ROOM_URL/15?token=t; the reply is a group
		// list filtered exactly as in getDiscussGroupList.
		String url = new StringBuilder(ProtoConstant.DISCUSS_ROOM_URL).append("/")
				.append(groupId).append("?token=").append(token).toString();

		List<DiscussGroup> list = null;
		Logger.d("获取讨论组详情请求数据 : " + withoutQuery(url));
		DiscussGroupList response = DiscussGroupList.parseFrom(mHttpRequestClient.get(url));
		if (response != null) {
			int code = response.getCode();
			if (code == ProtoConstant.SUCCESS_CODE) {
				int count = response.getGroupsCount();
				if (count > 0) {
					list = response.getGroupsList();
					Logger.d("获取讨论组详情返回数据 : " + list.toString());
				}
			}
		}
		return list;
	}

	@Override
	public MessageList getOffLineMessages(String token, String msgId, String discussId)
			throws IOException {

		// msgId is sent as fromId and discussId as groupId; neither is URL-encoded.
		String url = new StringBuilder(ProtoConstant.GET_OFFLINE_MESSAGE_URL)
				.append("?token=").append(token)
				.append("&fromId=").append(msgId)
				.append("&groupId=").append(discussId)
				.toString();
		Logger.d("获取离线消息请求数据 : " + withoutQuery(url));
		MessageList response = MessageList.parseFrom(mHttpRequestClient.get(url));
		// The response is returned as parsed, with no check of its code, unlike the two group-list
		// calls.
		Logger.d("获取离线消息返回数据 : " + response.toString());
		return response;
	}

	@Override
	public OperationResult createDiscuss(long uid, String token, String discussName, List<String> friendsUidStr)
			throws IOException {

		String url = new StringBuilder(ProtoConstant.DISCUSS_ROOM_URL).append("?token=")
				.append(token).toString();

		List<GroupMember> users = new ArrayList<>();
		// Each friend uid string becomes a long member id; the creator's uid goes into byUid, not
		// into the member list.
		for (String userUid : friendsUidStr) {
			GroupMember user = GroupMember.newBuilder().setUid(Long.parseLong(userUid)).build();
			users.add(user);
		}

		DiscussGroup discuss = DiscussGroup.newBuilder().setName(discussName).addAllMembers(users).setByUid(uid).build();
		Logger.d("创建讨论组请求数据 : " + discuss.toString());
		OperationResult response = OperationResult.parseFrom(mHttpRequestClient.post(url, discuss.toByteArray()));
		Logger.d("创建讨论组返回数据 : " + response.toString());
		return response;
	}

	@Override
	public OperationResult modifyDiscussName(String token, String discussId, String discussName)
			throws IOException {

		String url = new StringBuilder(ProtoConstant.DISCUSS_ROOM_URL)
				.append("?token=").append(token).toString();

		// Only id and name are set, and the PUT goes to the collection url rather than a per-group
		// path.
		DiscussGroup discuss = DiscussGroup.newBuilder().setId(Long.parseLong(discussId))
				.setName(discussName).build();
		Logger.d("修改讨论组名称请求数据 : " + discuss.toString());
		OperationResult bean = OperationResult.parseFrom(mHttpRequestClient.put(url, discuss.toByteArray()));
		Logger.d("修改讨论组名称返回数据 : " + bean.toString());
		return bean;
	}

	@Override
	public OperationResult inviteMembers(String token, String discussId, List<String> members)
			throws IOException {

		String url = new StringBuilder(ProtoConstant.DISCUSS_ROOM_MEMBERS_URL).append("?token=").append(token).toString();

		List<GroupMember> users = new ArrayList<>();
		for (String member : members) {
			GroupMember user = GroupMember.newBuilder().setUid(Long.parseLong(member)).build();
			users.add(user);
		}

		// The group id and the new member ids travel together in one DiscussGroup sent with PUT.
		DiscussGroup discuss = DiscussGroup.newBuilder().setId(Long.parseLong(discussId)).addAllMembers(users).build();
		Logger.d("邀请新成员请求数据 : " + discuss.toString());
		OperationResult response = OperationResult.parseFrom(mHttpRequestClient.put(url, discuss.toByteArray()));
		Logger.d("邀请新成员返回数据 : " + response.toString());
		return response;
	}

	@Override
	public OperationResult quitDiscuss(String token, String discussId) throws IOException {

		// Path is DISCUSS_ROOM_URL/{discussId}/members, sent with DELETE and no body, so only the
		// path and token identify the request.
		String url = new StringBuilder(ProtoConstant.DISCUSS_ROOM_URL).append("/" + discussId).append("/members")
				.append("?token=").append(token).toString();

		return OperationResult.parseFrom(mHttpRequestClient.delete(url));
	}

	@Override
	public OperationResult tickDiscuss(String token, List<String> uids, String groupId)
			throws IOException {

		// Posts to the /kick path with the group id in the query and the uids in a UserList whose
		// code is -1, the same body form the contact calls use.
		String url = new StringBuilder(ProtoConstant.DISCUSS_ROOM_URL).append("/kick")
				.append("?token=")
				.append(token)
				.append("&groupId=")
				.append(groupId)
				.toString();

		List<UserInfo> users = new ArrayList<>();
		for (String uid : uids) {
			UserInfo user = UserInfo.newBuilder().setUid(uid).build();
			users.add(user);
		}
		UserList list = UserList.newBuilder().setCode(-1).addAllUsers(users).build();
		return OperationResult.parseFrom(mHttpRequestClient.post(url, list.toByteArray()));
	}

	@Override
	public OperationResult modifyUserNick(String token, String discussId, String nickName)
			throws IOException {

		// The nickname is URL-encoded as UTF-8 and sent as a query parameter with PUT and no body,
		// on the same members path as quitDiscuss.
		String url = new StringBuilder(ProtoConstant.DISCUSS_ROOM_URL).append("/" + discussId).append("/members")
				.append("?token=").append(token)
				.append("&nick=")
				.append(URLEncoder.encode(nickName, "UTF-8"))
				.toString();

		return OperationResult.parseFrom(mHttpRequestClient.put(url));
	}

	@Override
	public GroupMember getDiscussMember(String token, String discussId, String member)
			throws IOException {

		// Path is DISCUSS_ROOM_URL/{discussId}/{member}; the reply is parsed directly as a single
		// GroupMember, with no code check.
		String url = new StringBuilder(ProtoConstant.DISCUSS_ROOM_URL).append("/" + discussId).append("/" + member)
				.append("?token=").append(token)
				.toString();
		
		return GroupMember.parseFrom(mHttpRequestClient.put(url));
	}

}
