/*
 * Supplies the network-access layer's objects to a Dagger graph, one @Provides method per
 * interface, each constructing its concrete implementation from the Context bound in the graph.
 * The NetModule_Provide…Factory classes call these methods and throw if one returns null, while
 * @Singleton ties each instance to a component of that scope.
 */
package com.dallenor.core.ioc.app.modules;

import android.content.Context;

import com.dallenor.core.access.net.IAccountNet;
import com.dallenor.core.access.net.IContactNet;
import com.dallenor.core.access.net.IDiscussNet;
import com.dallenor.core.access.net.IPhotoWallNet;
import com.dallenor.core.access.net.impl.AccountNetImpl;
import com.dallenor.core.access.net.impl.ContactNetImpl;
import com.dallenor.core.access.net.impl.DiscussNetImpl;
import com.dallenor.core.access.net.impl.PhotoWallNetImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Net层module
 */
@Module
public class NetModule {
    @Provides
    @Singleton
    IPhotoWallNet providePhotoWallNet(Context context){
        // The Context is not checked here; it goes straight to the implementation's constructor.
        IPhotoWallNet photoWallNet = new PhotoWallNetImpl(context);
        return photoWallNet;
    }

    @Provides
    @Singleton
    IDiscussNet provideDiscussNet(Context context){
        IDiscussNet discussNet = new DiscussNetImpl(context);
        return discussNet;
    }

    @Provides
    @Singleton
    IContactNet provideContactNet(Context context){
        IContactNet contactNet = new ContactNetImpl(context);
        return contactNet;
    }

    @Provides
    @Singleton
    IAccountNet provideAccountNet(Context context){
        // Same pattern as the other providers: a new instance on each call, with reuse left to the
        // scope.
        IAccountNet accountNet = new AccountNetImpl(context);
        return accountNet;
    }
}
