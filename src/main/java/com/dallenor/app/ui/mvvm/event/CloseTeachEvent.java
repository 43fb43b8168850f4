/*
 * On click, fades a given view out over 300 ms. When the fade ends, the view is set to GONE and
 * closed is called with the clicked view. closed does nothing here unless a subclass overrides it.
 */
package com.dallenor.app.ui.mvvm.event;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class CloseTeachEvent implements View.OnClickListener {
    private View mTeachView;

    public CloseTeachEvent(View teachView) {
        mTeachView = teachView;
    }

    @Override
    public void onClick(final View view) {
        AlphaAnimation     animation = new AlphaAnimation(1.0f, 0.0f);
        Animation.AnimationListener listener  = new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility is set only after the animation, because the alpha animation alone
                // does not remove the view from the layout or change its visibility.
                mTeachView.setVisibility(View.GONE);
                closed(view);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };

        animation.setDuration(300);
        animation.setAnimationListener(listener);
        mTeachView.startAnimation(animation);
    }

    public void closed(View v) {

    }
}
