/*
 * Loads a raw resource of whitespace-separated integers into int arrays, one array per line.
 * loadBoard reads the whole text and keeps every line in the shared sBoardStrs. It parses the
 * first ten rows at once and returns them, then starts a thread that parses all rows and hands the
 * full array to OnBoardLoadListener.onLoad. parseBoard reparses one stored line on demand, so it
 * needs loadBoard to have run first.
 */
package com.raldarel.spider.hep;

import java.io.InputStream;

import org.cydadex.library.util.AppUtils;

public class BoardHep2 {
    /**
     * Set by loadBoard to every line of the last loaded resource; parseBoard indexes into it.
     */
    public static String[] sBoardStrs;

    public static int[][] loadBoard(int var, OnBoardLoadListener onLoadListener) {
        String Res = "";
        try {
            InputStream e = AppUtils.getApplicationContext().getResources().openRawResource(var);
            int length = e.available();
            byte[] buffer = new byte[length];
            e.read(buffer);
            Res = new String(buffer, "UTF-8");
            e.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String[] strList = Res.split("\n");
        sBoardStrs = strList;
        int[][] mMap = null;
        try {
            // Rows after the first ten stay null in the returned array; callers get them from the
            // listener or from parseBoard.
            mMap = new int[strList.length][];
            // Only the first boards are parsed here; the full list is parsed on a background thread
            for (int i = 0; i < 10; i++) {
                String[] tempArray = strList[i].split("\\s");
                int[] tempInt = new int[tempArray.length];
                for (int j = 0; j < tempArray.length; j++) {
                    tempInt[j] = Integer.parseInt(tempArray[j]);
                }
                mMap[i] = tempInt;
            }

        } catch (NumberFormatException e) {
            // A non-integer token in the first ten lines makes the whole synchronous result null,
            // but the background parse below still starts.
            mMap = null;
        }

        startThread(strList, onLoadListener);
        return mMap;
    }

    static void startThread(final String[] strList, final OnBoardLoadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int[][] mMap = new int[strList.length][];
                    for (int i = 0; i < strList.length; i++) {
                        String[] tempArray = strList[i].split("\\s");
                        int[] tempInt = new int[tempArray.length];
                        for (int j = 0; j < tempArray.length; j++) {
                            tempInt[j] = Integer.parseInt(tempArray[j]);
                        }
                        mMap[i] = tempInt;
                    }
                    // onLoad runs on this background thread, not the caller's, and is skipped
                    // entirely if any line fails to parse.
                    listener.onLoad(mMap);
                } catch (NumberFormatException e) {
                }
            }
        }).start();
    }

    public static int[] parseBoard(int index) {
        int[] mMap = null;
        try {
            String[] tempArray = sBoardStrs[index].split("\\s");
            // The array exists before parsing, so a bad token stops the loop and the array is
            // still returned with the remaining slots left at zero.
            mMap = new int[tempArray.length];
            for (int j = 0; j < tempArray.length; j++) {
                mMap[j] = Integer.parseInt(tempArray[j]);
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return mMap;
    }

    public interface OnBoardLoadListener {
        void onLoad(int[][] boards);
    }
}
