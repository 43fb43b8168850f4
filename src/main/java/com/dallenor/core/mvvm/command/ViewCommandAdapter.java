package com.dallenor.core.mvvm.command;

import android.view.View;

import com.vallavan.support.component.lifecycle.TmLifecycleObservable;
import com.vallavan.support.component.lifecycle.TmLifecycleObserver;

/**
 * Binding adapters that run a view model's command from a view. The generated bindings call them
 * from executeBindings.
 */
public final class ViewCommandAdapter {

    private ViewCommandAdapter() {
    }

    /**
     * A click runs command.execute(null) until the lifecycle reaches OnDestroy; clicks after that
     * do nothing. A null command takes the click listener off.
     */
    public static void setOnClickCommand(View view, ICommand command, TmLifecycleObservable lifecycle) {
        view.setOnClickListener(command == null ? null : new CommandClickListener(command, lifecycle));
    }

    private static final class CommandClickListener implements View.OnClickListener, TmLifecycleObserver {
        private final ICommand mCommand;
        private final TmLifecycleObservable mLifecycle;
        private volatile boolean mDestroyed;

        CommandClickListener(ICommand command, TmLifecycleObservable lifecycle) {
            mCommand = command;
            mLifecycle = lifecycle;
            if (lifecycle != null) {
                // Replays the current status at once.
                lifecycle.addObserver(this);
            }
        }

        @Override
        public void onLifecycleChanged(TmLifecycleObservable.Status status) {
            if (status == TmLifecycleObservable.Status.OnDestroy) {
                mDestroyed = true;
                mLifecycle.removeObserver(this);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onClick(View v) {
            if (!mDestroyed) {
                mCommand.execute(null);
            }
        }
    }
}
