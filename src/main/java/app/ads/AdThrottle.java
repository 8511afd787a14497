/*
 * A process-wide singleton that holds an on/off suppression flag for ads and checks whether ten
 * minutes have passed since the install time that VersionStore records.
 */
package app.ads;

import com.raldarel.spider.util.VersionStore;

public class AdThrottle
{
    private static AdThrottle instance;
    private boolean suppressed = false;

    private AdThrottle()
    {
    }

    public static synchronized AdThrottle getInstance()
    {
        if (instance == null) {
            instance = new AdThrottle();
        }
        return instance;
    }

    public boolean isExpired()
    {
        // A current time at or before the install time counts as expired.
        if (System.currentTimeMillis() <= VersionStore.getInstallTime()) {
            return true;
        }

        // 600 * 1000 ms is ten minutes. Example: installed at t=0, the check is false at t=599999
        // and true at t=600000.
        return System.currentTimeMillis() - VersionStore.getInstallTime() >= 600 * 1000;
    }

    public boolean isEnabled()
    {
        return !suppressed;
    }

    public void enable()
    {
        suppressed = false;
    }

    public void disable()
    {
        suppressed = true;
    }


}
