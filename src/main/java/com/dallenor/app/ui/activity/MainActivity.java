package com.dallenor.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.dallenor.app.ui.mvvm.viewlayer.MainViewLayer;
import com.dallenor.app.ui.mvvm.viewmodel.IMainViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.MainViewModel;
import com.dallenor.core.common.push.message.impl.BaseMessageProcessor;
import com.dallenor.core.common.rxbus.RxBus;
import com.dallenor.core.common.rxbus.entity.BusData;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.logic.IAccountLogic;
import com.dallenor.core.logic.IPhotoWallLogic;
import com.dallenor.core.logic.push.IPushLogic;

import javax.inject.Inject;

import mobi.obreto.gsp.common.IntentConstant;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The main screen: tabs, drawer and floating menu live in MainViewLayer, their state in
 * MainViewModel. An intent carrying "target.class" (sent by the game-center bridge) is handed on
 * to that activity with its other extras; "currentTabIndex" picks the tab shown.
 */
public class MainActivity extends BaseAppCompatActivity {

    @Inject
    IPushLogic mPushLogic;

    @Inject
    IAccountLogic mAccountLogic;

    @Inject
    IPhotoWallLogic mPhotoWallLogic;

    private IMainViewModel mViewModel;

    private BroadcastReceiver mNotifyReceiver;

    private Subscription mTypefaceSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved font scale must be in the resources before any view is inflated.
        applyFontScale();
        // The view layer makes the tab fragments anew each time; restored copies would live beside
        // them (and the contact tab's search fragment would be inflated twice: "Duplicate id").
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        DaggerApplication.getAppComponent().inject(this);

        mViewModel = new MainViewModel(this, new MainViewLayer());
        mViewModel.bind();

        Bundle state = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        mViewModel.setCurrentTab(state == null ? MainViewModel.TAB_SESSION
                : state.getInt(IntentConstant.CURRENT_TAB_INDEX, MainViewModel.TAB_SESSION));

        registerNotifyReceiver();
        // Posted by TypefaceSettingActivity after it saved a new scale: the main screen starts
        // afresh on the tab it showed, and the screens above it close, so all show the new scale.
        mTypefaceSubscription = RxBus.subscribe(new Action1<BusData>() {
            @Override
            public void call(BusData busData) {
                if (TextUtils.equals(busData.getType(), "typeface_restart")) {
                    Intent restart = new Intent(MainActivity.this, MainActivity.class);
                    restart.putExtra(IntentConstant.CURRENT_TAB_INDEX, mViewModel.getCurrentTab());
                    restart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(restart);
                }
            }
        });

        mViewModel.checkVersion();
        mViewModel.checkDoesSetLocation();
        mViewModel.loadFriendsFromService();

        // A recreated activity has forwarded its intent already.
        if (savedInstanceState == null) {
            forwardToTarget(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.hasExtra(IntentConstant.CURRENT_TAB_INDEX)) {
            mViewModel.setCurrentTab(intent.getIntExtra(IntentConstant.CURRENT_TAB_INDEX, MainViewModel.TAB_SESSION));
        }
        forwardToTarget(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mViewModel.updateCurrentUser(mAccountLogic.getCurrentUser());
        mViewModel.updateUnreadMessage();
        mViewModel.updateSettingsNotify();
        if (IPushLogic.Status.Disconnect == mPushLogic.getStatus()) {
            mPushLogic.connectChatServer();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(IntentConstant.CURRENT_TAB_INDEX, mViewModel.getCurrentTab());
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mNotifyReceiver);
        mTypefaceSubscription.unsubscribe();
        mViewModel.unbind();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mViewModel.parseActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        mViewModel.onBackPressed();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens and closes the drawer.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            mViewModel.onOptionsSelected();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Starts the activity named by "target.class" with the extras this intent carries, e.g. the
     * chat or contact details of a user the game center asked for.
     */
    private void forwardToTarget(Intent intent) {
        String target = intent.getStringExtra(IntentConstant.TARGET_CLASS);
        if (TextUtils.isEmpty(target)) {
            return;
        }
        Intent forward = new Intent(intent);
        forward.removeExtra(IntentConstant.TARGET_CLASS);
        forward.setClassName(this, target);
        // The outer intent's NEW_TASK is not wanted inside the app's task.
        forward.setFlags(0);
        startActivity(forward);
        intent.removeExtra(IntentConstant.TARGET_CLASS);
    }

    private void registerNotifyReceiver() {
        mNotifyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mViewModel.handleNotifyEvents(intent);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(BaseMessageProcessor.ACTION_NEW_MSG_BROADCAST);
        filter.addAction(BaseMessageProcessor.ACTION_RECOMMEND_FRIEND_BROADCAST);
        filter.addAction(BaseMessageProcessor.ACTION_UPDATE_PACKAGE_BROADCAST);
        registerReceiver(mNotifyReceiver, filter);
    }

    /**
     * Applies the font scale chosen on the typeface screen (GSPSharedPreferences "key_font") to the
     * resources, so every sp size follows it.
     */
    private void applyFontScale() {
        Resources resources = getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.fontScale = GSPSharedPreferences.getInstance().getFont();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
