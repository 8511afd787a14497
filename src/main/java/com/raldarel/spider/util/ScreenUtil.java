/*
 * Reports the screen width and height in pixels. It uses the display's real size when a
 * WindowManager is available and the resource display metrics otherwise.
 */
package com.raldarel.spider.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        // 获取屏幕信息控制类 WindowManager
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        int width;
        if(wm == null){
            width = context.getResources().getDisplayMetrics().widthPixels;
        }else{
            Point point = new Point();
            // getRealSize includes the areas used by system bars, so it can exceed the
            // display-metrics fallback, which may leave them out.
            wm.getDefaultDisplay().getRealSize(point);
            width = point.x;
        }
        return width;
    }

    public static int getScreenHeight(Context context) {
        // 获取屏幕信息控制类 WindowManager
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        int height;
        if(wm == null){
            height = context.getResources().getDisplayMetrics().heightPixels;
        }else{
            Point point = new Point();
            wm.getDefaultDisplay().getRealSize(point);
            height = point.y;
        }
        return height;
    }
}
