/*
 * Supplies the app's logic-layer objects to a Dagger graph: each @Provides method builds one
 * concrete implementation from the Context bound in the graph and returns it under its interface
 * type. The matching LogicModule_Provide…Factory classes call these methods and throw if one
 * returns null. @Singleton asks a component of that scope to keep one instance per interface, so
 * each method then runs once within that scope.
 */
package com.dallenor.core.ioc.app.modules;

import android.content.Context;

import com.dallenor.core.logic.IAccountLogic;
import com.dallenor.core.logic.IContactLogic;
import com.dallenor.core.logic.IDiscussGroupLogic;
import com.dallenor.core.logic.ILiveCommunityLogic;
import com.dallenor.core.logic.IPhotoWallLogic;
import com.dallenor.core.logic.impl.AccountLogicImpl;
import com.dallenor.core.logic.impl.ContactLogicImpl;
import com.dallenor.core.logic.impl.DiscussGroupLogicImpl;
import com.dallenor.core.logic.impl.LiveCommunityLogic;
import com.dallenor.core.logic.impl.PhotoWallLogicImpl;
import com.dallenor.core.logic.push.IPushLogic;
import com.dallenor.core.logic.push.impl.PushLogicImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class LogicModule {
    @Provides
    @Singleton
    IPhotoWallLogic providePhotoWallLogic(Context context){
        IPhotoWallLogic photoWallLogic = new PhotoWallLogicImpl(context);
        return photoWallLogic;
    }

    @Provides
    @Singleton
    IDiscussGroupLogic provideDiscussLogic(Context context){
        // Method name says Discuss while the type says DiscussGroup; the factory for this binding
        // is named after the method, not the type.
        IDiscussGroupLogic groupLogic = new DiscussGroupLogicImpl(context);
        return groupLogic;
    }

    @Provides
    @Singleton
    IContactLogic provideContactLogic(Context context){
        IContactLogic contactLogic = new ContactLogicImpl(context);
        return contactLogic;
    }

    @Provides
    @Singleton
    IPushLogic providePushLogic(Context context){
        IPushLogic pushLogic = new PushLogicImpl(context);
        return pushLogic;
    }

    @Provides
    @Singleton
    IAccountLogic provideAccountLogic(Context context){
        IAccountLogic logic = new AccountLogicImpl(context);
        return logic;
    }

    @Provides
    @Singleton
    ILiveCommunityLogic provideLiveCommunityLogic(Context context){
        // Returns the new instance directly instead of through a local, with the same effect as
        // the other providers.
        return new LiveCommunityLogic(context);
    }
}
