/*
 * Stand-in for the Fyber (DT Exchange / Inneractive) SDK, not served here: a request for an ad of
 * one spot id.
 */
package com.fyber.inneractive.sdk.external;

public class InneractiveAdRequest {
    private final String spotId;

    public InneractiveAdRequest(String spotId) {
        this.spotId = spotId;
    }
}
