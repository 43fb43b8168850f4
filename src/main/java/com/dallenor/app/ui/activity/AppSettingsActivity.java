package com.dallenor.app.ui.activity;

import android.os.Bundle;
import android.widget.CompoundButton;

import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.logic.IAccountLogic;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.mvvm.event.IEvent;
import com.dallenor.core.mvvm.event.switchcompat.SwitchCompatEventAdapter;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.common.utils.ToastUtils;
import mobi.obreto.gsp.databinding.ActivitySystemSettingsBinding;

/**
 * Notification and sound switches, kept in GSPSharedPreferences (push_notify, push_sound,
 * push_vibrate, community_notify), and "recommend me to others", kept on the server
 * (/dallenor/recommend/filter) and mirrored in the preferences.
 */
public class AppSettingsActivity extends BaseAppCompatActivity {

    private ActivitySystemSettingsBinding mBinding;

    private IAccountLogic mAccountLogic;

    private IEvent mPushNotifyEvent;
    private IEvent mPushSoundEvent;
    private IEvent mPushVibrateEvent;
    private IEvent mCommunityNotifyEvent;
    private IEvent mRecommendEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = TypeFaceDataBindingUtil.setContentView(this, R.layout.activity_system_settings);
        setSupportActionBar(mBinding.toolbar);
        mAccountLogic = DaggerApplication.getAppComponent().getAccountLogic();

        // The stored values are shown before the listeners are bound, so showing them saves nothing.
        final GSPSharedPreferences preferences = GSPSharedPreferences.getInstance();
        mBinding.pushNotifySwitch.setChecked(preferences.getPushNotify());
        mBinding.pushSoundSwitch.setChecked(preferences.getPushSound());
        mBinding.pushVibrateSwitch.setChecked(preferences.getPushVibrate());
        mBinding.communityNotifySwitch.setChecked(preferences.getCommunityNotify());
        mBinding.recommendSwitch.setChecked(preferences.getRecommendSetting());

        mPushNotifyEvent = SwitchCompatEventAdapter.onCheck(mBinding.pushNotifySwitch, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.setPushNotify(isChecked);
            }
        });
        mPushSoundEvent = SwitchCompatEventAdapter.onCheck(mBinding.pushSoundSwitch, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.setPushSound(isChecked);
            }
        });
        mPushVibrateEvent = SwitchCompatEventAdapter.onCheck(mBinding.pushVibrateSwitch, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.setPushVibrate(isChecked);
            }
        });
        mCommunityNotifyEvent = SwitchCompatEventAdapter.onCheck(mBinding.communityNotifySwitch, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                preferences.setCommunityNotify(isChecked);
            }
        });
        mRecommendEvent = SwitchCompatEventAdapter.onCheck(mBinding.recommendSwitch, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setRecommend(isChecked);
            }
        });

        loadRecommend();
    }

    @Override
    protected void onDestroy() {
        mPushNotifyEvent.unbind();
        mPushSoundEvent.unbind();
        mPushVibrateEvent.unbind();
        mCommunityNotifyEvent.unbind();
        mRecommendEvent.unbind();
        mBinding.unbind();
        super.onDestroy();
    }

    /**
     * The server's value replaces the stored one (the logic stores it too).
     */
    private void loadRecommend() {
        GSPSharedPreferences preferences = GSPSharedPreferences.getInstance();
        mAccountLogic.getRecommendSetting(preferences.getUid(), preferences.getToken(),
                new ProxyLogicCallBack<Boolean>(getLifecycleObservable()) {
                    @Override
                    protected void onProxySuccess(Boolean recommend) {
                        showRecommend(recommend);
                    }
                });
    }

    private void setRecommend(final boolean recommend) {
        GSPSharedPreferences preferences = GSPSharedPreferences.getInstance();
        mAccountLogic.setRecommendSetting(preferences.getUid(), preferences.getToken(), recommend,
                new ProxyLogicCallBack<Void>(getLifecycleObservable()) {
                    @Override
                    protected void onProxySuccess(Void data) {
                        GSPSharedPreferences.getInstance().setRecommendSetting(recommend);
                    }

                    @Override
                    protected void onProxyError(Object error) {
                        // The switch goes back to what the server still has.
                        showRecommend(!recommend);
                        ToastUtils.showShort(R.string.set_error);
                    }
                });
    }

    /**
     * Sets the switch without sending the change back to the server.
     */
    private void showRecommend(boolean recommend) {
        mRecommendEvent.unbind();
        mBinding.recommendSwitch.setChecked(recommend);
        mRecommendEvent.bind();
    }
}
