/*
 * Contract for the push connection: connect to a host and port, write and flush messages, then
 * close or shut it down.
 */
package com.dallenor.core.common.push.socket;

/**
 * 推送Socket
 */
public interface IPushSocket {

    void connect(String host, int port);

    void disconnect();

    boolean isOpen();

    void close();

    boolean isShutdown();

    void shutdown();

    void write(Object msg);

    void flush();

    void setTimeOut(int timeOut);
}
