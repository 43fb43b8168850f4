/*
 * Creates the app's SQLite schema at version 1: onCreate runs the statements in TABLES in order,
 * and onUpgrade makes no changes. instance returns a helper bound to the application context and
 * builds a new one when a different application context is passed. The tables cover conversations
 * and messages, accounts and user profiles, friend lists, discussion groups and groups, photos,
 * trends, user operations, feeds, comments and votes.
 */
package mobi.obreto.gsp.chat.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database behind ITContentProvider. Ids of people, groups and discussions are INTEGER
 * columns, so the provider's joins (conversations.to_id = user_info.uid ...) compare numbers.
 * Unique keys make the provider's REPLACE / IGNORE inserts update a row instead of adding one.
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * Name of the database file in the app's private database folder; renaming it makes the app
     * start from a new, empty database.
     */
    private static final String DB_NAME = "gsp.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases. Because
     * onUpgrade makes no changes, new statements added to TABLES would reach only databases
     * created from scratch.
     */
    private static final int DB_VERSION = 1;

    private static DBManager instance;

    /**
     * The application context the helper was built with; instance compares it by reference to
     * decide whether to build a new helper.
     */
    private Context mContext;

    /**
     * onCreate runs these in array order, so each index must come after its table. messages.msg_id
     * is TEXT and has an index for lookups by id, and data1 to data10 hold body-specific values
     * (ChatFileManager writes an image's local path to data1). groups.gid is TEXT, while
     * discuss_group.gid is INTEGER.
     */
    private static final String[] TABLES = {
            "CREATE TABLE conversations (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_id INTEGER,"
                    + " remind_type INTEGER DEFAULT 0, to_id INTEGER, type INTEGER,"
                    + " conversation_type INTEGER DEFAULT 0, message_counts INTEGER DEFAULT 0,"
                    + " unread_message_counts INTEGER DEFAULT 0, last_msg_id INTEGER DEFAULT -1,"
                    + " last_msg_time INTEGER DEFAULT 0)",
            "CREATE TABLE messages (_id INTEGER PRIMARY KEY AUTOINCREMENT, conversation_id INTEGER,"
                    + " msg_id TEXT, message_type INTEGER, direct INTEGER, status INTEGER,"
                    + " from_id INTEGER, to_id INTEGER, msg_time INTEGER, chat_type INTEGER,"
                    + " progress INTEGER DEFAULT 0, is_unread TEXT, message_content TEXT,"
                    + " data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, data5 TEXT, data6 TEXT,"
                    + " data7 TEXT, data8 TEXT, data9 TEXT, data10 TEXT)",
            "CREATE INDEX messages_conversation ON messages (conversation_id)",
            "CREATE INDEX messages_msg_id ON messages (msg_id)",
            "CREATE TABLE user_account (uid INTEGER UNIQUE, userName TEXT, area INTEGER,"
                    + " phone INTEGER, password TEXT, accountState INTEGER)",
            "CREATE TABLE user_info (uid INTEGER UNIQUE, displayName TEXT, avatar TEXT,"
                    + " location TEXT, constellation INTEGER, sex INTEGER, sort_key TEXT,"
                    + " birth TEXT, sig TEXT, lastLoginTime INTEGER, remarkName TEXT, nickName TEXT)",
            "CREATE TABLE friend_ship (account INTEGER, uid INTEGER, friendShip INTEGER,"
                    + " UNIQUE (account, uid))",
            "CREATE TABLE new_friend (_id INTEGER PRIMARY KEY AUTOINCREMENT, account INTEGER,"
                    + " uid INTEGER, UNIQUE (account, uid))",
            "CREATE TABLE recommend_friend (account INTEGER, uid INTEGER, UNIQUE (account, uid))",
            "CREATE TABLE discuss_group (_id INTEGER PRIMARY KEY AUTOINCREMENT, gid INTEGER UNIQUE,"
                    + " name TEXT, icon TEXT,"
                    + " manager INTEGER, total INTEGER DEFAULT 0, notify INTEGER DEFAULT 1,"
                    + " deleteType INTEGER DEFAULT 0, sync_id TEXT)",
            "CREATE TABLE discuss_members (gid INTEGER, uid INTEGER, nick TEXT, icon TEXT,"
                    + " UNIQUE (gid, uid))",
            "CREATE TABLE discuss_member (gid INTEGER, uid INTEGER, nick TEXT, icon TEXT,"
                    + " UNIQUE (gid, uid))",
            "CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, gid TEXT UNIQUE,"
                    + " name TEXT, icon TEXT, tag TEXT, description TEXT, online INTEGER DEFAULT 0,"
                    + " area TEXT, total INTEGER DEFAULT 0, status INTEGER DEFAULT 0)",
            "CREATE TABLE photo (_id INTEGER PRIMARY KEY AUTOINCREMENT, pid TEXT UNIQUE,"
                    + " uid TEXT, remote_url TEXT, thumb_url TEXT, local_path TEXT,"
                    + " thumb_path TEXT, description TEXT, address TEXT, upload_time INTEGER,"
                    + " vote_count INTEGER DEFAULT 0, comment_count INTEGER DEFAULT 0,"
                    + " vote_status INTEGER DEFAULT 0, tag_id INTEGER, width INTEGER, height INTEGER)",
            "CREATE TABLE photo_wall (_id INTEGER PRIMARY KEY AUTOINCREMENT, pid TEXT,"
                    + " category INTEGER, UNIQUE (pid, category))",
            "CREATE TABLE user_trend (_id INTEGER PRIMARY KEY AUTOINCREMENT, pid TEXT UNIQUE,"
                    + " uid TEXT, status INTEGER DEFAULT 0, publish_status INTEGER DEFAULT 0,"
                    + " upload_status INTEGER DEFAULT 0, sort INTEGER DEFAULT 0)",
            "CREATE TABLE user_operate (_id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT,"
                    + " type INTEGER, operate INTEGER, data1 TEXT, data2 TEXT)",
            "CREATE TABLE feeds (_id INTEGER PRIMARY KEY AUTOINCREMENT, category INTEGER,"
                    + " id TEXT, json TEXT, sort INTEGER, page INTEGER)",
            "CREATE TABLE feed_comments (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT,"
                    + " json TEXT, sort INTEGER, page INTEGER)",
            "CREATE TABLE vote (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, status INTEGER)"
    };

    private DBManager(Context context) {
        // A null cursor factory means the default cursors are used; the file is opened or created
        // only on the first getReadableDatabase or getWritableDatabase call.
        super(context, DB_NAME, null, DB_VERSION);
        mContext = context;
    }

    /**
     * One helper per application; a new application (as each test run has) gets its own.
     */
    public static synchronized DBManager instance(Context context) {
        // The check compares references, so any other application context produces a new helper
        // for the same database file.
        if (instance == null || instance.mContext != context.getApplicationContext()) {
            instance = new DBManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this once, when the file has no schema yet, inside a transaction,
        // so a failing statement leaves no partial schema behind.
        for (String sql : TABLES) {
            db.execSQL(sql);
        }
    }

    /**
     * While DB_VERSION is still 1, this is not called for a database created at version 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
