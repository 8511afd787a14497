/*
 * Shared counter of open dialogs; any value above zero means showing.
 */
package com.raldarel.spider.hep;

public class DialogHep {
    public static int sDialogCount=0;

    public static boolean isShowingDialog() {
        return sDialogCount>0;
    }
}
