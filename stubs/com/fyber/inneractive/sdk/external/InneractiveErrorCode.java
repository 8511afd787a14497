/*
 * Stand-in for the Fyber (DT Exchange / Inneractive) SDK, not served here: why a request failed
 * (the stand-in's requests always fill).
 */
package com.fyber.inneractive.sdk.external;

public enum InneractiveErrorCode {
    NO_FILL
}
