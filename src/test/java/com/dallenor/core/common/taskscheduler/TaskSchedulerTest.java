package com.dallenor.core.common.taskscheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The shared pool runs queued work by priority, and a service shut down with shutdownNow drops
 * its queued work while the pool goes on serving the others.
 */
public class TaskSchedulerTest {

    /**
     * One latch holds one pool thread; releasing only the first lets a single thread take the
     * queued tasks one after another.
     */
    private final List<CountDownLatch> mRelease = new CopyOnWriteArrayList<>();
    private final List<String> mRan = new CopyOnWriteArrayList<>();

    /**
     * Fills every thread of the pool, so the tasks submitted next have to wait in its queue.
     */
    @Before
    public void occupyPool() throws InterruptedException {
        TaskScheduler.init();
        int threads = Runtime.getRuntime().availableProcessors() + 2;
        final CountDownLatch started = new CountDownLatch(threads);
        ExecutorService blocker = TaskScheduler.newExecutorService(5);
        for (int i = 0; i < threads; i++) {
            final CountDownLatch release = new CountDownLatch(1);
            mRelease.add(release);
            blocker.execute(new Runnable() {
                @Override
                public void run() {
                    started.countDown();
                    awaitQuietly(release);
                }
            });
        }
        assertTrue(started.await(5, TimeUnit.SECONDS));
    }

    @After
    public void releasePool() {
        for (CountDownLatch release : mRelease) {
            release.countDown();
        }
    }

    @Test
    public void higherPriorityRunsFirst() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(3);
        TaskScheduler.newExecutorService(1).execute(record("low", done));
        TaskScheduler.newExecutorService(4).execute(record("middle", done));
        TaskScheduler.newExecutorService(9).execute(record("high", done));

        mRelease.get(0).countDown();

        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("high", "middle", "low"), mRan);
    }

    @Test
    public void shutdownNowDropsOnlyItsQueuedTasks() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ExecutorService dropped = TaskScheduler.newExecutorService(9);
        dropped.execute(record("dropped", new CountDownLatch(1)));
        TaskScheduler.newExecutorService(1).execute(record("kept", done));

        assertEquals(1, dropped.shutdownNow().size());
        mRelease.get(0).countDown();

        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(dropped.isTerminated());
        assertEquals(Arrays.asList("kept"), mRan);
    }

    private Runnable record(final String name, final CountDownLatch done) {
        return new Runnable() {
            @Override
            public void run() {
                mRan.add(name);
                done.countDown();
            }
        };
    }

    private static void awaitQuietly(CountDownLatch latch) {
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
