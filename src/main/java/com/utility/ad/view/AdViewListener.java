package com.utility.ad.view;

/**
 * Outcome of AdView.load, and clicks on the shown banner.
 */
public interface AdViewListener {
    void onSuccess(AdView ad);

    void onFailure(AdView ad);

    void onClick(AdView ad);
}
