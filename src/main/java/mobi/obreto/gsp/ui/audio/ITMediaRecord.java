/*
 * Records from the microphone into a file named after the current time, under the voice path plus
 * the given uid. startRecording sets up the recorder and schedules mVolumeTask on the handler.
 * That task reports the volume every VOLUME_INTERVAL ms and ends the recording at MAX_SECONDS.
 * mRecording guards both stopRecoding and the task, so stopping runs once and a task run after a
 * stop does nothing.
 */
package mobi.obreto.gsp.ui.audio;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

import mobi.obreto.base.common.logger.Logger;
import mobi.obreto.gsp.common.utils.PathUtils;

/**
 * Records a voice clip (AMR) into the voice folder of the chat peer. While recording, the handler
 * gets message 60 with the volume 0-100 every 100 ms; at MAX_SECONDS it gets 61 and the
 * recording stops, keeping what was recorded.
 */
public class ITMediaRecord {

    public static final int MSG_VOLUME = 60;
    public static final int MSG_TIMEOUT = 61;

    private static final int MAX_SECONDS = 60;
    private static final int VOLUME_INTERVAL = 100;

    private Handler mHandler;
    private MediaRecorder mRecorder;
    private boolean mRecording;
    private String mFileName;
    private long mStartTime;
    private int mRecordTime;

    private final Runnable mVolumeTask = new Runnable() {
        @Override
        public void run() {
            if (!mRecording) {
                return;
            }
            // Checked before the volume is read: at 60 s the task stops the recording, sends
            // MSG_TIMEOUT and does not post itself again.
            if (SystemClock.elapsedRealtime() - mStartTime >= MAX_SECONDS * 1000L) {
                stopRecoding();
                mHandler.sendEmptyMessage(MSG_TIMEOUT);
                return;
            }
            // getMaxAmplitude gives the peak since its last call, up to 32767; multiplying by 100
            // before dividing keeps integer precision, so 16384 gives 1638400 / 32767 = 50.
            int volume = Math.min(100, mRecorder.getMaxAmplitude() * 100 / 32767);
            mHandler.obtainMessage(MSG_VOLUME, volume).sendToTarget();
            // The task reposts itself, so reports keep coming until mRecording turns false or the
            // callbacks are removed.
            mHandler.postDelayed(this, VOLUME_INTERVAL);
        }
    };

    public ITMediaRecord(Handler handler) {
        mHandler = handler;
    }

    public void startRecording(String uid) throws IOException {
        if (mRecording) {
            // A recording still running is stopped and its file deleted before the new one starts.
            discardRecording();
        }
        File dir = new File(PathUtils.voicePath + uid);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file name is the start time in milliseconds followed by .amr.
        mFileName = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFileName);
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            // On failure the recorder is released and the error rethrown, leaving mRecording false
            // while mFileName still names the new file.
            mRecorder.release();
            mRecorder = null;
            throw e;
        }
        // The state is set only after start() succeeds.
        mRecording = true;
        mRecordTime = 0;
        mStartTime = SystemClock.elapsedRealtime();
        mHandler.postDelayed(mVolumeTask, VOLUME_INTERVAL);
    }

    /**
     * Ends the recording; getRecordTime then gives its length in whole seconds.
     */
    public void stopRecoding() {
        if (!mRecording) {
            return;
        }
        mRecording = false;
        mHandler.removeCallbacks(mVolumeTask);
        // Whole seconds, rounded down: 2.9 s gives 2.
        mRecordTime = (int) ((SystemClock.elapsedRealtime() - mStartTime) / 1000);
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop() fails when nothing was recorded yet; the clip then counts as empty.
            Logger.e(e);
            mRecordTime = 0;
        }
        mRecorder.release();
        mRecorder = null;
    }

    /**
     * Stops and deletes the clip.
     */
    public void discardRecording() {
        // stopRecoding does nothing when no recording is running, so this also deletes a clip that
        // was already stopped.
        stopRecoding();
        if (mFileName != null) {
            new File(mFileName).delete();
        }
        // Reset after stopRecoding, because stopRecoding sets the length of the clip being
        // discarded.
        mRecordTime = 0;
    }

    public boolean isRecording() {
        return mRecording;
    }

    public String getFileName() {
        return mFileName;
    }

    public int getRecordTime() {
        return mRecordTime;
    }
}
