package com.dallenor.core.common.taskscheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A view of the shared pool that runs every task at one priority. Shutting it down stops only its
 * own tasks: the pool keeps serving the other services.
 */
public class PriorityExecutorService extends AbstractExecutorService {

    private final ThreadPoolExecutor mExecutor;
    private final int mPriority;
    /**
     * Tasks of this service that are queued or running; each one removes itself after run().
     */
    private final Queue<PriorityRunnable> mQueue = new ConcurrentLinkedQueue<>();
    private volatile boolean mShutdown;

    public PriorityExecutorService(ThreadPoolExecutor executor, int priority) {
        mExecutor = executor;
        mPriority = priority;
    }

    @Override
    public void execute(Runnable command) {
        if (mShutdown) {
            throw new RejectedExecutionException("PriorityExecutorService is shut down");
        }
        mExecutor.execute(new PriorityRunnable(mPriority, command, mQueue));
    }

    @Override
    public void shutdown() {
        mShutdown = true;
    }

    /**
     * Cancels the tasks that have not started; a running task finishes.
     */
    @Override
    public List<Runnable> shutdownNow() {
        mShutdown = true;
        List<Runnable> pending = new ArrayList<>();
        for (PriorityRunnable runnable : mQueue) {
            if (mExecutor.remove(runnable)) {
                runnable.setCanceled(true);
                mQueue.remove(runnable);
                pending.add(runnable.getRunnable());
            }
        }
        return pending;
    }

    @Override
    public boolean isShutdown() {
        return mShutdown;
    }

    @Override
    public boolean isTerminated() {
        return mShutdown && mQueue.isEmpty();
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        while (!isTerminated()) {
            if (System.nanoTime() >= deadline) {
                return false;
            }
            Thread.sleep(10);
        }
        return true;
    }
}
