/*
 * Stand-in for the Fyber (DT Exchange / Inneractive) SDK, not served here: the controller a spot
 * shows its ad through.
 */
package com.fyber.inneractive.sdk.external;

public abstract class InneractiveUnitController {
    public static class AdDisplayError extends Exception {
    }

    InneractiveAdSpot spot;
}
