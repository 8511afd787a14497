/*
 * Stand-in for the Fyber (DT Exchange / Inneractive) SDK, not served here: the video part of a
 * full-screen ad (the stand-in plays nothing).
 */
package com.fyber.inneractive.sdk.external;

public class InneractiveFullscreenVideoContentController {
}
