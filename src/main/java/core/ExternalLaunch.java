package core;

/**
 * Set while the app has sent the user to another app's screen (gallery picker, crop) and is
 * waiting for the result.
 */
public class ExternalLaunch {
    public static boolean inProgress;
}
