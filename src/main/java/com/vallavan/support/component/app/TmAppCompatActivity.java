/*
 * The AppCompatActivity version of the lifecycle-reporting base. It holds one
 * TmLifecycleObservable and turns each activity callback into a Status notification that
 * registered observers receive. For create through stop, the notice follows the superclass call.
 * On destroy, observers are told and then removed before super.onDestroy runs, so none is left
 * attached once the activity is gone.
 */
package com.vallavan.support.component.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.vallavan.support.component.lifecycle.TmLifecycleObservable;

public class TmAppCompatActivity extends AppCompatActivity {

    /**
     * This is built at field initialization, so getLifecycleObservable never returns null, even
     * before onCreate.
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
        // This runs after OnDestroy has reached every observer. Observers added later still
        // receive OnDestroy at once, because the observable keeps that status.
        mObservable.clear();
        super.onDestroy();
    }
}
