/*
 * Chooses which win animation plays next by walking a fixed playlist whose position is stored in
 * SharedPreferences, and builds card animators for the view-path animation types.
 * getNextAnimationType reads the stored position without moving it, and consume advances it by
 * one, so a caller reads the type first and then consumes it. newCardAnimator maps a
 * NormalAnimationType to its BaseCardsAnimation subclass and hands the layout measurements to its
 * genAnimation. Both enums implement the marker interface AnimationType, so one playlist can mix
 * the two kinds.
 */
package org.cydadex.library.anim;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AnimationHelper {
    /**
     * Preferences file and key that hold the playlist position across app restarts.
     */
    private static final String SP_NAME = "win_animation";
    private static final String KEY_ANIMATION_INDEX = "animation_index";
    /**
     * The 44 entries repeat some types (Spider_2, Spider_1, TankBattle, PacMan) many times, so
     * those come up more often than the single-entry types.
     */
    private static List<AnimationType> sCardAnimationLoops = new ArrayList<>(Arrays.<AnimationType>asList(
            NormalAnimationType.Spider_2, NormalAnimationType.TankBattle, NormalAnimationType.Spider_1,
            NormalAnimationType.PacMan, SvgAnimationType.Butterfly, SvgAnimationType.Diamond,
            SvgAnimationType.BallBounce, SvgAnimationType.CardPath,
            NormalAnimationType.Spider_2, NormalAnimationType.TankBattle, SvgAnimationType.Boat,
            SvgAnimationType.Banana, SvgAnimationType.Eiffel, SvgAnimationType.DollarPath,
            NormalAnimationType.Spider_1,
            NormalAnimationType.PacMan, SvgAnimationType.MusicNotes, SvgAnimationType.SnowFlower,
            SvgAnimationType.Flop, SvgAnimationType.FireWork,
            NormalAnimationType.Spider_2, NormalAnimationType.TankBattle, SvgAnimationType.Pentagram,
            SvgAnimationType.SwirlPath, SvgAnimationType.WaveVertical, NormalAnimationType.Spider_1,
            NormalAnimationType.PacMan, NormalAnimationType.Hexagon, NormalAnimationType.Heart,
            NormalAnimationType.Spider_2, NormalAnimationType.TankBattle, NormalAnimationType.Triangle,
            NormalAnimationType.Club, NormalAnimationType.Spider_1,
            NormalAnimationType.PacMan, NormalAnimationType.Pentagram, NormalAnimationType.Diamond,
            NormalAnimationType.Spider_2, NormalAnimationType.Rectangle, NormalAnimationType.Spade,
            NormalAnimationType.Spider_1,
            NormalAnimationType.PacMan, NormalAnimationType.Circle, NormalAnimationType.Square));

    /**
     * Reads the stored index, adds one, wraps it at the list length and saves it, e.g. index 43
     * becomes (43 + 1) % 44 = 0; apply updates the in-memory value at once and writes to disk in
     * the background.
     */
    public static void consume(Context context) {
        setAnimationIndex(context, (getAnimationIndex(context) + 1) % sCardAnimationLoops.size());
    }

    /**
     * Returns 0 when nothing has been stored yet, so the first pick is the first playlist entry.
     */
    private static int getAnimationIndex(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(KEY_ANIMATION_INDEX, 0);
    }

    private static void setAnimationIndex(Context context, int index) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_ANIMATION_INDEX, index).apply();
    }

    /**
     * Does not advance the position; the modulo keeps the lookup in range even if the stored value
     * is at or beyond the list size.
     */
    public static AnimationType getNextAnimationType(Context context) {
        int index = getAnimationIndex(context);
        return sCardAnimationLoops.get(index % sCardAnimationLoops.size());
    }

    /**
     * Each of the 14 NormalAnimationType constants has its own case, and a fresh animation object
     * is built per call; a null type makes the switch throw NullPointerException.
     */
    public static <T extends View> CardAnimator newCardAnimator(NormalAnimationType animationType, List<List<T>> cardList, float margin, float cardSize, float cardGap, float cardTopToScreenTop, Animator.AnimatorListener listener) {
        BaseCardsAnimation animation;
        switch (animationType) {
            case Hexagon:
                animation = new HexagonAnimation();
                break;
            case Triangle:
                animation = new TriangleAnimation();
                break;
            case Pentagram:
                animation = new PentagramAnimation();
                break;
            case Heart:
                animation = new HeartAnimation();
                break;
            case Club:
                animation = new ClubAnimation();
                break;
            case Diamond:
                animation = new DiamondAnimation();
                break;
            case Rectangle:
                animation = new RectangleAnimation();
                break;
            case Spade:
                animation = new SpadeAnimation();
                break;
            case Circle:
                animation = new CircleAnimation();
                break;
            case Square:
                animation = new SquareAnimation();
                break;
            case PacMan:
                animation = new PacManAnimation();
                break;
            case TankBattle:
                animation = new TankBattleAnimation();
                break;
            case Spider_1:
                animation = new SpiderAnimation1();
                break;
            case Spider_2:
                animation = new SpiderAnimation2();
                break;
            default:
                animation = null;
                break;
        }
        // All measurements and the listener pass through unchanged; what the listener is attached
        // to is up to the chosen subclass.
        return animation.genAnimation(cardList, margin, cardSize, cardGap, cardTopToScreenTop, listener);
    }

    public interface AnimationType {}

    public enum NormalAnimationType implements AnimationType {
        Hexagon, Triangle, Pentagram, Heart, Club, Diamond, Spade, Rectangle, Circle, Square, PacMan, TankBattle, Spider_1, Spider_2
    }

    /**
     * newCardAnimator accepts only NormalAnimationType, so it does not build these constants even
     * though they appear in the playlist.
     */
    public enum SvgAnimationType implements AnimationType {
        Banana, Boat, Butterfly, CardPath, Diamond, DollarPath, Eiffel, MusicNotes, Pentagram, SnowFlower, SwirlPath, WaveVertical, BallBounce, Flop, FireWork
    }
}
