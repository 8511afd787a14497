package com.raldarel.spider.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.ad.RewardAdHelper;
import com.raldarel.spider.game.GameDatas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A rewarded ad through RewardAdHelper, served by the app's own "_rewarded" priority group (its
 * Google entry): loaded, shown, the reward granted when it closes, and the next one loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsRewardedTest {

    @Test
    public void rewardIsGrantedWhenTheAdCloses() throws Exception {
        MainActivity main = AdsTestSupport.startMain();
        RewardAdHelper helper = RewardAdHelper.getInstance();
        helper.load();
        AdsTestSupport.idle(100);
        assertTrue(helper.isLoaded());
        assertTrue(helper.observeLoaded().getValue());

        int shows = GameDatas.getRewardCount();
        final List<String> calls = new ArrayList<>();
        helper.show(RewardAdHelper.TYPE.MAGIC, () -> calls.add("reward"), () -> calls.add("close"));
        assertTrue(helper.isShowing());
        assertEquals("[]", calls.toString());
        AdsTestSupport.idle(100);

        assertEquals("[reward]", calls.toString());
        assertEquals(shows + 1, GameDatas.getRewardCount());
        assertFalse(helper.isShowing());
        assertTrue(helper.isLoaded());
    }
}
