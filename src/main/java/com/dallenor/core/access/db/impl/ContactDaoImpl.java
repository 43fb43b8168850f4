/*
 * Stores and reads an account's friends, new-friend entries, recommended friends and device phone
 * contacts through content providers. Saving a friend builds three operations (account row,
 * profile row, friendship row). Each is an insert or an update depending on existence flags read
 * through the joined friend-data URI, and all three go to the provider together through
 * applyBatch. Reads query the friend-data or new-friend URI with one shared column list and turn
 * each row into a FriendEntity with ContactConvert, skipping rows that throw. Many methods are
 * synchronized on the instance, so those calls never overlap on one object.
 */
package com.dallenor.core.access.db.impl;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.dallenor.core.access.base.BaseAccess;
import com.dallenor.core.access.db.IContactDao;
import com.dallenor.core.convert.ContactConvert;
import com.dallenor.core.entity.type.AccountState;
import com.dallenor.core.entity.type.Constellation;
import com.dallenor.core.entity.type.FriendShip;
import com.dallenor.core.entity.type.Sex;
import com.dallenor.core.entity.user.FriendEntity;
import com.dallenor.core.entity.user.PhoneContactEntity;
import com.dallenor.core.entity.user.UserAccountEntity;
import com.dallenor.core.entity.user.UserInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.chat.proto.ContactProtos;
import mobi.obreto.gsp.chat.provider.ITContentProvider;

public class ContactDaoImpl extends BaseAccess implements IContactDao {

    /**
     * Column list shared by every FriendData and NewFriend query that ContactConvert turns into a
     * FriendEntity. uid is qualified with its table because several joined tables have a uid
     * column (isExistUser reads three of them). The alias makes the result column plain uid.
     */
    private static final String[] All_PROJECTION = new String[]{
            "user_account.uid AS uid",
            "accountState",
            "area",
            "phone",
            "userName",
            "password",
            "friendShip",
            "nickName",
            "displayName",
            "remarkName",
            "sort_key",
            "avatar",
            "sex",
            "birth",
            "constellation",
            "location",
            "sig",
            "lastLoginTime"
    };
    /**
     * Cap on operations per applyBatch call. The batching loops flush early enough that the three
     * operations added per entry never push a batch past it.
     */
    private static final int INSERT_MAX = 500;


    public ContactDaoImpl(Context context) {
        super(context);
    }

    /**
     * Builds one operation for the account table. When isUpdate is true it targets the existing
     * row whose uid matches; otherwise it inserts a new row keyed by uid. Only fields with a value
     * are written: zero numbers, empty strings and the EMPTY state are skipped. Because of that,
     * an update never blanks columns the entity lacks, and an insert leaves those columns out
     * entirely.
     */
    private ContentProviderOperation getUserAccountOperation(UserAccountEntity entity, boolean isUpdate) {
        ContentProviderOperation.Builder builder;
        if (isUpdate) {
            builder = ContentProviderOperation.newUpdate(ITContentProvider.UserAccount.CONTENT_URI);
            builder.withSelection("uid=?", new String[]{entity.getUid()});
            builder.withValue("uid", entity.getUid());
        } else {
            builder = ContentProviderOperation.newInsert(ITContentProvider.UserAccount.CONTENT_URI);
            builder.withValue("uid", entity.getUid());
        }
        if (entity.getAccountState() != AccountState.EMPTY) {
            // The enum is stored by its ordinal, so reordering AccountState constants would change
            // how existing rows read back.
            builder.withValue("accountState", entity.getAccountState().ordinal());
        }
        if (entity.getArea() != 0) {
            builder.withValue("area", entity.getArea());
        }
        if (entity.getPhone() != 0) {
            builder.withValue("phone", entity.getPhone());
        }
        if (!TextUtils.isEmpty(entity.getUserName())) {
            builder.withValue("userName", entity.getUserName());
        }
        if (!TextUtils.isEmpty(entity.getPassword())) {
            builder.withValue("password", entity.getPassword());
        }
        return builder.build();
    }

    /**
     * Same pattern as the account operation, for the profile table. Each optional text field is
     * written only when non-empty, lastLoginTime only when non-zero, and sex and constellation
     * only when not EMPTY. Both enums are stored as ordinals.
     */
    private ContentProviderOperation getUserInfoOperation(UserInfoEntity entity, boolean isUpdate) {
        ContentProviderOperation.Builder builder;
        if (isUpdate) {
            builder = ContentProviderOperation.newUpdate(ITContentProvider.UserInfo.CONTENT_URI);
            builder.withSelection("uid=?", new String[]{entity.getUid()});
            builder.withValue("uid", entity.getUid());
        } else {
            builder = ContentProviderOperation.newInsert(ITContentProvider.UserInfo.CONTENT_URI);
            builder.withValue("uid", entity.getUid());
        }
        if (!TextUtils.isEmpty(entity.getNickName())) {
            builder.withValue("nickName", entity.getNickName());
        }
        if (!TextUtils.isEmpty(entity.getDisplayName())) {
            builder.withValue("displayName", entity.getDisplayName());
        }
        if (!TextUtils.isEmpty(entity.getRemarkName())) {
            builder.withValue("remarkName", entity.getRemarkName());
        }
        if (!TextUtils.isEmpty(entity.getSortKey())) {
            builder.withValue("sort_key", entity.getSortKey());
        }
        if (!TextUtils.isEmpty(entity.getAvatar())) {
            builder.withValue("avatar", entity.getAvatar());
        }
        if (!TextUtils.isEmpty(entity.getBirth())) {
            builder.withValue("birth", entity.getBirth());
        }
        if (!TextUtils.isEmpty(entity.getSig())) {
            builder.withValue("sig", entity.getSig());
        }
        if (!TextUtils.isEmpty(entity.getLocation())) {
            builder.withValue("location", entity.getLocation());
        }
        if (entity.getLastLoginTime() != 0) {
            builder.withValue("lastLoginTime", entity.getLastLoginTime());
        }
        if (entity.getSex() != Sex.EMPTY) {
            builder.withValue("sex", entity.getSex().ordinal());
        }
        if (entity.getConstellation() != Constellation.EMPTY) {
            builder.withValue("constellation", entity.getConstellation().ordinal());
        }
        return builder.build();
    }

    /**
     * Builds the friendship operation for one (account, uid) pair. An update finds the row by both
     * keys and changes only friendShip. An insert writes both keys plus friendShip. The relation
     * is always stored as the enum's ordinal.
     */
    private ContentProviderOperation getFriendShipOperation(String account, String uid, FriendShip friendShip, boolean isUpdate) {
        ContentProviderOperation.Builder builder;
        if (isUpdate) {
            builder = ContentProviderOperation.newUpdate(ITContentProvider.FriendShip.CONTENT_URI);
            builder.withSelection(String.format("%s=? AND %s=?", "account", "uid"),
                    new String[]{account, uid});
        } else {
            builder = ContentProviderOperation.newInsert(ITContentProvider.FriendShip.CONTENT_URI);
            builder.withValue("account", account);
            builder.withValue("uid", uid);
        }
        builder.withValue("friendShip", friendShip.ordinal());
        return builder.build();
    }

    /**
     * Looks up which of the three tables already hold uid for this account. It returns flags in
     * the order account, profile, friendship, and callers pass each flag as isUpdate to the
     * matching builder. With no matching row all three stay false, so all three operations become
     * inserts.
     */
    private synchronized boolean[] isExistUser(String account, String uid) {
        boolean[] result = new boolean[]{false, false, false};
        ContentResolver resolver = getContext().getContentResolver();
        String[] projection = new String[]{
                "user_account.uid",
                "user_info.uid",
                "friend_ship.uid"
        };
        // Only the first row is read. A column that reads 0 counts as absent for that table.
        Cursor cursor = resolver.query(ITContentProvider.FriendData.CONTENT_URI, projection,
                "account=? AND user_account.uid=?",
                new String[]{account, uid}, null);
        if (null != cursor && cursor.moveToFirst()) {
            result[0] = cursor.getLong(0) != 0;
            result[1] = cursor.getLong(1) != 0;
            result[2] = cursor.getLong(2) != 0;
        }
        if (null != cursor) {
            cursor.close();
        }
        return result;
    }

    @Override
    public synchronized void saveFriendList(String account, List<FriendEntity> friendEntityList) {
        ContentResolver resolver = getContext().getContentResolver();
        ArrayList<ContentProviderOperation> list = new ArrayList<>();
        String[] projection = new String[]{
                "user_account.uid",
                "user_info.uid",
                "friend_ship.uid"
        };
        if (friendEntityList.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Slot 0 holds account for the first placeholder, and each friend's uid fills the next
        // slot. With three friends the selection becomes "account=? AND user_account.uid
        // IN(?,?,?)" with four arguments.
        String[] selectionArgs = new String[friendEntityList.size() + 1];
        selectionArgs[0] = account;
        for (int i = 0; i < friendEntityList.size(); i++) {
            if (i != 0) {
                sb.append(",");
            }
            sb.append("?");
            selectionArgs[i + 1] = friendEntityList.get(i).getUserInfo().getUid();
        }
        Cursor cursor = resolver.query(ITContentProvider.FriendData.CONTENT_URI,
                projection,
                String.format("account=? AND user_account.uid IN(%s)", sb.toString()),
                selectionArgs,
                null);
        // The map is keyed by user_account.uid read as a long. The lookup below parses each
        // entity's uid with Long.parseLong, so uids must be numeric text or parsing throws and the
        // loop stops.
        Map<Long, boolean[]> map = new Hashtable<>();
        if (null != cursor && cursor.moveToFirst()) {
            do {
                boolean[] data = new boolean[]{false, false, false};
                data[0] = cursor.getLong(0) != 0;
                data[1] = cursor.getLong(1) != 0;
                data[2] = cursor.getLong(2) != 0;

                map.put(cursor.getLong(0), data);
            } while (cursor.moveToNext());
        }
        if (null != cursor) {
            cursor.close();
        }

        int index = 0;
        for (FriendEntity entity : friendEntityList) {
            index++;
            boolean[] data = map.get(Long.parseLong(entity.getUserInfo().getUid()));
            // A friend with no row in the query result gets all-false flags, so all three of its
            // operations become inserts.
            if (null == data) {
                data = new boolean[]{false, false, false};
            }

            // Each friend adds exactly three operations, and the size check runs only after all
            // three are in place, so one friend's operations are never split across batches.
            // Worked example for 400 friends: after 166 friends the list holds 498 operations, and
            // 498 + 3 ≥ 500 triggers a flush. This happens again at friend 332, and the last 68
            // friends (204 operations) go at index 400.
            list.add(getUserAccountOperation(entity.getUserInfo(), data[0]));
            list.add(getUserInfoOperation(entity.getUserInfo(), data[1]));
            list.add(getFriendShipOperation(account, entity.getUserInfo().getUid(), entity.getFriendShip(), data[2]));

            // apply the batch once it nears INSERT_MAX or after the last entry
            if (list.size() + 3 >= INSERT_MAX || index == friendEntityList.size()) {
                try {
                    resolver.applyBatch("com.timogroup.moonchat", list);
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (OperationApplicationException e) {
                    e.printStackTrace();
                } finally {
                    // A failed batch is not sent again with the next one, which it would fail too.
                    list.clear();
                }
            }
        }
    }

    @Override
    public void saveFriend(String account, FriendEntity friendEntity) {
        ContentResolver resolver = getContext().getContentResolver();

        ArrayList<ContentProviderOperation> list = new ArrayList<>();
        boolean[] data = isExistUser(account, friendEntity.getUserInfo().getUid());
        list.add(getUserAccountOperation(friendEntity.getUserInfo(), data[0]));
        list.add(getUserInfoOperation(friendEntity.getUserInfo(), data[1]));
        list.add(getFriendShipOperation(account, friendEntity.getUserInfo().getUid(), friendEntity.getFriendShip(), data[2]));

        try {
            resolver.applyBatch("com.timogroup.moonchat", list);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns friends whose relation equals FRIENDSHIP, sorted by sort_key and then displayName,
     * ignoring case. Rows that fail conversion are left out, so the result can be shorter than the
     * cursor. With no match, the result is an empty list, never null.
     */
    @Override
    public synchronized List<FriendEntity> loadFriendList(String account) {
        List<FriendEntity> result = new ArrayList<>();
        ContentResolver resolver = getContext().getContentResolver();
        Cursor cursor = resolver.query(ITContentProvider.FriendData.CONTENT_URI,
                All_PROJECTION,
                "account=? AND friendShip=?",
                new String[]{account, String.valueOf(FriendShip.FRIENDSHIP.ordinal())},
                "sort_key COLLATE NOCASE ASC,displayName COLLATE NOCASE ASC");
        if (null != cursor && cursor.moveToFirst()) {
            do {
                try {
                    result.add(ContactConvert.cursor2FriendEntity(cursor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        if (null != cursor) {
            cursor.close();
        }
        return result;
    }

    @Override
    public synchronized List<FriendEntity> loadFriendList(String account, String text) {
        List<FriendEntity> result = new ArrayList<>();
        ContentResolver resolver = getContext().getContentResolver();
        Cursor cursor = resolver.query(ITContentProvider.FriendData.CONTENT_URI,
                All_PROJECTION,
                "account=? AND friendShip=? AND (nickName LIKE ? OR displayName LIKE ? OR remarkName LIKE ?)",
                new String[]{account, String.valueOf(FriendShip.FRIENDSHIP.ordinal()), "%" + text + "%", "%" + text + "%", "%" + text + "%"},
                "sort_key COLLATE NOCASE ASC,displayName COLLATE NOCASE ASC");
        if (null != cursor && cursor.moveToFirst()) {
            do {
                try {
                    result.add(ContactConvert.cursor2FriendEntity(cursor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        if (null != cursor) {
            cursor.close();
        }
        return result;
    }

    @Override
    public synchronized List<FriendEntity> loadBlackList(String account) {
        List<FriendEntity> result = new ArrayList<>();
        ContentResolver resolver = getContext().getContentResolver();
        Cursor cursor = resolver.query(ITContentProvider.FriendData.CONTENT_URI,
                All_PROJECTION,
                "account=? AND (friendShip=? OR friendShip=?)",
                new String[]{account,
                        String.valueOf(FriendShip.BLACK_FRIEND.ordinal()),
                        String.valueOf(FriendShip.BLACK.ordinal())
                },
                "sort_key COLLATE NOCASE ASC,displayName COLLATE NOCASE ASC");
        if (null != cursor && cursor.moveToFirst()) {
            do {
                try {
                    result.add(ContactConvert.cursor2FriendEntity(cursor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        if (null != cursor) {
            cursor.close();
        }
        return result;
    }

    @Override
    public synchronized List<FriendEntity> loadBlackList(String account, String text) {
        List<FriendEntity> result = new ArrayList<>();
        ContentResolver resolver = getContext().getContentResolver();
        Cursor cursor = resolver.query(ITContentProvider.FriendData.CONTENT_URI,
                All_PROJECTION,
                "account=? AND (friendShip=? OR friendShip=?) AND (nickName LIKE ? OR displayName LIKE ? OR remarkName LIKE ?)",
                new String[]{
                        account,
                        String.valueOf(FriendShip.BLACK_FRIEND.ordinal()),
                        String.valueOf(FriendShip.BLACK.ordinal()),
                        "%" + text + "%", "%" + text + "%", "%" + text + "%"},
                "sort_key COLLATE NOCASE ASC,displayName COLLATE NOCASE ASC");
        if (null != cursor && cursor.moveToFirst()) {
            do {
                try {
                    result.add(ContactConvert.cursor2FriendEntity(cursor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        if (null != cursor) {
            cursor.close();
        }
        return result;
    }

    @Override
    public synchronized FriendEntity loadFriend(String account, String uid) {
        FriendEntity result = null;
        ContentResolver resolver = getContext().getContentResolver();
        Cursor cursor = resolver.query(ITContentProvider.FriendData.CONTENT_URI,
                All_PROJECTION,
                "account=? AND user_account.uid=?",
                new String[]{account, uid},
                "sort_key ASC,displayName ASC");
        if (null != cursor && cursor.moveToFirst()) {
            try {
                result = ContactConvert.cursor2FriendEntity(cursor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null != cursor) {
            cursor.close();
        }
        return result;
    }

    @Override
    public synchronized Map<Long, FriendEntity> loadFriends(String account, List<String> uidList) {
        StringBuilder sb1 = new StringBuilder();
        String[] selectionArgs = new String[uidList.size() + 1];
        selectionArgs[0] = account;
        for (int i = 0; i < uidList.size(); i++) {
            if (i != 0) {
                sb1.append(",");
            }
            sb1.append("?");
            selectionArgs[i + 1] = uidList.get(i);
        }
        ContentResolver resolver = getContext().getContentResolver();
        Cursor cursor = resolver.query(ITContentProvider.FriendData.CONTENT_URI, All_PROJECTION, String.format("account=? AND user_account.uid IN(%s)", sb1.toString()),
                selectionArgs, "sort_key ASC,displayName ASC");
        Map<Long, FriendEntity> entityMap = new HashMap<>();
        if (null != cursor && cursor.moveToFirst()) {
            do {
                try {
                    FriendEntity friendEntity = ContactConvert.cursor2FriendEntity(cursor);
                    entityMap.put(Long.parseLong(friendEntity.getUserInfo().getUid()), friendEntity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        if (null != cursor) {
            cursor.close();
        }
        return entityMap;
    }

    @Override
    public synchronized void matchFriend(String account, List<PhoneContactEntity> phoneContactEntityList) {
        ContentResolver resolver = getContext().getContentResolver();
        StringBuilder sb = new StringBuilder();
        // Keyed by the same "area-phone" text the SQL builds, e.g. area 1 and phone 5550100 give
        // "1-5550100". If two contacts share a key, the later one replaces the earlier in the map,
        // so only the later one receives the friend.
        Map<String, PhoneContactEntity> map = new HashMap<>();

        for (int i = 0; i < phoneContactEntityList.size(); i++) {
            if (i != 0) {
                sb.append(",");
            }
            // quoted so the IN list compares against the "area-phone" text
            sb.append(DatabaseUtils.sqlEscapeString(phoneContactEntityList.get(i).getPhoneNumber().getArea() + "-" + phoneContactEntityList.get(i).getPhoneNumber().getPhone()));
            map.put(phoneContactEntityList.get(i).getPhoneNumber().getArea() + "-" + phoneContactEntityList.get(i).getPhoneNumber().getPhone(), phoneContactEntityList.get(i));
        }
        // The escaped literals are embedded in the selection text, so only account is passed as an
        // argument. The provider compares each row's area and phone joined by '-' against that
        // list.
        Cursor cursor = resolver.query(ITContentProvider.FriendData.CONTENT_URI, All_PROJECTION,
                String.format("account=? AND area||'-'||phone IN(%s)", sb.toString()),
                new String[]{account}, null);
        if (null != cursor && cursor.moveToFirst()) {
            do {
                try {
                    FriendEntity friendEntity = ContactConvert.cursor2FriendEntity(cursor);
                    PhoneContactEntity phoneContactEntity = map.get(friendEntity.getUserInfo().getArea() + "-" + friendEntity.getUserInfo().getPhone());
                    if (null != phoneContactEntity) {
                        phoneContactEntity.getPhoneNumber().setFriendEntity(friendEntity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        if (null != cursor) {
            cursor.close();
        }
    }

    @Override
    public synchronized FriendShip loadFriendShip(String account, String uid) {
        FriendShip friendShip = FriendShip.IDLE;
        ContentResolver resolver = getContext().getContentResolver();
        Cursor cursor = resolver.query(ITContentProvider.FriendShip.CONTENT_URI,
                new String[]{"friendShip"},
                "account=? AND uid=?",
                new String[]{account, uid}, null);
        if (null != cursor && cursor.moveToFirst()) {
            try {
                friendShip = FriendShip.valueOf(cursor.getInt(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null != cursor) {
            cursor.close();
        }
        return friendShip;
    }

    @Override
    public synchronized List<FriendEntity> loadNewsFriendList(String account, int page) {
        List<FriendEntity> result = new ArrayList<>();
        ContentResolver resolver = getContext().getContentResolver();
        Cursor cursor = resolver.query(ITContentProvider.NewFriend.CONTENT_URI, All_PROJECTION,
                "new_friend.account=? AND friend_ship.account=?",
                new String[]{account, account},
                "new_friend._id DESC " + "LIMIT 10 OFFSET " + (page - 1) * 10);
        if (null != cursor && cursor.moveToFirst()) {
            do {
                try {
                    result.add(ContactConvert.cursor2FriendEntity(cursor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        if (null != cursor) {
            cursor.close();
        }
        return result;
    }

    @Override
    public int loadNewsFriendCount(String account) {
        List<FriendEntity> result = new ArrayList<>();
        ContentResolver resolver = getContext().getContentResolver();
        Cursor cursor = resolver.query(ITContentProvider.NewFriend.CONTENT_URI,
                All_PROJECTION,
                "new_friend.account=? AND friend_ship.account=?",
                new String[]{account, account},
                "new_friend._id ASC");
        int newsCount = 0;
        if (null != cursor && cursor.moveToFirst()) {
            newsCount = cursor.getCount();
        }
        if (null != cursor) {
            cursor.close();
        }
        return newsCount;
    }

    @Override
    public void saveNewFriend(String account, FriendEntity newFriend) {
        ArrayList<ContentProviderOperation> list = new ArrayList<>();
        ContentResolver resolver = getContext().getContentResolver();
        boolean[] data = isExistUser(account, newFriend.getUserInfo().getUid());
        list.add(getUserAccountOperation(newFriend.getUserInfo(), data[0]));
        list.add(getUserInfoOperation(newFriend.getUserInfo(), data[1]));
        list.add(getFriendShipOperation(account, newFriend.getUserInfo().getUid(), newFriend.getFriendShip(), data[2]));

        list.add(ContentProviderOperation.newInsert(ITContentProvider.NewFriend.CONTENT_URI)
                .withValue("account", account)
                .withValue("uid", newFriend.getUserInfo().getUid())
                .build());
        try {
            resolver.applyBatch("com.timogroup.moonchat", list);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean deleteNewFriend(String account, String uid) {
        ContentResolver resolver = getContext().getContentResolver();
        int result = resolver.delete(ITContentProvider.NewFriend.CONTENT_URI,
                String.format("%s=? AND %s=?", "account", "uid"),
                new String[]{account, uid});
        return result > 0;
    }

    @Override
    public void updateFriendShip(String account, String uid, FriendShip friendShip) {
        ContentResolver resolver = getContext().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("uid", uid);
        values.put("friendShip", friendShip.ordinal());
        resolver.update(ITContentProvider.FriendShip.CONTENT_URI,
                values,
                String.format("%s=? AND %s=?", "account", "uid"),
                new String[]{account, uid});
    }


    @Override
    public synchronized List<PhoneContactEntity> loadPhoneContactList(String account) {
        List<PhoneContactEntity> result = new ArrayList<>();
        ContentResolver resolver = getContext().getContentResolver();
        String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
        };
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        if (null != cursor && cursor.moveToFirst()) {
            do {
                try {
                    PhoneContactEntity entity = ContactConvert.cursor2PhoneContactEntity(account, cursor);
                    if (null != entity) {
                        result.add(entity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        if (null != cursor) {
            cursor.close();
        }
        return result;
    }

    @Override
    public void savePhoneContact(List<ContactProtos.Contact> contactList, String userPeerID) {
        ContentResolver resolver = getContext().getContentResolver();
        ArrayList<ContentProviderOperation> list = new ArrayList<>();

        int index = 0;
        for (ContactProtos.Contact contact : contactList) {
            index++;
            if (!TextUtils.isEmpty(contact.getName()) && !TextUtils.isEmpty(contact.getArea()) && !TextUtils.isEmpty(contact.getPhone())) {
                String phoneNumber;
                // When the area equals userPeerID, the number is stored without a prefix.
                // Otherwise it gets a plus and the area code: area "44" with phone "5550100"
                // becomes "+445550100".
                if (userPeerID.equals(contact.getArea())) {
                    phoneNumber = contact.getPhone();
                } else {
                    phoneNumber = String.format("+%s%s", contact.getArea(), contact.getPhone());
                }
                // Taken before the raw-contact insert is added, so it is that insert's position in
                // the current batch. The name and phone rows use it as a back reference to receive
                // the new raw contact's id. All three operations for a contact are added before
                // the size check, so a back reference never points into another batch.
                int backRef = list.size();
                // Null account name and type create a raw contact that is not tied to any sync
                // account.
                list.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                        .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                        .withValue(ContactsContract.RawContacts.DATA_SET, null)
                        .build());

                // Name row for the raw contact created by the operation at backRef.
                list.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
                                backRef)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contact.getName())
                        .build());

                // Phone row for the same raw contact, marked as a mobile number with the fixed
                // label "phone".
                list.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
                                backRef)
                        .withValue(ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumber)
                        .withValue(ContactsContract.CommonDataKinds.Phone.TYPE,
                                ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                        .withValue(ContactsContract.CommonDataKinds.Phone.LABEL, "phone")
                        .build());
            }
            // apply the batch once it nears INSERT_MAX or after the last contact
            if (list.size() + 3 >= INSERT_MAX || index == contactList.size()) {
                try {
                    resolver.applyBatch(ContactsContract.AUTHORITY, list);
                    list.clear();
                } catch (RemoteException e) {
                    e.printStackTrace();
                } catch (OperationApplicationException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean updateUserInfo(UserInfoEntity userInfoEntity) {
        ContentResolver resolver = getContext().getContentResolver();
        ArrayList<ContentProviderOperation> list = new ArrayList<>();
        list.add(getUserAccountOperation(userInfoEntity, true));
        list.add(getUserInfoOperation(userInfoEntity, true));

        try {
            ContentProviderResult[] resultArray = resolver.applyBatch("com.timogroup.moonchat", list);
            // applyBatch returns one result per operation, so this reports that the batch ran, not
            // how many rows it changed.
            if (resultArray.length > 0) {
                return true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean updateAccountPassword(String account, String password) {
        ContentResolver resolver = getContext().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("password", password);
        int result = resolver.update(ITContentProvider.UserAccount.CONTENT_URI, values, "uid=?", new String[]{account});
        return result > 0;
    }

    @Override
    public boolean updateAccountUserNameAndPassword(String account, String userName, String password) {
        ContentResolver resolver = getContext().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("userName", userName);
        values.put("password", password);
        int result = resolver.update(ITContentProvider.UserAccount.CONTENT_URI, values, "uid=?", new String[]{account});
        return result > 0;
    }

    @Override
    public boolean updateAccountAreaAndPhone(String account, String area, String phone) {
        ContentResolver resolver = getContext().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("area", area);
        values.put("phone", phone);
        int result = resolver.update(ITContentProvider.UserAccount.CONTENT_URI, values, "uid=?", new String[]{account});
        return result > 0;
    }

    @Override
    public void insertRecommendFriend(String account, List<String> uidList) {
        ContentResolver resolver = getContext().getContentResolver();
        ArrayList<ContentProviderOperation> list = new ArrayList<>();
        for (String uid : uidList) {
            list.add(ContentProviderOperation.newInsert(ITContentProvider.RecommendFriend.CONTENT_URI)
                    .withValue("account", account)
                    .withValue("uid", uid)
                    .build());
        }
        try {
            ContentProviderResult[] results = resolver.applyBatch("com.timogroup.moonchat", list);
            for (ContentProviderResult result : results) {
                Logger.d("insertRecommendFriend:" + result.toString());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<String> loadRecommendFriend(String account) {
        List<String> result = new ArrayList<>();
        ContentResolver resolver = getContext().getContentResolver();
        Cursor cursor = resolver.query(ITContentProvider.RecommendFriend.CONTENT_URI,
                new String[]{"uid"},
                "account=?",
                new String[]{account}, null);
        if (null != cursor && cursor.moveToFirst()) {
            do {
                try {
                    String uid = cursor.getString(0);
                    result.add(uid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        if (null != cursor) {
            cursor.close();
        }

        return result;
    }

    @Override
    public boolean deleteRecommendFriend(String account) {
        ContentResolver resolver = getContext().getContentResolver();
        int result = resolver.delete(ITContentProvider.RecommendFriend.CONTENT_URI,
                "account=?",
                new String[]{account});
        return result > 0;
    }
}
