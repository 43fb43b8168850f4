/*
 * Hosts a feedback form: each of the two text fields pushes its text into the view model on
 * change, and the complete button asks the view model to post the feedback. onCreate binds the
 * view model before any listener can call it, and onDestroy releases the three event handles, then
 * the layout binding, then the view model. show() opens a dialog sized from the screen, and
 * closing that dialog in any way finishes the activity.
 */
package com.dallenor.app.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dallenor.app.ui.mvvm.viewmodel.IFeedBackViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.FeedBackViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.mvvm.event.IEvent;
import com.dallenor.core.mvvm.event.edittext.EditTextEventAdapter;
import com.dallenor.core.mvvm.event.edittext.OnTextChangedCallBack;
import com.dallenor.core.mvvm.event.view.ViewEventAdapter;
import com.dallenor.core.util.TypeFaceDataBindingUtil;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.ActivityFeedBackBinding;

public class FeedBackActivity extends BaseAppCompatActivity {

    private IFeedBackViewModel mViewModel;

    private ActivityFeedBackBinding mBinding;

    private IEvent mEmailEditCommand;

    private IEvent mContentEditCommand;

    private IEvent mCompleteClickCommand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = TypeFaceDataBindingUtil.setContentView(this, R.layout.activity_feed_back);
        // The view model is created and bound before the callbacks and listeners below are
        // attached, since they call into it.
        mViewModel = new FeedBackViewModel(this);
        mViewModel.bind();
        setSupportActionBar(mBinding.toolbar);
        initDataBinding();
        initEventBinding();
    }

    private void initDataBinding() {
        mViewModel.addEditStatusCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ObservableBoolean status = (ObservableBoolean) sender;
            }
        });
    }

    private void initEventBinding() {
        // Each change replaces the view model's email with the field's full current text; the
        // returned handle is kept so onDestroy can unbind it.
        mEmailEditCommand = EditTextEventAdapter.onTextChanged(mBinding.email, new OnTextChangedCallBack() {
            @Override
            public void onTextChanged(String text) {
                mViewModel.setEmail(text);
            }
        });
        mContentEditCommand = EditTextEventAdapter.onTextChanged(mBinding.content, new OnTextChangedCallBack() {
            @Override
            public void onTextChanged(String text) {
                mViewModel.setContent(text);
            }
        });

        mCompleteClickCommand = ViewEventAdapter.onClick(mBinding.complete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.postFeedBack();
            }
        });
    }

    /**
     * Listeners are released first, then the binding, then the view model, so no late text or
     * click event reaches a view model after its unbind.
     */
    protected void onDestroy() {
        mEmailEditCommand.unbind();
        mContentEditCommand.unbind();
        mCompleteClickCommand.unbind();
        mBinding.unbind();
        mViewModel.unbind();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    public void show() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alertDialog = builder.create();
        final Dialog dialog = alertDialog;
        // The dialog must be shown before its window content is set, because AlertDialog installs
        // its own content when it is created; the layout set next replaces it.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_support_email_done);
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Width keeps 80% and height about 63% of the screen; for a 1080x1920 screen that is
        // 1080-216 = 864 wide and 1920-(int)710.4 = 1210 high.
        int width = size.x - (int)((size.x) * 0.2);
        int height = size.y - (int) (size.y * 0.37);
        window.setLayout(width, height);

        TextView iKnow = (TextView) window.findViewById(R.id.i_know);
        iKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Every dismissal, whether from the i_know button or by cancelling, reaches this listener
        // and finishes the activity.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                FeedBackActivity.this.finish();
            }
        });

    }
}
