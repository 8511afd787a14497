/*
 * Plays win animations on card views and counts animator start and end callbacks in two instance
 * fields; JUnit makes a new instance per test, so both start at zero. The first test builds eight
 * 13-card columns in a 1200 by 1800 container and plays the animation the settings choose 30
 * times. The second runs the seven app.animation2 strategies directly. The third collects the
 * table's 104 card views into eight runs and plays 44 turns. Each play is followed by a long idle
 * in virtual time, so the animation reaches its end before the count is checked.
 */
package com.raldarel.spider.victory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.cardwinanimation.WinAnimationPlayer;

import org.cydadex.library.anim.AnimationHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.game.support.GameSettings;

/**
 * The win animation the settings choose, played on a container of the table's size holding the
 * eight finished runs: each card animation of the rotation runs to its end, in rotation order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port-xxhdpi")
public class WinAnimationTest {

    /**
     * Read right after each idle; the checks expect exactly one end callback per play.
     */
    private int started;
    private int ended;

    /**
     * Lays out eight columns of 13 ImageViews of 100 by 140 px each: column s starts at left 20 +
     * 130·s and card r at top 20 + 30·r. The last card of column 7 therefore sits at (930, 380)
     * and ends at (1030, 520), inside the 1200 by 1800 container.
     */
    private static List<List<ImageView>> suits(FrameLayout container) {
        List<List<ImageView>> suits = new ArrayList<>();
        for (int s = 0; s < 8; s++) {
            List<ImageView> suit = new ArrayList<>();
            for (int r = 0; r < 13; r++) {
                ImageView card = new ImageView(container.getContext());
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(100, 140);
                lp.leftMargin = 20 + s * 130;
                lp.topMargin = 20 + r * 30;
                container.addView(card, lp);
                suit.add(card);
            }
            suits.add(suit);
        }
        return suits;
    }

    @Test
    public void chosenAnimationsPlayToTheirEndInTurn() throws Exception {
        MainActivity main = WinTestSupport.startMain();
        FrameLayout container = new FrameLayout(main);
        main.addContentView(container, new ViewGroup.LayoutParams(1200, 1800));
        List<List<ImageView>> suits = suits(container);
        // Idling 100 ms lets layout run, so the container has its real width before the animations
        // read it.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(1200, container.getWidth());
        Animator.AnimatorListener listener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                started++;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ended++;
            }
        };

        GameSettings.getInstance(main).setVictoryAnim(false);
        // With the victory animation turned off, play returns null and starts nothing.
        assertNull(WinAnimationPlayer.play(container, suits, listener));

        GameSettings.getInstance(main).setVictoryAnim(true);
        List<AnimationHelper.AnimationType> played = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            // The type is queried before each play. Only normal types go into played, so
            // played.get(0) and get(1) are the first two normal types of the rotation, whatever
            // other types come between them.
            AnimationHelper.AnimationType next = AnimationHelper.getNextAnimationType(main);
            assertNotNull(WinAnimationPlayer.play(container, suits, listener));
            // Fifteen seconds of virtual time lets one animation finish, so after turn i exactly i
            // + 1 end callbacks must have arrived.
            ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
            assertEquals(i + 1, ended);
            if (next instanceof AnimationHelper.NormalAnimationType) {
                played.add(next);
            }
        }
        // Only a lower bound is checked for starts: at least one per play.
        assertTrue(started >= 30);
        assertEquals(AnimationHelper.NormalAnimationType.Spider_2, played.get(0));
        assertEquals(AnimationHelper.NormalAnimationType.TankBattle, played.get(1));
        // Within one pixel of zero, which means every animation leaves the cards back at their
        // horizontal place.
        for (List<ImageView> suit : suits) {
            for (View card : suit) {
                assertEquals(0f, card.getTranslationX(), 1f);
            }
        }
    }

    /** The other version's win animations (app.animation2) also run to their end on the same cards. */
    @Test
    public void otherVersionAnimationsRunToTheirEnd() throws Exception {
        MainActivity main = WinTestSupport.startMain();
        FrameLayout container = new FrameLayout(main);
        main.addContentView(container, new ViewGroup.LayoutParams(1200, 1800));
        List<List<ImageView>> suits = suits(container);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Each strategy gets the card size 100 by 140 and the container size 1200 by 1800 and is
        // started directly, without WinAnimationPlayer or the settings.
        app.animation2.AnimationStrategy[] strategies = {
                new app.animation2.DiamondAnimator(), new app.animation2.OrbitAnimator(),
                new app.animation2.PolygonPathAnimation(), new app.animation2.RhombusPathAnimation(),
                new app.animation2.ScatterFlyAnimation(), new app.animation2.ScatterFlyLongAnimation(),
                new app.animation2.ScatterGatherAnimator()};
        for (app.animation2.AnimationStrategy strategy : strategies) {
            // before is taken per strategy, so each one must add exactly one end callback within
            // 20 s of virtual time; the class name labels the failure.
            int before = ended;
            strategy.createAnimation(suits, 100, 140, 1200, 1800, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ended++;
                }
            }).start();
            ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
            assertEquals(strategy.getClass().getSimpleName(), before + 1, ended);
        }
    }

    /** The whole rotation, SVG animations included, on the table's own card views. */
    @Test
    public void wholeRotationPlaysOnTheTableCards() throws Exception {
        MainActivity main = WinTestSupport.startMain();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        com.raldarel.spider.game.Game game = main.getGame();
        List<app.spider.ui.CardView> all = new ArrayList<>();
        // Cards are taken column by column and then from the stock piles. All 104 must be found,
        // and they are cut into eight runs of 13 in that collection order.
        for (int col = 0; col < com.raldarel.spider.game.Game.COLUMNS; col++) {
            for (com.raldarel.spider.model.Card card : game.getPileCards(col)) {
                all.add(main.findCardView(card));
            }
        }
        for (int pile = 0; pile < com.raldarel.spider.game.Game.STOCK_PILES; pile++) {
            for (com.raldarel.spider.model.Card card : game.getStackPile(pile)) {
                all.add(main.findCardView(card));
            }
        }
        assertEquals(104, all.size());
        List<List<app.spider.ui.CardView>> runs = new ArrayList<>();
        for (int run = 0; run < 8; run++) {
            runs.add(new ArrayList<>(all.subList(run * 13, run * 13 + 13)));
        }
        // The animation plays in the parent view of the first card.
        ViewGroup table = (ViewGroup) all.get(0).getParent();
        GameSettings.getInstance(main).setVictoryAnim(true);
        Animator.AnimatorListener listener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ended++;
            }
        };
        int svg = 0;
        // As before, each of the 44 turns must end exactly once. The number of SVG types met over
        // those turns is fixed at 15, so a change in the rotation's make-up fails here.
        for (int i = 0; i < 44; i++) {
            if (AnimationHelper.getNextAnimationType(main) instanceof AnimationHelper.SvgAnimationType) {
                svg++;
            }
            assertNotNull(WinAnimationPlayer.play(table, runs, listener));
            ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
            assertEquals("turn " + i, i + 1, ended);
        }
        assertEquals(15, svg);
    }
}
