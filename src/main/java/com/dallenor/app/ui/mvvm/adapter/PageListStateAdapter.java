/*
 * Pushes a loading-footer state held in an observable field into a PageView. On each property
 * change, the field's value is cast to LoadingFooter.State and passed to setState. The nested
 * Factory builds fields of the right type to register this callback on.
 */
package com.dallenor.app.ui.mvvm.adapter;

import android.databinding.Observable;
import android.databinding.ObservableField;

import com.dallenor.core.component.view.pageview.LoadingFooter;
import com.dallenor.core.component.view.pageview.PageView;
import com.dallenor.core.mvvm.observable.AlwaysObservableField;

public class PageListStateAdapter extends Observable.OnPropertyChangedCallback {
    private PageView mPageView;

    public PageListStateAdapter(PageView pageView) {
        mPageView = pageView;
    }

    @Override
    public void onPropertyChanged(Observable observable, int i) {
        // Observables that are neither field type throw UnsupportedOperationException. A field
        // holding a value of another type fails the LoadingFooter.State cast, and a null value
        // reaches setState as null.
        if( observable instanceof AlwaysObservableField) {
            AlwaysObservableField<?> field = (AlwaysObservableField) observable;
            mPageView.setState((LoadingFooter.State) field.get());
        } else if( observable instanceof ObservableField) {
            ObservableField<?> field = (ObservableField) observable;
            mPageView.setState((LoadingFooter.State) field.get());
        } else {
            throw new UnsupportedOperationException();
        }
    }

    public static final class Factory {

        /**
         * The private constructor leaves Factory with only its static creators.
         */
        private Factory() {

        }

        public static AlwaysObservableField<LoadingFooter.State> newAlwaysObservableState() {
            return new AlwaysObservableField<>();
        }

        public static ObservableField<LoadingFooter.State> newObservableState() {
            return new ObservableField<>();
        }
    }
}
