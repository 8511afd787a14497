/*
 * Holds the game's user preferences as in-memory fields backed by one SharedPreferences file, and
 * tells registered listeners when some of them change. One shared instance is built on the first
 * getInstance call. That call opens the preferences and runs loadSettings, which fills every field
 * from stored values or from per-publisher and per-version defaults. Most getters read the cached
 * fields. Setters update the field, write the same key with apply(), and some then notify
 * listeners with that key. save() rewrites a subset of the cached fields in one batch.
 */
package app.game.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.raldarel.spider.util.DisplayUtils;

import com.raldarel.spider.activity.MainActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameSettings {

    /**
     * Callback that receives the preference key that changed, such as "timemoves" or "level". It
     * runs synchronously on the thread that called the setter.
     */
    public interface SettingListener {
        void onSettingChanged(String key);
    }

    private SharedPreferences prefs;
    /**
     * Raw list of SettingListener. Because it is copy-on-write, notifyListeners iterates a
     * snapshot, so a listener may add or remove listeners during a callback without a
     * ConcurrentModificationException. Such changes take effect from the next notification.
     */
    private final List listeners = new CopyOnWriteArrayList();
    private String cardBack;
    private String background;
    private boolean sound;
    private String orientation;
    private boolean timeMoves;
    private boolean hints;
    private boolean tapMove;
    private boolean unlimitedDeal;
    private boolean gameCenter;
    private boolean holiday;
    private boolean congrats;
    private boolean classic;
    private boolean victoryAnim;
    private boolean autoHint;
    private boolean leftHand;
    private boolean animate;
    private boolean cardBackRedPoint;
    private boolean gameBackRedPoint;
    private int lostCount;
    private int magicStickNum;
    private int coinCount;
    private int newCardFile;
    /**
     * level and versionName are package-visible, so classes in app.game.support can change them
     * directly, bypassing persistence and notification.
     */
    int level;
    /**
     * Only affects the default of classic when no "classic" key is stored.
     */
    private boolean newUser;
    String versionName;

    private static GameSettings instance;

    /**
     * Private, so instances come only from getInstance. Fields are loaded here, so getters return
     * stored or default values right after construction.
     */
    private GameSettings(SharedPreferences prefs, boolean newUser) {
        this.prefs = prefs;
        this.newUser = newUser;
        loadSettings();
    }

    public boolean getVictoryAnim() {
        return victoryAnim;
    }

    public void setAutoHint(boolean autoHint) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("autoHint", autoHint);
        editor.apply();
        // The field is set before listeners are told, so a listener that calls getAutoHint sees
        // the new value.
        this.autoHint = autoHint;
        this.notifyListeners("autoHint");
    }

    public boolean setTapMove(boolean on) {
        tapMove = on;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("tapmove", on);
        editor.apply();
        this.notifyListeners("tapmove");
        // Unlike setTimeMoves, this returns true and notifies listeners even when the value did
        // not change.
        return true;
    }

    public void setCardBack(String cardBack) {
        // Persisted without notifying listeners. Under the older-version branch, loadSettings
        // swaps a stored cardback13 or cardback14 for the publisher default.
        this.cardBack = cardBack;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("cardback", cardBack);
        editor.apply();
    }

    public void markUserDefinedBackcard(long fileCreateTime) {
        // The flag and timestamp are not cached in fields, so hasUserDefinedBackcard and
        // getUserDefinedBackcardTime read them straight from preferences, defaulting to false and
        // 0.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("userdefined-backcard", true);
        editor.putLong("userdefined-backcard-time", fileCreateTime);
        editor.apply();
    }

    public boolean setClassic(boolean on) {
        classic = on;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("classic", on);
        editor.apply();
        return true;
    }

    public void setCoinCount(int count) {
        coinCount = count;
        // save() does not include coins, so within this class only this setter writes coin_count.
        prefs.edit().putInt("coin_count", count).apply();
    }

    public void setBackground(String bg) {
        background = bg;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("background", bg);
        editor.apply();
    }

    public void markUserDefinedBackground(long fileCreateTime) {
        // Same scheme as markUserDefinedBackcard, under the background keys.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("userdefined-background", true);
        editor.putLong("userdefined-background-time", fileCreateTime);
        editor.apply();
    }

    public void setCardBackRedPoint(boolean v) {
        cardBackRedPoint = v;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("cardBackRedPoint", cardBackRedPoint);
        editor.apply();
    }

    public void setGameBackRedPoint(boolean v) {
        gameBackRedPoint = v;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("gameBackRedPoint", gameBackRedPoint);
        editor.apply();
    }

    public void setLeftHand(boolean on) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("leftHand", on);
        editor.apply();
        leftHand = on;
        this.notifyListeners("leftHand");
    }

    public void setLostCount(int lostCnt) {
        lostCount = lostCnt;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("lost_cnt", lostCnt);
        editor.apply();
    }

    public void setMagicStickNum(int n) {
        // save() does not include this value, so within this class only this setter writes
        // magicStickNum.
        magicStickNum = n;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("magicStickNum", n);
        editor.apply();
    }

    public boolean setNewCardFile(int newCardFile) {
        this.newCardFile = newCardFile;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("new_card_file", newCardFile);
        editor.apply();
        return true;
    }

    public void setLevel(int lvl) {
        level = lvl;
        // The level is stored as a decimal string, e.g. 12 becomes "12". loadSettings parses it
        // back and falls back to 0.
        prefs.edit().putString("level", level + "").apply();
        this.notifyListeners("level");
    }

    public boolean setOrientation(String newValue) {
        orientation = newValue;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("orientation", newValue);
        editor.apply();
        this.notifyListeners("orientation");
        return true;
    }

    public boolean setSound(boolean b) {
        sound = b;
        SharedPreferences.Editor editor = prefs.edit();
        // Sound is kept as the string "1" or "0", the only two values loadSettings maps to true or
        // false.
        if (sound) {
            editor.putString("sound_value", "1");
        } else {
            editor.putString("sound_value", "0");
        }
        editor.apply();
        this.notifyListeners("sound_value");
        return true;
    }

    public boolean setTimeMoves(boolean on) {
        // Returns false with no write and no notification when the value is unchanged, so the
        // result tells callers whether anything happened.
        if (on == getTimeMoves())
            return false;

        timeMoves = on;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("timemoves", on);
        editor.apply();
        this.notifyListeners("timemoves");
        return true;
    }

    public void setUnlimitedDeal(boolean on) {
        unlimitedDeal = on;
        prefs.edit().putBoolean("unlimited_deal", on).apply();
        this.notifyListeners("unlimited_deal");
    }

    public void setVersionName(String name) {
        versionName = name;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("VERSION_NAME", versionName);
        editor.apply();
    }

    public void setVictoryAnim(boolean on) {
        victoryAnim = on;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("victoryAnim", victoryAnim);
        editor.apply();
        this.notifyListeners("victoryAnim");
    }

    public long getUserDefinedBackgroundTime() {
        return prefs.getLong("userdefined-background-time", 0);
    }

    public long getUserDefinedBackcardTime() {
        return prefs.getLong("userdefined-backcard-time", 0);
    }

    public String getCardBack() {
        return cardBack;
    }

    public int getCoinCount() {
        return coinCount;
    }

    public String getBackground() {
        return background;
    }

    public int getLostCount() {
        return lostCount;
    }

    public int getMagicStickNum() {
        return magicStickNum;
    }

    public int getNewCardFile() {
        return newCardFile;
    }

    public int getLevel() {
        return level;
    }

    public String getOrientation() {
        return orientation;
    }

    public boolean getAutoHint() {
        return autoHint;
    }

    public boolean getTapMove() {
        return tapMove;
    }

    public boolean hasUserDefinedBackcard() {
        return prefs.getBoolean("userdefined-backcard", false);
    }

    public boolean getClassic() {
        return classic;
    }

    public boolean hasUserDefinedBackground() {
        return prefs.getBoolean("userdefined-background", false);
    }

    public boolean getCardBackRedPoint() {
        return cardBackRedPoint;
    }

    public boolean getGameBackRedPoint() {
        return gameBackRedPoint;
    }

    public boolean getLeftHand() {
        return leftHand;
    }

    public boolean getAnimate() {
        return animate;
    }

    public boolean getHints() {
        return hints;
    }

    public boolean getSound() {
        return sound;
    }

    public boolean getTimeMoves() {
        return timeMoves;
    }

    public boolean getUnlimitedDeal() {
        return unlimitedDeal;
    }

    public boolean isVersion37() {
        // Exact string match. Since loadSettings defaults versionName to the empty string, this is
        // false until setVersionName stores "3.7".
        return versionName.equals("3.7");
    }

    /**
     * Public, so it can be called again to re-read every field from preferences. Any value changed
     * only in memory, such as a direct write to the package-visible level, is overwritten.
     */
    public void loadSettings() {
        // The version check picks the defaults. At or above the threshold they are the fixed names
        // cardback1 and bg1; below it they come from DisplayUtils per publisher.
        if (AppVersion.isVersionAtLeast409()) {
            cardBack = prefs.getString("cardback", "cardback1");
            background = prefs.getString("background", "bg1");
            newCardFile = prefs.getInt("new_card_file", 1);
        } else {
            // publisher.ordinal() indexes the name arrays, so every Publisher constant needs an
            // entry in both cardBackNames and backgroundNames.
            String defaultCardBack = DisplayUtils.cardBackNames[DisplayUtils.publisher.ordinal()];
            cardBack = prefs.getString("cardback", defaultCardBack);
            // In this branch a stored cardback13 or cardback14 is not kept; it is replaced by the
            // publisher default.
            if (cardBack.equals("cardback13") || cardBack.equals("cardback14")) {
                cardBack = defaultCardBack;
            }
            String defaultBackground = DisplayUtils.backgroundNames[DisplayUtils.publisher.ordinal()];
            background = prefs.getString("background", defaultBackground);
            // Both paths give 1 when new_card_file is absent.
            if (prefs.contains("new_card_file")) {
                newCardFile = prefs.getInt("new_card_file", 1);
            } else {
                newCardFile = 1;
            }
        }

        unlimitedDeal = prefs.getBoolean("unlimited_deal", false);
        String soundValue = prefs.getString("sound_value", "1");
        // Any stored string other than "0" or "1" leaves sound as it was: false on the first load,
        // the previous value on a reload.
        if (soundValue.equals("0")) {
            sound = false;
        } else if (soundValue.equals("1")) {
            sound = true;
        }

        orientation = "0";
        // A stored orientation wins. Otherwise the default depends on the publisher: "1" for
        // zbnetwork, "2" for amber_moore and "0" for the rest.
        if (DisplayUtils.publisher == DisplayUtils.Publisher.zbnetwork) {
            orientation = prefs.getString("orientation", "1");
        } else if (DisplayUtils.publisher == DisplayUtils.Publisher.amber_moore) {
            orientation = prefs.getString("orientation", "2");
        } else {
            orientation = prefs.getString("orientation", "0");
        }

        timeMoves = prefs.getBoolean("timemoves", true);
        hints = prefs.getBoolean("hints", true);
        tapMove = prefs.getBoolean("tapmove", true);
        gameCenter = prefs.getBoolean("gamecenter", true);
        holiday = prefs.getBoolean("holiday", true);
        congrats = prefs.getBoolean("congra", true);

        // A stored classic value wins. Otherwise classic equals newUser, so newUser true with no
        // stored key yields classic true.
        if (prefs.contains("classic"))
            classic = prefs.getBoolean("classic", true);
        else {
            if (newUser)
                classic = true;
            else
                classic = false;
        }

        animate = prefs.getBoolean("animate", true);
        lostCount = prefs.getInt("lost_cnt", 0);
        // With nothing stored, the game starts with 5 magic sticks, 0 coins and 0 losses.
        magicStickNum = prefs.getInt("magicStickNum", 5);
        coinCount = prefs.getInt("coin_count", 0);
        victoryAnim = prefs.getBoolean("victoryAnim", true);
        autoHint = prefs.getBoolean("autoHint", true);
        leftHand = prefs.getBoolean("leftHand", false);

        String levelStr = prefs.getString("level", "0");
        // A non-numeric stored level such as "abc" makes parseInt throw, and level becomes 0.
        try {
            level = Integer.parseInt(levelStr);
        } catch (NumberFormatException e) {
            level = 0;
        }

        cardBackRedPoint = prefs.getBoolean("cardBackRedPoint", false);
        gameBackRedPoint = prefs.getBoolean("gameBackRedPoint", false);
        versionName = prefs.getString("VERSION_NAME", "");
    }

    public void addListener(SettingListener listener) {
        listeners.add(listener);
    }

    public void removeListener(SettingListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners(String key) {
        // Listeners run in registration order on the caller's thread, and an exception from one
        // stops the rest. The cast holds because addListener only accepts SettingListener.
        for (Object element : listeners) {
            SettingListener l = (SettingListener) element;
            l.onSettingChanged(key);
        }
    }

    /**
     * Writes only the fields listed here, in one batch, and notifies nobody. Card back,
     * background, orientation, coins, magic sticks, unlimited deal and the red-point flags are
     * written only by their own setters.
     */
    public void save() {
        SharedPreferences.Editor editor = prefs.edit();
        if (sound) {
            editor.putString("sound_value", "1");
        } else {
            editor.putString("sound_value", "0");
        }
        editor.putBoolean("timemoves", timeMoves);
        editor.putBoolean("hints", hints);
        editor.putBoolean("tapmove", tapMove);
        editor.putBoolean("congra", congrats);
        editor.putBoolean("classic", classic);
        editor.putInt("new_card_file", newCardFile);
        editor.putInt("lost_cnt", lostCount);
        editor.putBoolean("victoryAnim", victoryAnim);
        editor.putBoolean("autoHint", autoHint);
        editor.putBoolean("leftHand", leftHand);
        editor.putString("level", String.valueOf(level));
        editor.apply();
    }

    /**
     * The context is used only on the first call; later calls ignore it. newUser comes from
     * DisplayUtils.isTablet().
     */
    public static GameSettings getInstance(Context context) {
        // Lazy creation. The preferences name comes from MainActivity.PREFS_NAME, and mode 0 is
        // Context.MODE_PRIVATE.
        if (instance == null) {
            SharedPreferences prefs = context.getSharedPreferences(
                    MainActivity.PREFS_NAME, 0);
            boolean newUser = DisplayUtils.isTablet();
            instance = new GameSettings(prefs, newUser);
        }
        return instance;
    }
}
