package com.dallenor.core.common.taskscheduler;

import java.util.Comparator;

/**
 * Orders the shared work queue: a higher priority runs first. A plain Runnable (not wrapped by a
 * PriorityExecutorService) counts as priority 0.
 */
public class PriorityRunnableComparator implements Comparator<Runnable> {

    @Override
    public int compare(Runnable lhs, Runnable rhs) {
        return priorityOf(rhs) - priorityOf(lhs);
    }

    private static int priorityOf(Runnable runnable) {
        if (runnable instanceof PriorityRunnable) {
            return ((PriorityRunnable) runnable).getPriority();
        }
        return 0;
    }
}
