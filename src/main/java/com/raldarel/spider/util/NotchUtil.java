/*
 * Detects a screen cutout and reads size metrics for display layout. Most checks call vendor-only
 * classes by reflection through the context's class loader. On devices without those classes the
 * lookup fails, is logged, and the method returns a neutral default. One check reads a
 * package-manager feature flag instead, and the status bar height comes from the platform's
 * dimension resource.
 */
package com.raldarel.spider.util;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

public class NotchUtil {

    /**
     * Flag passed to the vendor feature query in hasNotchAtVivo.
     */
    private static final int VIVO_NOTCH = 0x00000020;
    // 是否有圆角
    private static final int VIVO_FILLET = 0x00000008;

    /**
     * 获取华为刘海的长度与高度
     *
     * @param context 上下文
     * @return 刘海的长度与高度，index 0 为长度, index 1 为高度
     */
    public static int[] getHuaweiNotchSize(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            // The invoked method is static, so invoke ignores the Class object passed as receiver.
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "getNotchSize Exception");
        } finally {
            // Returning from finally discards any exception or error still in flight. Callers get
            // {0, 0} or the vendor array and never see a throw.
            return ret;
        }
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        /**
         * 获取状态栏高度
         */
        int resourceId = context.getResources().getIdentifier("status_bar_height","dimen", "android");

        // getIdentifier returns 0 when the resource is absent, which leaves the height at 0.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    public static boolean hasNotch(Context activity) {
        boolean isOPPO = hasNotchAtOPPO(activity);
        boolean isVivo = hasNotchAtVivo(activity);
        // The non-short-circuit | runs both probes every time. The third reflection probe in this
        // class is not consulted here.
        return isOPPO | isVivo;
    }

    /**
     * Vivo
     */
    public static boolean hasNotchAtVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(FtFeature, VIVO_NOTCH);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtVivo Exception");
        } finally {
            // As in the size lookup, the return in finally turns any failure into false, including
            // a result that fails the boolean cast.
            return ret;
        }
    }

    public static boolean hasNotchInHuawei(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        } finally {
            return ret;
        }
    }

    public static boolean hasNotchAtOPPO(Context context) {
        // Needs no reflection: if the system feature is absent, the answer is simply false.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }
}
