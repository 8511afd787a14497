/*
 * Stand-in for the Smaato SDK's consumer interface (not served here): takes a value.
 */
package com.smaato.sdk.core.util.fi;

public interface Consumer<T> {
    void accept(T value);
}
