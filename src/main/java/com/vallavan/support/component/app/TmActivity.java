/*
 * An Activity base class that owns one TmLifecycleObservable and forwards every framework
 * lifecycle callback to it as a Status. Other objects, such as TmLifecycleHandler, follow the
 * activity by registering through getLifecycleObservable. Each event except destroy is sent after
 * the superclass call. On destroy the event goes out first, then the observer set is cleared, then
 * super.onDestroy runs.
 */
package com.vallavan.support.component.app;

import android.app.Activity;
import android.os.Bundle;

import com.vallavan.support.component.lifecycle.TmLifecycleObservable;

public class TmActivity extends Activity {

    /**
     * This is created by the field initializer, before onCreate, so observers can register as soon
     * as the activity object exists.
     */
    private TmLifecycleObservable mObservable = createLifecycleObservable();

    public TmLifecycleObservable getLifecycleObservable() {
        return mObservable;
    }

    private TmLifecycleObservable createLifecycleObservable() {
        return new TmLifecycleObservable();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mObservable.notifyLifecycleChanged(TmLifecycleObservable.Status.OnCreate);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mObservable.notifyLifecycleChanged(TmLifecycleObservable.Status.OnStart);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mObservable.notifyLifecycleChanged(TmLifecycleObservable.Status.OnRestart);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mObservable.notifyLifecycleChanged(TmLifecycleObservable.Status.OnResume);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mObservable.notifyLifecycleChanged(TmLifecycleObservable.Status.OnPause);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mObservable.notifyLifecycleChanged(TmLifecycleObservable.Status.OnStop);
    }

    @Override
    protected void onDestroy() {
        mObservable.notifyLifecycleChanged(TmLifecycleObservable.Status.OnDestroy);
        // Clearing after the OnDestroy notice lets every observer see that final status before the
        // observable drops its references to them.
        mObservable.clear();
        super.onDestroy();
    }
}
