/*
 * Saves game objects to files in the app's private storage by flattening each into an Android
 * Parcel and writing the marshalled bytes. A read unmarshals the whole file back into a Parcel.
 * Each save has a matching read on the same file name: stat.dat, board.dat, daily.dat, game.dat,
 * RtLog.dat, or a caller-given name. A file can only be read back if the stored classes read their
 * fields in the order they wrote them. I/O failures are printed and reported as null or false
 * rather than thrown. loadBoard is an instance method that parses a raw resource of
 * space-separated integers into a caller-supplied array.
 */
package com.raldarel.spider.hep;

import android.os.Parcel;

import com.raldarel.spider.model.AllLevelStats;
import com.raldarel.spider.model.ItemList;
import com.raldarel.spider.model.RtLog;
import com.raldarel.spider.model.SaveData;
import com.raldarel.spider.game.App;
import com.raldarel.spider.game.Game;
import com.blankj.utilcode.util.CloseUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.cydadex.library.util.AppUtils;

public class GameHep {
    public static AllLevelStats readGameStatFromFile() {
        // Parcel.obtain takes a pooled parcel; the finally block recycles it and closes the stream
        // on every path, including a missing file.
        Parcel parcel = Parcel.obtain();
        FileInputStream fileInput = null;
        AllLevelStats GameData = null;
        try {
            String fileName = "stat.dat";
            fileInput = App.getAppContext().openFileInput(fileName);
            int length = fileInput.available();

            // The buffer is sized from available() and filled by one read() call; the bytes are
            // then treated as one marshalled parcel.
            byte[] buffer = new byte[length];
            fileInput.read(buffer);

            parcel.unmarshall(buffer, 0, length);
            // unmarshall leaves the position at the end of the data, so it is reset to 0 before
            // readValue can see the first value.
            parcel.setDataPosition(0);
            // readValue reads back the type tag that writeValue stored; if the file holds another
            // type the cast throws, and the catch leaves null.
            GameData = (AllLevelStats) parcel.readValue(AllLevelStats.class.getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            parcel.recycle();
            CloseUtils.closeIO(fileInput);
        }
        return GameData;
    }

    public static boolean saveGameStatToFile(AllLevelStats game) {
        Parcel parcel = Parcel.obtain();
        boolean result = false;
        FileOutputStream fileOutput = null;
        try {
            // writeValue records a type tag plus the object's contents, so the object must be a
            // type Parcel can write, such as a Parcelable.
            parcel.writeValue(game);
            // Mode 0 is Context.MODE_PRIVATE, so an existing file is replaced, not appended to.
            fileOutput = App.getAppContext().openFileOutput("stat.dat", 0);
            byte b[] = parcel.marshall();

            fileOutput.write(b);
            fileOutput.flush();
            fileOutput.close();
            // result turns true only once the bytes are written and the stream closed; any
            // IOException on the way leaves it false.
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parcel.recycle();
            CloseUtils.closeIO(fileOutput);
        }

        return result;
    }

    /**
     * readBoardFromFile is the counterpart that reads board.dat back.
     */
    public static boolean saveBoardToFile(ItemList data) {
        Parcel parcel = Parcel.obtain();
        boolean result = false;
        FileOutputStream fileOutput = null;
        try {
            parcel.writeValue(data);
            fileOutput = App.getAppContext().openFileOutput("board.dat", 0);
            byte b[] = parcel.marshall();

            fileOutput.write(b);
            fileOutput.flush();
            fileOutput.close();
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parcel.recycle();
            CloseUtils.closeIO(fileOutput);
        }
        return result;
    }

    /**
     * Returns null when board.dat is missing or holds something other than an ItemList.
     */
    public static ItemList readBoardFromFile() {
        Parcel parcel = Parcel.obtain();
        FileInputStream fileInput = null;
        ItemList boardData = null;
        try {
            String fileName = "board.dat";
            fileInput = App.getAppContext().openFileInput(fileName);
            int length = fileInput.available();
            byte[] buffer = new byte[length];
            fileInput.read(buffer);
            parcel.unmarshall(buffer, 0, length);
            parcel.setDataPosition(0);
            boardData = (ItemList) parcel.readValue(ItemList.class.getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            parcel.recycle();
            CloseUtils.closeIO(fileInput);
        }
        return boardData;
    }
    /**
     * Returns null if daily.dat is missing or does not hold a SaveData.
     */
    public static SaveData readDailyFromFile() {
        Parcel parcel = Parcel.obtain();
        FileInputStream fileInput = null;
        SaveData DailyData = null;
        try {
            String fileName = "daily.dat";
            fileInput = App.getAppContext().openFileInput(fileName);
            int length = fileInput.available();
            byte[] buffer = new byte[length];
            fileInput.read(buffer);
            parcel.unmarshall(buffer, 0, length);
            parcel.setDataPosition(0);
            DailyData = (SaveData) parcel.readValue(SaveData.class.getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            parcel.recycle();
            CloseUtils.closeIO(fileInput);
        }
        return DailyData;
    }

    /**
     * Replaces daily.dat with the marshalled SaveData.
     */
    public static boolean saveDailyToFile(SaveData daily) {
        Parcel parcel = Parcel.obtain();
        boolean result = false;
        FileOutputStream fileOutput = null;
        try {
            parcel.writeValue(daily);
            fileOutput = App.getAppContext().openFileOutput("daily.dat", 0);
            byte b[] = parcel.marshall();
            fileOutput.write(b);
            fileOutput.flush();
            fileOutput.close();
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parcel.recycle();
            CloseUtils.closeIO(fileOutput);
        }
        return result;
    }

    /**
     * readGameFromFile reads game.dat back; only I/O exceptions are caught here, so a Game that
     * writeValue cannot handle raises a RuntimeException to the caller.
     */
    public static boolean saveGameToFile(Game game) {
        Parcel parcel = Parcel.obtain();
        boolean result = false;
        FileOutputStream fileOutput = null;
        try {
            parcel.writeValue(game);
            fileOutput = App.getAppContext().openFileOutput("game.dat", 0);
            byte b[] = parcel.marshall();

            fileOutput.write(b);
            fileOutput.flush();
            fileOutput.close();
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parcel.recycle();
            CloseUtils.closeIO(fileOutput);
        }
        return result;
    }

    public static Game readGameFromFile() {
        Parcel parcel = Parcel.obtain();
        FileInputStream fileInput = null;
        Game GameData = null;
        try {
            String fileName = "game.dat";
            fileInput = App.getAppContext().openFileInput(fileName);
            int length = fileInput.available();

            byte[] buffer = new byte[length];
            fileInput.read(buffer);

            parcel.unmarshall(buffer, 0, length);
            parcel.setDataPosition(0);
            GameData = (Game) parcel.readValue(Game.class.getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            parcel.recycle();
            CloseUtils.closeIO(fileInput);
        }
        return GameData;
    }

    /**
     * Marshals the Class object vararg itself, not an instance of it, into the file named str;
     * readFromFile is the matching read.
     */
    public static boolean saveToFile(Class vararg, String str) {
        Parcel parcel = Parcel.obtain();
        boolean result = false;
        FileOutputStream fileOutput = null;
        try {
            parcel.writeValue(vararg);
            fileOutput = App.getAppContext().openFileOutput(str, 0);
            byte b[] = parcel.marshall();

            fileOutput.write(b);
            fileOutput.flush();
            fileOutput.close();
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parcel.recycle();
            CloseUtils.closeIO(fileOutput);

        }
        return result;
    }

    /**
     * Returns the Class that saveToFile stored under str, or null if the file is missing or cannot
     * be read.
     */
    public static Class<Parcel> readFromFile(String str) {
        Parcel parcel = Parcel.obtain();
        FileInputStream fileInput = null;
        Class clazz = null;
        try {
            fileInput = App.getAppContext().openFileInput(str);
            int length = fileInput.available();

            byte[] buffer = new byte[length];
            fileInput.read(buffer);

            parcel.unmarshall(buffer, 0, length);
            parcel.setDataPosition(0);
            clazz = (Class)parcel.readValue(Class.class.getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            parcel.recycle();
            CloseUtils.closeIO(fileInput);
        }
        return clazz;
    }

    /**
     * Stores tightList into board with setRecords before marshalling, so the caller's RtLog is
     * changed even if the write then fails; if either argument is null, nothing is written and
     * false is returned.
     */
    public static boolean saveRtLogToFile(RtLog board, List<Boolean> tightList) {
        boolean result = false;
        if (board != null && tightList != null) {
            board.setRecords(tightList);

            Parcel parcel = Parcel.obtain();
            FileOutputStream fileOutput = null;
            try {
                parcel.writeValue(board);
                fileOutput = App.getAppContext().openFileOutput("RtLog.dat", 0);
                byte b[] = parcel.marshall();

                fileOutput.write(b);
                fileOutput.flush();
                fileOutput.close();
                result = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                parcel.recycle();
                CloseUtils.closeIO(fileOutput);
            }
        }
        return result;
    }

    /**
     * Returns null if RtLog.dat is missing or holds something other than an RtLog.
     */
    public static RtLog readRtLogFromFile() {
        Parcel parcel = Parcel.obtain();
        FileInputStream fileInput = null;
        RtLog rtLog = null;
        try {
            String fileName = "RtLog.dat";
            fileInput = App.getAppContext().openFileInput(fileName);
            int length = fileInput.available();

            byte[] buffer = new byte[length];
            fileInput.read(buffer);

            parcel.unmarshall(buffer, 0, length);
            parcel.setDataPosition(0);
            rtLog = (RtLog) parcel.readValue(RtLog.class.getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            parcel.recycle();
            CloseUtils.closeIO(fileInput);
        }
        return rtLog;
    }

    /**
     * Parses each line of raw resource var into an int row and copies the rows into mMap; a
     * non-integer token abandons the copy, so mMap is left unchanged.
     */
    public void loadBoard(final int[][] mMap, int var) {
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
        try {
            int[][] array = new int[strList.length][];
            for (int i = 0; i < strList.length; i++) {
                // Splits on a single space only, unlike BoardHep2, so a tab or a doubled space
                // makes parseInt throw and skips the copy.
                String[] tempArray = strList[i].split(" ");
                int[] tempInt = new int[tempArray.length];
                for (int j = 0; j < tempArray.length; j++) {
                    tempInt[j] = Integer.parseInt(tempArray[j]);
                }
                array[i] = tempInt;
            }
            // Copies row references, not their contents; for example, with mMap of length 5 and a
            // 3-line file, slots 0 to 2 are replaced and slots 3 and 4 keep their old values.
            System.arraycopy(array, 0, mMap, 0, Math.min(array.length, mMap.length));
        } catch (NumberFormatException e) {
        }
    }
}
