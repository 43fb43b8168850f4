/*
 * Holds a UriPush link in a chat message; it stays null until setUri, and until then toString
 * shows "uri:null".
 */
package mobi.obreto.gsp.chat.msgBody;

import mobi.obreto.gsp.chat.model.UriPush;

public class UriMessageBody extends MessageBody {
    private UriPush uri;

    public UriPush getUri() {
        return uri;
    }

    public void setUri(UriPush uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        return "uri:" + (uri == null ? null : uri.getUrl());
    }
}
