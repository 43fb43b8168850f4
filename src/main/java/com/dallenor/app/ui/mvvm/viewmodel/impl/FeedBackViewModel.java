/*
 * Backs a feedback form. setEmail and setContent store their fields and recompute an observable
 * flag that is true only when both are non-empty; listeners follow it through
 * addEditStatusCallback. postFeedBack checks empty email, empty content and email format in that
 * order, stopping with a toast at the first failure. It then sends both values as the label of an
 * analytics event on the default tracker and calls the container's show().
 */
package com.dallenor.app.ui.mvvm.viewmodel.impl;

import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.text.TextUtils;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dallenor.app.ui.activity.FeedBackActivity;
import com.dallenor.app.ui.mvvm.viewmodel.IFeedBackViewModel;
import com.dallenor.core.component.application.AnalyticsApplication;
import com.dallenor.core.mvvm.ViewModel;
import com.dallenor.core.mvvm.command.ICommand;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.common.utils.SystemUtils;
import mobi.obreto.gsp.common.utils.ToastUtils;

public class FeedBackViewModel extends ViewModel<FeedBackActivity> implements IFeedBackViewModel {

    private String mEmail;
    private String mContent;

    //Visible
    private ObservableBoolean mEditStatus;

    /**
     * Only the activity is passed to the base class, with no view layer.
     */
    public FeedBackViewModel(FeedBackActivity activity) {
        super(activity);
    }

    @Override
    protected void onAttach() {
        //Visible
        mEditStatus = new ObservableBoolean();
    }

    @Override
    public void addEditStatusCallback(Observable.OnPropertyChangedCallback callback) {
        addObservableBinding(mEditStatus, callback);
    }

    @Override
    public void setEmail(String email) {
        this.mEmail = email;
        checkNull();
    }

    @Override
    public void setContent(String content) {
        this.mContent = content;
        checkNull();
    }

    private void checkNull() {
        if (TextUtils.isEmpty(mEmail) || TextUtils.isEmpty(mContent)) {
            mEditStatus.set(false);
        } else {
            mEditStatus.set(true);
        }
    }

    @Override
    public void postFeedBack() {
        // Validation repeats because postFeedBack can be called whatever the flag says, and it
        // adds the format check the flag lacks.
        if (TextUtils.isEmpty(mEmail)) {
            ToastUtils.showShort(R.string.email_empty);
            return;
        }
        if (TextUtils.isEmpty(mContent)) {
            ToastUtils.showShort(R.string.advises_empty);
            return;
        }
        //Check the mail format
        if(!SystemUtils.isEmail(mEmail)){
            ToastUtils.showShort(R.string.email_error);
            return;
        }

        //Send
        final HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
        eventBuilder.setCategory("FeedBack");
        eventBuilder.setAction("Advice");
        eventBuilder.setLabel(String.format("email:%s-content:%s", mEmail, mContent));
        final Tracker tracker = AnalyticsApplication.getDefaultTracker();
        tracker.send(eventBuilder.build());
        getContainer().show();
    }

    public ICommand<Void> sActivity(){
        return new ICommand<Void>() {
            @Override
            public void execute(Void parameter) {

            }
        };
    }
}
