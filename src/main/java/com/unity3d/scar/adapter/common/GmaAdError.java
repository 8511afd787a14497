/*
 * Builds ScarError values tagged with the "GMA" domain, one static factory per failure kind.
 * Placement-based factories pass the placement ID, the ad unit ID and the description as the
 * error's augments. They also pass the description as the error's own description.
 */
package com.unity3d.scar.adapter.common;

import model.AdPlacement;

public class GmaAdError extends ScarError {

    public GmaAdError(ScarErrorCode errorReason, Object... errorAugments) {
        super(errorReason, null, errorAugments);
    }

    public GmaAdError(ScarErrorCode errorReason, String errorDescription, Object... errorAugments) {
        super(errorReason, errorDescription, errorAugments);
    }

    public static GmaAdError notLoaded(AdPlacement placement) {
        // For placement ID "p1" this yields "Cannot show ad that is not loaded for placement p1",
        // used both as the description and as the last augment.
        final String msg = String.format("Cannot show ad that is not loaded for placement %s", placement.getPlacementId());
        return new GmaAdError(ScarErrorCode.AD_NOT_LOADED_ERROR,
                msg,
                placement.getPlacementId(),
                placement.getAdUnitId(),
                msg);
    }

    public static GmaAdError unsupported(String errorDescription) {
        // No augments are passed, so only the code and the description reach ScarError.
        return new GmaAdError(ScarErrorCode.SCAR_UNSUPPORTED, errorDescription);
    }

    public static GmaAdError loadFailure(AdPlacement placement, String errorDescription) {
        return new GmaAdError(ScarErrorCode.INTERNAL_LOAD_ERROR,
                errorDescription,
                placement.getPlacementId(),
                placement.getAdUnitId(),
                errorDescription);
    }

    public static GmaAdError showFailure(AdPlacement placement, String errorDescription) {
        return new GmaAdError(ScarErrorCode.INTERNAL_SHOW_ERROR,
                errorDescription,
                placement.getPlacementId(),
                placement.getAdUnitId(),
                errorDescription);
    }

    public static GmaAdError signalsFailure(String errorDescription) {
        // There is no placement here, so the description is the sole augment.
        return new GmaAdError(ScarErrorCode.INTERNAL_SIGNALS_ERROR,
                errorDescription,
                errorDescription);
    }

    public static GmaAdError noAd(String placementId, String adUnitId, String errorDescription) {
        // Takes the IDs as strings, for callers such as AbstractScarAdapter.showAd that have no
        // AdPlacement.
        return new GmaAdError(ScarErrorCode.NO_AD_ERROR,
                errorDescription,
                placementId,
                adUnitId,
                errorDescription);
    }

    @Override
    public String getDomain() {
        return "GMA";
    }
}
