/*
 * Counts rapid undo-button presses. Once five come in a burst, it posts a LongPressUndoPromptEvent
 * on the default EventBus and records in the "undo_btn_strategy" preferences that the prompt was
 * shown, so later presses and later runs do nothing.
 */
package app.game.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.raldarel.spider.game.App;

import com.raldarel.spider.event.LongPressUndoPromptEvent;
import org.greenrobot.eventbus.EventBus;

public class UndoHintTracker {

    private static volatile UndoHintTracker instance;

    private SharedPreferences prefs;
    private int pressCount;
    private long lastPressTime;
    private boolean hasShownPrompt;

    private UndoHintTracker() {
        prefs = App.getAppContext().getSharedPreferences("undo_btn_strategy", Context.MODE_PRIVATE);
        hasShownPrompt = prefs.getBoolean("has_showed_long_press_undo_prompt", false);
    }

    /**
     * Double-checked locking; volatile makes the fully built instance visible to other threads.
     */
    public static UndoHintTracker getInstance() {
        if (instance == null) {
            synchronized (UndoHintTracker.class) {
                if (instance == null) instance = new UndoHintTracker();
            }
        }
        return instance;
    }

    private void markPromptShown() {
        hasShownPrompt = true;
        prefs.edit().putBoolean("has_showed_long_press_undo_prompt", true).apply();
    }

    public void recordPress() {
        if (hasShownPrompt) return;
        long now = System.currentTimeMillis();
        // Presses form a burst while each follows the previous one by under 1000 ms. The first
        // press always resets the count, since lastPressTime starts at 0.
        if (now - this.lastPressTime >= 1000) this.pressCount = 0;
        this.pressCount++;
        this.lastPressTime = now;
        if (this.pressCount >= 5) {
            EventBus.getDefault().post(new LongPressUndoPromptEvent());
            markPromptShown();
        }
    }
}
