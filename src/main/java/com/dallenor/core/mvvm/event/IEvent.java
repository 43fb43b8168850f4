package com.dallenor.core.mvvm.event;

/**
 * A listener tied to a view: bind attaches it, unbind takes it off again.
 */
public interface IEvent {
    void bind();

    void unbind();
}
