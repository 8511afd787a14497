package com.ly.updatechecker;

/**
 * Told when UpdateChecker has a config (cached or loaded) or failed to load one.
 */
public interface OnConfigLoadListener {

    void onConfigLoad(String config);

    void onFailure(Exception e);
}
