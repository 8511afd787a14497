/*
 * Stand-in for the Smaato SDK's function interface (not served here): maps a value that may be
 * null to a result that may be null.
 */
package com.smaato.sdk.core.util.fi;

public interface NullableFunction {
    Object apply(Object value);
}
