/*
 * A support Fragment base that reports its lifecycle to its own TmLifecycleObservable. It adds
 * OnAttach and OnDetach to the create-to-destroy events and has no restart event. Attach, create,
 * start, resume, pause and stop are announced after the superclass call. Detach and destroy are
 * announced before it. Destroy also clears the observers, so a later OnDetach reaches only
 * observers registered after that clear.
 */
package com.vallavan.support.component.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.vallavan.support.component.lifecycle.TmLifecycleObservable;

public class TmFragment extends Fragment {

    /**
     * There is one observable per fragment instance, created with the object, so observers can
     * subscribe before onAttach.
     */
    private TmLifecycleObservable mObservable = createLifecycleObservable();

    public TmLifecycleObservable getLifecycleObservable() {
        return mObservable;
    }

    private TmLifecycleObservable createLifecycleObservable() {
        return new TmLifecycleObservable();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mObservable.notifyLifecycleChanged(TmLifecycleObservable.Status.OnAttach);
    }

    @Override
    public void onDetach() {
        // This is sent before super.onDetach, while the fragment is still attached to its context.
        mObservable.notifyLifecycleChanged(TmLifecycleObservable.Status.OnDetach);
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mObservable.notifyLifecycleChanged(TmLifecycleObservable.Status.OnCreate);
    }

    @Override
    public void onStart() {
        super.onStart();
        mObservable.notifyLifecycleChanged(TmLifecycleObservable.Status.OnStart);
    }

    @Override
    public void onResume() {
        super.onResume();
        mObservable.notifyLifecycleChanged(TmLifecycleObservable.Status.OnResume);
    }

    @Override
    public void onPause() {
        super.onPause();
        mObservable.notifyLifecycleChanged(TmLifecycleObservable.Status.OnPause);
    }

    @Override
    public void onStop() {
        super.onStop();
        mObservable.notifyLifecycleChanged(TmLifecycleObservable.Status.OnStop);
    }

    @Override
    public void onDestroy() {
        mObservable.notifyLifecycleChanged(TmLifecycleObservable.Status.OnDestroy);
        // This clear happens before onDetach, so observers registered before destroy never receive
        // OnDetach.
        mObservable.clear();
        super.onDestroy();
    }
}
