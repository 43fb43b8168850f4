/*
 * Supplies the concrete push implementations behind each interface: every @Provides method
 * constructs a new object, and @Singleton marks it for the single-instance scope that the
 * component enforces with its cached providers. The Application passed in is kept for the
 * heartbeat manager, which is the only provider that reads it.
 */
package com.dallenor.core.ioc.push.modules;

import android.app.Application;

import com.dallenor.core.common.push.AbstractPushClient;
import com.dallenor.core.common.push.impl.PushClient;
import com.dallenor.core.common.push.manager.IAuthManager;
import com.dallenor.core.common.push.manager.IConnectionManager;
import com.dallenor.core.common.push.manager.IHeartBeatManager;
import com.dallenor.core.common.push.manager.IMessageManager;
import com.dallenor.core.common.push.manager.impl.AuthManager;
import com.dallenor.core.common.push.manager.impl.ConnectionManager;
import com.dallenor.core.common.push.manager.impl.HeartBeatManager;
import com.dallenor.core.common.push.manager.impl.MessageManager;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class PushModule {

    private Application mApplication;

    public PushModule(Application application) {
        mApplication = application;
    }

    @Provides @Singleton
    AbstractPushClient providePushClient() {
        // Returns a fresh object on every call; reuse comes only from the component's caching, not
        // from this method.
        return new PushClient();
    }

    @Provides @Singleton
    IAuthManager provideAuthManager() {
        return new AuthManager();
    }

    @Provides @Singleton
    IHeartBeatManager provideHeartBeatManager() {
        // Passes in the Application captured by the constructor, so the module must be created
        // with the Application this manager should use.
        return new HeartBeatManager(this.mApplication);
    }

    @Provides @Singleton
    IConnectionManager provideConnectionManager() {
        return new ConnectionManager();
    }

    @Provides @Singleton
    IMessageManager provideMessageManager() {
        return new MessageManager();
    }
}
