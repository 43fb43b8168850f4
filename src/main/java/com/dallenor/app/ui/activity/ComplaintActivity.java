package com.dallenor.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.component.application.AnalyticsApplication;
import com.dallenor.core.mvvm.event.IEvent;
import com.dallenor.core.mvvm.event.view.ViewEventAdapter;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.ToastUtils;
import mobi.obreto.gsp.databinding.ActivityComplaintBinding;

/**
 * Reports a user. The report goes to analytics as an event, the way feedback does.
 */
public class ComplaintActivity extends BaseAppCompatActivity {
    private ActivityComplaintBinding mBinding;
    private IEvent mCompleteEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = TypeFaceDataBindingUtil.setContentView(this, R.layout.activity_complaint);
        setSupportActionBar(mBinding.toolbar);
        mCompleteEvent = ViewEventAdapter.onClick(mBinding.complete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postComplaint(mBinding.content.getText().toString().trim());
            }
        });
    }

    private void postComplaint(String content) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort(R.string.content_can_not_empty);
            return;
        }
        AnalyticsApplication.getDefaultTracker().send(new HitBuilders.EventBuilder()
                .setCategory("Complaint")
                .setAction("Report")
                .setLabel(content)
                .build());
        ToastUtils.showShort(R.string.send_request_success);
        finish();
    }

    @Override
    protected void onDestroy() {
        mCompleteEvent.unbind();
        mBinding.unbind();
        super.onDestroy();
    }
}
