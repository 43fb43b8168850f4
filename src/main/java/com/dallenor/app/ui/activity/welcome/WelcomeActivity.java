/*
 * Welcome screen that cross-fades background images behind Sign In and Sign Up buttons. onCreate
 * inflates the data-bound layout and builds a WelcomeAnimationManager that cycles three drawables
 * across two ImageViews. It also wires the button clicks to the WelcomeViewModel and, if location
 * is off, offers a dialog that opens the system location settings. Each resume slides the button
 * row in again. On destroy, the cycling stops and both click events are unbound.
 */
package com.dallenor.app.ui.activity.welcome;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.dallenor.app.ui.mvvm.viewmodel.IWelcomeViewModel;
import com.dallenor.app.ui.mvvm.viewmodel.impl.WelcomeViewModel;
import com.dallenor.core.component.activity.BaseAppCompatActivity;
import com.dallenor.core.mvvm.event.IEvent;
import com.dallenor.core.mvvm.event.view.ViewEventAdapter;
import com.dallenor.core.util.LocationUtils;

import java.util.ArrayList;
import java.util.List;

import mobi.obreto.gsp.R;
import mobi.obreto.gsp.databinding.ActivityWelcomeBinding;

public class WelcomeActivity extends BaseAppCompatActivity {

    private ActivityWelcomeBinding mBinding;

    private WelcomeAnimationManager mAnimManager;

    private List<ImageView> mImageViewList;

    private List<Integer> mResList;

    private List<Animation> mAnimList;

    private Animation mScaleAnimation;

    private Animation mTranslateAnimation;

    private IWelcomeViewModel mViewModel;

    private IEvent mSignInEvent;

    private IEvent mSignUpEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_welcome);
        mViewModel = new WelcomeViewModel(this);
        initView();
        initEvent();
    }

    private void initView() {
        // Two views and three drawables meet the manager's rule that there are no more views than
        // resources; with more views than drawables its constructor throws.
        mImageViewList = new ArrayList<>();
        mImageViewList.add(mBinding.imageView1);
        mImageViewList.add(mBinding.imageView2);
        mResList = new ArrayList<>();
        mResList.add(R.drawable.welcome1);
        mResList.add(R.drawable.welcome2);
        mResList.add(R.drawable.welcome3);
        mAnimList = new ArrayList<>();
        Animation animation0 = AnimationUtils.loadAnimation(this, R.anim.welcome_bg_to_alpha0);
        Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.welcome_bg_to_alpha1);
        // The order matters: the manager gives the first animation to the outgoing image and the
        // second to the incoming one on every switch.
        mAnimList.add(animation0);
        mAnimList.add(animation1);
        mScaleAnimation = AnimationUtils.loadAnimation(this, R.anim.welcome_bg_scale);
        mTranslateAnimation = AnimationUtils.loadAnimation(this, R.anim.welcome_button_up_offset);
        mAnimManager = new WelcomeAnimationManager(mImageViewList, mResList, mAnimList);
        // start puts the first drawable on imageView1 right away and schedules the first switch
        // five seconds later.
        mAnimManager.start();
        // The scale animation runs only once, on the first image; later switches use only the
        // alpha animations.
        mBinding.imageView1.startAnimation(mScaleAnimation);
    }

    private void initEvent() {
        mSignInEvent = ViewEventAdapter.onClick(mBinding.signIn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.startSignInActivity();
            }
        });
        mSignUpEvent = ViewEventAdapter.onClick(mBinding.signUp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.startSignUpActivity();
            }
        });
        // The dialog is only a prompt; choosing no closes it and the screen works the same either
        // way.
        if (!LocationUtils.isLocationEnabled(this)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(R.string.enable_location_services_tips);
            dialog.setPositiveButton(R.string.yes,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    });

            dialog.setNegativeButton(R.string.no, null);
            dialog.create().show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starting this animation in onResume replays the button slide every time the screen comes
        // back into view, not only on first launch.
        mBinding.buttonLayout.startAnimation(mTranslateAnimation);
    }

    @Override
    protected void onDestroy() {
        // Stopping the manager clears its pending switch tasks so none run after the activity is
        // gone.
        mAnimManager.stop();
        mSignInEvent.unbind();
        mSignUpEvent.unbind();
        super.onDestroy();
    }
}
