/*
 * Plays short sound effects through one lazily created, shared SoundPool. init builds the pool,
 * capped at four simultaneous streams, and loads clips on a background thread into a map from
 * small integer keys to SoundPool sample IDs. That map is published only after every load call has
 * been issued. Play calls return 0 without sound until the map is published, when the key is
 * absent, or when GameSettings reports sound off. Which keys exist depends on
 * AppVersion.isVersionAtLeast409().
 */
package app.game.support;

import android.content.Context;
import android.media.SoundPool;

import com.raldarel.spider.R;
import com.raldarel.spider.game.App;

import java.util.HashMap;
import java.util.Map;

public class SoundPlayer {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile SoundPlayer instance;

    private volatile SoundPool soundPool;
    private volatile Map soundIds;

    private SoundPlayer() {
    }

    public static SoundPlayer getInstance() {
        if (instance == null) {
            synchronized (SoundPlayer.class) {
                if (instance == null) {
                    instance = new SoundPlayer();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized and returns early once a pool exists, so repeated calls never build a second
     * pool or reload clips.
     */
    public synchronized void init() {
        if (soundPool != null) return;
        soundPool = new SoundPool.Builder()
                .setMaxStreams(4)
                .build();

        // SoundPool.load only queues decoding, so a key can be present before its sample is ready
        // to play.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Context context = App.getAppContext();
                Map soundIds = new HashMap();

                if (AppVersion.isVersionAtLeast409()) {
                    soundIds.put(1, soundPool.load(context, R.raw.mixkit_fast_double_click_on_mouse_276, 1));
                    soundIds.put(2, soundPool.load(context, R.raw.mixkit_victory_melody_1691, 1));
                    soundIds.put(4, soundPool.load(context, R.raw.mixkit_card_flip_999, 1));
                    soundIds.put(5, soundPool.load(context, R.raw.mixkit_cartoon_whistle_808, 1));
                    soundIds.put(6, soundPool.load(context, R.raw.mixkit_happy_bells_notification_937, 1));
                    soundIds.put(7, soundPool.load(context, R.raw.mixkit_message_pop_alert_2354, 1));
                    soundIds.put(8, soundPool.load(context, R.raw.mixkit_sci_fi_positive_notification_269, 1));
                    soundIds.put(9, soundPool.load(context, R.raw.mixkit_typewriter_hard_press_1367, 1));
                    soundIds.put(10, soundPool.load(context, R.raw.mixkit_wrong_answer_bass_buzzer_948, 1));
                    soundIds.put(11, soundPool.load(context, R.raw.mixkit_wooden_hit_2182, 1));
                    soundIds.put(12, soundPool.load(context, R.raw.mixkit_classic_alarm_995, 1));
                    soundIds.put(13, soundPool.load(context, R.raw.mixkit_whistle_tornado_2226, 1));
                    soundIds.put(14, soundPool.load(context, R.raw.mixkit_cards_shuffle_in_hand_3100, 1));
                } else {
                    soundIds.put(1, soundPool.load(context, R.raw.click, 1));
                    soundIds.put(2, soundPool.load(context, R.raw.success, 1));
                    soundIds.put(3, soundPool.load(context, R.raw.lose, 1));
                }
                // Assigned last to a volatile field, so play calls see either null or the complete
                // map.
                SoundPlayer.this.soundIds = soundIds;
            }
        }).start();

    }

    public void playClickSound() {
        // Key 9 is loaded only when the AppVersion check in init is true; otherwise this returns
        // 0.
        playSound(9);
    }

    /**
     * The argument is a key of soundIds, not a raw resource ID.
     */
    public int playSound(int resId) {
        return playSoundWithVolume(resId, 1.0f, 0);
    }

    /**
     * Returns the SoundPool stream ID, or 0 when nothing plays. volume applies to both channels at
     * priority 1 and rate 1.0, and loop 0 plays once.
     */
    public int playSoundWithVolume(int resId, float volume, int loop) {
        if (soundPool == null || soundIds == null) return 0;
        if (!soundIds.containsKey(resId)) return 0;

        if (!GameSettings.getInstance(App.getAppContext())
                .getSound()) {
            return 0;
        }

        return soundPool.play(
                (Integer) soundIds.get(resId),
                volume, volume,
                1,
                loop,
                1.0f
        );
    }



    public void release() {

    }
}
