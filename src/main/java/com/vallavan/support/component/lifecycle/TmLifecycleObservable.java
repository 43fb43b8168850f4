package com.vallavan.support.component.lifecycle;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Holds the most recent lifecycle status and a set of observers, and pushes each new status to all
 * of them. An observer added late gets the current status at once, which is null before the first
 * notice.
 */
public class TmLifecycleObservable {


    private AtomicReference<Status> mStatusRef;
    /**
     * Iterating a copy-on-write set lets observers add or remove themselves during a callback.
     * Adding an observer twice keeps one entry but still calls it again.
     */
    private Set<TmLifecycleObserver> mSet;

    public TmLifecycleObservable() {
        mStatusRef = new AtomicReference<>();
        mSet = new CopyOnWriteArraySet<>();
    }

    public void addObserver(TmLifecycleObserver observer) {
        mSet.add(observer);
        observer.onLifecycleChanged(mStatusRef.get());
    }

    public void removeObserver(TmLifecycleObserver observer) {
        mSet.remove(observer);
    }

    public void clear() {
        mSet.clear();
    }

    public void notifyLifecycleChanged(Status status) {
        // The status is stored before the loop, so an observer added from inside a callback
        // receives this same status.
        mStatusRef.set(status);
        for (TmLifecycleObserver observer : mSet) {
            observer.onLifecycleChanged(status);
        }
    }

    public enum Status {
        OnAttach, OnDetach, OnCreate, OnStart, OnRestart, OnResume, OnPause, OnStop, OnDestroy,
    }
}
