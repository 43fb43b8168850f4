package com.dallenor.core.mvvm;

/**
 * The view half of a view model: builds and wires the views in onAttach and releases them in
 * onDetach. The view model attaches it at the end of bind and detaches it at the end of unbind.
 */
public abstract class ViewLayer<VM> {

    public final void attach(VM viewModel) {
        onAttach(viewModel);
    }

    public final void detach() {
        onDetach();
    }

    protected abstract void onAttach(VM viewModel);

    protected abstract void onDetach();
}
