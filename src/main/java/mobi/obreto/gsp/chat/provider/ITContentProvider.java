/*
 * Serves the app's SQLite tables to other components through Android's ContentProvider interface.
 * Each incoming Uri is matched against a static table of path patterns, and the match code picks
 * the table or the hand-built multi-table join that handles query, insert, bulkInsert, update or
 * delete. onCreate opens one writable database through DBManager and keeps it in a field that
 * every other method reuses, so the provider is usable only after onCreate has returned true.
 * Writes to several tables call notifyChange, and many query results register a notification Uri,
 * so cursor observers can requery after those writes. The nested classes hold the column names and
 * CONTENT_URI values that callers use to build Uris, projections and selections.
 */
package mobi.obreto.gsp.chat.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import mobi.obreto.base.common.logger.Logger;

public class ITContentProvider extends ContentProvider {
  /**
   * Holder returned by DBManager.instance; it is used only in onCreate to obtain the database
   * handle.
   */
  private DBManager dbManager;

  /**
   * The single writable database shared by every operation. It stays null when onCreate returns
   * false, and any later call then fails on its first use of db.
   */
  private SQLiteDatabase db;

  /**
   * Every registered pattern and every nested CONTENT_URI uses this authority. A Uri with any
   * other authority matches nothing and ends in the default branch of each switch.
   */
  public static final String AUTHORITY = "com.timogroup.moonchat";
  /**
   * Base Uri with no path; tableUri and each nested CONTENT_URI append exactly one path segment to
   * it.
   */
  public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

  /**
   * The root code is NO_MATCH, so match returns that value for paths that were never registered.
   * No case label uses it, so those Uris reach the default branches.
   */
  private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

  /**
   * Match codes come in pairs: the ALL_ form is the bare path and the other form is the path plus
   * a numeric id. The values are not in order and have gaps. Only their distinctness matters to
   * the switches, so a new code must avoid every value already in use.
   */
  private static final int ALL_ACCOUNTS = 1;

  private static final int ACCOUNT = 2;

  private static final int ALL_CONVERSATIONS = 5;

  private static final int CONVERSATION = 6;

  private static final int ALL_MESSAGES = 7;

  private static final int MESSAGE = 8;

  private static final int All_FEEDS = 9;

  private static final int FEEDS = 10;

  private static final int ALL_COMMENT = 11;

  private static final int COMMENT = 12;

  private static final int ALL_VOTE = 13;

  private static final int VOTE = 14;

  private static final int ALL_GROUPS = 15;

  private static final int GROUP = 16;

  /**
   * Match code for the three-segment path conversation_data/key/#, which query turns into the
   * filtered conversation listing.
   */
  private static final int ALL_CONVERSATION_DATA = 19;

  private static final int CONVERSATION_DATA = 20;

  private static final int CONVERSATION_DATA_KEY = 21;

  private static final int ALL_PHOTO_DATA = 31;

  private static final int PHOTO_DATA = 32;

  private static final int ALL_PHOTO_WALL = 25;

  private static final int PHOTO_WALL = 26;

  private static final int ALL_USER_TREND = 27;

  private static final int USER_TREND = 28;

  private static final int ALL_USER_OPERATE = 29;

  private static final int USER_OPERATE = 30;

  private static final int ALL_PHOTO = 23;

  private static final int PHOTO = 24;

  private static final int ALL_DISCUSS_GROUP_DATA = 33;

  private static final int DISCUSS_GROUP_DATA = 34;

  private static final int ALL_DISCUSS_MEMBERS_DATA = 35;

  private static final int DISCUSS_MEMBERS_DATA = 36;

  /**
   * The id form here takes 37 and the bare form 38, the reverse of most pairs. No code depends on
   * that order.
   */
  private static final int MESSAGE_DATA = 37;

  private static final int ALL_MESSAGE_DATA = 38;

  private static final int USER_ACCOUNT = 39;

  private static final int ALL_USER_ACCOUNT = 40;

  private static final int USER_INFO = 41;

  private static final int ALL_USER_INFO = 42;

  private static final int FRIEND_SHIP = 43;

  private static final int ALL_FRIEND_SHIP = 44;

  private static final int NEW_FRIEND = 45;

  private static final int ALL_NEW_FRIEND = 46;

  private static final int DISCUSS_MEMBER = 47;

  private static final int ALL_DISCUSS_MEMBER = 48;

  private static final int FRIEND_DATA = 49;

  private static final int ALL_FRIEND_DATA = 50;

  private static final int ALL_RECOMMEND_FRIEND = 17;

  private static final int RECOMMEND_FRIEND = 18;

  static {
    // "#" matches one path segment made only of digits. For example, accounts/12 yields ACCOUNT,
    // while accounts/abc and accounts/12/x match nothing.
    URI_MATCHER.addURI(AUTHORITY, "accounts", ALL_ACCOUNTS);

    URI_MATCHER.addURI(AUTHORITY, "accounts/#", ACCOUNT);

    URI_MATCHER.addURI(AUTHORITY, "conversations", ALL_CONVERSATIONS);

    URI_MATCHER.addURI(AUTHORITY, "conversations/#", CONVERSATION);

    URI_MATCHER.addURI(AUTHORITY, "messages", ALL_MESSAGES);

    URI_MATCHER.addURI(AUTHORITY, "messages/#", MESSAGE);

    URI_MATCHER.addURI(AUTHORITY, "feeds", All_FEEDS);

    URI_MATCHER.addURI(AUTHORITY, "feeds/#", FEEDS);

    URI_MATCHER.addURI(AUTHORITY, "feed_comments", ALL_COMMENT);

    URI_MATCHER.addURI(AUTHORITY, "feed_comments/#", COMMENT);

    URI_MATCHER.addURI(AUTHORITY, "vote", ALL_VOTE);

    URI_MATCHER.addURI(AUTHORITY, "vote/#", VOTE);

    URI_MATCHER.addURI(AUTHORITY, "groups", ALL_GROUPS);

    URI_MATCHER.addURI(AUTHORITY, "groups/#", GROUP);

    URI_MATCHER.addURI(AUTHORITY, "conversation_data", ALL_CONVERSATION_DATA);

    URI_MATCHER.addURI(AUTHORITY, "conversation_data/#", CONVERSATION_DATA);

    // This pattern has three segments, so it cannot collide with conversation_data/#.
    // conversation_data/key alone matches no pattern.
    URI_MATCHER.addURI(AUTHORITY, "conversation_data/key/#", CONVERSATION_DATA_KEY);

    URI_MATCHER.addURI(AUTHORITY, "photo", ALL_PHOTO);

    URI_MATCHER.addURI(AUTHORITY, "photo/#", PHOTO);

    URI_MATCHER.addURI(AUTHORITY, "photo_wall", ALL_PHOTO_WALL);

    URI_MATCHER.addURI(AUTHORITY, "photo_wall/#", PHOTO_WALL);

    URI_MATCHER.addURI(AUTHORITY, "user_trend", ALL_USER_TREND);

    URI_MATCHER.addURI(AUTHORITY, "user_trend/#", USER_TREND);

    URI_MATCHER.addURI(AUTHORITY, "user_operate", ALL_USER_OPERATE);

    URI_MATCHER.addURI(AUTHORITY, "user_operate/#", USER_OPERATE);

    URI_MATCHER.addURI(AUTHORITY, "photo_data", ALL_PHOTO_DATA);

    URI_MATCHER.addURI(AUTHORITY, "photo_data/#", PHOTO_DATA);

    URI_MATCHER.addURI(AUTHORITY, "discuss_group", ALL_DISCUSS_GROUP_DATA);

    URI_MATCHER.addURI(AUTHORITY, "discuss_group/#", DISCUSS_GROUP_DATA);

    URI_MATCHER.addURI(AUTHORITY, "discuss_members", ALL_DISCUSS_MEMBERS_DATA);

    URI_MATCHER.addURI(AUTHORITY, "discuss_members/#", DISCUSS_MEMBERS_DATA);

    URI_MATCHER.addURI(AUTHORITY, "messages_data", ALL_MESSAGE_DATA);

    URI_MATCHER.addURI(AUTHORITY, "messages_data/#", MESSAGE_DATA);

    URI_MATCHER.addURI(AUTHORITY, "user_account", ALL_USER_ACCOUNT);

    URI_MATCHER.addURI(AUTHORITY, "user_account/#", USER_ACCOUNT);

    URI_MATCHER.addURI(AUTHORITY, "user_info", ALL_USER_INFO);

    URI_MATCHER.addURI(AUTHORITY, "user_info/#", USER_INFO);

    URI_MATCHER.addURI(AUTHORITY, "friend_ship", ALL_FRIEND_SHIP);

    URI_MATCHER.addURI(AUTHORITY, "friend_ship/#", FRIEND_SHIP);

    URI_MATCHER.addURI(AUTHORITY, "new_friend", ALL_NEW_FRIEND);

    URI_MATCHER.addURI(AUTHORITY, "new_friend/#", NEW_FRIEND);

    URI_MATCHER.addURI(AUTHORITY, "discuss_member", ALL_DISCUSS_MEMBER);

    URI_MATCHER.addURI(AUTHORITY, "discuss_member/#", DISCUSS_MEMBER);

    URI_MATCHER.addURI(AUTHORITY, "friend_data", ALL_FRIEND_DATA);

    URI_MATCHER.addURI(AUTHORITY, "friend_data/#", FRIEND_DATA);

    URI_MATCHER.addURI(AUTHORITY, "recommend_friend", ALL_RECOMMEND_FRIEND);

    URI_MATCHER.addURI(AUTHORITY, "recommend_friend/#", RECOMMEND_FRIEND);
  }

  /**
   * The platform creates providers through a public no-argument constructor. All setup is
   * therefore left to onCreate.
   */
  public ITContentProvider() {
  }

  /**
   * Opening the database once at provider start lets every later call reuse the same handle. A
   * false return occurs only when DBManager.instance yields null, and in that case db is never
   * assigned.
   */
  @Override
  public boolean onCreate() {
    dbManager = DBManager.instance(getContext());

    if (dbManager != null) {
      db = dbManager.getWritableDatabase();

      return true;
    }

    return false;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    Cursor cursor = null;

    int match = URI_MATCHER.match(uri);

    switch (match) {
      case ALL_ACCOUNTS:
      // The numeric id in accounts/# is not applied, so a caller that wants one row must express
      // it in selection. No notification Uri is set on this cursor.
      case ACCOUNT:
        cursor = db.query("accounts", projection, selection,
            selectionArgs, null, null, sortOrder);

        break;

      case ALL_CONVERSATIONS:
        cursor = db.query("conversations", projection, selection,
            selectionArgs, null, null, sortOrder);

        // Ties the cursor to the request Uri. Later notifyChange calls on that Uri, which insert,
        // update and delete make for conversations, tell observers such as loaders to requery.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        break;

      case CONVERSATION:
        // The trailing id is treated as an account_id value, not as the row _id. Delete on the
        // same Uri form uses _id instead.
        String conversationId = uri.getLastPathSegment();

        String conversationSelection = "";

        // The id is concatenated as text and ANDed with any caller selection. For example,
        // conversations/7 with selection "type=1" becomes "type=1 AND account_id=7", and with no
        // selection it becomes "account_id=7".
        if (TextUtils.isEmpty(selection)) {
          conversationSelection = new StringBuffer(Conversation.ACCOUNT_ID).append("=").append(conversationId).toString();
        } else {
          conversationSelection = new StringBuffer(selection).append(" AND ").append(Conversation.ACCOUNT_ID).append("=").append(conversationId).toString();
        }

        cursor = db.query("conversations", projection, conversationSelection,
            selectionArgs, null, null, sortOrder);

        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        break;

      case ALL_MESSAGES:
      case MESSAGE:
        cursor = db.query("messages", projection, selection, selectionArgs, null, null, sortOrder);

        break;

      case All_FEEDS:
      case FEEDS:
        cursor = db.query("feeds", projection, selection, selectionArgs, null, null, sortOrder);

        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        break;

      case ALL_COMMENT:
      case COMMENT:
        cursor = db.query("feed_comments", projection, selection, selectionArgs, null, null, sortOrder);

        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        break;

      case ALL_VOTE:
      case VOTE:
        cursor = db.query("vote", projection, selection, selectionArgs, null, null, sortOrder);

        break;

      case ALL_GROUPS:
      case GROUP:
        cursor = db.query("groups", projection, selection, selectionArgs, null, null, sortOrder);

        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        break;

      case ALL_RECOMMEND_FRIEND:
      case RECOMMEND_FRIEND:
        cursor = db.query("recommend_friend", projection, selection, selectionArgs, null, null, sortOrder);

        break;

      case ALL_CONVERSATION_DATA:
        // Builds a four-level nested query. The innermost level, x, pairs each conversation with
        // its last message through last_msg_id. Level y adds avatar and displayName from
        // user_info. Level z adds the group name and icon, and the outer level adds the discussion
        // name and icon. The caller's projection is ignored, and the result always has the columns
        // named in ConversationData.
        StringBuffer cb = new StringBuffer();
        cb.append("SELECT");
        cb.append(" z.*,discuss_group.name AS " + ConversationData.DISCUSS_NAME + "," + "discuss_group.icon AS " + ConversationData.DISCUSS_ICON + " FROM ");
        cb.append("(SELECT");
        cb.append(" y.*,groups.name AS " + ConversationData.GNAME + ",groups.icon As " + ConversationData.ICON + " FROM ");
        cb.append("(SELECT");
        cb.append("	x.*,avatar,displayName");
        cb.append(" FROM ");
        cb.append("(SELECT");
        cb.append("	conversations._id,conversations.to_id,conversations.type,conversations.conversation_type,conversations.message_counts,conversations.unread_message_counts,conversations.last_msg_time,messages.message_content,messages.message_type,messages.from_id,messages.direct,messages.status,messages.data1,messages.data2,messages.data3,messages.data4,messages.data5,messages.data6,messages.data7,messages.data8,messages.data9,messages.data10");
        cb.append(" FROM ");
        cb.append("	conversations");
        cb.append(" LEFT JOIN messages ON conversations.last_msg_id=messages._id");
        // selection and sortOrder are appended without checks, so callers of this path must pass
        // non-empty strings for both. The filter and the sort run on the innermost level, before
        // any lookup rows are joined.
        cb.append(" WHERE " + selection);
        cb.append(" ORDER BY " + sortOrder);
        cb.append(") x ");
        // For conversations of type 1 the user_info row is found through to_id. For every other
        // type it is found through the last message's sender, from_id. Group columns come from
        // groups whose gid equals to_id, whatever the type.
        cb.append("LEFT JOIN user_info ON (x.to_id=user_info.uid AND x.type = 1) OR (x.from_id=user_info.uid and x.type != 1)) y LEFT JOIN groups ON y.to_id=groups.gid) z ");
        // Discussion name and icon are filled only when type is 3. For other types these two
        // columns are null.
        cb.append("LEFT JOIN discuss_group ON (z.to_id = discuss_group.gid AND z.type = 3)");
        // selectionArgs bind the ? placeholders in the caller's selection, the only ones in this
        // statement.
        cursor = db.rawQuery(cb.toString(), selectionArgs);

        // The notification Uri is Conversation.CONTENT_URI rather than the request Uri.
        // Notifications that conversation writes send on the conversations Uri therefore make this
        // joined cursor requery.
        cursor.setNotificationUri(getContext().getContentResolver(), Conversation.CONTENT_URI);

        break;

      case CONVERSATION_DATA:
        // The trailing id is used as the account_id filter, ahead of the caller's conditions.
        String accountId = uri.getLastPathSegment();

        StringBuffer cdb = new StringBuffer();

        cdb.append("SELECT");
        cdb.append(" z.*,discuss_group.name AS " + ConversationData.DISCUSS_NAME + "," + "discuss_group.icon AS " + ConversationData.DISCUSS_ICON + " FROM ");
        cdb.append("(SELECT");
        cdb.append(" y.*,groups.name AS " + ConversationData.GNAME + ",groups.icon As " + ConversationData.ICON + " FROM ");
        cdb.append("(SELECT");
        cdb.append("	x.*,avatar,displayName");
        cdb.append(" FROM ");
        cdb.append("(SELECT");
        cdb.append("	conversations._id,conversations.to_id,conversations.type,conversations.conversation_type,conversations.message_counts,conversations.unread_message_counts,conversations.last_msg_time,messages.message_content,messages.message_type,messages.from_id,messages.direct,messages.status,messages.data1,messages.data2,messages.data3,messages.data4,messages.data5,messages.data6,messages.data7,messages.data8,messages.data9,messages.data10");
        cdb.append(" FROM ");
        cdb.append("	conversations");
        cdb.append(" LEFT JOIN messages ON conversations.last_msg_id=messages._id");
        cdb.append(" WHERE ");

        // The id is inserted as raw text. For example, conversation_data/4 with selection
        // "unread_message_counts>0" produces "WHERE conversations.account_id=4 AND
        // unread_message_counts>0".
        cdb.append("conversations." + Conversation.ACCOUNT_ID + "=" + accountId);

        // " AND " is always appended, so this path needs a non-empty selection, and the ORDER BY
        // below needs a non-empty sortOrder.
        cdb.append(" AND " + selection);

        cdb.append(" ORDER BY " + sortOrder);
        cdb.append(") x ");
        cdb.append("LEFT JOIN user_info ON (x.to_id=user_info.uid AND x.type = 1) OR (x.from_id=user_info.uid and x.type != 1)) y LEFT JOIN groups ON y.to_id=groups.gid) z ");
        cdb.append("LEFT JOIN discuss_group ON (z.to_id = discuss_group.gid AND z.type = 3)");
        cursor = db.rawQuery(cdb.toString(), selectionArgs);

        cursor.setNotificationUri(getContext().getContentResolver(), Conversation.CONTENT_URI);

        break;

      // Same join as the two cases above, wrapped in an outer SELECT * so the caller's selection
      // filters the finished rows. The selection can therefore use aliased columns such as
      // group_name or displayName. This variant also carries messages.chat_type, which the other
      // two listings do not select.
      case CONVERSATION_DATA_KEY:
        StringBuffer cdk = new StringBuffer();

        // The trailing id of conversation_data/key/# is the account id. For example,
        // conversation_data/key/9 restricts the inner query to conversations.account_id=9.
        String accountIdK = uri.getLastPathSegment();

        cdk.append("SELECT");
        cdk.append(" * ");
        cdk.append("FROM ( ");

        cdk.append("SELECT");
        cdk.append(" z.*,discuss_group.name AS " + ConversationData.DISCUSS_NAME + "," + "discuss_group.icon AS " + ConversationData.DISCUSS_ICON + " FROM ");
        cdk.append("(SELECT");
        cdk.append(" y.*,groups.name AS " + ConversationData.GNAME + ",groups.icon As " + ConversationData.ICON + " FROM ");
        cdk.append("(SELECT");
        cdk.append("	x.*,avatar,displayName");
        cdk.append(" FROM ");
        cdk.append("(SELECT");
        cdk.append("	conversations._id,conversations.to_id,conversations.type,conversations.conversation_type,conversations.message_counts,conversations.unread_message_counts,conversations.last_msg_time,messages.message_content,messages.chat_type,messages.message_type,messages.from_id,messages.direct,messages.status,messages.data1,messages.data2,messages.data3,messages.data4,messages.data5,messages.data6,messages.data7,messages.data8,messages.data9,messages.data10");
        cdk.append(" FROM ");
        cdk.append("	conversations");
        cdk.append(" LEFT JOIN messages ON conversations.last_msg_id=messages._id");
        cdk.append(" WHERE ");
        cdk.append("conversations." + Conversation.ACCOUNT_ID + "=" + accountIdK);
        // conversations of type 2 are left out of this listing
        cdk.append(" AND " + Conversation.TYPE + " != 2");
        // SQL reads "- 1" as unary minus, so the condition is last_msg_id > -1. It keeps only
        // conversations whose last_msg_id is zero or greater.
        cdk.append(" AND " + Conversation.LAST_MSG_ID + " > - 1");
        // sortOrder is appended without a check and orders the innermost level, so it must be
        // non-empty.
        cdk.append(" ORDER BY " + sortOrder);
        cdk.append(") x ");
        cdk.append("LEFT JOIN user_info ON (x.to_id=user_info.uid AND x.type = 1) OR (x.from_id=user_info.uid and x.type != 1)) y LEFT JOIN groups ON y.to_id=groups.gid) z ");
        cdk.append("LEFT JOIN discuss_group ON (z.to_id = discuss_group.gid AND z.type = 3)");
        cdk.append(")");

        // The outer WHERE follows the closing parenthesis directly. SQLite's tokenizer splits
        // ")WHERE" correctly. When selection is empty, the outer SELECT returns every joined row.
        if (!TextUtils.isEmpty(selection)) {
          cdk.append("WHERE " + selection);
        }

        cursor = db.rawQuery(cdk.toString(), selectionArgs);

        cursor.setNotificationUri(getContext().getContentResolver(), Conversation.CONTENT_URI);

        break;

      case ALL_PHOTO:
      case PHOTO:
        // The id in photo/# is not applied; the filter comes only from selection.
        cursor = db.query("photo", projection, selection, selectionArgs, null, null, sortOrder);

        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        break;

      case ALL_PHOTO_WALL:
      case PHOTO_WALL:
        cursor = db.query("photo_wall", projection, selection, selectionArgs, null, null, sortOrder);

        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        break;

      case ALL_USER_TREND:
        // Column list for the outer SELECT. appendColumns joins the names with ", " and ends with
        // a space, which is why "FROM" can follow directly. The "* " fallback keeps the same
        // spacing. For example, {"pid","status"} becomes "pid, status " and the SQL starts "SELECT
        // pid, status FROM (...".
        StringBuilder columns = new StringBuilder();

        if (projection != null && projection.length != 0) {
          SQLiteQueryBuilder.appendColumns(columns, projection);
        } else {
          columns.append("* ");
        }

        // Joins each user_trend row to its photo by pid. Selection and sortOrder run inside the
        // subquery, where both tables are visible. The outer projection may only name columns in
        // the inner select list, including user_trend.sort.
        String sql = "SELECT "
            + columns + "FROM (SELECT photo.uid,photo.pid,photo.remote_url,photo.thumb_url,photo.local_path,photo.thumb_path,photo.description,photo.address,photo.upload_time,photo.vote_count,photo.comment_count,photo.vote_status,photo.tag_id,photo.width,photo.height,user_trend._id,user_trend.status,user_trend.publish_status,user_trend.upload_status,user_trend.sort FROM user_trend LEFT JOIN photo ON user_trend.pid=photo.pid" + (!TextUtils.isEmpty(selection) ? " WHERE " + selection : "") + (!TextUtils.isEmpty(sortOrder) ? " ORDER BY " + sortOrder : "") + ")";

        cursor = db.rawQuery(sql, selectionArgs);

        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        break;

      case USER_TREND:
        // The trailing id is a pid value, not a user_trend row id.
        String photoId = uri.getLastPathSegment();

        StringBuilder columnsUT = new StringBuilder();

        if (projection != null && projection.length != 0) {
          SQLiteQueryBuilder.appendColumns(columnsUT, projection);
        } else {
          columnsUT.append("* ");
        }

        // The caller's selection and sortOrder are not used, and the statement contains no ?
        // placeholders, so selectionArgs must be null or empty. This inner list leaves out
        // user_trend.sort, and no notification Uri is set.
        String sqlUT = "SELECT "
            + columnsUT + "FROM (SELECT photo.uid,photo.pid,photo.remote_url,photo.thumb_url,photo.local_path,photo.thumb_path,photo.description,photo.address,photo.upload_time,photo.vote_count,photo.comment_count,photo.vote_status,photo.tag_id,photo.width,photo.height,user_trend._id,user_trend.status,user_trend.publish_status,user_trend.upload_status FROM user_trend LEFT JOIN photo ON user_trend.pid=photo.pid WHERE user_trend.pid" + "=" + photoId + ")";

        cursor = db.rawQuery(sqlUT, selectionArgs);

        break;

      case ALL_USER_OPERATE:
      case USER_OPERATE:
        cursor = db.query("user_operate", projection, selection, selectionArgs, null, null, sortOrder);

        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        break;

      case ALL_PHOTO_DATA:
        // Joins photo_wall to photo by pid. The projection fallback works as in the user_trend
        // case.
        StringBuilder columnsHD = new StringBuilder();

        if (projection != null && projection.length != 0) {
          SQLiteQueryBuilder.appendColumns(columnsHD, projection);
        } else {
          columnsHD.append("* ");
        }

        StringBuilder sbh = new StringBuilder();
        sbh.append("SELECT ");
        sbh.append(columnsHD.toString());
        sbh.append(" FROM photo_wall LEFT JOIN photo ON photo_wall.pid=photo.pid");
        // An empty selection or sortOrder becomes a lone space, so the statement stays valid with
        // neither clause.
        sbh.append(TextUtils.isEmpty(selection) ? " " : " WHERE " + selection);
        sbh.append(TextUtils.isEmpty(sortOrder) ? " " : " ORDER BY " + sortOrder);

        cursor = db.rawQuery(sbh.toString(), selectionArgs);

        break;

      case PHOTO_DATA:
        // The trailing id is matched against the photo pid column as raw text. The caller's
        // selection and sortOrder are ignored.
        String pid = uri.getLastPathSegment();

        StringBuilder columnsPD = new StringBuilder();

        // There is no "*" fallback here. The caller must pass a non-empty projection, because an
        // empty list would leave "SELECT FROM photo", and appendColumns receives a null projection
        // unchecked. The trailing space that appendColumns writes separates the list from "FROM".
        SQLiteQueryBuilder.appendColumns(columnsPD, projection);

        StringBuilder ph = new StringBuilder();

        ph.append("SELECT ");
        ph.append(columnsPD);
        ph.append("FROM photo");
        ph.append(" WHERE " + Photo.PID + "=" + pid);

        cursor = db.rawQuery(ph.toString(), selectionArgs);

        break;

      case ALL_DISCUSS_GROUP_DATA:
        cursor = db.query("discuss_group", projection, selection, selectionArgs, null, null, sortOrder);

        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        break;

      case DISCUSS_GROUP_DATA:
        String dgId = uri.getLastPathSegment();

        // The id is bound as a parameter and matched against gid, replacing any caller selection
        // and selectionArgs. For example, discuss_group/55 runs gid=? with {"55"}.
        cursor = db.query("discuss_group", projection, DiscussGroup.GID + "=?", new String[]{dgId}, null, null, sortOrder);

        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        break;

      case ALL_DISCUSS_MEMBERS_DATA:
        cursor = db.query("discuss_members", projection, selection, selectionArgs, null, null, sortOrder);

        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        break;

      case DISCUSS_MEMBERS_DATA:
        String dmId = uri.getLastPathSegment();

        // Same pattern as the discuss_group case: discuss_members/# returns all member rows whose
        // gid equals the id.
        cursor = db.query("discuss_members", projection, DiscussMember.GID + "=?", new String[]{dmId}, null, null, sortOrder);

        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        break;

      case ALL_MESSAGE_DATA:
      case MESSAGE_DATA:
        // Both forms run the same statement, and the id in messages_data/# is not read. The result
        // always has a fixed column list. The projection serves only as a flag, checked below,
        // that adds discussion-member columns.
        StringBuilder sbmd = new StringBuilder();

        // Both fragments default to a single space so the tokens around them stay separated.
        // Without the flag, the SQL reads "... AS user_avatar FROM messages ... user_info.uid
        // where ...".
        String tableName = " ";
        String cNam = " ";

        // a first projection entry of "discuss_members" asks for the discussion member columns
        if (projection != null && projection.length > 0 && projection[0].equals("discuss_members")) {
          // The member row is matched on both the sender, from_id, and the message target, to_id,
          // as gid. A sender therefore picks up the nickname and icon of the discussion the
          // message belongs to.
          tableName = " LEFT JOIN discuss_members"
              + " ON messages.from_id=discuss_members.uid"
              + " AND messages.to_id=discuss_members.gid ";

          // The icon alias is written literally as discuss_members_icon; MessageData has no
          // constant for it. The trailing space keeps "FROM" separated.
          cNam = ","
              + "discuss_members.uid AS " + MessageData.DISCUSS_MEMBERS_UID + ","
              + "discuss_members.nick AS " + MessageData.DISCUSS_MEMBERS_NICK + ","
              + "discuss_members.icon AS discuss_members_icon,"
              + "discuss_members.gid AS " + MessageData.DISCUSS_MEMBERS_GID + " ";
        }

        sbmd.append("SELECT ");

        sbmd.append("messages._id"
            + ",messages.conversation_id"
            + ",messages.msg_id"
            + ",messages.message_type"
            + ",messages.direct"
            + ",messages.status"
            + ",messages.from_id"
            + ",messages.to_id"
            + ",messages.msg_time"
            + ",messages.chat_type"
            + ",messages.progress"
            + ",messages.is_unread"
            + ",messages.message_content"
            + ",messages.data1"
            + ",messages.data2"
            + ",messages.data3"
            + ",messages.data4"
            + ",messages.data5"
            + ",messages.data6"
            + ",messages.data7"
            + ",messages.data8"
            + ",messages.data9"
            + ",messages.data10"
        );

        // Sender details from user_info, renamed so they cannot clash with message columns. They
        // are null when no user_info row has the sender's uid.
        sbmd.append(",user_info.uid AS " + MessageData.USER_UID
            + ",user_info.displayName AS " + MessageData.USER_DISPLAY_NAME
            + ",user_info.avatar AS " + MessageData.USER_AVATAR
        );

        sbmd.append(cNam);

        // Adds "where" only for a non-empty selection and ORDER BY only for a non-empty sortOrder.
        // selectionArgs bind only placeholders that the caller wrote into selection.
        sbmd.append("FROM messages"
            + " LEFT JOIN user_info"
            + " on messages.from_id=user_info.uid"
            + tableName
            + (TextUtils.isEmpty(selection) ? "" : "where " + selection)
            + (TextUtils.isEmpty(sortOrder) ? "" : " ORDER BY " + sortOrder)
        );

        cursor = db.rawQuery(sbmd.toString(), selectionArgs);

        break;

      case ALL_FRIEND_SHIP:
      case FRIEND_SHIP:
        // The id in friend_ship/# is not applied, and no notification Uri is set.
        cursor = db.query("friend_ship", projection, selection, selectionArgs, null, null, sortOrder);

        break;

      case ALL_NEW_FRIEND:
      case NEW_FRIEND:
        // The projection works as in the user_trend case. Every joined table has a uid column, as
        // the ON clauses show. A bare uid in projection or selection is therefore ambiguous to
        // SQLite and has to be qualified, for example new_friend.uid.
        StringBuilder columnsSQLNF = new StringBuilder();

        if (projection != null && projection.length != 0) {
          SQLiteQueryBuilder.appendColumns(columnsSQLNF, projection);
        } else {
          columnsSQLNF.append("* ");
        }

        StringBuilder newFriendSQL = new StringBuilder();

        newFriendSQL.append("SELECT ");
        newFriendSQL.append(columnsSQLNF.toString());

        // Starts each new_friend row and left-joins account, friendship and profile rows by uid.
        // WHERE and ORDER BY are appended without checks, so this path needs a non-empty selection
        // and a non-empty sortOrder.
        newFriendSQL.append(
            "FROM new_friend"
                + " LEFT JOIN user_account ON new_friend.uid=user_account.uid"
                + " LEFT JOIN friend_ship ON new_friend.uid=friend_ship.uid"
                + " LEFT JOIN user_info ON new_friend.uid = user_info.uid"
                + " WHERE " + selection
        );

        newFriendSQL.append(" ORDER BY " + sortOrder);

        cursor = db.rawQuery(newFriendSQL.toString(), selectionArgs);

        break;

      case FRIEND_DATA:
      case ALL_FRIEND_DATA:
        // Starts from user_account and left-joins friendship and profile data by uid. Here a
        // leading space precedes FROM, and the trailing space that appendColumns writes does no
        // harm. Selection and sortOrder must be non-empty for the same reason as in new_friend.
        StringBuilder columnsBk = new StringBuilder();

        if (projection != null && projection.length != 0) {
          SQLiteQueryBuilder.appendColumns(columnsBk, projection);
        } else {
          columnsBk.append("* ");
        }

        StringBuilder friendDataSQL = new StringBuilder();

        friendDataSQL.append("SELECT ");
        friendDataSQL.append(columnsBk.toString());

        friendDataSQL.append(
            " FROM user_account"
                + " LEFT JOIN friend_ship ON user_account.uid=friend_ship.uid"
                + " LEFT JOIN user_info ON user_account.uid = user_info.uid"
                + " WHERE " + selection
        );

        friendDataSQL.append(" ORDER BY " + sortOrder);

        cursor = db.rawQuery(friendDataSQL.toString(), selectionArgs);

        break;

      default:
        // Any match code without a case above, including NO_MATCH, ends the query with an
        // IllegalArgumentException naming the Uri.
        throw new IllegalArgumentException("Unknown Uri:" + uri);
    }

    return cursor;
  }

  @Override
  public String getType(Uri uri) {
    String table;

    switch (URI_MATCHER.match(uri)) {
      case ALL_ACCOUNTS:
      case ACCOUNT:
        table = "accounts";

        break;

      case ALL_CONVERSATIONS:
      case CONVERSATION:
        table = "conversations";

        break;

      case ALL_MESSAGES:
      case MESSAGE:
        table = "messages";

        break;

      case All_FEEDS:
      case FEEDS:
        table = "feeds";

        break;

      case ALL_COMMENT:
      case COMMENT:
        table = "feed_comments";

        break;

      case ALL_VOTE:
      case VOTE:
        table = "vote";

        break;

      case ALL_GROUPS:
      case GROUP:
        table = "groups";

        break;

      case ALL_RECOMMEND_FRIEND:
      case RECOMMEND_FRIEND:
        table = "recommend_friend";

        break;

      case ALL_PHOTO:
      case PHOTO:
        table = "photo";

        break;

      case ALL_PHOTO_WALL:
      case PHOTO_WALL:
        table = "photo_wall";

        break;

      case ALL_USER_TREND:
      case USER_TREND:
        table = "user_trend";

        break;

      case ALL_USER_OPERATE:
      case USER_OPERATE:
        table = "user_operate";

        break;

      case ALL_PHOTO_DATA:
      case PHOTO_DATA:
        // The photo_data codes map to the name "photo_data", although query serves them with a
        // photo_wall and photo join.
        table = "photo_data";

        break;

      case ALL_DISCUSS_GROUP_DATA:
      case DISCUSS_GROUP_DATA:
        table = "discuss_group";

        break;

      case ALL_DISCUSS_MEMBERS_DATA:
      case DISCUSS_MEMBERS_DATA:
        table = "discuss_members";

        break;

      case ALL_USER_ACCOUNT:
      case USER_ACCOUNT:
        table = "user_account";

        break;

      case ALL_USER_INFO:
      case USER_INFO:
        table = "user_info";

        break;

      case ALL_FRIEND_SHIP:
      case FRIEND_SHIP:
        table = "friend_ship";

        break;

      case ALL_NEW_FRIEND:
      case NEW_FRIEND:
        table = "new_friend";

        break;
      case ALL_DISCUSS_MEMBER:
      case DISCUSS_MEMBER:
        table = "discuss_member";

        break;

      default:
        // Codes with no case here, such as the conversation_data, messages_data and friend_data
        // codes, yield an empty string and a debug log line instead of an exception.
        table = "";

        Logger.d("没有匹配Uri : " + uri);

        break;
    }

    return table;
  }

  private static Uri tableUri(Uri uri) {
    return Uri.withAppendedPath(AUTHORITY_URI, uri.getPathSegments().get(0));
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    Uri resultUri = null;

    switch (URI_MATCHER.match(uri)) {
      case ALL_ACCOUNTS:
        long aid = db.insert("accounts", null, values);

        resultUri = ContentUris.withAppendedId(uri, aid);

        break;

      case ACCOUNT:
        long accountId = db.insert("accounts", null, values);

        resultUri = ContentUris.withAppendedId(tableUri(uri), accountId);

        break;

      case ALL_CONVERSATIONS:
        long cid = db.insert("conversations", null, values);

        // Notifies observers of the request Uri, including cursors that query registered on the
        // conversations Uri, so they requery.
        getContext().getContentResolver().notifyChange(uri, null);

        resultUri = ContentUris.withAppendedId(uri, cid);

        break;


      case CONVERSATION:
        long conversationsId = db.insert("conversations", null, values);

        getContext().getContentResolver().notifyChange(uri, null);

        resultUri = ContentUris.withAppendedId(tableUri(uri), conversationsId);

        break;

      case ALL_MESSAGES:
        long mid = db.insert("messages", null, values);

        resultUri = ContentUris.withAppendedId(uri, mid);

        break;

      case MESSAGE:
        long messageId = db.insert("messages", null, values);

        resultUri = ContentUris.withAppendedId(tableUri(uri), messageId);

        break;

      case All_FEEDS:
        long feedId = db.insert("feeds", null, values);

        getContext().getContentResolver().notifyChange(uri, null);

        resultUri = ContentUris.withAppendedId(uri, feedId);

        break;

      case FEEDS:
        long feedsId = db.insert("feeds", null, values);

        getContext().getContentResolver().notifyChange(uri, null);

        resultUri = ContentUris.withAppendedId(tableUri(uri), feedsId);

        break;

      case ALL_COMMENT:
        long commentId = db.insert("feed_comments", null, values);

        getContext().getContentResolver().notifyChange(uri, null);

        resultUri = ContentUris.withAppendedId(uri, commentId);

        break;

      case COMMENT:
        long commentsId = db.insert("feed_comments", null, values);

        getContext().getContentResolver().notifyChange(uri, null);

        resultUri = ContentUris.withAppendedId(tableUri(uri), commentsId);

        break;

      case ALL_VOTE:
        long voteId = db.insert("vote", null, values);

        getContext().getContentResolver().notifyChange(uri, null);

        resultUri = ContentUris.withAppendedId(uri, voteId);

        break;

      case VOTE:
        long votesId = db.insert("vote", null, values);

        getContext().getContentResolver().notifyChange(uri, null);

        resultUri = ContentUris.withAppendedId(tableUri(uri), votesId);

        break;

      case ALL_GROUPS:
        // CONFLICT_REPLACE deletes any existing row that clashes with a unique constraint and
        // inserts the new values in its place. A repeated row therefore replaces the old one
        // instead of failing.
        long groupId = db.insertWithOnConflict("groups", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        getContext().getContentResolver().notifyChange(uri, null);

        resultUri = ContentUris.withAppendedId(uri, groupId);

        break;

      case GROUP:
        long gId = db.insertWithOnConflict("groups", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        getContext().getContentResolver().notifyChange(uri, null);

        resultUri = ContentUris.withAppendedId(tableUri(uri), gId);

        break;

      case RECOMMEND_FRIEND:
      case ALL_RECOMMEND_FRIEND:
        // CONFLICT_IGNORE keeps the existing row when a constraint clashes. The call then returns
        // -1, so the result Uri ends in /-1 even though the row already exists.
        long classifyId = db.insertWithOnConflict("recommend_friend", null, values, SQLiteDatabase.CONFLICT_IGNORE);

        getContext().getContentResolver().notifyChange(uri, null);

        resultUri = ContentUris.withAppendedId(tableUri(uri), classifyId);

        break;

      case ALL_PHOTO:
        long paId = db.insertWithOnConflict("photo", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        getContext().getContentResolver().notifyChange(uri, null);

        resultUri = ContentUris.withAppendedId(uri, paId);

        break;

      case PHOTO:
        long php = db.insertWithOnConflict("photo", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        getContext().getContentResolver().notifyChange(uri, null);

        resultUri = ContentUris.withAppendedId(tableUri(uri), php);

        break;

      case ALL_PHOTO_WALL:
        long pwId = db.insertWithOnConflict("photo_wall", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        getContext().getContentResolver().notifyChange(uri, null);

        resultUri = ContentUris.withAppendedId(uri, pwId);

        break;

      case PHOTO_WALL:
        long pw = db.insertWithOnConflict("photo_wall", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        getContext().getContentResolver().notifyChange(uri, null);

        resultUri = ContentUris.withAppendedId(tableUri(uri), pw);

        break;

      case ALL_USER_TREND:
        long utId = db.insertWithOnConflict("user_trend", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        getContext().getContentResolver().notifyChange(uri, null);

        resultUri = ContentUris.withAppendedId(uri, utId);

        break;

      case USER_TREND:
        long ut = db.insertWithOnConflict("user_trend", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        getContext().getContentResolver().notifyChange(uri, null);

        resultUri = ContentUris.withAppendedId(tableUri(uri), ut);

        break;

      case ALL_USER_OPERATE:
      case USER_OPERATE:
        // Inserts into user_operate, user_account, user_info, friend_ship, new_friend and
        // discuss_member send no change notification. Both forms of each return a table-level Uri
        // plus the new row id.
        long uo = db.insertWithOnConflict("user_operate", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        resultUri = ContentUris.withAppendedId(tableUri(uri), uo);

        break;

      case ALL_DISCUSS_GROUP_DATA:
        // A plain insert uses SQLite's default conflict handling. A constraint clash leaves the
        // table unchanged and returns -1.
        long dg = db.insert("discuss_group", null, values);

        getContext().getContentResolver().notifyChange(uri, null);

        resultUri = ContentUris.withAppendedId(uri, dg);

        break;

      case DISCUSS_GROUP_DATA:
        long dgs = db.insert("discuss_group", null, values);

        getContext().getContentResolver().notifyChange(uri, null);

        resultUri = ContentUris.withAppendedId(tableUri(uri), dgs);

        break;

      case ALL_DISCUSS_MEMBERS_DATA:
        long dm = db.insert("discuss_members", null, values);

        getContext().getContentResolver().notifyChange(uri, null);

        resultUri = ContentUris.withAppendedId(uri, dm);

        break;

      case DISCUSS_MEMBERS_DATA:
        long dms = db.insert("discuss_members", null, values);

        getContext().getContentResolver().notifyChange(uri, null);

        resultUri = ContentUris.withAppendedId(tableUri(uri), dms);

        break;

      case ALL_USER_ACCOUNT:
      case USER_ACCOUNT:
        long ua = db.insertWithOnConflict("user_account", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        resultUri = ContentUris.withAppendedId(tableUri(uri), ua);

        break;

      case ALL_USER_INFO:
      case USER_INFO:
        long ui = db.insertWithOnConflict("user_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        resultUri = ContentUris.withAppendedId(tableUri(uri), ui);

        break;

      case ALL_FRIEND_SHIP:
      case FRIEND_SHIP:
        long fs = db.insertWithOnConflict("friend_ship", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        resultUri = ContentUris.withAppendedId(tableUri(uri), fs);

        break;

      case NEW_FRIEND:
      case ALL_NEW_FRIEND:
        long nf = db.insertWithOnConflict("new_friend", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        resultUri = ContentUris.withAppendedId(tableUri(uri), nf);

        break;

      case DISCUSS_MEMBER:
      case ALL_DISCUSS_MEMBER:
        long dmu = db.insertWithOnConflict("discuss_member", null, values, SQLiteDatabase.CONFLICT_REPLACE);

        resultUri = ContentUris.withAppendedId(tableUri(uri), dmu);

        break;

      default:
        throw new IllegalArgumentException("Unknown Uri:" + uri);
    }

    return resultUri;
  }

  @Override
  public int bulkInsert(Uri uri, ContentValues[] values) {
    String tableName = getType(uri);

    db.beginTransaction();

    try {
      // For example, with five rows where the third insert returns -1, the loop returns 0 after
      // two successful inserts. The transaction was never marked successful, so those two rows are
      // undone.
      int size = values.length;

      for (int i = 0; i < size; i++) {
        long id = db.insertWithOnConflict(tableName, null, values[i], SQLiteDatabase.CONFLICT_REPLACE);

        // a failed row rolls the whole batch back
        if (id < 0) {
          return 0;
        }
      }

      // Marks the transaction for commit only after every row succeeded. endTransaction then
      // commits instead of rolling back.
      db.setTransactionSuccessful();

    } finally {
      // Runs on every exit, including the early return and any exception, so the transaction is
      // never left open on the shared handle.
      db.endTransaction();
    }

    // Reached only after a full commit. A rolled-back batch sends no notification.
    getContext().getContentResolver().notifyChange(uri, null);

    return values.length;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    int count = 0;

    switch (URI_MATCHER.match(uri)) {
      case ALL_ACCOUNTS:
        count = db.delete("accounts", selection, selectionArgs);

        break;

      case ACCOUNT:
        count = db.delete("accounts", selection, selectionArgs);

        break;

      case ALL_CONVERSATIONS:
        count = db.delete("conversations", selection, selectionArgs);

        getContext().getContentResolver().notifyChange(uri, null);

        break;

      case CONVERSATION:
        // The id form deletes exactly the conversation whose _id is the last path segment. The
        // caller's selection is ignored, and the id is bound as a parameter.
        count = db.delete("conversations", "_id =?",
            new String[]{uri.getLastPathSegment()});

        getContext().getContentResolver().notifyChange(uri, null);

        break;

      case ALL_MESSAGES:
        count = db.delete("messages", selection, selectionArgs);

        break;

      case MESSAGE:
        // Here the id is a conversation id: messages/3 deletes every message whose conversation_id
        // is 3, not the message with _id 3.
        count = db.delete("messages", "conversation_id =?",
            new String[]{uri.getLastPathSegment()});

        break;

      case All_FEEDS:
      case FEEDS:
        count = db.delete("feeds", selection, selectionArgs);

        getContext().getContentResolver().notifyChange(uri, null);

        break;

      case ALL_COMMENT:
      case COMMENT:
        count = db.delete("feed_comments", selection, selectionArgs);

        break;

      case ALL_VOTE:
      case VOTE:
        count = db.delete("vote", selection, selectionArgs);

        break;

      case ALL_GROUPS:
      case GROUP:
        count = db.delete("groups", selection, selectionArgs);

        getContext().getContentResolver().notifyChange(uri, null);

        break;

      case ALL_RECOMMEND_FRIEND:
      case RECOMMEND_FRIEND:
        count = db.delete("recommend_friend", selection, selectionArgs);

        break;

      case ALL_PHOTO:
      case PHOTO:
        count = db.delete("photo", selection, selectionArgs);

        getContext().getContentResolver().notifyChange(uri, null);

        break;

      case ALL_PHOTO_WALL:
      case PHOTO_WALL:
        count = db.delete("photo_wall", selection, selectionArgs);

        getContext().getContentResolver().notifyChange(uri, null);

        break;

      case ALL_USER_TREND:
      case USER_TREND:
        count = db.delete("user_trend", selection, selectionArgs);

        getContext().getContentResolver().notifyChange(uri, null);

        break;

      case ALL_USER_OPERATE:
      case USER_OPERATE:
        count = db.delete("user_operate", selection, selectionArgs);

        getContext().getContentResolver().notifyChange(uri, null);

        break;

      case ALL_DISCUSS_GROUP_DATA:
      case DISCUSS_GROUP_DATA:
        count = db.delete("discuss_group", selection, selectionArgs);

        getContext().getContentResolver().notifyChange(uri, null);

        break;

      case ALL_DISCUSS_MEMBERS_DATA:
      case DISCUSS_MEMBERS_DATA:
        count = db.delete("discuss_members", selection, selectionArgs);

        getContext().getContentResolver().notifyChange(uri, null);

        break;

      case ALL_USER_ACCOUNT:
      case USER_ACCOUNT:
        count = db.delete("user_account", selection, selectionArgs);

        break;

      case ALL_USER_INFO:
      case USER_INFO:
        count = db.delete("user_info", selection, selectionArgs);

        break;

      case ALL_FRIEND_SHIP:
      case FRIEND_SHIP:
        count = db.delete("friend_ship", selection, selectionArgs);

        break;

      case ALL_NEW_FRIEND:
      case NEW_FRIEND:
        count = db.delete("new_friend", selection, selectionArgs);

        break;

      case ALL_DISCUSS_MEMBER:
      case DISCUSS_MEMBER:
        count = db.delete("discuss_member", selection, selectionArgs);

        break;

      default:
        throw new IllegalArgumentException("Unknown Uri:" + uri);
    }

    return count;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    int count = 0;

    switch (URI_MATCHER.match(uri)) {
      case ALL_ACCOUNTS:
        count = db.update("accounts", values, selection, selectionArgs);

        break;

      case ACCOUNT:
        count = db.update("accounts", values, selection, selectionArgs);

        break;

      case ALL_CONVERSATIONS:

      case CONVERSATION:
        // The conversations notification also reaches the conversation_data cursors, because query
        // registers them on Conversation.CONTENT_URI.
        count = db.update("conversations", values, selection, selectionArgs);

        getContext().getContentResolver().notifyChange(uri, null);

        break;

      case ALL_MESSAGES:
      case MESSAGE:
        count = db.update("messages", values, selection, selectionArgs);

        break;

      case All_FEEDS:
      case FEEDS:
        count = db.update("feeds", values, selection, selectionArgs);

        getContext().getContentResolver().notifyChange(uri, null);

        break;

      case ALL_COMMENT:
      case COMMENT:
        count = db.update("feed_comments", values, selection, selectionArgs);

        getContext().getContentResolver().notifyChange(uri, null);

        break;

      case ALL_VOTE:
      case VOTE:
        count = db.update("vote", values, selection, selectionArgs);

        getContext().getContentResolver().notifyChange(uri, null);

        break;

      case ALL_GROUPS:
      case GROUP:
        count = db.update("groups", values, selection, selectionArgs);

        getContext().getContentResolver().notifyChange(uri, null);

        break;

      case ALL_RECOMMEND_FRIEND:
      case RECOMMEND_FRIEND:
        count = db.update("recommend_friend", values, selection, selectionArgs);

        break;

      case ALL_PHOTO:
      case PHOTO:
        count = db.update("photo", values, selection, selectionArgs);

        getContext().getContentResolver().notifyChange(uri, null);

        break;

      case ALL_PHOTO_WALL:
      case PHOTO_WALL:
        count = db.update("photo_wall", values, selection, selectionArgs);

        getContext().getContentResolver().notifyChange(uri, null);

        break;

      case ALL_USER_TREND:
      case USER_TREND:
        count = db.update("user_trend", values, selection, selectionArgs);

        getContext().getContentResolver().notifyChange(uri, null);

        break;

      case ALL_USER_OPERATE:
      case USER_OPERATE:
        count = db.update("user_operate", values, selection, selectionArgs);

        getContext().getContentResolver().notifyChange(uri, null);

        break;

      case ALL_DISCUSS_GROUP_DATA:
      case DISCUSS_GROUP_DATA:
        count = db.update("discuss_group", values, selection, selectionArgs);

        getContext().getContentResolver().notifyChange(uri, null);

        break;

      case ALL_DISCUSS_MEMBERS_DATA:
      case DISCUSS_MEMBERS_DATA:
        count = db.update("discuss_members", values, selection, selectionArgs);

        getContext().getContentResolver().notifyChange(uri, null);

        break;

      case ALL_USER_ACCOUNT:
      case USER_ACCOUNT:
        count = db.update("user_account", values, selection, selectionArgs);

        break;

      case ALL_USER_INFO:
      case USER_INFO:
        count = db.update("user_info", values, selection, selectionArgs);

        break;

      case ALL_FRIEND_SHIP:
      case FRIEND_SHIP:
        count = db.update("friend_ship", values, selection, selectionArgs);

        break;

      case ALL_NEW_FRIEND:
      case NEW_FRIEND:
        count = db.update("new_friend", values, selection, selectionArgs);

        break;

      case ALL_DISCUSS_MEMBER:
      case DISCUSS_MEMBER:
        count = db.update("discuss_member", values, selection, selectionArgs);

        break;

      default:
        throw new IllegalArgumentException("Unknown Uri:" + uri);
    }

    return count;
  }

  /**
   * Column names of the conversations table, plus the Uri that conversation writes notify. The
   * joined conversation_data cursors also observe that Uri.
   */
  public static final class Conversation {
    private Conversation() {
    }

    public static final String _ID = "_id";

    /**
     * Filter column for both the conversations/# and the conversation_data id queries; the Uri id
     * is compared against it.
     */
    public static final String ACCOUNT_ID = "account_id";

    public static final String REMIND_TYPE = "remind_type";

    public static final String TO_ID = "to_id";

    public static final String TYPE = "type";

    public static final String CONVERSATION_TYPE = "conversation_type";

    public static final String MESSAGE_COUNTS = "message_counts";

    public static final String UNREAD_MESSAGE_COUNTS = "unread_message_counts";

    /**
     * Join key to messages._id, which supplies the last message shown in the conversation_data
     * listings. The key listing keeps only values greater than -1.
     */
    public static final String LAST_MSG_ID = "last_msg_id";

    public static final String LAST_MSG_TIME = "last_msg_time";

    /**
     * Equals the path registered for ALL_CONVERSATIONS, so it matches that code in query, insert,
     * update and delete.
     */
    public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
        "conversations");
  }

  /**
   * Column names of the messages table. data1 to data10 are passed through unchanged into both the
   * conversation_data and the messages_data results.
   */
  public static final class Message {
    private Message() {
    }

    public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
        "messages");

    public static final String _ID = "_id";

    /**
     * delete on messages/# matches this column against the Uri id.
     */
    public static final String CONVERSATION_ID = "conversation_id";

    public static final String MSG_ID = "msg_id";

    public static final String MESSAGE_TYPE = "message_type";

    public static final String DIRECT = "direct";

    public static final String STATUS = "status";

    public static final String FROM_ID = "from_id";

    public static final String TO_ID = "to_id";

    public static final String MSG_TIME = "msg_time";

    public static final String CHAT_TYPE = "chat_type";

    public static final String PROGRESS = "progress";

    public static final String IS_UNREAD = "is_unread";

    public static final String MESSAGE_CONTENT = "message_content";

    public static final String DATA1 = "data1";

    public static final String DATA2 = "data2";

    public static final String DATA3 = "data3";

    public static final String DATA4 = "data4";

    public static final String DATA5 = "data5";

    public static final String DATA6 = "data6";

    public static final String DATA7 = "data7";

    public static final String DATA8 = "data8";

    public static final String DATA9 = "data9";

    public static final String DATA10 = "data10";
  }

  /**
   * Column names and Uri for the feeds table. Writes to feeds through insert, update and delete
   * notify this Uri.
   */
  public static final class Feed {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
        "feeds");

    public static final String _ID = "_id";

    public static final String CATEGORY = "category";

    public static final String ID = "id";

    public static final String JSON = "json";

    public static final String SORT = "sort";

    public static final String PAGE = "page";
  }

  /**
   * Column names and Uri for the feed_comments table.
   */
  public static final class FeedComment {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
        "feed_comments");

    public static final String _ID = "_id";

    public static final String ID = "id";

    public static final String JSON = "json";

    public static final String SORT = "sort";

    public static final String PAGE = "page";
  }

  /**
   * Column names and Uri for the vote table. query sets no notification Uri for vote cursors.
   */
  public static final class Vote {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
        "vote");

    public static final String _ID = "_id";

    public static final String ID = "id";

    public static final String STATUS = "status";
  }

  /**
   * Column names and Uri for the groups table. gid is the key that conversation_data matches
   * against a conversation's to_id.
   */
  public static final class Groups {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
        "groups");

    public static final String _ID = "_id";

    public static final String GID = "gid";

    public static final String NAME = "name";

    public static final String ICON = "icon";

    public static final String TAG = "tag";

    public static final String DESCRIPTION = "description";

    public static final String ONLINE = "online";

    public static final String AREA = "area";

    public static final String TOTAL = "total";

    public static final String STATUS = "status";
  }

  /**
   * Names the columns of the joined conversation_data cursors; no table of this name is created
   * here. Some columns come straight from conversations, messages and user_info, while GNAME,
   * ICON, DISCUSS_NAME and DISCUSS_ICON are aliases that query assigns.
   */
  public static final class ConversationData {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
        "conversation_data");

    public static final String _ID = "_id";

    public static final String TO_ID = "to_id";

    public static final String TYPE = "type";

    public static final String CONVERSATION_TYPE = "conversation_type";

    public static final String MESSAGE_COUNTS = "message_counts";

    public static final String UNREAD_MESSAGE_COUNTS = "unread_message_counts";

    public static final String LAST_MSG_TIME = "last_msg_time";

    public static final String MESSAGE_CONTENT = "message_content";

    public static final String MESSAGE_TYPE = "message_type";

    public static final String DIRECT = "direct";

    public static final String FROM_ID = "from_id";

    public static final String STATUS = "status";

    public static final String DATA1 = "data1";

    public static final String DATA2 = "data2";

    public static final String DATA3 = "data3";

    public static final String DATA4 = "data4";

    public static final String DATA5 = "data5";

    public static final String DATA6 = "data6";

    public static final String DATA7 = "data7";

    public static final String DATA8 = "data8";

    public static final String DATA9 = "data9";

    public static final String DATA10 = "data10";

    /**
     * Taken unaliased from user_info, and present only when the conversation's user_info join
     * found a row.
     */
    public static final String DISPLAY_NAME = "displayName";

    public static final String AVATAR = "avatar";
    /**
     * 群组名称
     */
    public static final String GNAME = "group_name";
    /**
     * 群组头像
     */
    public static final String ICON = "group_icon";

    /**
     * Filled only for conversations of type 3 with a matching discuss_group row; null otherwise.
     */
    public static final String DISCUSS_NAME = "discuss_name";

    public static final String DISCUSS_ICON = "discuss_icon";
  }

  /**
   * Column names and Uri for the photo table. PID is the key that joins photo to photo_wall and
   * user_trend, and the photo_data/# query filters on it.
   */
  public static final class Photo {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
        "photo");

    public static final String _ID = "_id";

    public static final String PID = "pid";

    public static final String UID = "uid";

    public static final String REMOTE_URL = "remote_url";

    public static final String THUMB_URL = "thumb_url";

    public static final String LOCAL_PATH = "local_path";

    public static final String THUMB_PATH = "thumb_path";

    public static final String DESCRIPTION = "description";

    public static final String ADDRESS = "address";

    public static final String UPLOAD_TIME = "upload_time";

    public static final String VOTE_COUNT = "vote_count";

    public static final String COMMENT_COUNT = "comment_count";

    public static final String VOTE_STATUS = "vote_status";

    public static final String TAG_ID = "tag_id";

    public static final String WIDTH = "width";

    public static final String HEIGHT = "height";
  }

  /**
   * Column names and Uri for the photo_wall table, whose pid links each row to a photo.
   */
  public static final class PhotoWall {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
        "photo_wall");

    public static final String _ID = "_id";

    public static final String PID = "pid";

    public static final String CATEGORY = "category";
  }

  /**
   * Column names and Uri for the user_trend table. The user_trend/# query reads its id segment as
   * a pid.
   */
  public static final class UserTrend {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
        "user_trend");

    public static final String _ID = "_id";

    public static final String PID = "pid";

    public static final String UID = "uid";

    public static final String STATUS = "status";

    public static final String PUBLISH_STATUS = "publish_status";

    public static final String UPLOAD_STATUS = "upload_status";

    public static final String SORT = "sort";
  }

  /**
   * Column names and Uri for the user_operate table.
   */
  public static final class UserOperate {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
        "user_operate");

    public static final String _ID = "_id";

    public static final String UID = "uid";

    public static final String TYPE = "type";

    public static final String OPERATE = "operate";

    public static final String DATA1 = "data1";

    public static final String DATA2 = "data2";
  }

  /**
   * Names the columns of the photo_wall and photo join that query returns for photo_data Uris.
   */
  public static final class PhotoData {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
        "photo_data");

    public static final String PID = "pid";

    public static final String UID = "uid";

    public static final String REMOTE_URL = "remote_url";

    public static final String THUMB_URL = "thumb_url";

    public static final String DESCRIPTION = "description";

    public static final String ADDRESS = "address";

    public static final String UPLOAD_TIME = "upload_time";

    public static final String VOTE_COUNT = "vote_count";

    public static final String COMMENT_COUNT = "comment_count";

    public static final String VOTE_STATUS = "vote_status";

    public static final String TAG_ID = "tag_id";

    public static final String WIDTH = "width";

    public static final String HEIGHT = "height";
  }

  /**
   * Column names for the discuss_group table. The discuss_group/# query filters by GID, and
   * conversation_data draws name and icon from this table.
   */
  public static final class DiscussGroup {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
        "discuss_group");

    public static final String GID = "gid";

    public static final String NAME = "name";

    public static final String ICON = "icon";

    public static final String MANAGER = "manager";

    public static final String TOTAL = "total";

    public static final String NOTIFY = "notify";

    public static final String DELETE = "deleteType";

    public static final String SYNC_ID = "sync_id";
  }

  /**
   * Constants for the discuss_members table, the plural path. The singular discuss_member path is
   * a separate table in the switches.
   */
  public static final class DiscussMember {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
        "discuss_members");

    public static final String UID = "uid";

    public static final String GID = "gid";

    public static final String NICK = "nick";

    public static final String ICON = "icon";
  }

  /**
   * Alias names for the sender and discussion-member columns added by the messages_data join.
   */
  public static final class MessageData {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
        "messages_data");

    public static final String USER_UID = "user_uid";

    public static final String USER_DISPLAY_NAME = "user_displayName";

    public static final String USER_AVATAR = "user_avatar";

    public static final String DISCUSS_MEMBERS_UID = "discuss_members_uid";

    public static final String DISCUSS_MEMBERS_NICK = "discuss_members_nick";

    public static final String DISCUSS_MEMBERS_GID = "discuss_members_gid";
  }

  /**
   * Column names and Uri for the user_account table, which serves as the base of the friend_data
   * join.
   */
  public static final class UserAccount {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
        "user_account");

    public static final String UID = "uid";

    public static final String USER_NAME = "userName";

    public static final String AREA = "area";

    public static final String PHONE = "phone";

    public static final String PASSWORD = "password";

    public static final String ACCOUNT_STATE = "accountState";
  }

  /**
   * Column names and Uri for the user_info table. DISPLAY_NAME and AVATAR are the columns that the
   * conversation_data and messages_data joins copy in.
   */
  public static final class UserInfo {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
        "user_info");

    public static final String UID = "uid";

    public static final String DISPLAY_NAME = "displayName";

    public static final String AVATAR = "avatar";

    public static final String LOCATION = "location";

    public static final String CONSTELLATION = "constellation";

    public static final String SEX = "sex";

    public static final String SORT_KEY = "sort_key";

    public static final String BIRTH = "birth";

    public static final String SIG = "sig";

    public static final String LAST_LOGIN_TIME = "lastLoginTime";

    public static final String REMARK_NAME = "remarkName";

    public static final String NICK_NAME = "nickName";
  }

  /**
   * Column names and Uri for the friend_ship table, which the new_friend and friend_data joins
   * left-join by uid.
   */
  public static final class FriendShip {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
        "friend_ship");

    public static final String UID = "uid";

    public static final String ACCOUNT = "account";

    public static final String FRIEND_SHIP = "friendShip";
  }

  /**
   * Column names and Uri for the new_friend table, the base of the new_friend join.
   */
  public static final class NewFriend {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
        "new_friend");

    public static final String UID = "uid";

    public static final String ACCOUNT = "account";
  }

  /**
   * Uri for the friend_data join; getType has no table for it.
   */
  public static final class FriendData {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
        "friend_data");

    public static final String UID = "uid";
  }

  /**
   * Column names and Uri for the recommend_friend table. Single-row inserts here use
   * CONFLICT_IGNORE, while bulkInsert replaces on conflict.
   */
  public static final class RecommendFriend {
    public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
        "recommend_friend");

    public static final String UID = "uid";

    public static final String ACCOUNT = "account";
  }

}
