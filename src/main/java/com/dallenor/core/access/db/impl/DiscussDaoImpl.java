/*
 * Stores and reads discussion groups and their members through the app's content provider, using a
 * group table reached by ITContentProvider.DiscussGroup.CONTENT_URI and a member table reached by
 * ITContentProvider.DiscussMember.CONTENT_URI, with rows matched by gid and, for members, also by
 * uid. Writers either call ContentResolver insert, update and delete directly, or gather
 * ContentProviderOperation lists and submit them with applyBatch under one fixed authority string.
 * Readers turn cursor rows back into DiscussGroupEntity and DiscussGroupEntity.DiscussMember
 * objects. The upsert methods query each item first to choose between an update and an insert, so
 * they depend on queryDiscussGroupById and queryDiscussMemberById. Batch and cursor failures are
 * printed or logged and not rethrown, so callers see only null, zero, false or a partial result.
 */
package com.dallenor.core.access.db.impl;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;

import com.dallenor.core.access.base.BaseAccessDao;
import com.dallenor.core.access.db.IDiscussDao;
import com.dallenor.core.entity.DiscussGroupEntity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.chat.provider.ITContentProvider;

/**
 * Declares no fields of its own; each method reaches storage through getContentResolver() and
 * keeps nothing between calls.
 */
public class DiscussDaoImpl extends BaseAccessDao implements IDiscussDao
{
    /**
     * The context is passed up to BaseAccessDao unchanged.
     */
    public DiscussDaoImpl(Context context)
    {
        super(context);
    }

    @Override
    public void insertDiscussGroups(List<DiscussGroupEntity> groups)
    {
        // Builds one insert per entity and submits them all in a single applyBatch call, so
        // nothing is sent until the whole list has been converted.
        ArrayList<ContentProviderOperation> opList = new ArrayList<>();
        for(DiscussGroupEntity entity : groups)
        {
            // gid is always written, parsed to a long; a null or non-numeric id throws
            // NumberFormatException here, outside the try, so the call stops before any row is
            // sent.
            ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ITContentProvider.DiscussGroup.CONTENT_URI).withValue("gid",
                    Long.parseLong(entity.getId()));
            // A null or empty name, icon or sync_id is left out of the operation instead of being
            // written as an empty value, so those columns get no value from this insert.
            if(!TextUtils.isEmpty(entity.getName()))
                builder.withValue("name",
                        entity.getName());
            if(!TextUtils.isEmpty(entity.getIcon()))
                builder.withValue("icon",
                        entity.getIcon());
            if(!TextUtils.isEmpty(entity.getSyncId()))
                builder.withValue("sync_id",
                        entity.getSyncId());
            // notify and total are boxed and skipped only when null; a false or a zero is still
            // written.
            if(entity.getNotify() != null)
                builder.withValue("notify",
                        entity.getNotify());
            if(entity.getMembersNumber() != null)
                builder.withValue("total",
                        entity.getMembersNumber());

            // manager and deleteType are written unconditionally, so whatever the entity holds,
            // including a default, reaches the row.
            builder.withValue("manager",
                    entity.getManager());
            builder.withValue("deleteType",entity.getDeleteType());

            opList.add(builder.build());
        }
        try
        {
            // Results are only logged, one line per operation, and the method returns nothing that
            // tells the caller whether rows were written.
            ContentProviderResult[] results = getContentResolver().applyBatch("com.timogroup.moonchat",opList);
            if(results !=null&&results.length > 0)
            {
                for(int i = 0;i<results.length;i++)
                    Logger.d(results[i].toString());
            }
        }
        catch (RemoteException e)
        {
            // A remote failure or a failed operation is printed and swallowed; this method makes
            // no attempt to undo operations applied before the failure.
            e.printStackTrace();
        }
        catch (OperationApplicationException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void insert_UpdateDiscussGroups(List<DiscussGroupEntity> groups)
    {
        // Upsert form of insertDiscussGroups: each entity is looked up once to choose an update on
        // gid or an insert, and the whole list then goes out as one batch.
        ArrayList<ContentProviderOperation> opList = new ArrayList<>();
        for(DiscussGroupEntity entity : groups)
        {
            ContentProviderOperation.Builder builder ;
            // The existence check runs before the batch is submitted, so the choice reflects the
            // table as it was before this call; two entities with the same new id in one list both
            // become inserts.
            DiscussGroupEntity tmp = queryDiscussGroupById(entity.getId());
            if(tmp!=null)
            {
                // The update matches gid against the id string as given, while the insert branch
                // stores it parsed to a long, so only the insert branch can throw
                // NumberFormatException.
                builder = ContentProviderOperation.newUpdate(ITContentProvider.DiscussGroup.CONTENT_URI)
                        .withSelection("gid=?",new String[]{entity.getId()});
            }else
            {
                builder = ContentProviderOperation.newInsert(ITContentProvider.DiscussGroup.CONTENT_URI)
                        .withValue("gid",
                        Long.parseLong(entity.getId()));
            }

            // On the update path, an empty name, icon or sync_id adds no value, so the stored
            // value stays as it was instead of being cleared.
            if(!TextUtils.isEmpty(entity.getName()))
                builder.withValue("name",
                        entity.getName());
            if(!TextUtils.isEmpty(entity.getIcon()))
                builder.withValue("icon",
                        entity.getIcon());
            if(!TextUtils.isEmpty(entity.getSyncId()))
                builder.withValue("sync_id",
                        entity.getSyncId());
            if(entity.getNotify() != null)
                builder.withValue("notify",
                        entity.getNotify());
            if(entity.getMembersNumber() != null)
                builder.withValue("total",
                        entity.getMembersNumber());

            // Unlike the optional fields above, manager and deleteType are always overwritten on
            // update.
            builder.withValue("manager",
                    entity.getManager());
            builder.withValue("deleteType",entity.getDeleteType());

            opList.add(builder.build());
        }
        try
        {
            // Batch errors are printed and dropped, as in insertDiscussGroups.
            ContentProviderResult[] results = getContentResolver().applyBatch("com.timogroup.moonchat",opList);
            if(results !=null&&results.length > 0)
            {
                for(int i = 0;i<results.length;i++)
                    Logger.d(results[i].toString());
            }
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
        catch (OperationApplicationException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void insertDiscussGroup(DiscussGroupEntity entity)
    {
        // Single-row insert with the same column rules as the batch version, sent through
        // ContentResolver.insert.
        ContentValues values = new ContentValues();
        values.put("gid",Long.parseLong(entity.getId()));
        if(!TextUtils.isEmpty(entity.getName()))
            values.put("name",entity.getName());
        if(!TextUtils.isEmpty(entity.getIcon()))
            values.put("icon",entity.getIcon());
        if(!TextUtils.isEmpty(entity.getSyncId()))
            values.put("sync_id",entity.getSyncId());
        if(entity.getNotify() != null)
            values.put("notify",entity.getNotify());
        if(entity.getMembersNumber() != null)
            values.put("total",entity.getMembersNumber());
        values.put("manager",entity.getManager());
        values.put("deleteType",entity.getDeleteType());
        // The returned row Uri is only logged and is not passed back to the caller.
        Uri uri = getContentResolver().insert(ITContentProvider.DiscussGroup.CONTENT_URI,values);
        Logger.d("insertDiscussGroup uri = " + uri);
    }

    @Override
    public boolean updateDiscussGroupName(String id, String name)
    {
        // Each single-field update below matches rows by gid and returns true when the provider
        // reports at least one changed row, so false also covers an id with no stored group.
        ContentValues values = new ContentValues();
        // A null name is put as it is, unlike the insert paths, which skip an empty name.
        values.put("name",name);
        return getContentResolver().update(ITContentProvider.DiscussGroup.CONTENT_URI,values,"gid=?",new String[]{id}) > 0;
    }

    @Override
    public boolean updateDiscussGroupSyncId(String id, String syncId)
    {
        ContentValues values = new ContentValues();
        values.put("sync_id",syncId);
        return getContentResolver().update(ITContentProvider.DiscussGroup.CONTENT_URI,values,"gid=?",new String[]{id}) > 0;
    }

    @Override
    public boolean updateDiscussGroupIcon(String id, String url)
    {
        ContentValues values = new ContentValues();
        values.put("icon",url);
        return getContentResolver().update(ITContentProvider.DiscussGroup.CONTENT_URI,values,"gid=?",new String[]{id}) > 0;
    }

    @Override
    public boolean updateDiscussGroupMemberNumber(String id, int number)
    {
        ContentValues values = new ContentValues();
        // number goes to total with no range check; queryDiscussGroupMemberNumberById reads it
        // back.
        values.put("total",number);
        return getContentResolver().update(ITContentProvider.DiscussGroup.CONTENT_URI,values,"gid=?",new String[]{id}) > 0;
    }

    @Override
    public boolean updateDiscussGroupManager(String gid, long manager)
    {
        ContentValues values = new ContentValues();
        // manager is stored as a long and read back with Cursor.getLong in the query methods.
        values.put("manager",manager);
        return getContentResolver().update(ITContentProvider.DiscussGroup.CONTENT_URI,values,"gid=?",new String[]{gid}) > 0;
    }

    @Override
    public boolean updateDiscussGroupDeleteType(String gid, int type)
    {
        ContentValues values = new ContentValues();
        // deleteType drives the two conditional deletes below: rows with 1 are removed by
        // deleteDiscussGroup_whendelete, and rows with 0 by deleteAllDiscussGroups_undelete.
        values.put("deleteType",type);
        return getContentResolver().update(ITContentProvider.DiscussGroup.CONTENT_URI,values,"gid=?",new String[]{gid}) > 0;
    }

    @Override
    public boolean updateDiscussGroupNotify(String id, boolean isReceived)
    {
        ContentValues values = new ContentValues();
        // The boolean is stored through ContentValues as given; the readers decode notify with
        // getInt and treat only 1 as true.
        values.put("notify",isReceived);
        return getContentResolver().update(ITContentProvider.DiscussGroup.CONTENT_URI,values,"gid=?",new String[]{id}) > 0;
    }

    @Override
    public boolean deleteDiscussGroup(String id)
    {
        // Removes the group row only; member rows under the same gid stay until
        // deleteDiscussMember(String gid) is called.
        return getContentResolver().delete(ITContentProvider.DiscussGroup.CONTENT_URI,"gid=?",new String[]{id}) > 0;
    }

    @Override
    public boolean deleteDiscussGroup_whendelete(String id)
    {
        // Deletes the group only when its deleteType is 1; with any other deleteType the row stays
        // and the method returns false.
        return getContentResolver().delete(ITContentProvider.DiscussGroup.CONTENT_URI,"gid=? AND deleteType=1",new String[]{id}) > 0;
    }

    @Override
    public DiscussGroupEntity queryDiscussGroupById(String gid)
    {
        // gid is not in the projection because the caller's argument is copied into the entity
        // instead.
        Cursor cursor = getContentResolver().query(ITContentProvider.DiscussGroup.CONTENT_URI,
                new String[]{"name",
                        "icon",
                        "sync_id",
                        "notify",
                        "total",
                        "manager",
                        "deleteType"},
                "gid=?",
                new String[]{gid},null);
        // Stays null when the cursor is null or no row has this gid; if several rows match, only
        // the first is read.
        DiscussGroupEntity discussGroupEntity = null;
        if(cursor != null)
        {
            try
            {
                if(cursor.moveToFirst())
                {
                    // The entity is created before its fields are read, so an exception while
                    // reading leaves a partly filled entity that is still returned after the stack
                    // trace is printed.
                    discussGroupEntity = new DiscussGroupEntity();
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    String icon = cursor.getString(cursor.getColumnIndex("icon"));
                    String sync_id = cursor.getString(cursor.getColumnIndex("sync_id"));
                    int notify = cursor.getInt(cursor.getColumnIndex("notify"));
                    int total = cursor.getInt(cursor.getColumnIndex("total"));
                    long manager = cursor.getLong(cursor.getColumnIndex("manager"));
                    int deleteType = cursor.getInt(cursor.getColumnIndex("deleteType"));
                    discussGroupEntity.setId(gid);
                    discussGroupEntity.setName(name);
                    discussGroupEntity.setIcon(icon);
                    discussGroupEntity.setSyncId(sync_id);
                    // Only a stored 1 maps to true; 0 or any other value maps to false.
                    discussGroupEntity.setNotify(notify==1?true:false);
                    discussGroupEntity.setMembersNumber(total);
                    discussGroupEntity.setManager(manager);
                    discussGroupEntity.setDeleteType(deleteType);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                // Closed in finally on every path, including when reading throws.
                cursor.close();
            }
        }
        return discussGroupEntity;
    }

    @Override
    public int queryDiscussGroupMemberNumberById(String id)
    {
        Cursor cursor = getContentResolver().query(ITContentProvider.DiscussGroup.CONTENT_URI,
                new String[]{"total"},
                "gid=?",
                new String[]{id},null);
        // Returns 0 both when the group is absent and when its stored total is 0, so the result
        // alone cannot tell the two apart.
        int total = 0;
        if(cursor != null)
        {
            try
            {
                if(cursor.moveToFirst())
                {
                    total = cursor.getInt(cursor.getColumnIndex("total"));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                cursor.close();
            }
        }
        return total;
    }

    @Override
    public long queryDiscussGroupManagerById(String id)
    {
        Cursor cursor = getContentResolver().query(ITContentProvider.DiscussGroup.CONTENT_URI,
                new String[]{"manager"},
                "gid=?",
                new String[]{id},null);
        // As with the member count, 0 comes back for a missing group as well as for a stored
        // manager of 0.
        long manager = 0;
        if(cursor != null)
        {
            try
            {
                if(cursor.moveToFirst())
                {
                    manager = cursor.getLong(cursor.getColumnIndex("manager"));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                cursor.close();
            }
        }
        return manager;
    }

    @Override
    public List<DiscussGroupEntity.DiscussMember> queryDiscussMembersById(String id)
    {
        Cursor cursor = getContentResolver().query(ITContentProvider.DiscussMember.CONTENT_URI,
                new String[]{"uid",
                        "nick",
                        "icon"},
                "gid=?",
                new String[]{id},null);
        // Null only when the provider returns no cursor; a group with no members yields an empty
        // list.
        List<DiscussGroupEntity.DiscussMember> members = null;
        if(cursor!=null)
        {
            try
            {
                // The list is created inside the try, so a read failure partway through returns
                // the members read so far.
                members = new ArrayList<DiscussGroupEntity.DiscussMember>();
                while(cursor.moveToNext())
                {
                    String uid = cursor.getString(cursor.getColumnIndex("uid"));
                    String nick = cursor.getString(cursor.getColumnIndex("nick"));
                    String icon = cursor.getString(cursor.getColumnIndex("icon"));
                    DiscussGroupEntity.DiscussMember member = new DiscussGroupEntity.DiscussMember();
                    member.setUid(uid);
                    // nick and icon are set only when non-empty; otherwise the DiscussMember keeps
                    // whatever its own defaults are.
                    if(!TextUtils.isEmpty(nick))
                        member.setNickInDiscuss(nick);
                    if(!TextUtils.isEmpty(icon))
                        member.setIconUrl(icon);

                    members.add(member);
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                cursor.close();
            }
        }
        return members;
    }

    @Override
    public List<DiscussGroupEntity.DiscussMember> queryDiscussMembers(String gid,List<String> uids)
    {
        // uids are bound as arguments, the IN list only holds placeholders
        StringBuffer uidBuffer = new StringBuffer("(");
        // Slot 0 holds gid for the first placeholder and uid i goes to slot i+1; for gid 7 with
        // uids a, b, c the args are 7, a, b, c and the clause is gid=? AND uid IN (?,?,?).
        String[] selectionArgs = new String[uids.size()+1];
        selectionArgs[0] = gid;
        for(int i = 0;i<uids.size();i++)
        {
            uidBuffer.append("?");
            selectionArgs[i+1] = String.valueOf(uids.get(i));
            // A comma follows every placeholder except the last.
            if(i != uids.size()-1)
                uidBuffer.append(",");
        }
        uidBuffer.append(")");
        Cursor cursor = getContentResolver().query(ITContentProvider.DiscussMember.CONTENT_URI,
                new String[]{"uid",
                        "nick",
                        "icon"},
                "gid=? AND uid IN "+uidBuffer.toString(),
                selectionArgs,null);
        // Null only without a cursor; uids not stored under this gid are simply absent from the
        // list.
        List<DiscussGroupEntity.DiscussMember> members = null;
        if(cursor!=null)
        {
            try
            {
                members = new ArrayList<DiscussGroupEntity.DiscussMember>();
                while(cursor.moveToNext())
                {
                    String uid = cursor.getString(cursor.getColumnIndex("uid"));
                    String nick = cursor.getString(cursor.getColumnIndex("nick"));
                    String icon = cursor.getString(cursor.getColumnIndex("icon"));
                    DiscussGroupEntity.DiscussMember member = new DiscussGroupEntity.DiscussMember();
                    member.setUid(uid);
                    if(!TextUtils.isEmpty(nick))
                        member.setNickInDiscuss(nick);
                    if(!TextUtils.isEmpty(icon))
                        member.setIconUrl(icon);

                    members.add(member);
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                cursor.close();
            }
        }
        return members;
    }

    @Override
    public DiscussGroupEntity.DiscussMember queryDiscussMemberById(String gid,String uid)
    {
        Cursor cursor = getContentResolver().query(ITContentProvider.DiscussMember.CONTENT_URI,
                new String[]{
                        "nick",
                        "icon"},
                "gid=? AND uid=?",
                new String[]{gid,uid},null);
        // Null when no row matches the gid and uid pair; if several match, only the first is read.
        DiscussGroupEntity.DiscussMember member = null;
        if(cursor!=null)
        {
            try
            {
                if(cursor.moveToFirst())
                {
                    String nick = cursor.getString(cursor.getColumnIndex("nick"));
                    String icon = cursor.getString(cursor.getColumnIndex("icon"));
                    member = new DiscussGroupEntity.DiscussMember();
                    // uid is copied from the argument because it is not in the projection.
                    member.setUid(uid);
                    if(!TextUtils.isEmpty(nick))
                        member.setNickInDiscuss(nick);
                    if(!TextUtils.isEmpty(icon))
                        member.setIconUrl(icon);
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                cursor.close();
            }
        }
        return member;
    }

    @Override
    public List<DiscussGroupEntity> queryDiscussGroups()
    {
        // No selection or sort order is given, so every group row comes back in whatever order the
        // provider returns.
        Cursor cursor = getContentResolver().query(ITContentProvider.DiscussGroup.CONTENT_URI,
                new String[]{"gid",
                        "name",
                        "icon",
                        "sync_id",
                        "notify",
                        "total",
                        "manager",
                        "deleteType"},
                null,null,null);
        // Null only when there is no cursor; an empty table gives an empty list.
        List<DiscussGroupEntity> discussGroupEntities = null;
        if(cursor != null)
        {
            try
            {
                discussGroupEntities = new ArrayList<DiscussGroupEntity>();
                while(cursor.moveToNext())
                {
                    DiscussGroupEntity discussGroupEntity = new DiscussGroupEntity();
                    // Here gid is read from the row because no argument supplies it.
                    String gid = cursor.getString(cursor.getColumnIndex("gid"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    String icon = cursor.getString(cursor.getColumnIndex("icon"));
                    String sync_id = cursor.getString(cursor.getColumnIndex("sync_id"));
                    int notify = cursor.getInt(cursor.getColumnIndex("notify"));
                    int total = cursor.getInt(cursor.getColumnIndex("total"));
                    long manager = cursor.getLong(cursor.getColumnIndex("manager"));
                    int deleteType = cursor.getInt(cursor.getColumnIndex("deleteType"));
                    discussGroupEntity.setId(gid);
                    discussGroupEntity.setName(name);
                    discussGroupEntity.setIcon(icon);
                    discussGroupEntity.setSyncId(sync_id);
                    discussGroupEntity.setNotify(notify==1?true:false);
                    discussGroupEntity.setMembersNumber(total);
                    discussGroupEntity.setManager(manager);
                    discussGroupEntity.setDeleteType(deleteType);
                    discussGroupEntities.add(discussGroupEntity);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                cursor.close();
            }
        }
        return discussGroupEntities;
    }

    @Override
    public Map<String, List<DiscussGroupEntity.DiscussMember>> queryDiscussMembers()
    {
        // The map is never null; it stays empty when the cursor is null or the member table is
        // empty.
        Map<String, List<DiscussGroupEntity.DiscussMember>> map = new Hashtable<String, List<DiscussGroupEntity.DiscussMember>>();
        Cursor cursor = getContentResolver().query(ITContentProvider.DiscussMember.CONTENT_URI,
                new String[]{"gid",
                        "uid",
                        "nick",
                        "icon"},
                null,null,null);
        if(cursor != null)
        {
            try
            {
                while(cursor.moveToNext())
                {
                    String gid = cursor.getString(cursor.getColumnIndex("gid"));
                    String uid = cursor.getString(cursor.getColumnIndex("uid"));
                    String nick = cursor.getString(cursor.getColumnIndex("nick"));
                    String icon = cursor.getString(cursor.getColumnIndex("icon"));
                    DiscussGroupEntity.DiscussMember member = new DiscussGroupEntity.DiscussMember();
                    member.setUid(uid);
                    if(!TextUtils.isEmpty(nick))
                        member.setNickInDiscuss(nick);
                    if(!TextUtils.isEmpty(icon))
                        member.setIconUrl(icon);
                    // The first row for a gid creates its list and later rows append to it, so
                    // members keep cursor order within each group; rows (1,a), (2,b), (1,c) give 1
                    // mapped to [a, c] and 2 mapped to [b].
                    List<DiscussGroupEntity.DiscussMember> members = map.get(gid);
                    if(members == null)
                    {
                        members = new ArrayList<DiscussGroupEntity.DiscussMember>();
                        map.put(gid,members);
                    }
                    members.add(member);
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                cursor.close();
            }
        }
        return map;
    }

    @Override
    public String queryDiscussMemberNick(String gid, String uid)
    {
        Cursor cursor = getContentResolver().query(ITContentProvider.DiscussMember.CONTENT_URI,
                new String[]{"nick"},
                "gid=? AND uid=?",
                new String[]{gid,uid},null);
        // Stays null when no member matches or when the stored nick is null.
        String nick = null;
        if(cursor!=null)
        {
            try
            {
                // Index 0 works because nick is the only projected column.
                if(cursor.moveToFirst())
                    nick = cursor.getString(0);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            finally
            {
                cursor.close();
            }
        }
        return nick;
    }

    @Override
    public void insertDiscussMembers(Map<String, List<DiscussGroupEntity.DiscussMember>> members)
    {
        // Flattens the gid-to-members map into insert operations before anything is sent.
        ArrayList<ContentProviderOperation> opList = new ArrayList<>();
        for(String gid : members.keySet())
        {
            for(DiscussGroupEntity.DiscussMember member : members.get(gid))
            {
                // Each gid key must parse as a long; a bad key throws NumberFormatException before
                // any batch goes out.
                ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ITContentProvider.DiscussMember.CONTENT_URI)
                        .withValue("gid",
                                Long.parseLong(gid))
                        .withValue("uid",
                                member.getUid());
                if(!TextUtils.isEmpty(member.getNickInDiscuss()))
                    builder.withValue("nick",
                            member.getNickInDiscuss());
                if(!TextUtils.isEmpty(member.getIconUrl()))
                    builder.withValue("icon",
                            member.getIconUrl());

                opList.add(builder.build());
            }
        }
        // The loop runs size/500 + 1 times and the last pass takes the remainder; 1203 operations
        // give passes covering 0 to 500, 500 to 1000 and 1000 to 1203.
        for(int i = 0;i<=opList.size()/500;i++)
        {
            // Each subList view is copied into a fresh ArrayList because applyBatch takes an
            // ArrayList.
            ArrayList<ContentProviderOperation> subList = new ArrayList<>();
            if(i == opList.size()/500)
            {
                subList.addAll(opList.subList(i*500, opList.size()));
            }
            else
            {
                subList.addAll(opList.subList(i*500, (i+1)*500));
            }
            // Each chunk is tried on its own: a failure is printed and the loop moves on, so
            // earlier chunks stay applied and later ones are still attempted.
            try
            {
                ContentProviderResult[] results = getContentResolver().applyBatch("com.timogroup.moonchat",subList);
                if(results !=null&&results.length > 0)
                {
                    for(int j = 0;j<results.length;j++)
                        Logger.d(results[j].toString());
                }
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
            catch (OperationApplicationException e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void insert_updateDiscussMembers(Map<String, List<DiscussGroupEntity.DiscussMember>> members)
    {
        // Upsert form of insertDiscussMembers(Map): each member is looked up by gid and uid and
        // becomes an update on that pair if found, or an insert otherwise.
        ArrayList<ContentProviderOperation> opList = new ArrayList<>();
        for(String gid : members.keySet())
        {
            for(DiscussGroupEntity.DiscussMember member : members.get(gid))
            {
                ContentProviderOperation.Builder builder;
                // One query per member runs before any batch is sent, so the choice reflects the
                // table as it was before this call.
                DiscussGroupEntity.DiscussMember tmpMember = queryDiscussMemberById(gid,member.getUid());
                if(tmpMember!=null)
                {
                    // On the update path gid stays a string in the selection; only the insert path
                    // parses it to a long.
                    builder = ContentProviderOperation.newUpdate(ITContentProvider.DiscussMember.CONTENT_URI)
                            .withSelection("gid=? AND uid=?",
                                    new String[]{gid,member.getUid()});
                }else
                {
                    builder = ContentProviderOperation.newInsert(ITContentProvider.DiscussMember.CONTENT_URI)
                            .withValue("gid",
                                    Long.parseLong(gid))
                            .withValue("uid",
                                    member.getUid());
                }

                // On update, an empty nick or icon adds no value, so the stored one is left as it
                // is.
                if(!TextUtils.isEmpty(member.getNickInDiscuss()))
                    builder.withValue("nick",
                            member.getNickInDiscuss());
                if(!TextUtils.isEmpty(member.getIconUrl()))
                    builder.withValue("icon",
                            member.getIconUrl());

                opList.add(builder.build());
            }
        }
        // Chunked exactly as in insertDiscussMembers(Map), at most 500 operations per batch.
        for(int i = 0;i<=opList.size()/500;i++)
        {
            ArrayList<ContentProviderOperation> subList = new ArrayList<>();
            if(i == opList.size()/500)
            {
                subList.addAll(opList.subList(i*500, opList.size()));
            }
            else
            {
                subList.addAll(opList.subList(i*500, (i+1)*500));
            }
            try
            {
                ContentProviderResult[] results = getContentResolver().applyBatch("com.timogroup.moonchat",subList);
                if(results !=null&&results.length > 0)
                {
                    for(int j = 0;j<results.length;j++)
                        Logger.d(results[j].toString());
                }
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
            catch (OperationApplicationException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * synchronized locks this DAO instance, so concurrent calls of this method on the same object
     * run one at a time; no other method here takes that lock.
     */
    @Override
    public synchronized void insertDiscussMembers(String gid, List<DiscussGroupEntity.DiscussMember> members)
    {
        // All members go into a single batch with no 500-operation chunking, unlike the map-based
        // versions.
        ArrayList<ContentProviderOperation> opList = new ArrayList<>();
        for(DiscussGroupEntity.DiscussMember member : members)
        {
            ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(ITContentProvider.DiscussMember.CONTENT_URI)
                    .withValue("gid",
                            Long.parseLong(gid))
                    .withValue("uid",
                            member.getUid());

            if(!TextUtils.isEmpty(member.getNickInDiscuss()))
                builder.withValue("nick",
                        member.getNickInDiscuss());
            if(!TextUtils.isEmpty(member.getIconUrl()))
            {
                builder.withValue("icon",
                        member.getIconUrl());
            }
            opList.add(builder.build());

        }

        try
        {
            ContentProviderResult[] results = getContentResolver().applyBatch("com.timogroup.moonchat",opList);
            if(results !=null&&results.length > 0)
            {
                for(int i = 0;i<results.length;i++)
                    Logger.d(results[i].toString());
            }
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
        catch (OperationApplicationException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void insertDiscussMember(String gid, DiscussGroupEntity.DiscussMember member)
    {
        // Single insert through ContentResolver.insert; gid is put as the string it arrives as,
        // and the returned Uri is ignored.
        ContentValues values = new ContentValues();
        values.put("gid",gid);
        values.put("uid",member.getUid());
        if(!TextUtils.isEmpty(member.getNickInDiscuss()))
            values.put("nick",member.getNickInDiscuss());
        if(!TextUtils.isEmpty(member.getIconUrl()))
            values.put("icon",member.getIconUrl());
        getContentResolver().insert(ITContentProvider.DiscussMember.CONTENT_URI,values);
    }

    @Override
    public boolean updateDiscussMember(String gid, DiscussGroupEntity.DiscussMember member)
    {
        // Only non-empty nick and icon are put, so the update changes just those columns for the
        // row matched by gid and uid.
        ContentValues values = new ContentValues();
        if(!TextUtils.isEmpty(member.getNickInDiscuss()))
            values.put("nick",member.getNickInDiscuss());
        if(!TextUtils.isEmpty(member.getIconUrl()))
            values.put("icon",member.getIconUrl());

        return getContentResolver().update(ITContentProvider.DiscussMember.CONTENT_URI,values,
                "gid=? AND uid=?",
                new String[]{gid,member.getUid()})>0;
    }

    @Override
    public boolean deleteDiscussMember(String gid, String uid)
    {
        // The count is logged, and true means at least one row was removed.
        int count = getContentResolver().delete(ITContentProvider.DiscussMember.CONTENT_URI,
                "gid=? AND uid=?",
                new String[]{gid,uid});
        Logger.d("deleteDiscussMember count = "+count);
        return count > 0;
    }

    @Override
    public boolean deleteDiscussMember(String gid, List<String> uids)
    {
        try
        {
            ArrayList<ContentProviderOperation> opList = new ArrayList<>();
            for(String uid : uids)
            {
                // One delete per uid, each matching the gid and uid pair, so a uid listed twice
                // gives a second operation that removes nothing.
                opList.add(ContentProviderOperation.newDelete(ITContentProvider.DiscussMember.CONTENT_URI)
                        .withSelection("gid=? AND uid=?",
                                new String[]{gid,uid}).build());
            }
            // Returns true when at least one row was deleted. A batch that throws or matches no
            // rows returns false, and any exception is logged rather than rethrown.
            ContentProviderResult[] results = getContentResolver().applyBatch("com.timogroup.moonchat", opList);
            int count = 0;
            // result.count is null for results that carry a Uri instead of a count, and those are
            // left out of the sum.
            for(ContentProviderResult result : results)
                if(result.count != null)
                    count += result.count;
            return count > 0;
        }
        catch(Exception e)
        {
            Logger.e(e);
        }
        return false;
    }

    @Override
    public boolean deleteDiscussMember(String gid)
    {
        // Removes every member of the group while leaving the group row in place.
        int count = getContentResolver().delete(ITContentProvider.DiscussMember.CONTENT_URI,
                "gid=?",
                new String[]{gid});
        Logger.d("deleteDiscussMember count = "+count);
        return count > 0;
    }

    @Override
    public boolean updateDiscussMemberNick(String gid, String uid,String nick)
    {
        // Writes nick as given, including null or empty, unlike updateDiscussMember, which skips
        // empty values.
        ContentValues values = new ContentValues();
        values.put("nick",nick);
        return getContentResolver().update(ITContentProvider.DiscussMember.CONTENT_URI,values,
                "gid=? AND uid=?",
                new String[]{gid,uid})>0;
    }

    @Override
    public int getDiscussGroupNumber()
    {
        int count = 0;
        // Counts group rows by fetching only gid and taking Cursor.getCount; 0 when there is no
        // cursor.
        Cursor cursor = getContentResolver().query(ITContentProvider.DiscussGroup.CONTENT_URI,new String[]{"gid"},null,null,null);
        if(cursor !=null)
        {
            try
            {
                count = cursor.getCount();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }finally {
                cursor.close();
            }
        }

        Logger.d("getDiscussGroupNumber count = "+count);
        return count;
    }

    @Override
    public boolean deleteAllDiscussGroups()
    {
        // A null selection deletes every group row; member rows are left untouched.
        int count = getContentResolver().delete(ITContentProvider.DiscussGroup.CONTENT_URI,null,null);
        Logger.d("deleteAllDiscussGroups count = " + count);
        return count > 0;
    }

    @Override
    public boolean deleteAllDiscussGroups_undelete()
    {
        // Deletes only groups whose deleteType is 0, keeps rows with any other value, and logs
        // under the same message as deleteAllDiscussGroups.
        int count = getContentResolver().delete(ITContentProvider.DiscussGroup.CONTENT_URI, "deleteType=0", null);
        Logger.d("deleteAllDiscussGroups count = " + count);
        return count > 0;
    }

    @Override
    public boolean deleteAllDiscussMembers()
    {
        // Clears the whole member table without touching group rows.
        int count = getContentResolver().delete(ITContentProvider.DiscussMember.CONTENT_URI,null,null);
        Logger.d("deleteAllDiscussMembers count = " + count);
        return count > 0;
    }
}
