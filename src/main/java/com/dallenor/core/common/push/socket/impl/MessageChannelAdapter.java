/*
 * Relays a Netty channel's inbound events (active, inactive, read, exception) and outbound
 * operations (connect, disconnect, close) to a PushListener. Each one is first passed along the
 * pipeline through the superclass. The listener is called only while the handler sits in a
 * pipeline: handlerAdded sets the shared mAttach flag and handlerRemoved clears it.
 */
package com.dallenor.core.common.push.socket.impl;

import com.dallenor.core.common.push.callback.PushListener;

import io.netty.channel.ChannelHandlerAdapter;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;

import java.net.SocketAddress;

/**
 * 将通道事件转发给PushListener
 */
public class MessageChannelAdapter extends ChannelHandlerAdapter {
    private PushListener mPushListener;
    /**
     * True from handlerAdded until handlerRemoved; every forwarding method checks it, so the
     * listener hears nothing from this handler outside that window.
     */
    private boolean mAttach;

    public MessageChannelAdapter(PushListener pushListener) {
        mPushListener = pushListener;
    }

    @Override
    public void handlerAdded(ChannelHandlerContext ctx) throws Exception {
        super.handlerAdded(ctx);
        mAttach = true;
    }

    @Override
    public void handlerRemoved(ChannelHandlerContext ctx) throws Exception {
        super.handlerRemoved(ctx);
        mAttach = false;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);

        if (true == mAttach) {
            mPushListener.onConnected();
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        if (true == mAttach) {
            mPushListener.onClosed();
        }
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // The message is forwarded down the pipeline before the listener sees it, so later
        // handlers receive the same object too.
        super.channelRead(ctx, msg);
        if (true == mAttach) {
            mPushListener.onReceive(msg);
        }
    }

    @Override
    public void connect(ChannelHandlerContext ctx, SocketAddress remoteAddress, SocketAddress localAddress, ChannelPromise promise) throws Exception {
        // onConnecting fires once the request is handed on, not when the connection is made;
        // onConnected comes later from channelActive.
        super.connect(ctx, remoteAddress, localAddress, promise);
        if (true == mAttach) {
            mPushListener.onConnecting();
        }
    }

    @Override
    public void disconnect(ChannelHandlerContext ctx, ChannelPromise promise) throws Exception {
        super.disconnect(ctx, promise);
        if (true == mAttach) {
            mPushListener.onDisconnecting();
        }
    }

    @Override
    public void close(ChannelHandlerContext ctx, ChannelPromise promise) throws Exception {
        super.close(ctx, promise);
        if (true == mAttach) {
            mPushListener.onClosing();
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        super.exceptionCaught(ctx, cause);
        if (true == mAttach) {
            mPushListener.onException(cause);
        }
    }
}
