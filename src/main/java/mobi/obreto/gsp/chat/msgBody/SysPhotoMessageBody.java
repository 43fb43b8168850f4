/*
 * Holds a photo-wall system notice: the action goes to SysMessageBody, while the block end time,
 * photo id and photo URL are filled in afterwards through the setters.
 */
package mobi.obreto.gsp.chat.msgBody;

/**
 * Photo-wall notices: 52 uploads blocked until a time, 53 photo removed, 54 photo fine.
 */
public class SysPhotoMessageBody extends SysMessageBody {
    /**
     * All three fields stay at 0 or null until their setter is called; the constructor leaves them
     * unset.
     */
    private long untilTime;
    private String pid;
    private String url;

    public SysPhotoMessageBody(int action) {
        super(action);
    }

    public long getUntilTime() {
        return untilTime;
    }

    public void setUntilTime(long untilTime) {
        this.untilTime = untilTime;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
