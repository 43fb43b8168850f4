/*
 * Base class for view models that hold a container object and an optional view layer. bind creates
 * a fresh list of observable bindings, runs the subclass's onAttach, where it registers bindings
 * through the two add methods, and then attaches the view layer. unbind runs onDetach, releases
 * every recorded binding and detaches the view layer.
 */
package com.dallenor.core.mvvm;

import android.databinding.Observable;
import android.databinding.ObservableList;

import com.dallenor.core.mvvm.observable.binding.ObservableBinding;
import com.dallenor.core.mvvm.observable.binding.ObservableBindingUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewModel<Container> implements IBindViewModel{
    private Container mContainer;
    private List<ObservableBinding> mObservableBindingList;
    private ViewLayer mViewLayer;

    public Container getContainer() {
        return mContainer;
    }

    //for normal viewModel
    public ViewModel(Container container){
        mContainer = container;
    }

    //for view viewModel
    public ViewModel(Container container,ViewLayer viewLayer){
        mContainer = container;
        mViewLayer = viewLayer;
    }

    @Override
    final public void bind() {
        //初始化ObservableBindingList
        mObservableBindingList = new ArrayList<>();
        onAttach();
        // Attached after onAttach, so the view layer sees the bindings the subclass set up.
        if (mViewLayer!=null) mViewLayer.attach(this);
    }

    @Override
    final public void unbind() {
        onDetach();
        // unbind needs a prior bind, because the list only exists once bind has created it.
        for (ObservableBinding binding : mObservableBindingList) {
            binding.unbind();
        }
        if (mViewLayer!=null) mViewLayer.detach();
    }

    protected void onDetach() {

    }

    protected abstract void onAttach();

    /**
     * Only valid from onAttach onward, since the list is null until bind runs.
     */
    protected void addObservableBinding(Observable observable,Observable.OnPropertyChangedCallback callback){
        ObservableBinding observableBinding = ObservableBindingUtil.bind(observable, callback);
        mObservableBindingList.add(observableBinding);
    }

    protected void addObservableListBinding(ObservableList observableList,ObservableList.OnListChangedCallback callback){
        ObservableBinding observableBinding = ObservableBindingUtil.bind(observableList, callback);
        mObservableBindingList.add(observableBinding);
    }
}
