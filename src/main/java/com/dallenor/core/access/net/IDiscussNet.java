/*
 * Declares the network calls for discussion groups: creating one, listing groups, inviting or
 * removing members, leaving, renaming the group or one's own nick, reading a member and fetching
 * offline messages. Each call is authenticated by privateToken and throws IOException when the
 * transfer fails.
 */
package com.dallenor.core.access.net;

import com.dallenor.core.protocol.protobuf.DiscussGroupProtos.DiscussGroup;
import com.dallenor.core.protocol.protobuf.DiscussGroupProtos.GroupMember;
import com.dallenor.core.protocol.protobuf.DiscussGroupProtos.MessageList;

import java.io.IOException;
import java.util.List;

import mobi.obreto.gsp.chat.proto.CommonProtos.OperationResult;

public interface IDiscussNet {

	/**
	 * The owner is given as a numeric long uid, while every other method here passes ids as
	 * strings.
	 */
	public OperationResult createDiscuss(long ownerUid, String privateToken,
			String discussGroupName, List<String> tokenList) throws IOException;

	public List<DiscussGroup> getDiscussGroupList(String privateToken)
			throws IOException;

	public List<DiscussGroup> getDiscussGroup(String privateToken, String uid)
			throws IOException;

	public OperationResult inviteMembers(String privateToken, String gid,
			List<String> tokenList) throws IOException;

	public OperationResult quitDiscuss(String privateToken, String gid)
			throws IOException;

	public OperationResult tickDiscuss(String privateToken,
			List<String> tokenList, String gid) throws IOException;

	public OperationResult modifyDiscussName(String privateToken, String name,
			String gid) throws IOException;

	public OperationResult modifyUserNick(String privateToken, String nick,
			String gid) throws IOException;

	public GroupMember getDiscussMember(String privateToken, String uid, String gid)
			throws IOException;

	/**
	 * lid is passed through as a string next to the group id gid.
	 */
	public MessageList getOffLineMessages(String privateToken, String gid, String lid)
			throws IOException;
}
