/*
 * News item body; the constructor sets only id, and the other fields are assigned directly.
 */
package mobi.obreto.gsp.chat.msgBody;

public class NewsMessageBody extends MessageBody {
    public int id;
    public String title;
    public String excerpt;
    public String image;
    public String url;

    public NewsMessageBody(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "news:" + id + " " + title;
    }
}
