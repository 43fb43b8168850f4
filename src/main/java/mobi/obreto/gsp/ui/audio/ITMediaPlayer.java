/*
 * Plays one audio file at a time. startPlay first stops and releases any current player, then
 * builds a new MediaPlayer, prepares it synchronously and starts it. Normal completion and a
 * failed setup both send MSG_PLAY_END to the handler; stopPlayer releases the player without
 * sending it.
 */
package mobi.obreto.gsp.ui.audio;

import android.media.MediaPlayer;
import android.os.Handler;

import java.io.IOException;

import mobi.obreto.base.common.logger.Logger;

/**
 * Plays a voice clip; when it ends (or cannot be played) the handler gets message 62 so the
 * screen stops the playing animation.
 */
public class ITMediaPlayer {

    public static final int MSG_PLAY_END = 62;

    private Handler mHandler;
    private MediaPlayer mPlayer;

    public ITMediaPlayer(Handler handler) {
        mHandler = handler;
    }

    public void startPlay(String path) {
        stopPlayer();
        mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mHandler.sendEmptyMessage(MSG_PLAY_END);
            }
        });
        try {
            mPlayer.setDataSource(path);
            // prepare() blocks the calling thread until the file is ready to play.
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException | RuntimeException e) {
            Logger.e(e);
            mHandler.sendEmptyMessage(MSG_PLAY_END);
        }
    }

    public void stopPlayer() {
        if (mPlayer != null) {
            try {
                // stop() throws IllegalStateException in states where stopping is not allowed,
                // such as after a failed prepare; release still runs afterwards.
                mPlayer.stop();
            } catch (IllegalStateException e) {
                Logger.e(e);
            }
            mPlayer.release();
            mPlayer = null;
        }
    }
}
