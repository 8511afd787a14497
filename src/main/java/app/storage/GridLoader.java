/*
 * Loads a raw resource by id as UTF-8 text, keeps its lines in the static lines field, and parses
 * whitespace-separated integers into rows. loadGrid returns the first ten rows at once and also
 * starts a background thread that parses every line and hands the full grid to the callback.
 * parseLine reads the lines from the latest loadGrid call, so that call must come first.
 */
package app.storage;

import java.io.InputStream;

import core.AppContext;

/**
 * Gird文件读取器
 */
public class GridLoader {
    public static String[] lines;
    
    public static int[][] loadGrid(int levelId, GridCallback callback) {
        String str = "";
        try {
            InputStream inputStream = AppContext.getContext().getResources().openRawResource(levelId);
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            str = new String(bytes, "UTF-8");
            inputStream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        lines = str.split("\n");

        int[][] grid = null;

        try {
            // The array has one row per line, but only rows 0 to 9 are filled; later rows stay
            // null, and fewer than ten lines makes lines[y] throw an uncaught
            // ArrayIndexOutOfBoundsException.
            grid = new int[lines.length][];
            for (int y = 0; y < 10; y++) {
                // Splitting on a single whitespace character means two adjacent spaces give an
                // empty token, which parseInt rejects, so the whole result becomes null.
                String[] strArr = lines[y].split("\\s");
                int[] levels = new int[strArr.length];
                for (int x = 0; x < strArr.length; x++) {
                    levels[x] = Integer.parseInt(strArr[x]);
                }
                grid[y] = levels;
            }
        } catch (NumberFormatException ex) {
            grid = null;
        }

        // Started even when grid is null; the callback runs on the new thread and is never called
        // if any line fails to parse.
        parseAsync(lines, callback);
        return grid;
    }

    public interface GridCallback {
        void onGridLoaded(int [][] grid);
    }

    static void parseAsync(String[] lines, final GridCallback callback) {
        Thread parseThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int[][] grid = new int[lines.length][];
                    for (int y = 0; y < lines.length; y++) {
                        String[] strArr = lines[y].split("\\s");
                        int[] levels = new int[strArr.length];
                        for (int x = 0; x < strArr.length; x++) {
                            levels[x] = Integer.parseInt(strArr[x]);
                        }
                        grid[y] = levels;
                    }
                    callback.onGridLoaded(grid);
                } catch (NumberFormatException ex) {
                }
            }
        });

        parseThread.start();
    }

    /**
     * On a bad token the array comes back partly filled: for "3 x 5" the result is [3, 0, 0].
     */
    public static int[] parseLine(int index) {
        final String line = lines[index];
        int[] levels = null;
        try {
            String[] strArr = line.split("\\s");
            levels = new int[strArr.length];
            for (int x = 0; x < strArr.length; x++) {
                levels[x] = Integer.parseInt(strArr[x]);
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        return levels;
    }
}
