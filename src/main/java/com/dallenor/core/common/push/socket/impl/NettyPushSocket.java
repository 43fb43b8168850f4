package com.dallenor.core.common.push.socket.impl;

import com.dallenor.core.common.push.socket.IPushSocket;
import com.dallenor.core.common.taskscheduler.TaskScheduler;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

/**
 * Netty Socket实现类
 */
public class NettyPushSocket implements IPushSocket {
    /**
     * Connect timeout used while setTimeOut has not been given a non-zero value.
     */
    private static final int TIME_OUT = 30 * 1000;
    private EventLoopGroup mEventLoopGroup;
    private ChannelFuture mChannelFuture;
    private MessageChannelInitializer mInitializer;
    private int mTimeOut;

    public NettyPushSocket(MessageChannelInitializer messageChannelInitializer) {
        mInitializer = messageChannelInitializer;
    }

    /**
     * Blocks until the connect attempt ends (a failed one: until its channel is closed). A failed
     * attempt stays in the future rather than throwing. Only exceptions thrown here shut the event
     * loop group down.
     */
    @Override
    public void connect(String host, int port) {
        try {
            mChannelFuture = getBootstrap().connect(host, port).awaitUninterruptibly();
            // Netty closes a channel whose connect failed, on its event loop; waiting for a task
            // queued behind that close keeps the close's events ahead of the caller's next step.
            if (!mChannelFuture.isSuccess()) {
                mChannelFuture.channel().eventLoop().submit(new Runnable() {
                    @Override
                    public void run() {
                    }
                }).awaitUninterruptibly();
            }
        } catch (Exception e) {
            mEventLoopGroup.shutdownGracefully().awaitUninterruptibly();
        }
    }

    /**
     * Each call builds a fresh event loop group. TaskScheduler.init must already have run, because
     * its pool supplies the threads.
     */
    private Bootstrap getBootstrap() {
        Bootstrap bootstrap = new Bootstrap();
        // A thread count of 0 lets Netty choose its default. Loop threads run on the shared
        // scheduler pool at priority 4.
        mEventLoopGroup = new NioEventLoopGroup(0, TaskScheduler.newExecutorService(4));
        bootstrap.group(mEventLoopGroup);
        bootstrap.channel(NioSocketChannel.class);
        bootstrap.handler(mInitializer);

        // The timeout is read here, so setTimeOut only affects later connect calls.
        bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, mTimeOut == 0 ? TIME_OUT : mTimeOut);
        bootstrap.option(ChannelOption.TCP_NODELAY, true);
        bootstrap.option(ChannelOption.SO_KEEPALIVE, true);

        return bootstrap;
    }

    /**
     * Needs a prior connect, since mChannelFuture is only set there.
     */
    @Override
    public void disconnect() {
        mChannelFuture.channel().disconnect();
    }

    @Override
    public boolean isOpen() {
        return mChannelFuture.channel().isOpen();
    }

    @Override
    public void close() {
        shutdown();
    }

    /**
     * Reports true before any connect has created a group.
     */
    @Override
    public boolean isShutdown() {
        if (null == mEventLoopGroup) {
            return true;
        }
        return mEventLoopGroup.isShutdown();
    }

    /**
     * The group is released even if closing the channel throws. The release is not awaited.
     */
    @Override
    public void shutdown() {
        try {
            //关闭管道
            // A channel already closed (by the server, or by a failed connect) is not closed
            // again: that would pass a stray close event through its handlers.
            if (mChannelFuture.channel().isOpen()) {
                mChannelFuture.channel().close();
            }
        } finally {
            //释放线程资源
            mEventLoopGroup.shutdownGracefully();
        }
    }

    /**
     * Only queues the message. Nothing goes out until flush.
     */
    @Override
    public void write(Object msg) {
        mChannelFuture.channel().write(msg);
    }

    @Override
    public void flush() {
        mChannelFuture.channel().flush();
    }

    @Override
    public void setTimeOut(int timeOut) {
        mTimeOut = timeOut;
    }
}
