/*
 * Declares an ad network adapter exposing config, initialization, a LoggerFactory and a name.
 */
package app.ads.adapter;

import app.logging.LoggerFactory;

public interface AdapterProvider {
    AdapterConfig getConfig();
    void initialize();
    LoggerFactory getAdapter();
    String getNetworkName();
}
