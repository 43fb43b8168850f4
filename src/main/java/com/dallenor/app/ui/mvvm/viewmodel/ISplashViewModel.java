/*
 * Declares a single initData entry point for a splash screen's view model.
 */
package com.dallenor.app.ui.mvvm.viewmodel;

import com.dallenor.core.mvvm.IBindViewModel;

public interface ISplashViewModel extends IBindViewModel {

    void initData();
}
