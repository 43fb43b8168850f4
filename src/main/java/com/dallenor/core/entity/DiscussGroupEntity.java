/*
 * Holds a discussion group's data: id, name, icon, sync id, notify flag, the user's nickname in
 * it, member count, manager, delete type and member list. Members are DiscussMember objects, which
 * are Parcelable and normalize icon URLs to absolute form.
 */
package com.dallenor.core.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import mobi.obreto.gsp.chat.proto.ProtoConstant;

public class DiscussGroupEntity implements Serializable {

    private String id;
    private String name;
    private String icon;
    private String syncId;
    private Boolean notify; // 消息提醒
    private String userNick;// 用户在讨论群中的昵称
    /**
     * Set independently of members; nothing here keeps it equal to members.size().
     */
    private Integer membersNumber;
    private long manager;
    private int deleteType;
    private List<DiscussMember> members;


		public String getId() {

			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public List<DiscussMember> getMembers() {
			return members;
		}

		public void setMembers(List<DiscussMember> members) {
			this.members = members;
		}

		public String getSyncId() {
			return syncId;
		}

		public void setSyncId(String syncId) {
			this.syncId = syncId;
		}

		public Boolean getNotify() {
			return notify;
		}

		public void setNotify(Boolean notify) {
			this.notify = notify;
		}

		public String getUserNick() {
			return userNick;
		}

		public void setUserNick(String userNick) {
			this.userNick = userNick;
		}

		public Integer getMembersNumber() {
			return membersNumber;
		}

		public void setMembersNumber(Integer membersNumber) {
			this.membersNumber = membersNumber;
		}

		public long getManager() {
			return manager;
		}

		public void setManager(long manager) {
			this.manager = manager;
		}

		public int getDeleteType() {
			return deleteType;
		}

		public void setDeleteType(int deleteType) {
			this.deleteType = deleteType;
		}

		/**
		 * One group member, written to and read from a Parcel field by field.
		 */
		public static class DiscussMember implements Parcelable {

			protected String uid;
			protected String iconUrl;
			protected String nickInDiscuss;


			public String getUid() {
				return uid;
			}

			public void setUid(String uid) {
				this.uid = uid;
			}

			public String getIconUrl() {
				// Null or empty is returned unchanged rather than prefixed.
				if(TextUtils.isEmpty(iconUrl)) {
					return iconUrl;
				}
				// A value not starting with "http", which also covers https, is treated as
				// relative. For example, "u/1.png" becomes BASE_URL_4_USER_INFO + "u/1.png". This
				// check runs again here because the Parcel constructor sets iconUrl without going
				// through the setter.
				return iconUrl.startsWith("http") ? iconUrl : ProtoConstant.BASE_URL_4_USER_INFO + iconUrl;
			}

			public void setIconUrl(String iconUrl) {
				// Empty input is ignored, so the setter cannot clear an existing URL.
				if(TextUtils.isEmpty(iconUrl)) {
					return;
				}
				this.iconUrl = iconUrl.startsWith("http") ? iconUrl : ProtoConstant.BASE_URL_4_USER_INFO + iconUrl;
			}

			public String getNickInDiscuss() {
				return nickInDiscuss;
			}

			public void setNickInDiscuss(String nickInDiscuss) {
				this.nickInDiscuss = nickInDiscuss;
			}

			public DiscussMember() {

			}

			/**
			 * Reads must follow the same order writeToParcel uses: uid, iconUrl, nickInDiscuss.
			 */
			public DiscussMember(Parcel p) {

				uid = p.readString();
				iconUrl = p.readString();
				nickInDiscuss = p.readString();
			}

			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {

				// The order must stay in step with the Parcel constructor above.
				dest.writeString(uid);
				dest.writeString(iconUrl);
				dest.writeString(nickInDiscuss);
			}

			public static final Parcelable.Creator<DiscussMember> CREATOR = new Parcelable.Creator<DiscussMember>() {
				public DiscussMember createFromParcel(Parcel in) {
					return new DiscussMember(in);
				}

				@Override
				public DiscussMember[] newArray(int size) {
					return new DiscussMember[size];
				}
			};
		}
}
