/*
 * Stand-in for the Unity Ads SCAR adapter (not served here): an error with its reason, description and details.
 */
package com.unity3d.scar.adapter.common;

public abstract class ScarError {
    private final ScarErrorCode code;
    private final String description;
    private final Object[] details;

    public ScarError(ScarErrorCode code, String description, Object... details) {
        this.code = code;
        this.description = description;
        this.details = details;
    }

    public ScarErrorCode getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public Object[] getDetails() {
        return details;
    }

    public abstract String getDomain();
}
