/*
 * Stand-in for the project family's update and download library (mobi.obreto.base.common.base.md,
 * not in the first commit): the newest package the update server keeps for an app id.
 */
package mobi.obreto.base.common.base.md;

public class MdItem {
    private final int file_version;
    private final String url;
    private final long size;

    MdItem(int fileVersion, String url, long size) {
        this.file_version = fileVersion;
        this.url = url;
        this.size = size;
    }

    public int getFile_version() {
        return file_version;
    }

    /** Absolute, or a path under the update server. */
    public String getUrl() {
        return url;
    }

    /** Bytes; 0 when the server did not say. */
    public long getSize() {
        return size;
    }
}
