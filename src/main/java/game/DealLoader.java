/*
 * Loads deal data from a raw resource: the whole text is read, split into lines kept in the static
 * lines array, and each line is parsed as whitespace-separated integers. loadBoards parses the
 * first ten lines at once and returns them, then starts a background thread that parses every line
 * and hands the full table to the callback. parseLine parses one stored line on demand and relies
 * on loadBoards having already filled lines.
 */
package game;

import core.AppContext;

import java.io.InputStream;

public abstract class DealLoader {

    /**
     * onLoaded is called from the background parsing thread, not from the thread that called
     * loadBoards.
     */
    public interface LoadCallback {
        void onLoaded(int[][] result);
    }

    /**
     * Set by loadBoards; parseLine reads from it by index.
     */
    public static String[] lines;

    public static int[][] loadBoards(int rawResId, LoadCallback callback) {
        InputStream in = null;
        String result = "";
        int[] tmp; //数字
        try {
            in = AppContext.getContext().getResources().openRawResource(rawResId);   //得到数据的输入流
            // The buffer is sized from available() and filled by a single read; if opening or
            // reading throws, the error is printed and result stays empty.
            int length = in.available();
            byte[] buffer = new byte[length];
            //将读取的内容存入到buffer数组中
            in.read(buffer);
            result = new String(buffer, "UTF-8");
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty result still splits into one empty string, so line always has at least one
        // entry.
        String[] cards, line = result.split("\n");
        lines = line;
        int[][] service = null;
        try {
            // The table has room for every line, but only rows 0 to 9 are filled here and the
            // remaining rows stay null.
            service = new int[line.length][];
            // 对字符串进行切割
            for (int i = 0; i < 10; i++) {
                // The pattern splits on single whitespace characters, so the line "1 2 3" becomes
                // {1, 2, 3}.
                cards = line[i].split("\\s");
                tmp = new int[cards.length];
                for (int j = 0; j < cards.length; j++) {
                    tmp[j] = Integer.parseInt(cards[j]);
                }
                service[i] = tmp;
            }
        } catch (NumberFormatException e) {
            // One non-numeric token throws away the whole partial table and null is returned, but
            // the background parse below still starts.
            service = null;
        }
        parseAllAsync(line, callback);
        return service;
    }

    /**
     * Parses the stored line at this index; if a token is not a number, the error is printed and
     * that entry and all later ones stay 0 in the returned array.
     */
    public static int[] parseLine(int line) {
        String[] cards;
        int[] tmp = null;
        String l = lines[line];
        try {
            cards = l.split("\\s");
            tmp = new int[cards.length];
            for (int i = 0; i < cards.length; i++) {
                tmp[i] = Integer.parseInt(cards[i]);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return tmp;
    }

    /**
     * Parses every line on a new thread and passes a table with one row per line to the callback
     * from that thread.
     */
    static void parseAllAsync(String[] lines, LoadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String[] cards;
                int[][] tmp2;
                int[] tmp1; //数字
                try {
                    tmp2 = new int[lines.length][];
                    for (int i = 0; i < lines.length; i++) {
                        cards = lines[i].split("\\s");
                        tmp1 = new int[cards.length];
                        for (int j = 0; j < cards.length; j++) {
                            tmp1[j] = Integer.parseInt(cards[j]);
                        }
                        tmp2[i] = tmp1;
                    }
                    callback.onLoaded(tmp2);
                } catch (NumberFormatException e) {
                    // 解析失败时不回调
                }
            }
        }).start();
    }
}
