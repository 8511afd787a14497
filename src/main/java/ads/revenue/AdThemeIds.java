package ads.revenue;

/**
 * AdThemeIds
 *
 * - Contains the resource id handed to the remote config as its defaults.
 **/
public abstract class AdThemeIds {

    // Resource id of the remote config defaults.
    public static final int themeRes = 2132148228;
}
