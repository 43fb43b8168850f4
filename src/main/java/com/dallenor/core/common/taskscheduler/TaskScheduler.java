/*
 * Holds one process-wide ThreadPoolExecutor, created by whichever init overload runs first.
 * newExecutorService hands out ExecutorService views onto that pool, each tagged with a priority.
 * The default pool has availableProcessors() + 2 threads over a PriorityBlockingQueue ordered by
 * PriorityRunnableComparator. init must run before newExecutorService, which reads the singleton
 * field directly.
 */
package com.dallenor.core.common.taskscheduler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;

public class TaskScheduler {
    private static TaskScheduler mTaskScheduler;
    private ThreadPoolExecutor mThreadPoolExecutor;
    private BlockingQueue<Runnable> mWorkQueue;
    private ThreadFactory mThreadFactory;

    private TaskScheduler() {
        // With 4 cores this gives 6 threads and an initial queue capacity of 12; the queue is
        // unbounded, so that capacity is only a starting size.
        int threadCount = Runtime.getRuntime().availableProcessors() + 2;
        mWorkQueue = new PriorityBlockingQueue<Runnable>(threadCount * 2, new PriorityRunnableComparator());
        mThreadFactory = new DefaultThreadFactory("TaskScheduler");
        mThreadPoolExecutor = new FixedThreadPoolExecutor(threadCount, mWorkQueue, mThreadFactory);
    }

    private TaskScheduler(ThreadPoolExecutor threadPoolExecutor) {
        mThreadPoolExecutor = threadPoolExecutor;
    }

    public static synchronized void init() {
        if (null == mTaskScheduler) {
            mTaskScheduler = new TaskScheduler();
        }
    }

    public static synchronized void init(ThreadPoolExecutor threadPoolExecutor) {
        if (null == mTaskScheduler) {
            mTaskScheduler = new TaskScheduler(threadPoolExecutor);
        }
    }

    public static ExecutorService newExecutorService(int priority) {
        return new PriorityExecutorService(mTaskScheduler.mThreadPoolExecutor, priority);
    }
}
