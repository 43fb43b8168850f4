/*
 * Sets up, opens and closes the push connection.
 */
package com.dallenor.core.common.push.manager;

/**
 * 推送连接管理
 */
public interface IConnectionManager {

    void init();

    void connect();

    void close();
}
