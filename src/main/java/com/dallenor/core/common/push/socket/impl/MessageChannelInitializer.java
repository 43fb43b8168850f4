/*
 * Fills each new SocketChannel's pipeline with the handlers from the supplied list, appended in
 * list order so the first element ends up nearest the head.
 */
package com.dallenor.core.common.push.socket.impl;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;

import java.util.List;

/**
 * Netty初始化类
 */
public class MessageChannelInitializer extends ChannelInitializer<SocketChannel> {
    private List<ChannelHandler> mList;

    public MessageChannelInitializer(List<ChannelHandler> list) {
        mList = list;
    }

    @Override
    protected void initChannel(SocketChannel socketChannel) throws Exception {
        // The same handler instances are added to every channel this initializer sets up.
        for (ChannelHandler channelHandler : mList) {
            socketChannel.pipeline().addLast(channelHandler);
        }
    }
}
