package com.dallenor.core.mvvm.command;

/**
 * An action a view model offers to its views, e.g. bound to a click from a layout.
 */
public interface ICommand<T> {
    void execute(T parameter);
}
