package com.dallenor.core.mvvm;

/**
 * A view model its host binds when its view is created and unbinds when the view goes.
 */
public interface IBindViewModel {
    void bind();

    void unbind();
}
