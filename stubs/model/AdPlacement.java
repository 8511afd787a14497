/*
 * Stand-in for the Unity Ads SCAR adapter (not served here): a placement with its ad unit.
 */
package model;

public class AdPlacement {
    private final String placementId;
    private final String adUnitId;

    public AdPlacement(String placementId, String adUnitId) {
        this.placementId = placementId;
        this.adUnitId = adUnitId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
