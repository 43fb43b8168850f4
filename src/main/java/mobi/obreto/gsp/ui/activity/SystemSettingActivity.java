/*
 * Shows the system settings screen: five rows bound through data binding, four of which open other
 * activities while the logout row asks for confirmation first. Confirming shows a progress dialog
 * and calls signOut on the account logic from the app component; on success SignInActivity starts
 * in a fresh task, and on either outcome the progress dialog is dismissed. One AlertDialog and one
 * ProgressDialog are created in onCreate and reused for every logout attempt.
 */
package mobi.obreto.gsp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dallenor.app.ui.activity.AppSettingsActivity;
import com.dallenor.app.ui.activity.SignInActivity;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.component.application.DaggerApplication;
import com.dallenor.core.component.view.progressdialog.ProgressDialog;
import com.dallenor.core.component.view.progressdialog.ProgressDialogFactory;
import com.dallenor.core.logic.callback.ProxyLogicCallBack;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.ActivitySystemSettingBinding;
import mobi.obreto.gsp.ui.dialog.AlertDialog;

public class SystemSettingActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private ActivitySystemSettingBinding mBinding;
    private AlertDialog alertDialog;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = TypeFaceDataBindingUtil.setContentView(this, R.layout.activity_system_setting);
        // Attaching listeners before the dialogs are created works because the dialogs are read
        // only inside click handlers, which run after onCreate returns.
        initListener();
        mProgressDialog = ProgressDialogFactory.newInstance(this, getString(R.string.loading));
        alertDialog = new AlertDialog(this);
        setSupportActionBar(mBinding.toolbar);
    }

    private void initListener() {
        mBinding.chatHistory.setOnClickListener(this);
        mBinding.PrivacyLl.setOnClickListener(this);
        mBinding.soundLl.setOnClickListener(this);
        mBinding.logoutLl.setOnClickListener(this);
        mBinding.typefaceLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_history:
                startActivity(new Intent(this, ChatHistoryActivity.class));
                break;
            case R.id.Privacy_ll:
                startActivity(new Intent(this, PrivacyActivity.class));
                break;
            case R.id.sound_ll:
                startActivity(new Intent(this, AppSettingsActivity.class));
                break;
            case R.id.typeface_ll:
                startActivity(new Intent(this, TypefaceSettingActivity.class));
                break;
            case R.id.logout_ll:
                showLogiutDialog();
                break;
        }
    }

    /**
     * Sets the text and both buttons again on every call, since the same dialog instance is
     * reused.
     */
    private void showLogiutDialog() {

        alertDialog.setContent(getString(R.string.logout_tip));
        alertDialog.setPositiveButton(getString(R.string.logout), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog is closed before logOut shows the progress dialog.
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                logOut();
            }
        });
        alertDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog.show();
    }

    private void logOut() {
        // Checking isShowing avoids calling show again while the progress dialog is already up.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
        DaggerApplication.getAppComponent()
                .getAccountLogic()
                .signOut(new ProxyLogicCallBack<Void>(this.getLifecycleObservable()) {
                    @Override
                    protected void onProxySuccess(Void aVoid) {
                        Intent intent = new Intent(SystemSettingActivity.this, SignInActivity.class);
                        // NEW_TASK with CLEAR_TASK removes every activity in the current task,
                        // this one included, so Back from the sign-in screen cannot return to the
                        // settings.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        mProgressDialog.dismiss();
                    }

                    @Override
                    protected void onProxyError(Object o) {
                        // On failure only the progress dialog is closed; the user stays on this
                        // screen and can try again.
                        mProgressDialog.dismiss();
                    }
                });
    }
}
