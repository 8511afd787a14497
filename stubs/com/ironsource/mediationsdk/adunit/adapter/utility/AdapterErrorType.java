/*
 * Stand-in for the ironSource mediation SDK (not served here): kinds of ad load failure.
 */
package com.ironsource.mediationsdk.adunit.adapter.utility;

public enum AdapterErrorType {
    ADAPTER_ERROR_TYPE_GENERAL,
    ADAPTER_ERROR_TYPE_NO_FILL
}
