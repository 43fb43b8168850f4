/*
 * Declares persistence for discussion groups and their members: bulk and single inserts, lookups
 * by group id, field updates and deletions. Groups are DiscussGroupEntity values. Members use its
 * nested DiscussMember type, passed either as a list for one group id or as a map from a string
 * key to a member list. The update and delete methods return boolean, while the insert methods
 * return void.
 */
package com.dallenor.core.access.db;

import com.dallenor.core.entity.DiscussGroupEntity;

import java.util.List;
import java.util.Map;

public interface IDiscussDao {

    void insertDiscussGroups(List<DiscussGroupEntity> groups);

    void insertDiscussGroup(DiscussGroupEntity group);

    /**
     * The manager id is a long here and in updateDiscussGroupManager, while group and member ids
     * are strings.
     */
    long queryDiscussGroupManagerById(String groupId);

    String queryDiscussMemberNick(String groupId, String memberId);

    boolean updateDiscussGroupDeleteType(String groupId, int deleteId);

    boolean updateDiscussGroupIcon(String groupId, String icon);

    boolean updateDiscussGroupMemberNumber(String groupId, int num);

    boolean updateDiscussGroupNotify(String groupId, boolean b);

    boolean updateDiscussMemberNick(String discuId, String uid, String nick);

    boolean deleteAllDiscussGroups_undelete();

    /**
     * Takes members in the same map shape that queryDiscussMembers() returns, keyed by a string.
     */
    void insert_updateDiscussMembers(
            Map<String, List<DiscussGroupEntity.DiscussMember>> mm);

    void insert_UpdateDiscussGroups(List<DiscussGroupEntity> groups);

    DiscussGroupEntity queryDiscussGroupById(String groupId);

    List<DiscussGroupEntity.DiscussMember> queryDiscussMembersById(String groupId);

    boolean deleteAllDiscussMembers();

    boolean deleteAllDiscussGroups();

    void insertDiscussMembers(Map<String, List<DiscussGroupEntity.DiscussMember>> members);

    /**
     * The list form handles several user ids in one group; one overload below takes a single user
     * id, and another takes only the discussion id.
     */
    boolean deleteDiscussMember(String groupId, List<String> userId);

    List<DiscussGroupEntity.DiscussMember> queryDiscussMembers(String groupId,
                                                               List<String> membersIds);

    void insertDiscussMembers(String groupId,
                              List<DiscussGroupEntity.DiscussMember> members);

    boolean deleteDiscussMember(String groupId, String userId);

    List<DiscussGroupEntity> queryDiscussGroups();

    void insertDiscussMember(String groupId, DiscussGroupEntity.DiscussMember member);

    /**
     * Returns the member number as an int, paired with updateDiscussGroupMemberNumber.
     */
    int queryDiscussGroupMemberNumberById(String groupId);

    DiscussGroupEntity.DiscussMember queryDiscussMemberById(String groupId,
                                                            String userId);

    boolean deleteDiscussGroup_whendelete(String discussId);

    /**
     * Takes only a discussion id, unlike the two-argument overloads that also name a user.
     */
    boolean deleteDiscussMember(String discussId);

    Map<String, List<DiscussGroupEntity.DiscussMember>> queryDiscussMembers();

    boolean updateDiscussGroupName(String discuId, String name);

    boolean updateDiscussMember(String groupId, DiscussGroupEntity.DiscussMember member);

    /**
     * Returns an int for all groups, with no group id argument.
     */
    int getDiscussGroupNumber();

    boolean deleteDiscussGroup(String groupId);

    boolean updateDiscussGroupSyncId(String discussId, String newSyncId);

    boolean updateDiscussGroupManager(String discussId, long managerId);
}
