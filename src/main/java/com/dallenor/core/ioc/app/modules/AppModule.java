package com.dallenor.core.ioc.app.modules;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Application层module: hands the application to every DAO, net and logic provider as their Context.
 */
@Module
public class AppModule {

    private Application mApplication;

    public AppModule(Application application) {
        mApplication = application;
    }

    /**
     * The application itself: its getApplicationContext() is not yet set while the multidex
     * initialize chain builds the graph.
     */
    @Provides
    @Singleton
    Context provideApplicationContext() {
        return mApplication;
    }
}
