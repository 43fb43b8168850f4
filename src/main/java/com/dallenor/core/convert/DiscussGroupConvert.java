/*
 * Converts discussion-group protobuf messages into DiscussGroupEntity objects with their members.
 * It also turns friends or group members into SelectUserDetailEntity lists, or a member into a
 * chat contact. The current user's uid, read from GSPSharedPreferences, picks out the user's own
 * nickname in a group and leaves the user out of one member list. Group conversions return null
 * for null or empty input, while the select-user conversions return an empty list.
 */
package com.dallenor.core.convert;

import android.text.TextUtils;

import com.dallenor.core.entity.DiscussGroupEntity;
import com.dallenor.core.entity.SelectUserDetailEntity;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.entity.user.UserInfoEntity;
import com.dallenor.core.protocol.protobuf.DiscussGroupProtos;

import java.util.ArrayList;
import java.util.List;

import mobi.obreto.gsp.chat.ITContact;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;

/**
 * 讨论组的转换工具类。
 */

public class DiscussGroupConvert {

    public static List<DiscussGroupEntity> proto2DiscussGroupEntities(List<DiscussGroupProtos.DiscussGroup> discussGroups){
        if(discussGroups != null && discussGroups.size()>0){
            // Read once before the loop; each member's numeric uid is turned into a string to
            // compare with it.
            String uid = GSPSharedPreferences.getInstance().getUid();
            List<DiscussGroupEntity> result = new ArrayList<DiscussGroupEntity>();
            for(DiscussGroupProtos.DiscussGroup discussGroup:discussGroups){
                DiscussGroupEntity conversionGroupEntity= new DiscussGroupEntity();
                conversionGroupEntity.setId(String.valueOf(discussGroup.getId()));
                conversionGroupEntity.setName(discussGroup.getName());
                // Every converted group starts with sync id "0" and notifications on.
                conversionGroupEntity.setSyncId(String.valueOf(0));
                conversionGroupEntity.setNotify(true);
                conversionGroupEntity.setManager(discussGroup.getByUid());
                // A group with no members gets neither a member list nor a member count.
                if(discussGroup.getMembersCount()>0){
                    List<DiscussGroupProtos.GroupMember> members = discussGroup.getMembersList();
                    for(DiscussGroupProtos.GroupMember member:members){
                        // The user's nickname in the group is the name of the first member whose
                        // uid matches; if none matches, it stays unset.
                        if(TextUtils.equals(String.valueOf(member.getUid()), uid)){conversionGroupEntity.setUserNick(member.getName());
                            break;
                        }
                    }
                    conversionGroupEntity.setMembers(proto2DiscussMembers(members));
                    conversionGroupEntity.setMembersNumber(discussGroup.getMembersCount());
                }
                result.add(conversionGroupEntity);
            }
            return result;
        }
        return null;
    }

    public static List<DiscussGroupEntity.DiscussMember> proto2DiscussMembers(List<DiscussGroupProtos.GroupMember> groupMembers){
        if(groupMembers != null && groupMembers.size()>0){
            List<DiscussGroupEntity.DiscussMember> result = new ArrayList<>();
            for(DiscussGroupProtos.GroupMember member:groupMembers){
                result.add(proto2DiscussMember(member));
            }
            return  result;
        }
        return null;
    }

    public static DiscussGroupEntity.DiscussMember proto2DiscussMember(DiscussGroupProtos.GroupMember groupMember){
        DiscussGroupEntity.DiscussMember conversionGroupMember = new DiscussGroupEntity.DiscussMember();
        conversionGroupMember.setUid(String.valueOf(groupMember.getUid()));
        if(groupMember.hasIcon()){
            // The icon URL gets a "_240_320" suffix appended. A missing icon or name leaves that
            // field unset.
            conversionGroupMember.setIconUrl(groupMember.getIcon()+ "_240_320");
        }
        if(groupMember.hasName()){
            conversionGroupMember.setNickInDiscuss(groupMember.getName());
        }
        return conversionGroupMember;
    }

    public static List<SelectUserDetailEntity> friendEntity2selectUser(List<FriendEntity> friends){
        List<SelectUserDetailEntity> selectUserDetailEntities = new ArrayList<>();
        if(friends!=null && friends.size()>0){
            for(FriendEntity friendEntity : friends){
                UserInfoEntity userInfoEntity = friendEntity.getUserInfo();
                SelectUserDetailEntity userEntity = new SelectUserDetailEntity();
                userEntity.setUid(userInfoEntity.getUid());
                userEntity.setIcon(userInfoEntity.getAvatarThumb());
                userEntity.setNick(userInfoEntity.getDisplayName());
                // Sex is stored as the enum's ordinal, so the value depends on the declaration
                // order of Sex, and getSex must not return null.
                userEntity.setSex(userInfoEntity.getSex().ordinal());
                userEntity.setSortKey(userInfoEntity.getSortKey());
                selectUserDetailEntities.add(userEntity);
            }
        }
        return selectUserDetailEntities;
    }

    /**
     * Group members carry no sex or sort key, so those fields stay unset here.
     */
    public static List<SelectUserDetailEntity> DiscussMember2selectUser(List<DiscussGroupEntity.DiscussMember> discussMembers){
        List<SelectUserDetailEntity> userEntities = new ArrayList<>();
        if(discussMembers!=null && discussMembers.size()>0){
            for(DiscussGroupEntity.DiscussMember discussMember : discussMembers){
                SelectUserDetailEntity userEntity = new SelectUserDetailEntity();
                userEntity.setUid(discussMember.getUid());
                userEntity.setIcon(discussMember.getIconUrl());
                userEntity.setNick(discussMember.getNickInDiscuss());
                userEntities.add(userEntity);
            }
        }
        return userEntities;
    }

    //不返回自己
    public static List<SelectUserDetailEntity> DiscussMember2selectUser_unuser(List<DiscussGroupEntity.DiscussMember> discussMembers){
        List<SelectUserDetailEntity> userEntities = new ArrayList<>();
        String uid = GSPSharedPreferences.getInstance().getUid();
        if(discussMembers!=null && discussMembers.size()>0){
            for(DiscussGroupEntity.DiscussMember discussMember : discussMembers){
                // Skips the current user. Each member's uid must be non-null because equals is
                // called on it.
                if(discussMember.getUid().equals(uid)){
                    continue;
                }
                SelectUserDetailEntity userEntity = new SelectUserDetailEntity();
                userEntity.setUid(discussMember.getUid());
                userEntity.setIcon(discussMember.getIconUrl());
                userEntity.setNick(discussMember.getNickInDiscuss());
                userEntities.add(userEntity);
            }
        }
        return userEntities;
    }

    /**
     * Fills only uid, display name and thumbnail URL. The member's icon URL, including its size
     * suffix, serves as the thumbnail.
     */
    public static ITContact discussMember2itContact(DiscussGroupEntity.DiscussMember discussMember){
        ITContact contact = new ITContact();
        contact.uid = discussMember.getUid();
        contact.displayName = discussMember.getNickInDiscuss();
        contact.thumbIconUrl = discussMember.getIconUrl();
        return contact;
    }
}
