/*
 * Describes a voice clip and its length in one of two ways: a received clip keeps its remote URL
 * and takes its file name from it, while a recorded clip keeps its absolute local path and file
 * name; toString shows the remote URL when there is one.
 */
package mobi.obreto.gsp.chat.msgBody;

import java.io.File;

/**
 * A voice clip; length is in seconds. fileName names the local copy of a received clip.
 */
public class VoiceMessageBody extends MessageBody {
    public String localUrl;
    public String remoteUrl;
    public String fileName;
    private int length;

    public VoiceMessageBody(String remoteUrl, int length) {
        this.remoteUrl = remoteUrl;
        this.length = length;
        // "http://host/audio/v1.amr?format=amr" gives "v1.amr".
        String path = remoteUrl == null ? "" : remoteUrl;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        fileName = path.substring(path.lastIndexOf('/') + 1);
        // A null URL or one ending in '/' leaves an empty name, so the current time in
        // milliseconds becomes the name.
        if (fileName.length() == 0) {
            fileName = String.valueOf(System.currentTimeMillis());
        }
    }

    /**
     * remoteUrl stays null here, so toString shows the local path.
     */
    public VoiceMessageBody(File file, int length) {
        this.localUrl = file.getAbsolutePath();
        this.fileName = file.getName();
        this.length = length;
    }

    public int getLength() {
        return length;
    }

    @Override
    public String toString() {
        return "voice:" + (remoteUrl != null ? remoteUrl : localUrl);
    }
}
