/*
 * Stand-in for the Smaato SDK's change sender (not served here): keeps a value and its listeners,
 * and tells each listener of every new value.
 */
package com.smaato.sdk.core.util.notifier;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChangeSender<T> {
    private final List<Listener<T>> listeners = new CopyOnWriteArrayList<>();
    private T value;

    public ChangeSender(T initialValue) {
        value = initialValue;
    }

    public void addListener(Listener<T> listener) {
        listeners.add(listener);
    }

    public void newValue(T newValue) {
        value = newValue;
        for (Listener<T> listener : listeners) {
            listener.onNextValue(newValue);
        }
    }

    public interface Listener<T> {
        void onNextValue(T value);
    }
}
