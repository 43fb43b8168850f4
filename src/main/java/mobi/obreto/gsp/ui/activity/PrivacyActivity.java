/*
 * Shows the privacy settings screen and sends each of its two rows to its own screen. onCreate
 * inflates the layout through the data-binding helper and makes this activity the click listener
 * for both rows. onClick then picks the activity to start from the clicked view's id.
 */
package mobi.obreto.gsp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dallenor.app.ui.activity.BlackListActivity;
import com.dallenor.app.ui.activity.UserPrivacyActivity;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.ActivityPrivacyBinding;

public class PrivacyActivity extends BaseAppCompatActivity implements View.OnClickListener {

    private ActivityPrivacyBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initListener and setSupportActionBar run, because both
        // read their views from mBinding.
        mBinding = (ActivityPrivacyBinding) TypeFaceDataBindingUtil.setContentView(this, R.layout.activity_privacy);

        initListener();
        setSupportActionBar(mBinding.toolbar);

    }

    private void initListener() {
        mBinding.uerinfoLl.setOnClickListener(this);
        mBinding.blackLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any id other than the two rows matches no case, so the click does nothing.
        switch (v.getId()) {
            case R.id.uerinfo_ll:
                startActivity(new Intent(this, UserPrivacyActivity.class));
                break;

            case R.id.black_ll:
                startActivity(new Intent(this, BlackListActivity.class));
                break;
        }
    }

}
