/*
 * Sends Flurry analytics events for rewarded videos and the victory bonus button through
 * FlurryAgent.logEvent. The three video methods share logVideoEvent, which attaches a one-entry
 * "video-type" map built by videoTypeName, while the two button events go out without parameters.
 */
package com.raldarel.spider.stat.flurry;

import com.flurry.android.FlurryAgent;
import com.raldarel.spider.ad.RewardAdHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Flurry events of the rewarded videos and the victory bonus button.
 */
public class FlurryUtil {

    public static void logRewardVideoShow(RewardAdHelper.TYPE type) {
        logVideoEvent("reward_video_play", type);
    }

    public static void logRewardVideoFinish(RewardAdHelper.TYPE type) {
        logVideoEvent("reward_video_complete", type);
    }

    public static void logRewardVideoClick(RewardAdHelper.TYPE type) {
        logVideoEvent("reward_video_click", type);
    }

    public static void logVictoryBonusBtnShow() {
        FlurryAgent.logEvent("victory_bonus_btn_show");
    }

    public static void logVictoryBonusBtnClick() {
        FlurryAgent.logEvent("victory_bonus_btn_click");
    }

    private static void logVideoEvent(String event, RewardAdHelper.TYPE type) {
        Map<String, String> map = new HashMap<>();
        map.put("video-type", videoTypeName(type));
        FlurryAgent.logEvent(event, map);
    }

    /**
     * Maps the three known ad types to their labels; any other value, null included, gives
     * "unknown", since the == comparisons never throw.
     */
    private static String videoTypeName(RewardAdHelper.TYPE type) {
        if (type == RewardAdHelper.TYPE.VICTORY) {
            return "reward-video";
        }
        if (type == RewardAdHelper.TYPE.MAGIC) {
            return "magic-video";
        }
        if (type == RewardAdHelper.TYPE.THEME) {
            return "theme-video";
        }
        return "unknown";
    }
}
