/*
 * Stand-in for the Unity Ads SCAR adapter (not served here): the signals handler a signal request carries.
 */
package com.unity3d.scar.adapter.common;

public class a_2 {
}
