package testsupport;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

import mobi.obreto.base.common.logger.CfgIni;
import mobi.obreto.gsp.chat.proto.MessageProtos.Message;
import mobi.obreto.gsp.chat.proto.MessageRequestProtos.MessageRequest;
import mobi.obreto.gsp.chat.proto.MessageResponseProtos.MessageResponse;
import stubserver.StubServer;

/**
 * The other person of a conversation: a second account signed in to the stand-in's push socket
 * from another device, speaking the wire protocol (varint32-framed MessageRequest out,
 * MessageResponse in).
 */
public class Peer implements AutoCloseable {

    public final long uid;
    private final Socket mSocket;
    private final OutputStream mOut;
    private final BlockingQueue<Message> mReceived = new LinkedBlockingQueue<>();

    private Peer(long uid, Socket socket) throws IOException {
        this.uid = uid;
        mSocket = socket;
        mOut = socket.getOutputStream();
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new BufferedInputStream(mSocket.getInputStream());
                    MessageResponse response;
                    while ((response = MessageResponse.parseDelimitedFrom(in)) != null) {
                        mReceived.add(response.getMsg());
                    }
                } catch (IOException closed) {
                    // the socket was closed
                }
            }
        }, "peer " + uid);
        reader.setDaemon(true);
        reader.start();
    }

    /** Signs the account in on the push socket; fails unless the server accepts the token. */
    public static Peer connect(StubServer server, long uid) throws Exception {
        Socket socket = new Socket("127.0.0.1", CfgIni.getInstance().getValue("Url", "port", 2560));
        Peer peer = new Peer(uid, socket);
        peer.send(Message.newBuilder().setMsgType(3).setFrom(String.valueOf(uid))
                .setTimestamp(System.currentTimeMillis())
                .setContent("token=" + server.signIn(uid) + "&ver=12&plat=2&area=86").build());
        Message auth = peer.next(3);
        if (auth.getCode() != 200) {
            throw new AssertionError("peer sign-in refused: " + auth);
        }
        return peer;
    }

    public void send(Message message) throws IOException {
        MessageRequest.newBuilder().setMsg(message).build().writeDelimitedTo(mOut);
        mOut.flush();
    }

    /** The next message of the given type; others before it are skipped. The app runs meanwhile. */
    public Message next(int msgType) throws InterruptedException {
        return next(msgType, 10000);
    }

    /** The next message of the given type within the time. */
    public Message next(int msgType, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Message message = mReceived.poll(20, TimeUnit.MILLISECONDS);
            if (message != null && message.getMsgType() == msgType) {
                return message;
            }
        }
        throw new AssertionError("peer " + uid + " got no message of type " + msgType);
    }

    @Override
    public void close() throws IOException {
        mSocket.close();
    }
}
