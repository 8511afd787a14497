package app.ads.adapter;

/**
 * The settings one ad network's adapter starts with (AdapterProvider.getConfig).
 */
public class AdapterConfig {
}
