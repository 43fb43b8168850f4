/*
 * After init, starts and stops periodic heartbeats, or sends one.
 */
package com.dallenor.core.common.push.manager;

/**
 * 心跳管理
 */
public interface IHeartBeatManager {

    void init();

    void startHeartBeat();

    void stopHeartBeat();

    void sendHeartBeat();
}
