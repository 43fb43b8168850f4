/*
 * Push client that carries its connection over a Netty socket sending length-prefixed protobuf
 * messages. connect replaces any existing socket under the write lock and builds a new one whose
 * pipeline reports channel events to ChannelListener. disconnect, close, isOpen and sendMessage
 * share the current socket under the read lock. The status changes only inside ChannelListener
 * callbacks, which also forward each event to the registered PushListener objects.
 */
package com.dallenor.core.common.push.impl;

import android.os.Looper;
import android.text.TextUtils;

import com.dallenor.core.common.push.AbstractPushClient;
import com.dallenor.core.common.push.callback.PushListener;
import com.dallenor.core.common.push.exception.PushException;
import com.dallenor.core.common.push.socket.IPushSocket;
import com.dallenor.core.common.push.socket.impl.MessageChannelAdapter;
import com.dallenor.core.common.push.socket.impl.MessageChannelInitializer;
import com.dallenor.core.common.push.socket.impl.NettyPushSocket;

import io.netty.channel.ChannelHandler;
import io.netty.handler.codec.protobuf.ProtobufDecoder;
import io.netty.handler.codec.protobuf.ProtobufEncoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import mobi.obreto.gsp.chat.proto.MessageResponseProtos;

public class PushClient extends AbstractPushClient {

    private IPushSocket mPushSocket;
    /**
     * A null socket together with Inactive status is treated as shut down and not open.
     */
    private AtomicReference<Status> mStatus =
            new AtomicReference<Status>(Status.Inactive);
    /**
     * Only doConnect takes the write lock, while it swaps in a new socket. Every other socket call
     * takes the read lock, so those calls may run together but never during a reconnect.
     */
    private ReadWriteLock mReadWriteLock =
            new ReentrantReadWriteLock();
    /**
     * Passed to each new MessageChannelAdapter, so the socket layer reports events through this
     * one instance across reconnects.
     */
    public ChannelListener mChannelListener = new ChannelListener();

    @Override
    public Status getStatus() {
        return mStatus.get();
    }

    @Override
    public void connect(String host, int port) {
        // A null or empty host fails at once with NullPointerException, before any socket is
        // touched.
        if (TextUtils.isEmpty(host)){
            throw new NullPointerException("host null");
        }
        // Connecting is refused on the Android main thread with a PushException.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()){
            throw new PushException("push client not connect in MainThread");
        }
        // The old socket is shut down here without the lock, and again inside doConnect under the
        // write lock, so a socket still running is stopped before the new one is built.
        shutdownSocket();
        doConnect(host, port);
    }

    private void doConnect(String host, int port){
        Lock lock = mReadWriteLock.writeLock();
        try {
            lock.lock();
            shutdownSocket();
            // Only the default instance is needed: ProtobufDecoder uses it as the prototype when
            // parsing each incoming frame into a MessageResponse.
            MessageResponseProtos.MessageResponse messageResponse = MessageResponseProtos.MessageResponse.getDefaultInstance();
            List<ChannelHandler> list = new ArrayList<ChannelHandler>();
            // Incoming bytes are split by a varint32 length prefix and then parsed. Outgoing
            // messages are protobuf-encoded and given that same prefix.
            list.add(new ProtobufVarint32FrameDecoder());
            list.add(new ProtobufDecoder(messageResponse));
            list.add(new ProtobufVarint32LengthFieldPrepender());
            list.add(new ProtobufEncoder());
            list.add(new MessageChannelAdapter(mChannelListener));
            mPushSocket = new NettyPushSocket(new MessageChannelInitializer(list));
            mPushSocket.connect(host, port);
            // A connect that failed opens no channel: it is reported as closed, so the status
            // leaves Connecting, and thrown, so the connection manager retries.
            if (!mPushSocket.isOpen()) {
                mChannelListener.onClosed();
                throw new PushException("push client connect failed");
            }
        } finally {
            lock.unlock();
        }
    }

    private void shutdownSocket(){
        if (!isShutdown()){
            shutdown();
        }
    }

    @Override
    public void disconnect() {
        // A second disconnect while one is already in progress is rejected, and so is a disconnect
        // with no open socket.
        if (Status.Disconnecting.equals(mStatus.get())){
            throw new PushException("push client repeat disconnect");
        }
        if (!isOpen()){
            throw new PushException("push client not connect");
        }
        Lock lock = mReadWriteLock.readLock();
        lock.lock();
        try {
            mPushSocket.disconnect();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean isOpen() {
        // With no socket and Inactive status, this returns false without taking the lock.
        if (mPushSocket ==null && Status.Inactive.equals(mStatus.get())){
            return false;
        }
        Lock lock = mReadWriteLock.readLock();
        lock.lock();
        try {
            return mPushSocket.isOpen();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void close() {
        // A repeated close while closing, or a close with no open socket, throws a PushException
        // instead of reaching the socket.
        if (Status.Closing.equals(mStatus.get())){
            throw new PushException("push client repeat close");
        }
        if (!isOpen()){
            throw new PushException("push client not connect");
        }
        Lock lock = mReadWriteLock.readLock();
        lock.lock();
        try {
            mPushSocket.close();
        } finally {
            lock.unlock();
        }
    }

    private boolean isShutdown() {
        // No socket and Inactive status counts as shut down, so the first connect skips the
        // shutdown step.
        if (mPushSocket ==null && Status.Inactive == mStatus.get()){
            return true;
        }
        Lock lock = mReadWriteLock.readLock();
        lock.lock();
        try {
            return mPushSocket.isShutdown();
        } finally {
            lock.unlock();
        }
    }

    private void shutdown() {
        Lock lock = mReadWriteLock.readLock();
        lock.lock();
        try {
            mPushSocket.shutdown();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void sendMessage(Object msg) {
        // Write and flush happen under a single hold of the read lock, so a reconnect cannot swap
        // the socket between them.
        if (!isOpen()){
            throw new PushException("push client not connect");
        }
        Lock lock = mReadWriteLock.readLock();
        lock.lock();
        try {
            mPushSocket.write(msg);
            mPushSocket.flush();
        } finally {
            lock.unlock();
        }
    }

    /**
     * Bridges socket events to the client. The lifecycle callbacks first set the status, then
     * notify every registered listener; onReceive and onException leave the status unchanged.
     */
    private class ChannelListener implements PushListener {

        @Override
        public void onConnecting() {
            mStatus.set(Status.Connecting);
            // getList returns the copy-on-write list, so each loop walks a snapshot and a listener
            // may add or remove listeners without a ConcurrentModificationException.
            for(PushListener pushListener : getList()){
                pushListener.onConnecting();
            }
        }

        @Override
        public void onDisconnecting() {
            mStatus.set(Status.Disconnecting);
            for(PushListener pushListener : getList()){
                pushListener.onDisconnecting();
            }
        }

        @Override
        public void onClosing() {
            mStatus.set(Status.Closing);
            for(PushListener pushListener : getList()){
                pushListener.onClosing();
            }
        }

        @Override
        public void onConnected() {
            mStatus.set(Status.Active);
            for(PushListener pushListener : getList()){
                pushListener.onConnected();
            }
        }

        @Override
        public void onClosed() {
            // Called both by the socket layer and by doConnect after a failed connect, so either
            // path returns the status to Inactive.
            mStatus.set(Status.Inactive);
            for(PushListener pushListener : getList()){
                pushListener.onClosed();
            }
        }

        @Override
        public void onReceive(Object response) {
            for(PushListener pushListener : getList()){
                pushListener.onReceive(response);
            }
        }

        @Override
        public void onException(Throwable cause) {
            for(PushListener pushListener : getList()){
                pushListener.onException(cause);
            }
        }
    }


}
