/*
 * Starts background downloads of received voice and image files through ITService, keeping each
 * message's last queue time in a map guarded by its own lock. For an image, the save path is
 * derived from the URL and stored on the body and in the message row's data1 column before the
 * service is started. For a voice clip, the body's existing localUrl is passed as the save path.
 */
package mobi.obreto.gsp.chat.provider;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.dallenor.app.ui.DallenorApplication;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import java.util.HashMap;
import java.util.Map;

import mobi.obreto.gsp.chat.ITActions;
import mobi.obreto.gsp.chat.ITConversationManager;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.ITService;
import mobi.obreto.gsp.chat.msgBody.ImageMessageBody;
import mobi.obreto.gsp.chat.msgBody.VoiceMessageBody;
import mobi.obreto.gsp.common.utils.PathUtils;

/**
 * Fetches the files of received images and voice clips. ITService downloads each one
 * (ACTION_DOWNLOAD_FILE), marks the message SUCCESS and broadcasts its row id. A message is
 * queued once; a download that has not finished within RETRY_AFTER may be queued again.
 */
public class ChatFileManager {

    /**
     * 30 seconds, compared against SystemClock.elapsedRealtime, so changes to the wall clock do
     * not shorten or lengthen the wait before a retry.
     */
    private static final long RETRY_AFTER = 30 * 1000;

    private static ChatFileManager instance;

    /**
     * Maps a message row id to the elapsedRealtime at which it was last queued; nothing in this
     * class removes entries.
     */
    private final Map<Integer, Long> mQueued = new HashMap<>();

    public static synchronized ChatFileManager getInstance() {
        if (instance == null) {
            instance = new ChatFileManager();
        }
        return instance;
    }

    /**
     * Sent messages already hold their file, so only received ones are fetched.
     */
    public void putQueue(ITMessage message) {
        // A message without a positive row id is skipped, because the id keys the queue map and is
        // passed to the service.
        if (message.direct != ITMessage.Direct.RECEIVE || message.id <= 0) {
            return;
        }
        synchronized (mQueued) {
            Long queuedAt = mQueued.get(message.id);
            long now = SystemClock.elapsedRealtime();
            // Example: a message queued at 10000 ms and seen again at 25000 ms gives 15000 <
            // 30000, so it returns; seen again at 41000 ms, it is queued again.
            if (queuedAt != null && now - queuedAt < RETRY_AFTER) {
                return;
            }
            mQueued.put(message.id, now);
        }
        String url;
        String savePath;
        if (message.getBody() instanceof VoiceMessageBody) {
            VoiceMessageBody body = (VoiceMessageBody) message.getBody();
            url = body.remoteUrl;
            savePath = body.localUrl;
        } else if (message.getBody() instanceof ImageMessageBody) {
            ImageMessageBody body = (ImageMessageBody) message.getBody();
            url = body.remoteUrl;
            // The name comes from the MD5 file-name generator applied to the URL, so the same URL
            // always maps to the same file under imagePath.
            savePath = PathUtils.imagePath + new Md5FileNameGenerator().generate(url);
            body.localUrl = savePath;
            ContentValues values = new ContentValues();
            // The path is written to the message row's data1 column as well as to the in-memory
            // body.
            values.put("data1", savePath);
            ITConversationManager.instance().updateMessage(message.id, values);
        } else {
            return;
        }
        Context context = DallenorApplication.getInstance();
        Intent intent = new Intent(context, ITService.class);
        intent.setAction(ITActions.ACTION_DOWNLOAD_FILE);
        intent.putExtra("id", message.id);
        intent.putExtra("url", url);
        intent.putExtra("from", message.from);
        intent.putExtra("to", message.to);
        intent.putExtra("savePath", savePath);
        context.startService(intent);
    }
}
