package app.game;

import com.raldarel.spider.game.Game;

import app.game.support.SoundPlayer;

/**
 * The end of a game that can no longer be won.
 */
public class GameOverHandler {

    /** SoundPlayer key of the losing sound. */
    private static final int SOUND_LOSE = 3;

    /**
     * Plays the losing sound for the lost game.
     */
    public static void onLost(Game game, SoundPlayer sound) {
        sound.playSound(SOUND_LOSE);
    }
}
