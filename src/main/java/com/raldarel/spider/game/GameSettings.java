/*
 * Keeps the user's game settings in memory as a lazily created single instance backed by one
 * private preferences file. The constructor loads the fields through loadSettings, getters return
 * the cached fields, and setters update a field and persist it, some with commit and some with
 * apply. Some setters then call notifyListeners with the preference key that changed, so listeners
 * registered through addListener can react. saveSettings writes a group of fields back in one
 * commit, and the classic default depends on whether the device is a tablet when the instance is
 * first created.
 */
package com.raldarel.spider.game;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.util.DisplayUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import core.AppContext;

/**
 * 游戏设置单例
 * 封装所有配置项的读取、保存以及监听器通知机制
 *
 */
public class GameSettings {
    /**
     * Loaded from "VERSION_NAME" with "" as default; isVersion37 compares it with "3.7".
     */
    String version;
    int level;
    /**
     * Created on the first getInstance call and reused; a context passed to later calls is
     * ignored.
     */
    private static GameSettings instance;
    /**
     * -- GETTER --
     *  获取背景
     **/
    private String background;
    private String cardBack;
    private String orientation;
    private boolean tapMove;
    private boolean timeMoves;
    /**
     * -- GETTER --
     *  是否展示提示
     **/
    private boolean hints;
    private boolean classic;
    private boolean leftHand;
    private boolean autoHint;
    private boolean cardBackRedPoint;
    private boolean gameBackRedPoint;
    private boolean soundOn;
    private int magicStickNum;
    private int newCardFile;
    private boolean animate;
    /**
     * A copy-on-write list, so notifyListeners iterates a snapshot and a listener added during a
     * callback is not called in that round.
     */
    private final List<SettingListener> listeners = new CopyOnWriteArrayList<>();
    private boolean victoryAnim;
    /**
     * Used only while no "classic" key is stored; true on tablets.
     */
    private boolean classicDefault;
    private boolean unlimitedDeal;
    private SharedPreferences prefs;
    private int mLostCount;
    private int coinCount;

    private GameSettings(SharedPreferences prefs, boolean classic) {
        this.prefs = prefs;
        this.classicDefault = classic;
        loadSettings();
    }

    /**
     * 将用户选择属性设置为已定义
     */
    public void setUserDefinedBackground() {
        // Sets only the flag read by isUserDefinedBackground; the background name itself is stored
        // by setBackground.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("userdefined-background", true);
        editor.commit();
    }

    public static GameSettings getInstance(Context context) {
        if (instance == null) {
            SharedPreferences prefs = context.getSharedPreferences(MainActivity.SETTINGS_PREF_NAME, Context.MODE_PRIVATE);
            boolean classic = DisplayUtils.isTablet();
            instance = new GameSettings(prefs, classic);
        }
        return instance;
    }

    public void setLostCount(int lostCount) {
        this.mLostCount = lostCount;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("lost_cnt", lostCount);
        editor.commit();
    }

    public String getBackground() {
        return background;
    }

    public int getLostCount() {
        return mLostCount;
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

    public boolean isAutoHint() {
        return autoHint;
    }

    public boolean isTapMove() {
        return tapMove;
    }

    /**
     * Read from preferences on each call rather than cached, as is isUserDefinedBackground.
     */
    public boolean isUserDefinedBackCard() {
        return prefs.getBoolean("userdefined-backcard", false);
    }

    public boolean isClassic() {
        return classic;
    }

    public boolean isUserDefinedBackground() {
        return prefs.getBoolean("userdefined-background", false);
    }

    public boolean isCardBackRedPoint() {
        return cardBackRedPoint;
    }

    public boolean isGameBackRedPoint() {
        return gameBackRedPoint;
    }

    public boolean isLeftHand() {
        return leftHand;
    }

    public boolean isAnimate() {
        return animate;
    }

    public boolean isHints() {
        return hints;
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    public boolean isTimeMoves() {
        return timeMoves;
    }

    public boolean isUnlimitedDeal() {
        return unlimitedDeal;
    }

    public boolean isVersion37() {
        return version.equals("3.7");
    }

    /**
     * Loaded from "congra" in loadSettings and written back by saveSettings.
     */
    private boolean congra;

    public boolean isVictoryAnim() {
        return victoryAnim;
    }

    public void loadSettings() {
        // The publisher's ordinal indexes the default card back and background name arrays.
        String card = DisplayUtils.cardBackNames[DisplayUtils.publisher.ordinal()];
        cardBack = prefs.getString("cardback", card);
        // A stored "cardback13" or "cardback14" is replaced by the publisher default in memory
        // only; preferences keep the old value until setCardBack writes a new one.
        if (cardBack.equals("cardback13") || cardBack.equals("cardback14")) {
            cardBack = card;
        }
        String defaultBack = DisplayUtils.backgroundNames[DisplayUtils.publisher.ordinal()];
        background = prefs.getString("background", defaultBack);
        unlimitedDeal = prefs.getBoolean("unlimited_deal", false);

        // Only "0" and "1" are recognized; any other stored value leaves soundOn unchanged, which
        // is false on the first load.
        String soundMode = prefs.getString("sound_value", "1");
        if (soundMode.equals("0")) {
            soundOn = false;
        } else if (soundMode.equals("1")) {
            soundOn = true;
        }
        // The default orientation string differs by publisher; a stored value always takes
        // precedence.
        orientation = "0";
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
        prefs.getBoolean("gamecenter", true);

        prefs.getBoolean("holiday", true);

        this.congra = prefs.getBoolean("congra", true);
        // A stored "classic" value takes precedence; otherwise the tablet-based default applies
        // until saveSettings or setClassic stores one.
        if (prefs.contains("classic")) {
            this.classic = prefs.getBoolean("classic", true);
        } else {
            if (classicDefault)
                this.classic = true;
            else
                this.classic = false;
        }
        if (!prefs.contains("new_card_file"))
            this.newCardFile = 1;
        else
            this.newCardFile = prefs.getInt("new_card_file", 1);
        animate = prefs.getBoolean("animate", true);
        mLostCount = prefs.getInt("lost_cnt", 0);

        // Debug builds start with 1000 sticks and others with 5 until a value is stored.
        magicStickNum = prefs.getInt("magicStickNum", AppContext.isDebug() ? 1000 : 5);

        this.coinCount = prefs.getInt("coin_count", 0);

        victoryAnim = prefs.getBoolean("victoryAnim", true);

        autoHint = prefs.getBoolean("autoHint", true);

        leftHand = prefs.getBoolean("leftHand", false);

        // level is stored as a string; a value that isn't a number loads as 0.
        String lev = prefs.getString("level", "0");
        try {
            level = Integer.parseInt(lev);
        } catch (NumberFormatException e) {
            level = 0;
        }

        cardBackRedPoint = prefs.getBoolean("cardBackRedPoint", false);
        gameBackRedPoint = prefs.getBoolean("gameBackRedPoint", false);
        version = prefs.getString("VERSION_NAME", "");
    }

    public void saveSettings() {
        // Writes only these fields in one synchronous commit, and notifies no listeners; card
        // back, background, orientation, unlimited deal, magic sticks, coins and red points are
        // persisted by their own setters.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("sound_value", soundOn ? "1" : "0");
        editor.putBoolean("timemoves", timeMoves);
        editor.putBoolean("hints", hints);

        editor.putBoolean("tapmove", tapMove);

        editor.putBoolean("congra", congra);

        editor.putBoolean("classic", classic);

        editor.putInt("new_card_file", newCardFile);

        editor.putInt("lost_cnt", mLostCount);


        editor.putBoolean("victoryAnim", victoryAnim);

        editor.putBoolean("autoHint", autoHint);

        editor.putBoolean("leftHand", leftHand);

        editor.putString("level", String.valueOf(level));


        editor.commit();
    }

    public void setUserDefinedBackCard() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("userdefined-backcard", true);
        editor.commit();
    }

    public void setMagicStickNum(int magicStickNum) {
        this.magicStickNum = magicStickNum;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("magicStickNum", magicStickNum);
        editor.commit();
    }

    public void setCardBackRedPoint(boolean cardBackRedPoint) {
        this.cardBackRedPoint = cardBackRedPoint;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("cardBackRedPoint", cardBackRedPoint);
        editor.apply();
    }

    public void setLevel(int level) {
        this.level = level;
        // Stored as a string to match loadSettings, which parses it back.
        prefs.edit().putString("level", "" + level).apply();
        notifyListeners("level");
    }

    public void setLeftHand(boolean leftHand) {
        // The write is committed synchronously and the field updated before listeners run, so a
        // callback sees the new value.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("leftHand", leftHand);
        editor.commit();
        this.leftHand = leftHand;
        notifyListeners("leftHand");
    }

    public boolean setSoundOn(boolean value) {
        // Always returns true and notifies even when the value is unchanged; stored as "1" or "0"
        // to match loadSettings.
        soundOn = value;
        SharedPreferences.Editor editor = prefs.edit();
        if (soundOn) editor.putString("sound_value", "1");
        else editor.putString("sound_value", "0");
        editor.commit();
        notifyListeners("sound_value");
        return true;
    }

    public boolean setTimeMoves(boolean value) {
        // Unlike the other setters that return a boolean, returns false and skips the write and
        // the notification when the value doesn't change.
        if (value == isTimeMoves())
            return false;
        timeMoves = value;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("timemoves", timeMoves);
        editor.commit();

        notifyListeners("timemoves");
        return true;
    }

    public void setUnlimitedDeal(boolean selected) {
        this.unlimitedDeal = selected;
        // Persisted with apply, so the disk write is queued while listeners are notified at once.
        prefs.edit().putBoolean("unlimited_deal", unlimitedDeal).apply();
        notifyListeners("unlimited_deal");
    }

    public void setVictoryAnim(boolean uselessAnimation) {
        this.victoryAnim = uselessAnimation;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("victoryAnim", victoryAnim);
        editor.commit();
        notifyListeners("victoryAnim");
    }

    public int getCoinCount() {
        return coinCount;
    }

    public void setGameBackRedPoint(boolean gameBackRedPoint) {
        this.gameBackRedPoint = gameBackRedPoint;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("gameBackRedPoint", gameBackRedPoint);
        editor.apply();
    }

    public String getCardBack() {
        return cardBack;
    }

    public boolean setTapMove(boolean value) {
        this.tapMove = value;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("tapmove", tapMove);
        editor.commit();
        notifyListeners("tapmove");
        return true;
    }

    public boolean setClassic(boolean value) {
        // Persists without notifying listeners, as do setNewCardFile, setBackground, setCardBack
        // and setCoinCount.
        classic = value;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("classic", classic);
        editor.commit();
        return true;
    }

    public boolean setNewCardFile(int value) {
        newCardFile = value;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("new_card_file", newCardFile);
        editor.commit();
        return true;
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
        prefs.edit().putInt("coin_count", coinCount).apply();
    }

    private void notifyListeners(String key) {
        // Runs each listener on the caller's thread, passing the preference key that changed.
        for (SettingListener listener: listeners){
            listener.onSettingChanged(key);
        }
    }

    /**
     * The field is set before listeners run, so isAutoHint() inside a callback returns the new
     * value.
     */
    public void setAutoHint(boolean isAutoHint) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("autoHint", isAutoHint);
        editor.commit();
        this.autoHint = isAutoHint;
        notifyListeners("autoHint");
    }

    public boolean setOrientation(String value) {
        // The string is stored as given, with no check against the defaults loadSettings uses.
        this.orientation = value;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("orientation", orientation);
        editor.commit();
        notifyListeners("orientation");
        return true;
    }

    public void setVersionName(String name) {
        // Changes the value isVersion37 tests.
        this.version = name;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("VERSION_NAME", name);
        editor.apply();
    }

    public void setBackground(String name) {
        this.background = name;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("background", name);
        editor.commit();
    }
    public void setCardBack(String name) {
        this.cardBack = name;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("cardback", name);
        editor.commit();
    }
    public void addListener(@NonNull SettingListener listener){
        // There is no removal, and a listener added twice is called twice per change.
        listeners.add(listener);
    }
    public interface SettingListener {
        /**
         * Receives the preference key of the setting that changed, such as "level" or "autoHint".
         */
        void onSettingChanged(String key);
    }
}
