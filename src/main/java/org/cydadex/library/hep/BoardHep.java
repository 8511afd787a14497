/*
 * Reads a raw resource by id as UTF-8 text and parses it into a jagged int grid, with one row per
 * line and whitespace-separated values.
 */
package org.cydadex.library.hep;

import java.io.InputStream;

import org.cydadex.library.util.AppUtils;

public class BoardHep {
    public static int[][] loadBoard(int index) {

        String jStr = "";
        try {
            InputStream inputStream = AppUtils.getApplicationContext().getResources().openRawResource(index);
            // Treats available() as the full length and reads once. If opening or reading fails,
            // the exception is printed and jStr stays as initialised.
            int lenght = inputStream.available();
            byte[] buffer = new byte[lenght];
            inputStream.read(buffer);

            jStr = new String(buffer, "UTF-8");
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String[] strArray = jStr.split("\n");

        try {
            int[][] intArray = new int[strArray.length][];
            for (int i = 0, num = strArray.length; i < num; i++) {
                // Splits on each single whitespace character, so a double space, tab pair or
                // trailing carriage return yields a token that is not a number.
                String[] innerStrArray = strArray[i].split("\\s");
                intArray[i] = new int[innerStrArray.length];
                for (int j = 0; j < innerStrArray.length; j++) {
                    intArray[i][j] = Integer.parseInt(innerStrArray[j]);
                }
            }

            // If any token fails Integer.parseInt, no partial grid comes back; the method returns
            // null instead.
            return intArray;
        } catch (NumberFormatException e) {
        }

        return null;

    }
}
