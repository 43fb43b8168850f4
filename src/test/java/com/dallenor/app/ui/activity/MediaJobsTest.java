/*
 * Robolectric tests that send a picture and a voice clip from the chat screen and receive one of
 * each from a connected peer, with the files going through the test file server. A send is checked
 * by reading the peer's message, taking its url parameter and fetching the bytes back over the
 * app's HTTP client. To receive, the peer uploads with upload() and sends a message naming the
 * returned path. download() then runs ITService's download action by hand until the message
 * reaches SUCCESS.
 */
package com.dallenor.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.dallenor.app.ui.adapter.VoicePlayClickListener;
import com.dallenor.core.common.http.IHttpRequestClient;
import com.dallenor.core.component.application.DaggerApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.file.Files;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.ITActions;
import mobi.obreto.gsp.chat.ITMessage;
import mobi.obreto.gsp.chat.ITService;
import mobi.obreto.gsp.chat.msgBody.ImageMessageBody;
import mobi.obreto.gsp.chat.msgBody.VoiceMessageBody;
import mobi.obreto.gsp.chat.proto.MessageProtos.Message;
import mobi.obreto.gsp.chat.proto.ProtoConstant;
import mobi.obreto.gsp.chat.proto.UploadProtos.UploadResult;
import mobi.obreto.gsp.ui.audio.ITMediaRecord;
import testsupport.AppRule;
import testsupport.MainScreen;
import testsupport.Peer;

import static com.dallenor.app.ui.activity.Chats.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pictures and voice clips, sent through the file server and received from it. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * Taken from the app's component so that files are fetched back the same way the app reaches
     * the file server.
     */
    private final IHttpRequestClient mHttp = DaggerApplication.getAppComponent().getHttpRequestClient();

    /** The path the file server gives a file the peer uploads. */
    static String upload(String url, String name, byte[] bytes) throws Exception {
        // postFile takes a path, so the bytes are first written to a file in the cache directory,
        // and the server's reply is parsed as an UploadResult whose msg is the path.
        File file = new File(AppRule.app().getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return UploadResult.parseFrom(DaggerApplication.getAppComponent().getHttpRequestClient().postFile(url, file.getPath())).getMsg();
    }

    /** Received pictures and clips are fetched by ITService when their row is shown. */
    static void download(final ActivityController<ChatActivity> chat) throws Exception {
        // INPROGRESS shows the row has asked for its file. Robolectric does not run the service by
        // itself, so it is run here with the download action.
        AppRule.waitFor(() -> lastMessage(chat).status == ITMessage.Status.INPROGRESS);
        AppRule.idle(200);
        MainScreen.runService(ITService.class, ITActions.ACTION_DOWNLOAD_FILE);
        waitForStatus(chat, ITMessage.Status.SUCCESS);
    }

    @Test
    public void picturesBothWays() throws Exception {
        long[] uid = people(app, "Bob");
        ActivityController<MainActivity> main = signIn();
        Peer bob = Peer.connect(app.server, uid[1]);
        ActivityController<ChatActivity> chat = openChat(main.get(), ITMessage.ChatType.SINGLE_CHAT, uid[1]);

        // a picture from the gallery is compressed, uploaded and sent
        File picture = new File(AppRule.app().getCacheDir(), "beach.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 1600 by 1200 PNG, big enough that the app compresses it before upload.
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        chat.get().findViewById(R.id.more_iv).performClick();
        chat.get().findViewById(R.id.picture_btn).performClick();
        // Robolectric records the gallery pick without answering it, so receiveResult returns the
        // file's Uri as the chosen picture.
        Intent pick = shadowOf(chat.get()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(chat.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Message sent = bob.next(ITMessage.MessageType.IMAGE.getValue());
        byte[] compressed = Files.readAllBytes(new File(((ImageMessageBody) lastMessage(chat).getBody()).localUrl).toPath());
        // The file server must hold the compressed local copy, not the original PNG.
        assertArrayEquals(compressed, mHttp.get(ProtoConstant.BASE_URL_4_FILE + param(sent.getContent(), "url")));
        waitForStatus(chat, ITMessage.Status.SUCCESS);

        // Bob's picture is downloaded and shown
        byte[] bytes = "a picture of Bob".getBytes("UTF-8");
        String path = upload(ProtoConstant.UPLOAD_IMAGEFILE_URL, "bob.jpg", bytes);
        bob.send(message(ITMessage.MessageType.IMAGE, uid[0], "width=640&height=480&url=" + URLEncoder.encode(path, "UTF-8") + "&type=0"));
        download(chat);
        assertArrayEquals(bytes, Files.readAllBytes(new File(((ImageMessageBody) lastMessage(chat).getBody()).localUrl).toPath()));
        ListView list = list(chat);
        // Once the download has succeeded, the last row's progress bar is hidden.
        assertEquals(View.GONE, row(list, list.getAdapter().getCount() - 1, R.id.progressBar).getVisibility());
        bob.close();
    }

    @Test
    public void voiceBothWays() throws Exception {
        long[] uid = people(app, "Bob");
        ActivityController<MainActivity> main = signIn();
        Peer bob = Peer.connect(app.server, uid[1]);
        ActivityController<ChatActivity> chat = openChat(main.get(), ITMessage.ChatType.SINGLE_CHAT, uid[1]);

        // press to talk for two seconds (the microphone writes the clip), release to send
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Switches the input from the keyboard to the press-to-speak button.
        chat.get().findViewById(R.id.set_mode_keyboard_btn).performClick();
        View talk = chat.get().findViewById(R.id.press_to_speak_tv);
        long down = SystemClock.uptimeMillis();
        talk.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Under Robolectric the recorder writes nothing, so the test reads the activity's
        // audioRecorder field and writes the clip into the file it records to.
        Field recorder = ChatActivity.class.getDeclaredField("audioRecorder");
        recorder.setAccessible(true);
        byte[] clip = "#!AMR\n two seconds of voice".getBytes("UTF-8");
        Files.write(new File(((ITMediaRecord) recorder.get(chat.get())).getFileName()).toPath(), clip);
        // A hold of 2100 ms, which the sent message reports as length 2.
        AppRule.idle(2100);
        talk.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        Message sent = bob.next(ITMessage.MessageType.AUDIO.getValue());
        assertEquals("2", param(sent.getContent(), "length"));
        assertArrayEquals(clip, mHttp.get(ProtoConstant.BASE_URL_4_FILE + param(sent.getContent(), "url")));

        // Bob's clip is downloaded, then played on a tap, which marks it listened
        byte[] bytes = "#!AMR\n Bob speaking".getBytes("UTF-8");
        String path = upload(ProtoConstant.UPLOAD_AUDIOFILE_URL, "bob.amr", bytes);
        // Unlike the picture's, the whole voice content is URL-encoded, parameter names included.
        bob.send(message(ITMessage.MessageType.AUDIO, uid[0], URLEncoder.encode("length=3&url=" + path, "UTF-8")));
        download(chat);
        ITMessage received = lastMessage(chat);
        String local = ((VoiceMessageBody) received.getBody()).localUrl;
        assertArrayEquals(bytes, Files.readAllBytes(new File(local).toPath()));
        // Registers the local file as a 3000 ms clip so that Robolectric's media player can play
        // it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ListView list = list(chat);
        // Builds a fresh view of the last row from the adapter, so its unread mark and its click
        // reflect the stored message.
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_unread_voice).getVisibility());
        row.findViewById(R.id.iv_voice_length).performClick();
        assertTrue(VoicePlayClickListener.isPlaying);
        assertTrue(received.isListened());
        // isPlaying and currentPlayListener are static, so playback is stopped before the test
        // ends.
        VoicePlayClickListener.currentPlayListener.stopPlayVoice();
        bob.close();
    }
}
