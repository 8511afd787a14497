/*
 * Persists five game objects to fixed files in the app's private storage by flattening them
 * through an Android Parcel. Each save method writes its object with writeValue, marshalls the
 * parcel and overwrites its file. The matching load method unmarshalls those bytes and calls
 * readValue with the type's class loader. A load and its save must agree on file name and type, or
 * the cast fails and the load returns null. Each method obtains and recycles its own parcel, so
 * calls share no state.
 */
package app.storage;

import android.os.Parcel;

import com.raldarel.spider.model.ItemList;
import com.raldarel.spider.model.LevelStatsSet;
import com.raldarel.spider.model.RtLog;
import com.raldarel.spider.model.SaveData;
import com.raldarel.spider.game.App;
import com.raldarel.spider.game.Game;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class GameSaves {

    /**
     * Returns the ItemList stored by saveBoard, or null when the file is missing, unreadable or
     * holds another type.
     */
    public static ItemList loadBoard() {
        ItemList board;
        Parcel parcel = Parcel.obtain();
        try {
            FileInputStream inputStream = App.getAppContext().openFileInput("board.dat");
            // The buffer is sized from available() and filled by one read call, and those bytes
            // are treated as the whole marshalled parcel.
            int byteSize = inputStream.available();
            byte[] buffer = new byte[byteSize];
            inputStream.read(buffer);
            inputStream.close();
            parcel.unmarshall(buffer, 0, byteSize);
            // readValue reads from the current data position, so it is moved back to the start of
            // the unmarshalled bytes before decoding.
            parcel.setDataPosition(0);
            // ItemList's class loader resolves the stored class during reading.
            board = (ItemList) parcel.readValue(ItemList.class.getClassLoader());
        } catch (Exception e) {
            // A broad catch: a missing file, an I/O error and a failed cast all end up as a null
            // result.
            e.printStackTrace();
            board = null;
        } finally {
            parcel.recycle();
        }
        return board;
    }

    /**
     * Same steps as loadBoard for daily.dat, giving the SaveData written by saveDaily or null on
     * any failure.
     */
    public static SaveData loadDaily() {
        SaveData saveData;
        Parcel parcel = Parcel.obtain();
        try {
            FileInputStream inputStream = App.getAppContext().openFileInput("daily.dat");
            int byteSize = inputStream.available();
            byte[] buffer = new byte[byteSize];
            inputStream.read(buffer);
            inputStream.close();
            parcel.unmarshall(buffer, 0, byteSize);
            parcel.setDataPosition(0);
            saveData = (SaveData) (parcel.readValue(SaveData.class.getClassLoader()));
        } catch (Exception e) {
            e.printStackTrace();
            saveData = null;
        } finally {
            parcel.recycle();
        }
        return saveData;
    }

    /**
     * Reads game.dat as written by saveGame; null means there is no usable saved game.
     */
    public static Game loadGame() {
        Game gameData;
        Parcel parcel = Parcel.obtain();
        try {
            FileInputStream inputStream = App.getAppContext().openFileInput("game.dat");
            int byteSize = inputStream.available();
            byte[] buffer = new byte[byteSize];
            inputStream.read(buffer);
            inputStream.close();
            parcel.unmarshall(buffer, 0, byteSize);
            parcel.setDataPosition(0);
            gameData = (Game) (parcel.readValue(Game.class.getClassLoader()));
        } catch (Exception e) {
            e.printStackTrace();
            gameData = null;
        } finally {
            parcel.recycle();
        }
        return gameData;
    }

    /**
     * Reads the LevelStatsSet from stat.dat in the same way; any failure yields null.
     */
    public static LevelStatsSet loadStat() {
        LevelStatsSet statData;
        Parcel parcel = Parcel.obtain();
        try {
            FileInputStream inputStream = App.getAppContext().openFileInput("stat.dat");
            int byteSize = inputStream.available();
            byte[] buffer = new byte[byteSize];
            inputStream.read(buffer);
            inputStream.close();
            parcel.unmarshall(buffer, 0, byteSize);
            parcel.setDataPosition(0);
            statData = (LevelStatsSet) (parcel.readValue(LevelStatsSet.class.getClassLoader()));
        } catch (Exception e) {
            e.printStackTrace();
            statData = null;
        } finally {
            parcel.recycle();
        }
        return statData;
    }

    /**
     * Reads the RtLog that saveRtLog wrote, including the records set on it just before saving.
     */
    public static RtLog loadRtLog() {
        RtLog logData;
        Parcel parcel = Parcel.obtain();
        try {
            FileInputStream inputStream = App.getAppContext().openFileInput("RtLog.dat");
            int byteSize = inputStream.available();
            byte[] buffer = new byte[byteSize];
            inputStream.read(buffer);
            inputStream.close();
            parcel.unmarshall(buffer, 0, byteSize);
            parcel.setDataPosition(0);
            logData = (RtLog) (parcel.readValue(RtLog.class.getClassLoader()));
        } catch (Exception e) {
            e.printStackTrace();
            logData = null;
        } finally {
            parcel.recycle();
        }
        return logData;
    }

    /**
     * Writes board to board.dat and returns true only when the bytes were written and the stream
     * closed without an IOException.
     */
    public static boolean saveBoard(ItemList board) {
        boolean ok = false;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeValue(board);
            // Mode 0 is Context.MODE_PRIVATE, which replaces any earlier file content;
            // try-with-resources closes the stream even when write throws.
            try (FileOutputStream outputStream = App.getAppContext().openFileOutput("board.dat", 0)) {
                outputStream.write(parcel.marshall());
                outputStream.flush();
            }
            ok = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ok = false;
        } catch (IOException e) {
            e.printStackTrace();
            ok = false;
        } finally {
            parcel.recycle();
        }
        return ok;
    }

    /**
     * Saves the Game to game.dat the same way as saveBoard, returning whether the write finished.
     */
    public static boolean saveGame(Game gameData) {
        boolean ok = false;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeValue(gameData);
            try (FileOutputStream outputStream = App.getAppContext().openFileOutput("game.dat", 0)) {
                outputStream.write(parcel.marshall());
                outputStream.flush();
            }
            ok = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ok = false;
        } catch (IOException e) {
            e.printStackTrace();
            ok = false;
        } finally {
            parcel.recycle();
        }
        return ok;
    }

    /**
     * Writes the LevelStatsSet to stat.dat for loadStat to read back.
     */
    public static boolean saveStat(LevelStatsSet statData) {
        boolean ok = false;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeValue(statData);
            try (FileOutputStream outputStream = App.getAppContext().openFileOutput("stat.dat", 0)) {
                outputStream.write(parcel.marshall());
                outputStream.flush();
            }
            ok = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ok = false;
        } catch (IOException e) {
            e.printStackTrace();
            ok = false;
        } finally {
            parcel.recycle();
        }
        return ok;
    }

    /**
     * Copies history into logData before writing, so the caller's log is changed even if the file
     * write later fails.
     */
    public static boolean saveRtLog(RtLog logData, List<Boolean> history) {
        boolean ok = false;
        if (logData != null && history != null) {
            logData.setRecords(history);
        } else {
            // Returns before a parcel is obtained, so this early exit needs no recycle.
            return false;
        }

        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeValue(logData);
            try (FileOutputStream outputStream = App.getAppContext().openFileOutput("RtLog.dat", 0)) {
                outputStream.write(parcel.marshall());
                outputStream.flush();
            }
            ok = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ok = false;
        } catch (IOException e) {
            e.printStackTrace();
            ok = false;
        } finally {
            parcel.recycle();
        }
        return ok;
    }

    /**
     * Stores the SaveData in daily.dat, the file loadDaily reads.
     */
    public static boolean saveDaily(SaveData saveData) {
        boolean ok = false;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeValue(saveData);
            try (FileOutputStream outputStream = App.getAppContext().openFileOutput("daily.dat", 0)) {
                outputStream.write(parcel.marshall());
                outputStream.flush();
            }
            ok = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ok = false;
        } catch (IOException e) {
            e.printStackTrace();
            ok = false;
        } finally {
            parcel.recycle();
        }
        return ok;
    }

}
