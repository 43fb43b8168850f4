/*
 * Swaps welcome images every five seconds. Three ObjectChoose cursors step through the views,
 * drawable ids and animations. A self-reposting Task on a Handler cancels the running animations
 * and then starts the next switch. On each switch, the previous view runs the first animation, and
 * the next view gets the next drawable and the second animation. stop cancels animations, clears
 * the queue and flags the task.
 */
package com.dallenor.app.ui.activity.welcome;

import android.os.Handler;
import android.view.animation.Animation;
import android.widget.ImageView;

import java.util.List;

public class WelcomeAnimationManager {

    /**
     * Switch interval in milliseconds, used for the first post and every repost.
     */
    private static int TIME = 5000;

    private List<ImageView> mImageViewList;

    private List<Integer> mResList;

    private List<Animation> mAnimList;

    private ObjectChoose<ImageView> mImageViewChoose;

    private ObjectChoose<Integer> mResChoose;

    private ObjectChoose<Animation> mAnimChoose;

    private Handler mHandler;

    private Task mTask;

    public WelcomeAnimationManager(List<ImageView> imageViewList, List<Integer> resList, List<Animation> animList) {
        // Throws if there are more views than drawables.
        if (imageViewList.size() > resList.size()) {
            throw new ArrayIndexOutOfBoundsException();
        }
        mImageViewList = imageViewList;
        mResList = resList;
        mAnimList = animList;
        mImageViewChoose = new ObjectChoose<>(mImageViewList);
        mResChoose = new ObjectChoose<>(mResList);
        mAnimChoose = new ObjectChoose<>(mAnimList);
        // A Handler made with no arguments uses the constructing thread's looper, so the manager
        // must be created on a looper thread such as the main thread.
        mHandler = new Handler();
        mTask = new Task(this);
    }

    public void start() {
        //将切换任务加到消息队列
        mHandler.postDelayed(mTask, TIME);
        //设置初始图片
        mImageViewChoose.next().setImageResource(mResChoose.next());
    }

    public void stop() {
        stopAnimation();
        mHandler.removeCallbacksAndMessages(null);
        // The flag stops a Task that runs after the queue was cleared, so it neither animates nor
        // reposts.
        mTask.stop();
    }

    /**
     * With views [v1, v2] and drawables [r1, r2, r3], start puts r1 on v1. The switches then put
     * r2 on v2, r3 on v1, and r1 on v2, each time animating out the view that was shown last.
     */
    private void startAnimation() {
        //获取控件
        ImageView lastImage = mImageViewChoose.last();
        ImageView currentImage = mImageViewChoose.next();
        //设置要显示的图片
        currentImage.setImageResource(mResChoose.next());
        //开始动画
        lastImage.startAnimation(mAnimChoose.next());
        currentImage.startAnimation(mAnimChoose.next());
    }

    private void stopAnimation() {
        for (Animation anim : mAnimList) {
            anim.cancel();
        }
    }

    private static class Task implements Runnable {

        private WelcomeAnimationManager mAnimManager;

        private boolean mIsStop;


        public Task(WelcomeAnimationManager animManager) {
            mAnimManager = animManager;
            mIsStop = false;
        }

        public void stop() {
            mIsStop = true;
        }

        @Override
        public void run() {
            if (mIsStop) {
                return;
            }
            // Running animations are cancelled first so the new ones start from a clean state.
            mAnimManager.stopAnimation();
            mAnimManager.startAnimation();

            // Reposting itself keeps the cycle going until stop clears the queue and sets the
            // flag.
            mAnimManager.mHandler.postDelayed(this, TIME);
        }

    }
}
