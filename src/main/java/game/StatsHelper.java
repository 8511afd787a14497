/*
 * Saves five game records in app-private files by flattening each one into an Android Parcel. A
 * save writes the object with writeValue and stores the marshalled bytes. A load reads the whole
 * file back, unmarshalls it, rewinds the parcel and reads the value with the class's loader. Each
 * record type has its own file for board, daily, game, stats and run log, and each load can only
 * read what the matching save wrote, so both sides must change together when a record class
 * changes. Loads return null on any failure, and saves return true only when the write and close
 * both succeed.
 */
package game;

import android.content.Context;
import android.os.Parcel;

import com.raldarel.spider.game.App;
import com.raldarel.spider.game.Game;
import com.raldarel.spider.model.AllLevelStats;
import com.raldarel.spider.model.ItemList;
import com.raldarel.spider.model.ListBundle;
import com.raldarel.spider.model.RtLog;

import app.support.StreamUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public abstract class StatsHelper {
    /**
     * Returns the saved ItemList, or null if board.dat is missing, cannot be read or holds another
     * type; a failed cast is caught along with every other exception.
     */
    public static ItemList loadBoard() {
        ItemList itemList = null;
        FileInputStream fileInputStream = null;
        // Obtained before the try so that the finally block can recycle it on every path.
        Parcel parcel = Parcel.obtain();
        try {
            // The inner catch absorbs every failure, so the outer block exists only for cleanup.
            try {
                fileInputStream = App.getAppContext().openFileInput("board.dat");
                int available = 0;
                available = fileInputStream.available();
                byte[] bytes = new byte[available];
                fileInputStream.read(bytes);
                // unmarshall leaves the data position at the end of the copied bytes, so the
                // parcel must be rewound to 0 before readValue, or nothing is read.
                parcel.unmarshall(bytes, 0, available);
                parcel.setDataPosition(0);
                // The model class's loader is needed to rebuild the Parcelable that writeValue
                // stored.
                itemList = (ItemList) parcel.readValue(ItemList.class.getClassLoader());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            // Recycling and closing run on success and failure alike, after the value has already
            // been read out.
            parcel.recycle();
            StreamUtils.closeQuietly(fileInputStream);
        }
        return itemList;
    }

    /**
     * Follows the same read path as loadBoard, for daily.dat, and returns a ListBundle or null.
     */
    public static ListBundle loadDaily() {
        ListBundle listBundle = null;
        FileInputStream fileInputStream = null;
        Parcel parcel = Parcel.obtain();
        try {
            try {
                fileInputStream = App.getAppContext().openFileInput("daily.dat");
                int available = 0;
                available = fileInputStream.available();
                byte[] bytes = new byte[available];
                fileInputStream.read(bytes);
                parcel.unmarshall(bytes, 0, available);
                parcel.setDataPosition(0);
                listBundle = (ListBundle) parcel.readValue(ListBundle.class.getClassLoader());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            parcel.recycle();
            StreamUtils.closeQuietly(fileInputStream);
        }
        return listBundle;
    }


    // 加载当前运行的游戏状态
    public static Game loadGame() {
        Game game = null;
        FileInputStream fileInputStream = null;
        Parcel parcel = Parcel.obtain();
        try {
            try {
                fileInputStream = App.getAppContext().openFileInput("game.dat");
                // A missing game.dat prints the exception and yields null instead of a game.
                int available = fileInputStream.available();
                byte[] bytes = new byte[available];
                fileInputStream.read(bytes);
                parcel.unmarshall(bytes, 0, available);
                parcel.setDataPosition(0);
                game = (Game) parcel.readValue(Game.class.getClassLoader());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            parcel.recycle();
            StreamUtils.closeQuietly(fileInputStream);
        }
        return game;
    }

    /**
     * Reads stat.dat into AllLevelStats; null means no usable statistics could be read.
     */
    public static AllLevelStats loadStat() {
        AllLevelStats allLevelStats = null;
        FileInputStream fileInputStream = null;
        Parcel parcel = Parcel.obtain();
        try {
            try {
                fileInputStream = App.getAppContext().openFileInput("stat.dat");
                int available = fileInputStream.available();
                byte[] bytes = new byte[available];
                fileInputStream.read(bytes);
                parcel.unmarshall(bytes, 0, available);
                parcel.setDataPosition(0);
                allLevelStats = (AllLevelStats) parcel.readValue(AllLevelStats.class.getClassLoader());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            parcel.recycle();
            StreamUtils.closeQuietly(fileInputStream);
        }
        return allLevelStats;
    }
    /**
     * Reads RtLog.dat, the file that saveLog writes.
     */
    public static RtLog loadLog() {
        RtLog rtLog = null;
        FileInputStream fileInputStream = null;
        Parcel parcel = Parcel.obtain();
        try {
            try {
                fileInputStream = App.getAppContext().openFileInput("RtLog.dat");
                int available = fileInputStream.available();
                byte[] bytes = new byte[available];
                fileInputStream.read(bytes);
                parcel.unmarshall(bytes, 0, available);
                parcel.setDataPosition(0);
                rtLog = (RtLog) parcel.readValue(RtLog.class.getClassLoader());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            parcel.recycle();
            StreamUtils.closeQuietly(fileInputStream);
        }
        return rtLog;
    }

    public static boolean saveLog(RtLog rtLog, List items) {
        // A null log or list is rejected before any file work, and nothing is written.
        if (rtLog == null || items == null) {
            return false;
        }
        // The records are placed in rtLog before serializing, so the caller's object changes even
        // if the write then fails.
        rtLog.setRecords(items);
        Parcel parcel = Parcel.obtain();
        FileOutputStream fileOutputStream = null;
        try {
            // Only the file exceptions are caught, so an unchecked error from writeValue
            // propagates after the finally block has cleaned up.
            parcel.writeValue(rtLog);
            // MODE_PRIVATE replaces any earlier RtLog.dat, so the file holds only the latest log.
            fileOutputStream = App.getAppContext().openFileOutput("RtLog.dat", Context.MODE_PRIVATE);
            fileOutputStream.write(parcel.marshall());
            fileOutputStream.flush();
            // Closing inside the try means a close error also leads to false instead of being
            // ignored.
            fileOutputStream.close();
            // The finally block still runs after this return, so the parcel is recycled on success
            // too.
            return true;
        } catch (FileNotFoundException e) {
            // FileNotFoundException comes from openFileOutput when the file cannot be opened, and
            // IOException from write, flush or close; both end in false.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parcel.recycle();
            StreamUtils.closeQuietly(fileOutputStream);
        }
        return false;
    }

    /**
     * Overwrites board.dat; a null itemList is stored as a null value, which loadBoard reads back
     * as null.
     */
    public static boolean saveBoard(ItemList itemList) {
        Parcel parcel = Parcel.obtain();
        FileOutputStream fileOutputStream = null;
        try {
          parcel.writeValue(itemList);
            fileOutputStream = App.getAppContext().openFileOutput("board.dat", Context.MODE_PRIVATE);
            fileOutputStream.write(parcel.marshall());
            fileOutputStream.flush();
            fileOutputStream.close();
            // success
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parcel.recycle();
            StreamUtils.closeQuietly(fileOutputStream);
        }
        // fail
        return false;
    }

    /**
     * Stores the daily ListBundle in daily.dat, the file that loadDaily reads.
     */
    public static boolean saveDaily(ListBundle dailyStat) {
        Parcel parcel = Parcel.obtain();
        FileOutputStream fileOutputStream = null;
        try {
            parcel.writeValue(dailyStat);
            fileOutputStream = App.getAppContext().openFileOutput("daily.dat", Context.MODE_PRIVATE);
            fileOutputStream.write(parcel.marshall());
            fileOutputStream.flush();
            fileOutputStream.close();
            // success
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parcel.recycle();
            StreamUtils.closeQuietly(fileOutputStream);
        }
        // fail
        return false;
    }

    // 保存统计
    public static boolean saveStat(AllLevelStats stat) {
        // Writes the level statistics to stat.dat for loadStat to read.
        Parcel parcel = Parcel.obtain();
        FileOutputStream fileOutputStream = null;
        try {
            parcel.writeValue(stat);
            fileOutputStream = App.getAppContext().openFileOutput("stat.dat", Context.MODE_PRIVATE);
            fileOutputStream.write(parcel.marshall());
            fileOutputStream.flush();
            fileOutputStream.close();
            // success
            return true ;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parcel.recycle();
            StreamUtils.closeQuietly(fileOutputStream);
        }
        // fail
        return false;
    }

    // 保存当前的游戏状态
    public static boolean saveGame(Game game) {
        // Overwrites game.dat with the given game so that loadGame can restore it.
        Parcel parcel = Parcel.obtain();
        FileOutputStream fileOutputStream = null;
        try {
            parcel.writeValue(game);
            fileOutputStream = App.getAppContext().openFileOutput("game.dat", Context.MODE_PRIVATE);
            fileOutputStream.write(parcel.marshall());
            fileOutputStream.flush();
            fileOutputStream.close();
            // success
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parcel.recycle();
            StreamUtils.closeQuietly(fileOutputStream);
        }
        // fail
        return false;
    }

}
