package config;

/**
 * Whether dialog titles are drawn smaller than their layout size (a configuration switch; off
 * unless set).
 */
public class TextScaleFlag {
    private static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }
}
