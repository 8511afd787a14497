/*
 * Sends Flurry analytics events. logGameState copies board and settings values into two string
 * maps and logs them as two separate events. The victory-bonus methods log fixed event names. The
 * three reward-video methods tag their event with a video-type derived from the RewardSource, so
 * show, click and complete events for one source carry the same tag.
 */
package app.analytics;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.flurry.android.FlurryAgent;
import com.raldarel.spider.game.App;
import com.raldarel.spider.game.Game;
import com.raldarel.spider.game.GameSettings;

import app.ads.RewardAdManager;

import java.util.HashMap;
import java.util.Map;

public class FlurryEvents {

    public static void logGameState(Game board, GameSettings settings) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mode", suitsName(board.getMode()));
        map.put("sound", String.valueOf(settings.isSoundOn()));
        map.put("Times/Moves", String.valueOf(settings.isTimeMoves()));
        // True only when the stored orientation string is "1" or "2"; any other value, including
        // an empty one, reports false.
        map.put("orientation", String.valueOf(settings.getOrientation().equals("1") || settings.getOrientation().equals("2")));
        map.put("tap_move", String.valueOf(settings.isTapMove()));
        map.put("auto_hint", String.valueOf(settings.isAutoHint()));
        map.put("end_animation", String.valueOf(settings.isVictoryAnim()));
        map.put("left_handed", String.valueOf(settings.isLeftHand()));
        map.put("win", String.valueOf(board.getWin()));
        FlurryAgent.logEvent("game-state-1", map);

        HashMap<String, String> map2 = new HashMap<>();
        // "land" reflects the device's current configuration, read through the application
        // context, not the stored orientation setting.
        Resources resources = App.getAppContext().getResources();
        boolean isLand = resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        map2.put("land", String.valueOf(isLand));
        map2.put("cardface", String.valueOf(settings.getNewCardFile()));
        map2.put("cardback", settings.getCardBack());
        map2.put("background", settings.getBackground());
        map2.put("mannual_hint", String.valueOf(board.getManualHintCount()));
        map2.put("undo", String.valueOf(board.getUndoCount()));
        String deal;
        // The daily check comes first, so a daily deal reports "daily" even when its deal type is
        // 1. Otherwise type 1 is "winning" and every other type is "random".
        if (board.isDailyDeal()) {
            deal = "daily";
        } else if (board.getDealType() == 1) {
            deal = "winning";
        } else {
            deal = "random";
        }
        map2.put("deal", deal);
        map2.put("wand_count", String.valueOf(board.getWandCount()));
        FlurryAgent.logEvent("game-state-2", map2);
    }

    public static void logVictoryBonusShow() {
        FlurryAgent.logEvent("victory_bonus_btn_show");
    }

    public static void logRewardShow(RewardAdManager.RewardSource source) {
        Map<String, String> map = new HashMap<>();
        String videoType = videoTypeName(source);
        map.put("video-type", videoType);
        FlurryAgent.logEvent("reward_video_play", map);
    }

    /**
     * Compares by reference: VICTORY, MAGIC and THEME get their own tags. Any other source,
     * including null, yields "unknown" instead of throwing.
     */
    private static String videoTypeName(RewardAdManager.RewardSource source) {
        if (source == RewardAdManager.RewardSource.VICTORY) {
            return "reward-video";
        }
        if (source == RewardAdManager.RewardSource.MAGIC) {
            return "magic-video";
        }
        if (source == RewardAdManager.RewardSource.THEME) {
            return "theme-video";
        }
        return "unknown";
    }

    public static void logRewardEarned(RewardAdManager.RewardSource source) {
        Map<String, String> map = new HashMap<>();
        map.put("video-type", videoTypeName(source));
        FlurryAgent.logEvent("reward_video_complete", map);
    }

    public static void logVictoryBonusClick() {
        FlurryAgent.logEvent("victory_bonus_btn_click");
    }

    public static void logRewardClick(RewardAdManager.RewardSource source) {
        Map<String, String> map = new HashMap<>();
        map.put("video-type", videoTypeName(source));
        FlurryAgent.logEvent("reward_video_click", map);
    }

    /**
     * Maps the board mode to a suit label: 0 is "1 Suit", 1 is "2 Suits", 2 is "4 Suits". For
     * example, mode 3 logs "unknown".
     */
    private static String suitsName(int suits) {
        switch (suits) {
            case 0:
                return "1 Suit";
            case 1:
                return "2 Suits";
            case 2:
                return "4 Suits";
            default:
                return "unknown";
        }
    }

}
