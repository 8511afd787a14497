/*
 * Returns a fixed version-name string written into the code, not one read from the package
 * manager.
 */
package com.raldarel.spider.util;

import androidx.annotation.Nullable;

public class VersionUtil {
    @Nullable
    public static String getVersionName() {
        return "4.7.0.20240828";
    }
}
