/*
 * Supplies a fixed version string through a static getter.
 */
package com.raldarel.spider.util;

import androidx.annotation.Nullable;

public class VersionInfo {


    @Nullable
    public static String getVersion() {
        return "4.5.0.20221102";
    }
}
