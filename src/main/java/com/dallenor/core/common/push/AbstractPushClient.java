/*
 * Base for a push connection client: it keeps a thread-safe list of PushListener objects that
 * subclasses notify of connection events, and declares the status, connect, disconnect, close and
 * send operations each subclass must supply.
 */
package com.dallenor.core.common.push;

import com.dallenor.core.common.push.callback.PushListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractPushClient {

    public enum Status {
        Connecting,
        Disconnecting,
        Closing,
        Active,
        Inactive
    }

    /**
     * Copy-on-write list, so listeners can be added or removed while a subclass is iterating it to
     * dispatch an event.
     */
    private List<PushListener> mList = new CopyOnWriteArrayList<PushListener>();

    public List<PushListener> getList() {
        return mList;
    }

    public void addPushListener(PushListener listener){
        mList.add(listener);
    }

    public void removePushListener(PushListener listener){
        mList.remove(listener);
    }

    public void clear(){
        mList.clear();
    }

    public abstract Status getStatus();

    public abstract void connect(String host, int port);

    public abstract void disconnect();

    public abstract boolean isOpen();

    public abstract void close();

    public abstract void sendMessage(Object msg);


}
