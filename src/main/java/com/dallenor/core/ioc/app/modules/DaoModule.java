/*
 * Dagger module that builds one implementation for each of the four DAO interfaces from the
 * Context in the graph. Each provider calls the implementation's constructor with that Context.
 * Because each is marked @Singleton, Dagger keeps the first instance and hands it to every later
 * injection in the same component.
 */
package com.dallenor.core.ioc.app.modules;

import android.content.Context;

import com.dallenor.core.access.db.IContactDao;
import com.dallenor.core.access.db.IDiscussDao;
import com.dallenor.core.access.db.IMessageDao;
import com.dallenor.core.access.db.IPhotoWallDao;
import com.dallenor.core.access.db.impl.ContactDaoImpl;
import com.dallenor.core.access.db.impl.DiscussDaoImpl;
import com.dallenor.core.access.db.impl.MessageDaoImpl;
import com.dallenor.core.access.db.impl.PhotoWallDaoImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Dao层module
 */
@Module
public class DaoModule {
    /**
     * Each DAO works on the app's content provider through the injected Context. Singleton scope
     * keeps one per component.
     */
    @Provides
    @Singleton
    IContactDao provideContactDao(Context context){
        IContactDao contactDao = new ContactDaoImpl(context);
        return contactDao;
    }

    @Provides
    @Singleton
    IDiscussDao provideDiscussDao(Context context){
        // Built the same way as the contact DAO, one instance per component.
        IDiscussDao discussDao = new DiscussDaoImpl(context);
        return discussDao;
    }

    @Provides
    @Singleton
    IMessageDao provideMessageDao(Context context){
        // Built the same way, one instance per component.
        IMessageDao messageDao = new MessageDaoImpl(context);
        return messageDao;
    }

    @Provides
    @Singleton
    IPhotoWallDao providePhotoWallDao(Context context){
        // Built the same way, one instance per component.
        IPhotoWallDao photoWallDao = new PhotoWallDaoImpl(context);
        return photoWallDao;
    }
}
