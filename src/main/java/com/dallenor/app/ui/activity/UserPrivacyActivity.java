/*
 * Lets the signed-in user choose one of three values for the "privacy" property through three
 * checkboxes labelled all, friend and self. On open it injects the account logic, shows a progress
 * dialog and loads the saved value for the stored uid. The loaded value is mirrored in `current`
 * and in the boxes. Tapping a row changes the choice locally. Tapping complete saves `current` and
 * shows a toast for success or failure.
 */
package com.dallenor.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.component.view.progressdialog.ProgressDialog;
import com.dallenor.core.component.view.progressdialog.ProgressDialogFactory;
import com.dallenor.core.logic.IAccountLogic;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import javax.inject.Inject;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.chat.proto.PropProtos;
import mobi.obreto.gsp.common.utils.GSPSharedPreferences;
import mobi.obreto.gsp.common.utils.ToastUtils;
import mobi.obreto.gsp.databinding.ActivityUserPrivacyBinding;

public class UserPrivacyActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private ActivityUserPrivacyBinding mBinding;
    private String uid;
    @Inject
    IAccountLogic accountLogic;
    private ProgressDialog mProgressDialog;
    /**
     * Chosen value: 1 for all, 2 for friend, 3 for self. It starts at 1 until a load or a tap
     * changes it.
     */
    private int current = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before loadPrivacy uses accountLogic.
        DaggerApplication.getAppComponent().inject(this);
        mBinding = TypeFaceDataBindingUtil.setContentView(this, R.layout.activity_user_privacy);
        setSupportActionBar(mBinding.toolbar);
        initListener();
        // The dialog must exist before loadPrivacy tries to show it.
        mProgressDialog = ProgressDialogFactory.newInstance(this, getString(R.string.loading));
        uid = GSPSharedPreferences.getInstance().getUid();
        loadPrivacy();
        // Checks the box for the default value of 1. loadPrivacy's success callback moves the
        // check when it runs.
        setcheck1();

    }

    private void initListener() {
        mBinding.allCbLl.setOnClickListener(this);
        mBinding.friendCbLl.setOnClickListener(this);
        mBinding.selfCbLl.setOnClickListener(this);
        mBinding.complete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.all_cb_ll) {
            current = 1;
            setcheck1();
        } else if (v.getId() == R.id.friend_cb_ll) {
            current = 2;
            setcheck2();
        } else if (v.getId() == R.id.self_cb_ll) {
            current = 3;
            setcheck3();
        } else if (v.getId() == R.id.complete) {
            uploadPrivacy(current);
        }
    }

    /**
     * Each setcheck method checks one box and clears the other two, so only one box is checked at
     * a time.
     */
    private void setcheck1() {
        mBinding.allCb.setChecked(true);
        mBinding.friendCb.setChecked(false);
        mBinding.selfCb.setChecked(false);
    }

    private void setcheck2() {
        mBinding.allCb.setChecked(false);
        mBinding.friendCb.setChecked(true);
        mBinding.selfCb.setChecked(false);
    }

    private void setcheck3() {
        mBinding.allCb.setChecked(false);
        mBinding.friendCb.setChecked(false);
        mBinding.selfCb.setChecked(true);
    }

    private void loadPrivacy() {
        // Shows the dialog only if it is not already visible, so loading and saving share one
        // dialog.
        if (!mProgressDialog.isShowing())
            mProgressDialog.show();
        accountLogic.loadProp(uid, "privacy", new ProxyLogicCallBack<PropProtos.Prop>(getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(PropProtos.Prop prop) {
                super.onProxySuccess(prop);
                // The property's string value is parsed as an int and always stored in current.
                // For example "2" checks the friend box. A value outside 1 to 3 leaves the boxes
                // unchanged.
                int type = Integer.parseInt(prop.getValue());
                current = type;
                if (type == 1) {
                    setcheck1();
                } else if (type == 2) {
                    setcheck2();
                } else if (type == 3) {
                    setcheck3();
                }
                mProgressDialog.dismiss();
            }

            @Override
            protected void onProxyError(Object error) {
                super.onProxyError(error);
                // The dialog is dismissed on failure too, and current keeps its earlier value.
                mProgressDialog.dismiss();
            }
        });
    }

    /**
     * The parameter shadows the field, so the value passed in is the one saved under the "privacy"
     * key. The dialog is dismissed on success and on failure, each followed by its own toast.
     */
    private void uploadPrivacy(int current) {
        if (!mProgressDialog.isShowing())
            mProgressDialog.show();
        accountLogic.setProp(uid, current, "privacy", new ProxyLogicCallBack<Void>(getLifecycleObservable()) {
            @Override
            protected void onProxySuccess(Void aVoid) {
                super.onProxySuccess(aVoid);
                mProgressDialog.dismiss();
                ToastUtils.showShort(R.string.save_success_tips);
            }

            @Override
            protected void onProxyError(Object error) {
                super.onProxyError(error);
                mProgressDialog.dismiss();
                ToastUtils.showShort(R.string.save_failed_tips);
            }
        });
    }

}
