/*
 * A FragmentActivity base that mirrors its lifecycle into a TmLifecycleObservable that callers
 * reach through getLifecycleObservable. Each activity callback sets the matching Status and
 * notifies the registered observers. For create through stop, the notice follows the superclass
 * call. For destroy, the notice and the clearing of observers both come before super.onDestroy.
 */
package com.vallavan.support.component.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.vallavan.support.component.lifecycle.TmLifecycleObservable;

public class TmFragmentActivity extends FragmentActivity {

    /**
     * This field initializer runs at construction, so the observable exists before any lifecycle
     * callback fires.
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
        // Observers are dropped only after they have received OnDestroy. The observable itself
        // keeps OnDestroy as its last status.
        mObservable.clear();
        super.onDestroy();
    }
}
