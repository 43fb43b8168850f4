/*
 * A callback for lifecycle status changes pushed by TmLifecycleObservable. The status may be null.
 */
package com.vallavan.support.component.lifecycle;

public interface TmLifecycleObserver {

    void onLifecycleChanged(TmLifecycleObservable.Status status);
}
