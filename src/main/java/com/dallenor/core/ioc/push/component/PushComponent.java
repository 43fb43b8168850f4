/*
 * Dagger component over PushModule that exposes the push client and its four managers. The scope
 * annotation lets each @Singleton provider in PushModule keep one object per component instance.
 */
package com.dallenor.core.ioc.push.component;

import com.dallenor.core.common.push.AbstractPushClient;
import com.dallenor.core.common.push.manager.IAuthManager;
import com.dallenor.core.common.push.manager.IConnectionManager;
import com.dallenor.core.common.push.manager.IHeartBeatManager;
import com.dallenor.core.common.push.manager.IMessageManager;
import com.dallenor.core.ioc.push.modules.PushModule;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = PushModule.class)
public interface PushComponent {

    AbstractPushClient getPushClient();

    IAuthManager getAuthManager();

    IHeartBeatManager getHeartBeatManager();

    IConnectionManager getConnectionManager();

    IMessageManager getMessageManager();
}
