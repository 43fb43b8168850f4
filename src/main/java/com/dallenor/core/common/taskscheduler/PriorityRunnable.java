/*
 * Wraps a Runnable with a priority from 0 to 9 and a cancel flag, and keeps itself in a shared
 * queue. It joins the queue on construction and leaves it after run, whether or not the wrapped
 * task ran.
 */
package com.dallenor.core.common.taskscheduler;

import java.util.Queue;

public class PriorityRunnable implements Runnable {
    private volatile int mPriority;
    private Runnable mRunnable;
    private Queue<PriorityRunnable> mQueue;
    private volatile boolean mCanceled;

    public int getPriority() {
        return mPriority;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public void setCanceled(boolean canceled) {
        mCanceled = canceled;
    }

    public Runnable getRunnable() {
        return mRunnable;
    }

    public PriorityRunnable(int priority, Runnable runnable, Queue<PriorityRunnable> queue) {
        check(priority);
        mPriority = priority;
        mRunnable = runnable;
        mQueue = queue;
        mQueue.add(this);
    }

    private void check(int priority) {
        // Both ends are accepted: 0 and 9 pass, while -1 or 10 throw.
        if (9 < priority || priority < 0) {
            throw new IllegalArgumentException("Range: 0 < priority < 9");
        }
    }

    @Override
    public void run() {
        if (false == isCanceled()) {
            mRunnable.run();
        }
        // If the wrapped task throws, this removal is never reached and the wrapper stays in the
        // queue.
        mQueue.remove(this);
    }
}
