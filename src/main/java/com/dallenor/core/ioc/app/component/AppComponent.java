/*
 * Declares the application-wide dependency graph. The listed modules supply the bindings, getter
 * methods hand single objects to code that cannot be injected, and inject methods fill the
 * annotated fields of objects created elsewhere. The component is @Singleton-scoped, so each
 * binding its modules mark @Singleton yields one shared instance per component instance. Screens,
 * view models and logic classes therefore see the same DAOs, network clients and logic objects,
 * provided they use the same component. An object's injected fields stay null until it passes
 * itself to the matching inject method.
 */
package com.dallenor.core.ioc.app.component;

import android.content.Context;

import com.dallenor.app.ui.activity.ChatActivity;
import com.dallenor.app.ui.activity.ContactDetailsActivity;
import com.dallenor.app.ui.activity.MainActivity;
import com.dallenor.app.ui.activity.UpLoadPhotoActivity;
import com.dallenor.app.ui.activity.UserPrivacyActivity;
import com.dallenor.app.ui.activity.UserTrendActivity;
import com.dallenor.app.ui.adapter.MessageAdapter;
import com.dallenor.app.ui.fragment.ChatSessionFragment;
import com.dallenor.app.ui.fragment.ProfileAndSettingsFragment;
import com.dallenor.app.ui.mvvm.viewmodel.impl.AbstractSelectDiscussionGroupMemberViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.AddFriendViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.BlackListViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ChatSession4PrivateViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ChatSessionGroupViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ChatSessionOnlyContactViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ChatSessionViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ContactDetailsViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ContactListViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.DiscussionGroupDetailViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.DiscussionGroupMemberViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ForgotPasswordViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.MainViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.PhoneContactViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.PhotoMapsViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.SetDiscussionGroupNameViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.SetDiscussionGroupNickNameViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.SignInViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.SignUpViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.SplashViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.SupportViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.UserTrendViewModel;
import com.dallenor.core.access.db.IContactDao;
import com.dallenor.core.access.db.IDiscussDao;
import com.dallenor.core.access.db.IMessageDao;
import com.dallenor.core.access.db.IPhotoWallDao;
import com.dallenor.core.access.db.impl.MessageDaoImpl;
import com.dallenor.core.access.net.IAccountNet;
import com.dallenor.core.access.net.IContactNet;
import com.dallenor.core.access.net.IDiscussNet;
import com.dallenor.core.access.net.IPhotoWallNet;
import com.dallenor.core.common.http.IHttpRequestClient;
import com.dallenor.core.common.upload.IFileUpLoader;
import com.dallenor.core.common.upload.IPhotoUpLoader;
import com.dallenor.core.common.upload.core.client.IUpLoadClient;
import com.dallenor.core.ioc.app.modules.AppModule;
import com.dallenor.core.ioc.app.modules.CommonModule;
import com.dallenor.core.ioc.app.modules.DaoModule;
import com.dallenor.core.ioc.app.modules.LogicModule;
import com.dallenor.core.ioc.app.modules.NetModule;
import com.dallenor.core.logic.IAccountLogic;
import com.dallenor.core.logic.IContactLogic;
import com.dallenor.core.logic.IDiscussGroupLogic;
import com.dallenor.core.logic.ILiveCommunityLogic;
import com.dallenor.core.logic.IPhotoWallLogic;
import com.dallenor.core.logic.impl.AccountLogicImpl;
import com.dallenor.core.logic.impl.ContactLogicImpl;
import com.dallenor.core.logic.impl.DiscussGroupLogicImpl;
import com.dallenor.core.logic.impl.PhotoWallLogicImpl;
import com.dallenor.core.logic.push.IPushLogic;
import com.dallenor.core.logic.push.impl.PushLogicImpl;
import com.dallenor.test.ui.DebugActivity;
import com.squareup.okhttp.OkHttpClient;

import dagger.Component;

import javax.inject.Singleton;

import mobi.obreto.gsp.chat.ITConversation;
import mobi.obreto.gsp.chat.ITNotifier;
import mobi.obreto.gsp.ui.activity.ShakeActivity;
import mobi.obreto.gsp.ui.activity.SigActivity;
import mobi.obreto.gsp.ui.adapter.ChatSessionAdapter;
import mobi.obreto.gsp.ui.receiver.BootCompleteReceiver;

/**
 * Every type used by a getter or an inject target must be provided by one of these five modules,
 * or the component cannot be built. Adding a dependency means adding a provider to one of them.
 */
@Singleton
@Component(modules = {AppModule.class, CommonModule.class, NetModule.class, DaoModule.class, LogicModule.class})
public interface AppComponent {

    // 获取Application的Context
    Context getApplicationContext();

    // The four DAO getters return objects that the DAO module builds from the same Context binding
    // that getApplicationContext returns.
    IContactDao getContactDao();

    IMessageDao getMessageDao();

    IPhotoWallDao getPhotoWallDao();

    IDiscussDao getDiscussDao();

    // The request client and upload client are built on the OkHttpClient that getOkHttpClient
    // returns, and the photo and file uploaders sit on that upload client, so the same 30-second
    // timeouts apply to all of them.
    IHttpRequestClient getHttpRequestClient();

    IUpLoadClient getUpLoadClient();

    OkHttpClient getOkHttpClient();

    IPhotoUpLoader getPhotoUpLoader();

    IFileUpLoader getFileUpLoader();

    IAccountNet getAccountNet();

    IContactNet getContactNet();

    IPhotoWallNet getPhotoWallNet();

    IDiscussNet getDiscussNet();

    IPushLogic getPushLogic();

    IContactLogic getContactLogic();

    IAccountLogic getAccountLogic();

    IPhotoWallLogic getPhotoWallLogic();

    IDiscussGroupLogic getDiscussLogic();

    ILiveCommunityLogic getLiveCommunityLogic();

    // Android creates activities, fragments and receivers itself, so they cannot receive
    // constructor injection and must call their inject method instead. Java picks the overload by
    // the argument's static type.
    void inject(ChatActivity chatActivity);

    void inject(ContactDetailsActivity contactDetailsActivity);

    void inject(MainActivity mainActivity);

    void inject(UpLoadPhotoActivity upLoadPhotoActivity);

    void inject(UserPrivacyActivity userPrivacyActivity);

    void inject(UserTrendActivity userTrendActivity);


    // Adapters and view models are injected the same way, and each must call inject with itself
    // before reading its injected fields.
    void inject(MessageAdapter messageAdapter);

    void inject(ChatSessionFragment chatSessionFragment);

    void inject(ProfileAndSettingsFragment profileAndSettingsFragment);

    // The argument's static type selects this overload, so a subclass passed here gets only the
    // fields declared on this abstract class and its supertypes.
    void inject(AbstractSelectDiscussionGroupMemberViewModel abstractSelectDiscussionGroupMemberViewModel);

    void inject(AddFriendViewModel addFriendViewModel);

    void inject(BlackListViewModel blackListViewModel);

    void inject(ChatSession4PrivateViewModel chatSession4PrivateViewModel);

    void inject(ChatSessionGroupViewModel chatSessionGroupViewModel);

    void inject(ChatSessionOnlyContactViewModel chatSessionOnlyContactViewModel);

    void inject(ChatSessionViewModel chatSessionViewModel);

    void inject(ContactDetailsViewModel contactDetailsViewModel);

    void inject(ContactListViewModel contactListViewModel);

    void inject(DiscussionGroupDetailViewModel discussionGroupDetailViewModel);

    void inject(DiscussionGroupMemberViewModel discussionGroupMemberViewModel);

    void inject(ForgotPasswordViewModel forgotPasswordViewModel);

    void inject(MainViewModel mainViewModel);

    void inject(PhoneContactViewModel phoneContactViewModel);

    void inject(PhotoMapsViewModel photoMapsViewModel);

    void inject(SetDiscussionGroupNameViewModel setDiscussionGroupNameViewModel);

    void inject(SetDiscussionGroupNickNameViewModel setDiscussionGroupNickNameViewModel);

    void inject(SignInViewModel signInViewModel);

    void inject(SignUpViewModel signUpViewModel);

    void inject(SplashViewModel splashViewModel);

    void inject(SupportViewModel supportViewModel);

    void inject(UserTrendViewModel userTrendViewModel);


    // Implementation classes are also injected after they are constructed, so any of their
    // injected fields read before these calls are still null.
    void inject(MessageDaoImpl messageDao);

    void inject(AccountLogicImpl accountLogic);

    void inject(ContactLogicImpl contactLogic);

    void inject(DiscussGroupLogicImpl discussLogic);

    void inject(PhotoWallLogicImpl photoWallLogic);

    void inject(PushLogicImpl pushLogic);


    // Overloads match on the declared type, so each class that passes itself here needs its own
    // method. A subclass without one falls back to its nearest supertype's overload and misses its
    // own fields.
    void inject(DebugActivity debugActivity);

    void inject(ITConversation itConversation);

    void inject(ITNotifier itNotifier);


    void inject(ShakeActivity shakeActivity);
    void inject(SigActivity sigActivity);


    void inject(ChatSessionAdapter chatSessionAdapter);


    // Android uses a receiver object for a single broadcast, so each new instance has to be
    // injected again before use.
    void inject(BootCompleteReceiver bootCompleteReceiver);
}
