/*
 * Builds and holds the app's object graph. A Builder collects five module instances. The
 * constructor turns them into single-instance providers for context, HTTP, upload, storage,
 * network and logic services, and then into per-class injectors that fill fields of activities,
 * fragments, adapters, view models and logic classes from those providers. Every provider is
 * wrapped in ScopedProvider, so each service is made once per component on its first get() and
 * reused after that. The getters hand out those shared instances, and each inject overload
 * forwards to the matching injector or to a no-op one. Providers must be assigned before any
 * injector is created, because each injector keeps the provider references it was given at
 * creation.
 */
package com.dallenor.core.ioc.app.component;

import android.content.Context;

import com.dallenor.app.ui.activity.ChatActivity;
import com.dallenor.app.ui.activity.ChatActivity_MembersInjector;
import com.dallenor.app.ui.activity.ContactDetailsActivity;
import com.dallenor.app.ui.activity.MainActivity;
import com.dallenor.app.ui.activity.MainActivity_MembersInjector;
import com.dallenor.app.ui.activity.UpLoadPhotoActivity;
import com.dallenor.app.ui.activity.UpLoadPhotoActivity_MembersInjector;
import com.dallenor.app.ui.activity.UserPrivacyActivity;
import com.dallenor.app.ui.activity.UserPrivacyActivity_MembersInjector;
import com.dallenor.app.ui.activity.UserTrendActivity;
import com.dallenor.app.ui.adapter.MessageAdapter;
import com.dallenor.app.ui.adapter.MessageAdapter_MembersInjector;
import com.dallenor.app.ui.fragment.ChatSessionFragment;
import com.dallenor.app.ui.fragment.ChatSessionFragment_MembersInjector;
import com.dallenor.app.ui.fragment.ProfileAndSettingsFragment;
import com.dallenor.app.ui.fragment.ProfileAndSettingsFragment_MembersInjector;
import com.dallenor.app.ui.mvvm.viewmodel.impl.AbstractSelectDiscussionGroupMemberViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.AbstractSelectDiscussionGroupMemberViewModel_MembersInjector;
import com.dallenor.app.ui.mvvm.viewmodel.impl.AddFriendViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.AddFriendViewModel_MembersInjector;
import com.dallenor.app.ui.mvvm.viewmodel.impl.BlackListViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.BlackListViewModel_MembersInjector;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ChatSession4PrivateViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ChatSession4PrivateViewModel_MembersInjector;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ChatSessionGroupViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ChatSessionGroupViewModel_MembersInjector;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ChatSessionOnlyContactViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ChatSessionOnlyContactViewModel_MembersInjector;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ChatSessionViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ChatSessionViewModel_MembersInjector;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ContactDetailsViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ContactDetailsViewModel_MembersInjector;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ContactListViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ContactListViewModel_MembersInjector;
import com.dallenor.app.ui.mvvm.viewmodel.impl.DiscussionGroupDetailViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.DiscussionGroupDetailViewModel_MembersInjector;
import com.dallenor.app.ui.mvvm.viewmodel.impl.DiscussionGroupMemberViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.DiscussionGroupMemberViewModel_MembersInjector;
import com.dallenor.app.ui.mvvm.viewmodel.impl.ForgotPasswordViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.MainViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.MainViewModel_MembersInjector;
import com.dallenor.app.ui.mvvm.viewmodel.impl.PhoneContactViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.PhoneContactViewModel_MembersInjector;
import com.dallenor.app.ui.mvvm.viewmodel.impl.PhotoMapsViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.PhotoMapsViewModel_MembersInjector;
import com.dallenor.app.ui.mvvm.viewmodel.impl.SetDiscussionGroupNameViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.SetDiscussionGroupNameViewModel_MembersInjector;
import com.dallenor.app.ui.mvvm.viewmodel.impl.SetDiscussionGroupNickNameViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.SetDiscussionGroupNickNameViewModel_MembersInjector;
import com.dallenor.app.ui.mvvm.viewmodel.impl.SignInViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.SignInViewModel_MembersInjector;
import com.dallenor.app.ui.mvvm.viewmodel.impl.SignUpViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.SplashViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.SplashViewModel_MembersInjector;
import com.dallenor.app.ui.mvvm.viewmodel.impl.SupportViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.UserTrendViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.UserTrendViewModel_MembersInjector;
import com.dallenor.core.access.db.IContactDao;
import com.dallenor.core.access.db.IDiscussDao;
import com.dallenor.core.access.db.IMessageDao;
import com.dallenor.core.access.db.IPhotoWallDao;
import com.dallenor.core.access.db.impl.MessageDaoImpl;
import com.dallenor.core.access.db.impl.MessageDaoImpl_MembersInjector;
import com.dallenor.core.access.net.IAccountNet;
import com.dallenor.core.access.net.IContactNet;
import com.dallenor.core.access.net.IDiscussNet;
import com.dallenor.core.access.net.IPhotoWallNet;
import com.dallenor.core.common.http.IHttpRequestClient;
import com.dallenor.core.common.upload.IFileUpLoader;
import com.dallenor.core.common.upload.IPhotoUpLoader;
import com.dallenor.core.common.upload.core.client.IUpLoadClient;
import com.dallenor.core.ioc.app.modules.AppModule;
import com.dallenor.core.ioc.app.modules.AppModule_ProvideApplicationContextFactory;
import com.dallenor.core.ioc.app.modules.CommonModule;
import com.dallenor.core.ioc.app.modules.CommonModule_ProvideFileUpLoaderFactory;
import com.dallenor.core.ioc.app.modules.CommonModule_ProvideHttpRequestClientFactory;
import com.dallenor.core.ioc.app.modules.CommonModule_ProvideOkHttpClientFactory;
import com.dallenor.core.ioc.app.modules.CommonModule_ProvidePhotoUpLoaderFactory;
import com.dallenor.core.ioc.app.modules.CommonModule_ProvideUpLoadClientFactory;
import com.dallenor.core.ioc.app.modules.DaoModule;
import com.dallenor.core.ioc.app.modules.DaoModule_ProvideContactDaoFactory;
import com.dallenor.core.ioc.app.modules.DaoModule_ProvideDiscussDaoFactory;
import com.dallenor.core.ioc.app.modules.DaoModule_ProvideMessageDaoFactory;
import com.dallenor.core.ioc.app.modules.DaoModule_ProvidePhotoWallDaoFactory;
import com.dallenor.core.ioc.app.modules.LogicModule;
import com.dallenor.core.ioc.app.modules.LogicModule_ProvideAccountLogicFactory;
import com.dallenor.core.ioc.app.modules.LogicModule_ProvideContactLogicFactory;
import com.dallenor.core.ioc.app.modules.LogicModule_ProvideDiscussLogicFactory;
import com.dallenor.core.ioc.app.modules.LogicModule_ProvideLiveCommunityLogicFactory;
import com.dallenor.core.ioc.app.modules.LogicModule_ProvidePhotoWallLogicFactory;
import com.dallenor.core.ioc.app.modules.LogicModule_ProvidePushLogicFactory;
import com.dallenor.core.ioc.app.modules.NetModule;
import com.dallenor.core.ioc.app.modules.NetModule_ProvideAccountNetFactory;
import com.dallenor.core.ioc.app.modules.NetModule_ProvideContactNetFactory;
import com.dallenor.core.ioc.app.modules.NetModule_ProvideDiscussNetFactory;
import com.dallenor.core.ioc.app.modules.NetModule_ProvidePhotoWallNetFactory;
import com.dallenor.core.logic.IAccountLogic;
import com.dallenor.core.logic.IContactLogic;
import com.dallenor.core.logic.IDiscussGroupLogic;
import com.dallenor.core.logic.ILiveCommunityLogic;
import com.dallenor.core.logic.IPhotoWallLogic;
import com.dallenor.core.logic.impl.AccountLogicImpl;
import com.dallenor.core.logic.impl.AccountLogicImpl_MembersInjector;
import com.dallenor.core.logic.impl.ContactLogicImpl;
import com.dallenor.core.logic.impl.ContactLogicImpl_MembersInjector;
import com.dallenor.core.logic.impl.DiscussGroupLogicImpl;
import com.dallenor.core.logic.impl.DiscussGroupLogicImpl_MembersInjector;
import com.dallenor.core.logic.impl.PhotoWallLogicImpl;
import com.dallenor.core.logic.impl.PhotoWallLogicImpl_MembersInjector;
import com.dallenor.core.logic.push.IPushLogic;
import com.dallenor.core.logic.push.impl.PushLogicImpl;
import com.dallenor.core.logic.push.impl.PushLogicImpl_MembersInjector;
import com.dallenor.test.ui.DebugActivity;
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import mobi.obreto.gsp.chat.ITConversation;
import mobi.obreto.gsp.chat.ITConversation_MembersInjector;
import mobi.obreto.gsp.chat.ITNotifier;
import mobi.obreto.gsp.chat.ITNotifier_MembersInjector;
import mobi.obreto.gsp.ui.activity.ShakeActivity;
import mobi.obreto.gsp.ui.activity.ShakeActivity_MembersInjector;
import mobi.obreto.gsp.ui.activity.SigActivity;
import mobi.obreto.gsp.ui.activity.SigActivity_MembersInjector;
import mobi.obreto.gsp.ui.adapter.ChatSessionAdapter;
import mobi.obreto.gsp.ui.adapter.ChatSessionAdapter_MembersInjector;
import mobi.obreto.gsp.ui.receiver.BootCompleteReceiver;

/**
 * Implements AppComponent by wiring Provider and MembersInjector objects. Every field is set once
 * during construction and never reassigned. The constructor is private, so builder().build() is
 * the only way to obtain an instance.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Root dependency of the graph: every DAO, net and logic provider below is created from this
   * one, so they all receive the same Context instance produced by AppModule.
   */
  private Provider<Context> provideApplicationContextProvider;
  /**
   * Shared by the HTTP request client and upload client providers; since it is scoped, both are
   * built around one OkHttpClient per component.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;
  private Provider<IHttpRequestClient> provideHttpRequestClientProvider;
  /**
   * Feeds both the photo and the file uploader providers, so those two uploaders share a single
   * IUpLoadClient.
   */
  private Provider<IUpLoadClient> provideUpLoadClientProvider;
  private Provider<IPhotoUpLoader> providePhotoUpLoaderProvider;
  private Provider<IFileUpLoader> provideFileUpLoaderProvider;
  /**
   * The four DAO providers each depend only on DaoModule and the application context.
   */
  private Provider<IPhotoWallDao> providePhotoWallDaoProvider;
  private Provider<IDiscussDao> provideDiscussDaoProvider;
  private Provider<IContactDao> provideContactDaoProvider;
  private Provider<IMessageDao> provideMessageDaoProvider;
  /**
   * The four net providers depend only on NetModule and the application context, not on the HTTP
   * request client provider.
   */
  private Provider<IPhotoWallNet> providePhotoWallNetProvider;
  private Provider<IDiscussNet> provideDiscussNetProvider;
  private Provider<IContactNet> provideContactNetProvider;
  private Provider<IAccountNet> provideAccountNetProvider;
  /**
   * The six logic providers are built from LogicModule and the context alone; the DAO, net and
   * uploader providers reach logic classes only through the implementation injectors further down.
   */
  private Provider<IPhotoWallLogic> providePhotoWallLogicProvider;
  private Provider<IDiscussGroupLogic> provideDiscussLogicProvider;
  private Provider<IContactLogic> provideContactLogicProvider;
  private Provider<IPushLogic> providePushLogicProvider;
  private Provider<IAccountLogic> provideAccountLogicProvider;
  private Provider<ILiveCommunityLogic> provideLiveCommunityLogicProvider;
  /**
   * Per-class injectors. Each keeps the providers it needs and asks them for values when
   * injectMembers runs, so objects injected at different times still receive the same scoped
   * instances.
   */
  private MembersInjector<ChatActivity> chatActivityMembersInjector;
  private MembersInjector<MainActivity> mainActivityMembersInjector;
  private MembersInjector<ShakeActivity> shakeActivityMembersInjector;
  private MembersInjector<UpLoadPhotoActivity> upLoadPhotoActivityMembersInjector;
  private MembersInjector<ChatSessionFragment> chatSessionFragmentMembersInjector;
  private MembersInjector<ProfileAndSettingsFragment> profileAndSettingsFragmentMembersInjector;
  private MembersInjector<ChatSessionAdapter> chatSessionAdapterMembersInjector;
  private MembersInjector<MessageAdapter> messageAdapterMembersInjector;
  private MembersInjector<AbstractSelectDiscussionGroupMemberViewModel> abstractSelectDiscussionGroupMemberViewModelMembersInjector;
  private MembersInjector<DiscussionGroupDetailViewModel> discussionGroupDetailViewModelMembersInjector;
  private MembersInjector<DiscussionGroupMemberViewModel> discussionGroupMemberViewModelMembersInjector;
  private MembersInjector<SetDiscussionGroupNameViewModel> setDiscussionGroupNameViewModelMembersInjector;
  private MembersInjector<SetDiscussionGroupNickNameViewModel> setDiscussionGroupNickNameViewModelMembersInjector;
  private MembersInjector<SplashViewModel> splashViewModelMembersInjector;
  private MembersInjector<SignInViewModel> signInViewModelMembersInjector;
  private MembersInjector<MainViewModel> mainViewModelMembersInjector;
  /**
   * Injectors for data and logic implementation classes; they let those classes receive their
   * collaborators through this component as well as UI classes.
   */
  private MembersInjector<MessageDaoImpl> messageDaoImplMembersInjector;
  private MembersInjector<AccountLogicImpl> accountLogicImplMembersInjector;
  private MembersInjector<ContactLogicImpl> contactLogicImplMembersInjector;
  private MembersInjector<PhotoWallLogicImpl> photoWallLogicImplMembersInjector;
  private MembersInjector<DiscussGroupLogicImpl> discussGroupLogicImplMembersInjector;
  private MembersInjector<PushLogicImpl> pushLogicImplMembersInjector;
  /**
   * These two injectors are created without a supertype injector argument, unlike the others in
   * this list.
   */
  private MembersInjector<ITConversation> iTConversationMembersInjector;
  private MembersInjector<ITNotifier> iTNotifierMembersInjector;
  private MembersInjector<ChatSessionViewModel> chatSessionViewModelMembersInjector;
  private MembersInjector<PhoneContactViewModel> phoneContactViewModelMembersInjector;
  private MembersInjector<ContactDetailsViewModel> contactDetailsViewModelMembersInjector;
  private MembersInjector<AddFriendViewModel> addFriendViewModelMembersInjector;
  private MembersInjector<SigActivity> sigActivityMembersInjector;
  private MembersInjector<UserTrendViewModel> userTrendViewModelMembersInjector;
  private MembersInjector<PhotoMapsViewModel> photoMapsViewModelMembersInjector;
  private MembersInjector<ChatSessionGroupViewModel> chatSessionGroupViewModelMembersInjector;
  private MembersInjector<ChatSessionOnlyContactViewModel> chatSessionOnlyContactViewModelMembersInjector;
  private MembersInjector<ContactListViewModel> contactListViewModelMembersInjector;
  private MembersInjector<ChatSession4PrivateViewModel> chatSession4PrivateViewModelMembersInjector;
  private MembersInjector<BlackListViewModel> blackListViewModelMembersInjector;
  private MembersInjector<UserPrivacyActivity> userPrivacyActivityMembersInjector;

  /**
   * initialize must run first: it assigns every provider field, and initialize1 passes some of
   * those fields into injectors. Swapping the two calls would hand null providers to the injectors
   * built in initialize1.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
    initialize1(builder);
  }

  /**
   * Entry point for creating a component; the returned Builder must have appModule set before
   * build() is called.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates all twenty providers in dependency order, then most of the injectors. Order matters
   * because each create call receives the provider field's value at that moment. OkHttpClient must
   * come before the two clients that use it, the upload client before both uploaders, and the
   * context before every DAO, net and logic provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // ScopedProvider memoizes the factory. The first get() calls AppModule's provide method, and
    // every later call returns that same Context. The module object comes from the builder, where
    // it is required to be non-null.
    this.provideApplicationContextProvider =
        ScopedProvider.create(
            AppModule_ProvideApplicationContextFactory.create(builder.appModule));

    // Built from CommonModule alone with no other dependency, so it can safely come first among
    // the common providers.
    this.provideOkHttpClientProvider =
        ScopedProvider.create(
            CommonModule_ProvideOkHttpClientFactory.create(builder.commonModule));

    // Takes the OkHttpClient provider, not a client instance, so the OkHttpClient is created only
    // when first needed. For example, a first getHttpRequestClient() runs this factory, which asks
    // provideOkHttpClientProvider for the client, creating and caching it. A later
    // getUpLoadClient() then reuses that cached client.
    this.provideHttpRequestClientProvider =
        ScopedProvider.create(
            CommonModule_ProvideHttpRequestClientFactory.create(
                builder.commonModule, provideOkHttpClientProvider));

    // Same OkHttpClient provider as the request client, so upload and ordinary HTTP traffic go
    // through one client object.
    this.provideUpLoadClientProvider =
        ScopedProvider.create(
            CommonModule_ProvideUpLoadClientFactory.create(
                builder.commonModule, provideOkHttpClientProvider));

    // Must follow the upload client provider, whose current field value is captured here;
    // otherwise this factory would hold a null provider.
    this.providePhotoUpLoaderProvider =
        ScopedProvider.create(
            CommonModule_ProvidePhotoUpLoaderFactory.create(
                builder.commonModule, provideUpLoadClientProvider));

    // Shares the upload client with the photo uploader; both uploaders are scoped separately but
    // wrap the same IUpLoadClient.
    this.provideFileUpLoaderProvider =
        ScopedProvider.create(
            CommonModule_ProvideFileUpLoaderFactory.create(
                builder.commonModule, provideUpLoadClientProvider));

    // None of the DAO providers depends on another, so their relative order here does not matter
    // as long as the context provider exists first.
    this.providePhotoWallDaoProvider =
        ScopedProvider.create(
            DaoModule_ProvidePhotoWallDaoFactory.create(
                builder.daoModule, provideApplicationContextProvider));

    this.provideDiscussDaoProvider =
        ScopedProvider.create(
            DaoModule_ProvideDiscussDaoFactory.create(
                builder.daoModule, provideApplicationContextProvider));

    this.provideContactDaoProvider =
        ScopedProvider.create(
            DaoModule_ProvideContactDaoFactory.create(
                builder.daoModule, provideApplicationContextProvider));

    this.provideMessageDaoProvider =
        ScopedProvider.create(
            DaoModule_ProvideMessageDaoFactory.create(
                builder.daoModule, provideApplicationContextProvider));

    // Net providers follow the same shape as the DAO providers, using NetModule and the context.
    this.providePhotoWallNetProvider =
        ScopedProvider.create(
            NetModule_ProvidePhotoWallNetFactory.create(
                builder.netModule, provideApplicationContextProvider));

    this.provideDiscussNetProvider =
        ScopedProvider.create(
            NetModule_ProvideDiscussNetFactory.create(
                builder.netModule, provideApplicationContextProvider));

    this.provideContactNetProvider =
        ScopedProvider.create(
            NetModule_ProvideContactNetFactory.create(
                builder.netModule, provideApplicationContextProvider));

    this.provideAccountNetProvider =
        ScopedProvider.create(
            NetModule_ProvideAccountNetFactory.create(
                builder.netModule, provideApplicationContextProvider));

    // Logic providers follow the same shape, using LogicModule and the context; none of them is
    // passed another provider from this component.
    this.providePhotoWallLogicProvider =
        ScopedProvider.create(
            LogicModule_ProvidePhotoWallLogicFactory.create(
                builder.logicModule, provideApplicationContextProvider));

    this.provideDiscussLogicProvider =
        ScopedProvider.create(
            LogicModule_ProvideDiscussLogicFactory.create(
                builder.logicModule, provideApplicationContextProvider));

    this.provideContactLogicProvider =
        ScopedProvider.create(
            LogicModule_ProvideContactLogicFactory.create(
                builder.logicModule, provideApplicationContextProvider));

    // The push logic provider is handed to many injectors below, including activities, adapters,
    // view models, AccountLogicImpl and PhotoWallLogicImpl, so all of them share one IPushLogic.
    this.providePushLogicProvider =
        ScopedProvider.create(
            LogicModule_ProvidePushLogicFactory.create(
                builder.logicModule, provideApplicationContextProvider));

    this.provideAccountLogicProvider =
        ScopedProvider.create(
            LogicModule_ProvideAccountLogicFactory.create(
                builder.logicModule, provideApplicationContextProvider));

    this.provideLiveCommunityLogicProvider =
        ScopedProvider.create(
            LogicModule_ProvideLiveCommunityLogicFactory.create(
                builder.logicModule, provideApplicationContextProvider));

    // The first argument injects members inherited from supertypes; noOp means none are filled
    // that way, and only the listed providers feed the class's own fields. The raw cast lets the
    // generic no-op injector stand in for the supertype's injector type, which is why the method
    // suppresses unchecked warnings.
    this.chatActivityMembersInjector =
        ChatActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            provideDiscussDaoProvider,
            providePushLogicProvider,
            provideContactLogicProvider,
            provideAccountLogicProvider);

    // MainActivity receives push, account and photo wall logic; it never gets a DAO or net
    // provider directly.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            providePushLogicProvider,
            provideAccountLogicProvider,
            providePhotoWallLogicProvider);

    // ShakeActivity receives push and contact logic only.
    this.shakeActivityMembersInjector =
        ShakeActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            providePushLogicProvider,
            provideContactLogicProvider);

    this.upLoadPhotoActivityMembersInjector =
        UpLoadPhotoActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), providePhotoWallLogicProvider);

    // Both fragments depend solely on account logic, so they share the same IAccountLogic
    // instance.
    this.chatSessionFragmentMembersInjector =
        ChatSessionFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideAccountLogicProvider);

    this.profileAndSettingsFragmentMembersInjector =
        ProfileAndSettingsFragment_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideAccountLogicProvider);

    // ChatSessionAdapter needs only contact logic, and MessageAdapter below needs push and account
    // logic.
    this.chatSessionAdapterMembersInjector =
        ChatSessionAdapter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideContactLogicProvider);

    this.messageAdapterMembersInjector =
        MessageAdapter_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            providePushLogicProvider,
            provideAccountLogicProvider);

    // The five discussion-group view model injectors that follow all take only the discussion
    // logic provider, so they share one IDiscussGroupLogic.
    this.abstractSelectDiscussionGroupMemberViewModelMembersInjector =
        AbstractSelectDiscussionGroupMemberViewModel_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideDiscussLogicProvider);

    this.discussionGroupDetailViewModelMembersInjector =
        DiscussionGroupDetailViewModel_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideDiscussLogicProvider);

    this.discussionGroupMemberViewModelMembersInjector =
        DiscussionGroupMemberViewModel_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideDiscussLogicProvider);

    this.setDiscussionGroupNameViewModelMembersInjector =
        SetDiscussionGroupNameViewModel_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideDiscussLogicProvider);

    this.setDiscussionGroupNickNameViewModelMembersInjector =
        SetDiscussionGroupNickNameViewModel_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideDiscussLogicProvider);

    // Splash and sign-in view models both take only account logic.
    this.splashViewModelMembersInjector =
        SplashViewModel_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideAccountLogicProvider);

    this.signInViewModelMembersInjector =
        SignInViewModel_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideAccountLogicProvider);

    // MainViewModel draws on four logic providers: push, account, contact and photo wall. Its
    // injection can therefore create all four on first use.
    this.mainViewModelMembersInjector =
        MainViewModel_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            providePushLogicProvider,
            provideAccountLogicProvider,
            provideContactLogicProvider,
            providePhotoWallLogicProvider);

    // MessageDaoImpl is given the photo wall DAO and contact logic, not the message DAO provider.
    this.messageDaoImplMembersInjector =
        MessageDaoImpl_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            providePhotoWallDaoProvider,
            provideContactLogicProvider);

    // AccountLogicImpl takes the HTTP request client provider, so injecting it for the first time
    // can also create the shared OkHttpClient.
    this.accountLogicImplMembersInjector =
        AccountLogicImpl_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            provideAccountNetProvider,
            provideContactDaoProvider,
            providePushLogicProvider,
            provideHttpRequestClientProvider);

    // ContactLogicImpl is given its own DAO and net service.
    this.contactLogicImplMembersInjector =
        ContactLogicImpl_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            provideContactDaoProvider,
            provideContactNetProvider);

    // PhotoWallLogicImpl has the widest set of dependencies: its DAO and net, push and contact
    // logic, and the photo uploader. A first injection can create the upload client and
    // OkHttpClient along the way.
    this.photoWallLogicImplMembersInjector =
        PhotoWallLogicImpl_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            providePhotoWallDaoProvider,
            providePhotoWallNetProvider,
            providePushLogicProvider,
            provideContactLogicProvider,
            providePhotoUpLoaderProvider);

    // DiscussGroupLogicImpl combines its DAO and net with contact logic.
    this.discussGroupLogicImplMembersInjector =
        DiscussGroupLogicImpl_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            provideDiscussDaoProvider,
            provideDiscussNetProvider,
            provideContactLogicProvider);

    // PushLogicImpl depends only on the message DAO.
    this.pushLogicImplMembersInjector =
        PushLogicImpl_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideMessageDaoProvider);

    // Created from providers alone, with no supertype injector.
    this.iTConversationMembersInjector =
        ITConversation_MembersInjector.create(provideDiscussDaoProvider);

    // Takes the discussion DAO and contact logic, with no supertype injector.
    this.iTNotifierMembersInjector =
        ITNotifier_MembersInjector.create(provideDiscussDaoProvider, provideContactLogicProvider);

    this.chatSessionViewModelMembersInjector =
        ChatSessionViewModel_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), providePushLogicProvider);

    this.phoneContactViewModelMembersInjector =
        PhoneContactViewModel_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideContactLogicProvider);

    // ContactDetailsViewModel depends on four logic providers: contact, photo wall, push and
    // account.
    this.contactDetailsViewModelMembersInjector =
        ContactDetailsViewModel_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            provideContactLogicProvider,
            providePhotoWallLogicProvider,
            providePushLogicProvider,
            provideAccountLogicProvider);

    this.addFriendViewModelMembersInjector =
        AddFriendViewModel_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideAccountLogicProvider);

    this.sigActivityMembersInjector =
        SigActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideAccountLogicProvider);

    // UserTrendViewModel combines photo wall and contact logic.
    this.userTrendViewModelMembersInjector =
        UserTrendViewModel_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(),
            providePhotoWallLogicProvider,
            provideContactLogicProvider);

    this.photoMapsViewModelMembersInjector =
        PhotoMapsViewModel_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), providePhotoWallLogicProvider);

    // The group, contact-only and, in initialize1, contact-list view models all depend only on
    // push logic.
    this.chatSessionGroupViewModelMembersInjector =
        ChatSessionGroupViewModel_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), providePushLogicProvider);

    this.chatSessionOnlyContactViewModelMembersInjector =
        ChatSessionOnlyContactViewModel_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), providePushLogicProvider);
  }

  /**
   * Finishes the injector setup. It reads provider fields assigned in initialize, so it must be
   * called after initialize, as the constructor does.
   */
  @SuppressWarnings("unchecked")
  private void initialize1(final Builder builder) {

    this.contactListViewModelMembersInjector =
        ContactListViewModel_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), providePushLogicProvider);

    // ChatSession4PrivateViewModel receives the discussion DAO directly rather than a logic
    // provider.
    this.chatSession4PrivateViewModelMembersInjector =
        ChatSession4PrivateViewModel_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideDiscussDaoProvider);

    this.blackListViewModelMembersInjector =
        BlackListViewModel_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideContactLogicProvider);

    this.userPrivacyActivityMembersInjector =
        UserPrivacyActivity_MembersInjector.create(
            (MembersInjector) MembersInjectors.noOp(), provideAccountLogicProvider);
  }

  /**
   * Each getter returns the scoped instance, creating it on the first call. Repeated calls on the
   * same component return the same object.
   */
  @Override
  public Context getApplicationContext() {
    return provideApplicationContextProvider.get();
  }

  @Override
  public OkHttpClient getOkHttpClient() {
    // Returns the same client that backs getHttpRequestClient() and getUpLoadClient().
    return provideOkHttpClientProvider.get();
  }

  @Override
  public IHttpRequestClient getHttpRequestClient() {
    return provideHttpRequestClientProvider.get();
  }

  @Override
  public IUpLoadClient getUpLoadClient() {
    return provideUpLoadClientProvider.get();
  }

  @Override
  public IPhotoUpLoader getPhotoUpLoader() {
    // On a fresh component this creates the upload client, which in turn creates the OkHttpClient,
    // before building the photo uploader. All three are then cached for later calls.
    return providePhotoUpLoaderProvider.get();
  }

  @Override
  public IFileUpLoader getFileUpLoader() {
    return provideFileUpLoaderProvider.get();
  }

  @Override
  public IPhotoWallDao getPhotoWallDao() {
    // DAO getters return the scoped DAO, built from the application context on first use.
    return providePhotoWallDaoProvider.get();
  }

  @Override
  public IDiscussDao getDiscussDao() {
    return provideDiscussDaoProvider.get();
  }

  @Override
  public IContactDao getContactDao() {
    return provideContactDaoProvider.get();
  }

  @Override
  public IMessageDao getMessageDao() {
    return provideMessageDaoProvider.get();
  }

  @Override
  public IPhotoWallNet getPhotoWallNet() {
    // Net getters return the scoped net service, built from the application context on first use.
    return providePhotoWallNetProvider.get();
  }

  @Override
  public IDiscussNet getDiscussNet() {
    return provideDiscussNetProvider.get();
  }

  @Override
  public IContactNet getContactNet() {
    return provideContactNetProvider.get();
  }

  @Override
  public IAccountNet getAccountNet() {
    return provideAccountNetProvider.get();
  }

  @Override
  public IPhotoWallLogic getPhotoWallLogic() {
    // Logic getters return the same instances that the injectors put into fields, because both
    // read from the same scoped providers.
    return providePhotoWallLogicProvider.get();
  }

  @Override
  public IDiscussGroupLogic getDiscussLogic() {
    return provideDiscussLogicProvider.get();
  }

  @Override
  public IContactLogic getContactLogic() {
    return provideContactLogicProvider.get();
  }

  @Override
  public IPushLogic getPushLogic() {
    return providePushLogicProvider.get();
  }

  @Override
  public IAccountLogic getAccountLogic() {
    return provideAccountLogicProvider.get();
  }

  @Override
  public ILiveCommunityLogic getLiveCommunityLogic() {
    return provideLiveCommunityLogicProvider.get();
  }

  /**
   * Sets ChatActivity's fields from the discussion DAO, push, contact and account logic providers.
   * Calling it again overwrites them with the same scoped instances.
   */
  @Override
  public void inject(ChatActivity chatActivity) {
    chatActivityMembersInjector.injectMembers(chatActivity);
  }

  @Override
  public void inject(ContactDetailsActivity contactDetailsActivity) {
    // This component holds no injector for ContactDetailsActivity; the no-op injector leaves the
    // object unchanged.
    MembersInjectors.<ContactDetailsActivity>noOp().injectMembers(contactDetailsActivity);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(ShakeActivity shakeActivity) {
    shakeActivityMembersInjector.injectMembers(shakeActivity);
  }

  @Override
  public void inject(UpLoadPhotoActivity upLoadPhotoActivity) {
    upLoadPhotoActivityMembersInjector.injectMembers(upLoadPhotoActivity);
  }

  @Override
  public void inject(UserTrendActivity userTrendActivity) {
    // Uses the no-op injector, so UserTrendActivity's fields are not touched.
    MembersInjectors.<UserTrendActivity>noOp().injectMembers(userTrendActivity);
  }

  @Override
  public void inject(ChatSessionFragment chatSessionFragment) {
    chatSessionFragmentMembersInjector.injectMembers(chatSessionFragment);
  }

  @Override
  public void inject(ProfileAndSettingsFragment profileAndSettingsFragment) {
    profileAndSettingsFragmentMembersInjector.injectMembers(profileAndSettingsFragment);
  }

  @Override
  public void inject(BootCompleteReceiver bootCompleteReceiver) {
    // Uses the no-op injector, so no fields of the receiver are set.
    MembersInjectors.<BootCompleteReceiver>noOp().injectMembers(bootCompleteReceiver);
  }

  @Override
  public void inject(ChatSessionAdapter chatSessionAdapter) {
    chatSessionAdapterMembersInjector.injectMembers(chatSessionAdapter);
  }

  @Override
  public void inject(MessageAdapter messageAdapter) {
    messageAdapterMembersInjector.injectMembers(messageAdapter);
  }

  @Override
  public void inject(AbstractSelectDiscussionGroupMemberViewModel abstractSelectDiscussionGroupMemberViewModel) {
    // The abstract type is injected through its own injector; only the discussion logic field it
    // declares is filled.
    abstractSelectDiscussionGroupMemberViewModelMembersInjector.injectMembers(abstractSelectDiscussionGroupMemberViewModel);
  }

  @Override
  public void inject(DiscussionGroupDetailViewModel discussionGroupDetailViewModel) {
    discussionGroupDetailViewModelMembersInjector.injectMembers(discussionGroupDetailViewModel);
  }

  @Override
  public void inject(DiscussionGroupMemberViewModel discussionGroupMemberViewModel) {
    discussionGroupMemberViewModelMembersInjector.injectMembers(discussionGroupMemberViewModel);
  }

  @Override
  public void inject(SetDiscussionGroupNameViewModel setDiscussionGroupNameViewModel) {
    setDiscussionGroupNameViewModelMembersInjector.injectMembers(setDiscussionGroupNameViewModel);
  }

  @Override
  public void inject(
      SetDiscussionGroupNickNameViewModel setDiscussionGroupNickNameViewModel) {
    setDiscussionGroupNickNameViewModelMembersInjector.injectMembers(setDiscussionGroupNickNameViewModel);
  }

  @Override
  public void inject(SplashViewModel splashViewModel) {
    splashViewModelMembersInjector.injectMembers(splashViewModel);
  }

  @Override
  public void inject(SignInViewModel signInViewModel) {
    signInViewModelMembersInjector.injectMembers(signInViewModel);
  }

  @Override
  public void inject(ForgotPasswordViewModel forgotPasswordViewModel) {
    // Uses the no-op injector, so no fields are set; SignUpViewModel below is handled the same
    // way.
    MembersInjectors.<ForgotPasswordViewModel>noOp().injectMembers(forgotPasswordViewModel);
  }

  @Override
  public void inject(SignUpViewModel signUpViewModel) {
    MembersInjectors.<SignUpViewModel>noOp().injectMembers(signUpViewModel);
  }

  @Override
  public void inject(MainViewModel mainViewModel) {
    mainViewModelMembersInjector.injectMembers(mainViewModel);
  }

  /**
   * Injects a DAO implementation with the photo wall DAO and contact logic.
   */
  @Override
  public void inject(MessageDaoImpl messageDaoImpl) {
    messageDaoImplMembersInjector.injectMembers(messageDaoImpl);
  }

  @Override
  public void inject(AccountLogicImpl accountLogicImpl) {
    accountLogicImplMembersInjector.injectMembers(accountLogicImpl);
  }

  @Override
  public void inject(ContactLogicImpl contactLogicImpl) {
    contactLogicImplMembersInjector.injectMembers(contactLogicImpl);
  }

  @Override
  public void inject(PhotoWallLogicImpl photoWallLogicImpl) {
    photoWallLogicImplMembersInjector.injectMembers(photoWallLogicImpl);
  }

  @Override
  public void inject(DiscussGroupLogicImpl discussGroupLogicImpl) {
    discussGroupLogicImplMembersInjector.injectMembers(discussGroupLogicImpl);
  }

  @Override
  public void inject(PushLogicImpl pushLogicImpl) {
    // The message DAO is created here on first use if no earlier caller has requested it.
    pushLogicImplMembersInjector.injectMembers(pushLogicImpl);
  }

  @Override
  public void inject(ITConversation itConversation) {
    iTConversationMembersInjector.injectMembers(itConversation);
  }

  @Override
  public void inject(ITNotifier iTNotifier) {
    iTNotifierMembersInjector.injectMembers(iTNotifier);
  }

  @Override
  public void inject(DebugActivity debugActivity) {
    // Uses the no-op injector, so DebugActivity receives nothing from this component.
    MembersInjectors.<DebugActivity>noOp().injectMembers(debugActivity);
  }

  @Override
  public void inject(ChatSessionViewModel chatSessionViewModel) {
    chatSessionViewModelMembersInjector.injectMembers(chatSessionViewModel);
  }

  @Override
  public void inject(PhoneContactViewModel phoneContactViewModel) {
    phoneContactViewModelMembersInjector.injectMembers(phoneContactViewModel);
  }

  @Override
  public void inject(SupportViewModel supportViewModel) {
    // Uses the no-op injector, so SupportViewModel's fields are not touched.
    MembersInjectors.<SupportViewModel>noOp().injectMembers(supportViewModel);
  }

  @Override
  public void inject(ContactDetailsViewModel contactDetailsViewModel) {
    contactDetailsViewModelMembersInjector.injectMembers(contactDetailsViewModel);
  }

  @Override
  public void inject(AddFriendViewModel addFriendViewModel) {
    addFriendViewModelMembersInjector.injectMembers(addFriendViewModel);
  }

  @Override
  public void inject(SigActivity sigActivity) {
    sigActivityMembersInjector.injectMembers(sigActivity);
  }

  @Override
  public void inject(UserTrendViewModel userTrendViewModel) {
    userTrendViewModelMembersInjector.injectMembers(userTrendViewModel);
  }

  @Override
  public void inject(PhotoMapsViewModel photoMapsViewModel) {
    photoMapsViewModelMembersInjector.injectMembers(photoMapsViewModel);
  }

  @Override
  public void inject(ChatSessionGroupViewModel chatSessionGroupViewModel) {
    chatSessionGroupViewModelMembersInjector.injectMembers(chatSessionGroupViewModel);
  }

  @Override
  public void inject(ChatSessionOnlyContactViewModel chatSessionOnlyContactViewModel) {
    chatSessionOnlyContactViewModelMembersInjector.injectMembers(chatSessionOnlyContactViewModel);
  }

  @Override
  public void inject(ContactListViewModel contactListViewModel) {
    contactListViewModelMembersInjector.injectMembers(contactListViewModel);
  }

  @Override
  public void inject(ChatSession4PrivateViewModel chatSession4PrivateViewModel) {
    chatSession4PrivateViewModelMembersInjector.injectMembers(chatSession4PrivateViewModel);
  }

  @Override
  public void inject(BlackListViewModel blackListViewModel) {
    blackListViewModelMembersInjector.injectMembers(blackListViewModel);
  }

  @Override
  public void inject(UserPrivacyActivity userPrivacyActivity) {
    userPrivacyActivityMembersInjector.injectMembers(userPrivacyActivity);
  }

  /**
   * Collects module instances before construction. Only appModule is required; the other four fall
   * back to default instances in build().
   */
  public static final class Builder {
    private AppModule appModule;
    private CommonModule commonModule;
    private NetModule netModule;
    private DaoModule daoModule;
    private LogicModule logicModule;

    private Builder() {}

    /**
     * Fills missing modules on the builder itself, so a second build() from the same builder
     * reuses the same module objects. It still returns a new component with its own scoped
     * providers, and therefore separate single instances.
     */
    public AppComponent build() {
      // AppModule is the only module without a default, so build() throws IllegalStateException
      // when it was never set.
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      if (commonModule == null) {
        this.commonModule = new CommonModule();
      }
      if (netModule == null) {
        this.netModule = new NetModule();
      }
      if (daoModule == null) {
        this.daoModule = new DaoModule();
      }
      if (logicModule == null) {
        this.logicModule = new LogicModule();
      }
      // Passes the builder itself; the constructor reads its module fields during initialize.
      return new DaggerAppComponent(this);
    }

    /**
     * Rejects null at once with a NullPointerException naming the module. Calling it twice keeps
     * the last value.
     */
    public Builder appModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }

    /**
     * Optional; when never called, build() uses a new CommonModule.
     */
    public Builder commonModule(CommonModule commonModule) {
      if (commonModule == null) {
        throw new NullPointerException("commonModule");
      }
      this.commonModule = commonModule;
      return this;
    }

    /**
     * Optional; when never called, build() uses a new NetModule.
     */
    public Builder netModule(NetModule netModule) {
      if (netModule == null) {
        throw new NullPointerException("netModule");
      }
      this.netModule = netModule;
      return this;
    }

    /**
     * Optional; when never called, build() uses a new DaoModule.
     */
    public Builder daoModule(DaoModule daoModule) {
      if (daoModule == null) {
        throw new NullPointerException("daoModule");
      }
      this.daoModule = daoModule;
      return this;
    }

    /**
     * Optional; when never called, build() uses a new LogicModule.
     */
    public Builder logicModule(LogicModule logicModule) {
      if (logicModule == null) {
        throw new NullPointerException("logicModule");
      }
      this.logicModule = logicModule;
      return this;
    }
  }
}
