/*
 * Holds one value and a flag that the first getContentIfNotHandled sets, after which the value is
 * never returned again; a null content gives null on every call.
 */
package com.galtadex.melteto.base.state;

/**
 * A value published once: the first getContentIfNotHandled() returns it, later calls return null,
 * so an observer that is attached again does not act on it twice.
 */
public class Event<T> {
    private final T content;
    private boolean hasBeenHandled = false;

    public Event(T content) {
        this.content = content;
    }

    public T getContentIfNotHandled() {
        if (hasBeenHandled) {
            return null;
        }
        hasBeenHandled = true;
        return content;
    }
}
