/*
 * Stand-in for the Unity Ads SCAR adapter (not served here): receives the errors an adapter reports.
 */
package com.unity3d.scar.adapter.common;

public interface ScarErrorHandler {
    void handleError(ScarError error);
}
