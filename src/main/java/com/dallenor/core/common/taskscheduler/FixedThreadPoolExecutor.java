package com.dallenor.core.common.taskscheduler;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A pool of exactly threadCount threads over the given queue. With an unbounded queue no task is
 * rejected; tasks wait in the queue's order until a thread is free.
 */
public class FixedThreadPoolExecutor extends ThreadPoolExecutor {

    public FixedThreadPoolExecutor(int threadCount, BlockingQueue<Runnable> workQueue,
                                   ThreadFactory threadFactory) {
        super(threadCount, threadCount, 0L, TimeUnit.MILLISECONDS, workQueue, threadFactory);
    }
}
