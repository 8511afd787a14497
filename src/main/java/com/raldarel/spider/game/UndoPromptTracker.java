/*
 * Counts rapid taps on the undo button and, once five taps each come within a second of the
 * previous one, posts a Token on the default EventBus and persists that the prompt was shown. The
 * flag is loaded in the constructor, so after it is set every later tap returns at once, across
 * restarts too.
 */
package com.raldarel.spider.game;

import android.content.Context;
import android.content.SharedPreferences;

import org.greenrobot.eventbus.EventBus;

import app.model.Token;

/**
 *
 * 长按撤销按钮提示追踪器
 * 记录用户快速连续点击撤销按钮的次数，达到阈值后显示提示
 */
public class UndoPromptTracker {
    private static volatile UndoPromptTracker instance;
    private final SharedPreferences prefs;
    private int tapCount;
    private long lastTapTime;
    private boolean hasShownPrompt;

    private UndoPromptTracker() {
        prefs = App.getAppContext().getSharedPreferences("undo_btn_strategy", Context.MODE_PRIVATE);
        hasShownPrompt = prefs.getBoolean("has_showed_long_press_undo_prompt", false); //是否已展示过长按撤销提示
    }

    public static UndoPromptTracker getInstance() {
        if (instance == null) {
            synchronized (UndoPromptTracker.class) {
                if (instance == null) {
                    instance = new UndoPromptTracker();
                }
            }
        }
        return instance;
    }

    /**
     * 标记已展示提示，并持久化存储
     */
    private void markPromptShown() {
        hasShownPrompt = true;
        prefs.edit().putBoolean("has_showed_long_press_undo_prompt", hasShownPrompt).apply();
    }

    /**
     * 记录一次撤销按钮点击
     * 如果连续点击达到指定次数，则触发提示
     */
    public void onUndoTap() {
        if (hasShownPrompt) return;
        long now = System.currentTimeMillis();
        // A gap of 1000 ms or more starts a new run, and since lastTapTime starts at 0 the first
        // tap always does. Example: taps at 0, 400, 800, 1200 and 1600 ms post the event.
        if (now - lastTapTime >= 1000) {
            tapCount = 0;
        }
        tapCount++;
        lastTapTime = now;
        if (tapCount >= 5) {
            EventBus.getDefault().post(new Token());
            markPromptShown();
        }
    }
}
