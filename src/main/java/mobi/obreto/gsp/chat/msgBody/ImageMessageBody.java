package mobi.obreto.gsp.chat.msgBody;

import android.graphics.BitmapFactory;

import java.io.File;

/**
 * An image. Sent images start from a local file and get remoteUrl once uploaded; received ones
 * start from remoteUrl. type 1 is a gif (shown whole, no thumbnail size).
 */
public class ImageMessageBody extends MessageBody {
    public String localUrl;
    public String remoteUrl;
    public String thumbnailUrl;
    public String originalUrl;
    public boolean sendOriginalImage;
    public int width;
    public int height;
    public int type;

    public ImageMessageBody(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    /**
     * Width and height are read from the file's header, so a missing file leaves them 0.
     */
    public ImageMessageBody(File file) {
        this.localUrl = file.getAbsolutePath();
        this.originalUrl = localUrl;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localUrl, options);
        width = Math.max(options.outWidth, 0);
        height = Math.max(options.outHeight, 0);
    }

    @Override
    public String toString() {
        return "image:" + (remoteUrl != null ? remoteUrl : localUrl);
    }
}
