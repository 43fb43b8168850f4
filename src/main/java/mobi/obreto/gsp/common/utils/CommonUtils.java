/*
 * Static helpers used around the chat UI. getMessageDigest turns an ITMessage into a one-line text
 * preview, using its type, its body and string resources. writeFile replaces a file with given
 * bytes, and the other methods start an SMS invite, format invite text and manage a launcher
 * shortcut. createShortcut calls hasShortcut, which finds the launcher settings provider through
 * getAuthorityFromPermission and queries its favorites table; only when no match is found does it
 * send the install broadcast built by createShortcutOnDesktop. No state is kept between calls, and
 * resources come from the passed Context or from DallenorApplication.getInstance().
 */
package mobi.obreto.gsp.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.dallenor.app.ui.DallenorApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.msgBody.CmdMessageBody;
import mobi.obreto.gsp.chat.msgBody.DiscussMessageBody;
import mobi.obreto.gsp.chat.msgBody.NewsMessageBody;
import mobi.obreto.gsp.chat.msgBody.SysMessageBody;
import mobi.obreto.gsp.chat.msgBody.SysPhotoMessageBody;
import mobi.obreto.gsp.chat.msgBody.SystemErrorMessageBody;
import mobi.obreto.gsp.chat.msgBody.TextMessageBody;
import mobi.obreto.gsp.chat.msgBody.UriMessageBody;

public class CommonUtils {
    /**
     * The digest starts as an empty string, so any case with no matching branch returns "": an
     * unknown CMD action, a SYS action other than 52 to 54, an unhandled error code, or an
     * unlisted type. Each body cast assumes the body class fits the message type, and a mismatch
     * throws ClassCastException.
     */
    public static String getMessageDigest(ITMessage message, Context context) {
        String digest = "";
        switch (message.type) {
            case AUDIO:
                digest = getString(context, R.string.voice);
                break;
            case IMAGE:
                digest = getString(context, R.string.picture);
                break;
            case VIDEO:
                digest = getString(context, R.string.video);
                break;
            case TEXT:
            case FREE_SMS:
                TextMessageBody textBody = (TextMessageBody) message.getBody();
                digest = textBody.getMessage();
                break;
            case FILE:
                digest = getString(context, R.string.file);
                break;
            case NEWS:
                NewsMessageBody newsBody = (NewsMessageBody) message.getBody();
                digest = newsBody.title;
                break;
            case CMD:
                CmdMessageBody cmdBody = (CmdMessageBody) message.getBody();
                if (TextUtils.equals(cmdBody.getAction(), "news")) {
                    // For the news action the digest is the bracketed title_news string followed
                    // by the params title, giving "[News]Hello" when that resource is News and the
                    // title is Hello. A missing title is concatenated as the text null.
                    String prefix = String.format("[%s]", getString(context, R.string.title_news));
                    String title = (String) cmdBody.getParams().get("title");
                    digest = prefix + title;
                } else if (TextUtils.equals(cmdBody.getAction(), "presonal_card")) {
                    digest = getString(context, R.string.personal_card);
                } else if (TextUtils.equals(cmdBody.getAction(), "game")) {
                    digest = getString(context, R.string.game_share);
                }
                break;
            case SYS:
                SysMessageBody sysBody = (SysMessageBody)message.getBody();
                // 52: photo blocked, 53: photo removed, 54: photo fine
                if (sysBody.getAction() == 52) {
                    // Action 52 requires the body to be a SysPhotoMessageBody. Its until time is
                    // converted to a whole number of hours by DateUtils and inserted into
                    // photo_block_tip.
                    SysPhotoMessageBody pBody = (SysPhotoMessageBody)sysBody;
                    long until = pBody.getUntilTime();
                    int hours = DateUtils.getHourInterval(until);
                    digest = String.format(getString(context, R.string.photo_block_tip), hours);
                } else if (sysBody.getAction() == 53) {
                    digest = getString(context, R.string.remove_photo_tip);
                } else if(sysBody.getAction() == 54) {
                    digest = getString(context, R.string.fine_photo_tip);
                }
                break;
            case URI:
                UriMessageBody uriBody = (UriMessageBody) message.getBody();
                String uriTitle = (String) uriBody.getUri().getParams().get("title");
                // A null or empty title falls back to new_notice.
                if(!TextUtils.isEmpty(uriTitle))
                    digest = uriTitle;
                else
                    digest = getString(context, R.string.new_notice);
                break;
            case DISCUSS:
                DiscussMessageBody discussBody = (DiscussMessageBody) message.getBody();
                digest = discussBody.getContent(context);
                break;
            case CARD:
                digest = getString(context, R.string.personal_card);
                break;
            case SYSTEM_ERROR:
                SystemErrorMessageBody errorBody = (SystemErrorMessageBody) message.getBody();
                // Error codes are read differently for each chat kind. In discuss and group chats,
                // codes 30000 to 30003 all show removed_discuss_send. Elsewhere, 30000 shows
                // notfriends, 30001 and 30003 show deletefriends, and 30002 shows
                // removed_discuss_send. Code 404 shows not_support_msg in both.
                if((message.chatType == ITMessage.ChatType.DISCUSS_CHAT ||
                        message.chatType == ITMessage.ChatType.GROUP_CHAT)) {
                    if(errorBody.code == 30000
                            || errorBody.code == 30002){
                        digest = getString(context, R.string.removed_discuss_send);
                    }
                    else if(errorBody.code == 30001) {
                        digest = getString(context, R.string.removed_discuss_send);
                    }
                    else if(errorBody.code == 30003) {
                        digest = getString(context, R.string.removed_discuss_send);
                    }
                    else if(errorBody.code == 404) {
                        digest = getString(context, R.string.not_support_msg);
                    }
                }
                else if(errorBody.code == 30000){
                    digest = getString(context, R.string.notfriends);
                }
                else if(errorBody.code == 30001){
                    digest = getString(context, R.string.deletefriends);
                }
                else if(errorBody.code == 30003) {
                    digest = getString(context, R.string.deletefriends);
                }
                else if(errorBody.code == 30002){
                    digest = getString(context, R.string.removed_discuss_send);
                }
                else if(errorBody.code == 404){
                    digest = getString(context, R.string.not_support_msg);
                }
                break;
            default:
                Logger.d("Rrror, Unknow message type :" + message.type);
                break;
        }
        return digest;
    }

    /**
     * Resolves the resource through the given Context, so the text follows that Context's
     * configuration.
     */
    private static String getString(Context context, int id) {
        return context.getResources().getString(id);
    }

    /**
     * Replaces rather than appends: an existing file is deleted, missing parent directories are
     * created, then all of data is written. The stream is closed in finally, so a failed write
     * still releases it, and the IOException reaches the caller.
     */
    public static void writeFile(byte[] data, String file) throws IOException {
        File f = new File(file);
        if (f.exists()) {
            f.delete();
        }
        File dirFile = new File(f.getParent());
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        f.createNewFile();
        FileOutputStream outputStream = new FileOutputStream(f);
        try {
            outputStream.write(data);
        } finally {
            outputStream.close();
        }
    }

    /**
     * Returns silently when phone is null. Otherwise it opens an SMS compose screen for
     * smsto:phone with excerpt prefilled as sms_body, started from the given Context.
     */
    public static void inviteContact(String phone, String excerpt, Context context, String title) {
        if (phone == null) {
            return;
        }

        Uri smsToUri = Uri.parse("smsto:" + phone);
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        sendIntent.putExtra("sms_body", excerpt);
        context.startActivity(sendIntent);
    }


    public static String getInviteContent(String nickname, String aid) {
        // A null or empty nickname becomes "", so the formatted text never contains the word null.
        // invite_tips receives nickname and then aid as its two format arguments.
        if (TextUtils.isEmpty(nickname)) {
            nickname = "";
        }
        String content = DallenorApplication.getInstance().getResources().getString(R.string.invite_tips);
        content = String.format(content, nickname, aid);
        return content;
    }

    public static Intent createShortcutOnDesktop(Context context, Intent intent, String name) {
        // Wraps the launch intent, the label and the application icon into an INSTALL_SHORTCUT
        // broadcast and sends it at once. The returned value is this broadcast intent, not the
        // launch intent.
        Intent addShortcutIntent = new Intent();
        addShortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", intent);
        addShortcutIntent.putExtra("android.intent.extra.shortcut.NAME", name);
        addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource
                .fromContext(context, DallenorApplication.getInstance().getApplicationInfo().icon));
        addShortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        addShortcutIntent.putExtra("duplicate", false); // 不允许重复创建
        context.sendBroadcast(addShortcutIntent);// 发送广播
        return addShortcutIntent;
    }

    public static boolean hasShortcut(Context context, String name) {
        boolean result = false;
        final String uriStr;
        // 读取设置中的Authority URI
        final String AUTHORITY_URI = getAuthorityFromPermission(context, "com.android.launcher.permission.READ_SETTINGS");
        if (AUTHORITY_URI == null) {
            return false;
        } else {
            uriStr = "content://" + AUTHORITY_URI + "/favorites?notify=true";
        }
        Uri CONTENT_URI = Uri.parse(uriStr);
        // Any favorites row whose title equals name counts as an existing shortcut. The cursor is
        // closed whether or not it had rows.
        Cursor c = context.getContentResolver().query(
                CONTENT_URI, new String[]{"title"},
                "title=?",
                new String[]{name}, null);
        if (c != null && c.getCount() > 0) {
            result = true;
        }

        if (c != null) {
            c.close();
        }
        return result;
    }

    public static void createShortcut(Context context, String name) {
        // hasShortcut returns false when it cannot find the provider, so in that case the
        // broadcast is still sent.
        if (!hasShortcut(context, name)) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // The launch intent starts the activity in a new task and clears activities above an
            // existing instance. The target class is given by name within the app's own package.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClassName(DallenorApplication.getInstance().getPackageName(), "mobi.obreto.gsphost.ui.MainActivity");
            createShortcutOnDesktop(context, intent, name);
        }
    }

    /**
     * 从给定的权限中获得Authority.
     */
    private static String getAuthorityFromPermission(Context context, String permission) {
        if (permission == null) return null;
        // Scans the providers of every installed package and returns the authority of the first
        // one whose read or write permission equals permission, so when several match, package
        // order decides. No match, or a null permission, gives null.
        List<PackageInfo> packInfos = context.getPackageManager().getInstalledPackages(
                PackageManager.GET_PROVIDERS);
        if (packInfos == null) {
            return null;
        }
        for (PackageInfo info : packInfos) {
            ProviderInfo[] providers = info.providers;
            if (providers != null) {
                for (ProviderInfo provider : providers) {
                    if (permission.equals(provider.readPermission) || permission.equals(provider.writePermission)) {
                        return provider.authority;
                    }
                }
            }
        }
        return null;

    }
}
