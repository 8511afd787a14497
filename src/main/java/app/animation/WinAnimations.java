/*
 * Keeps a saved position in a fixed rotation of win animations and builds the animation for a
 * Shape. The index lives in the private SharedPreferences file win_animation under
 * animation_index. advance moves it one step, wrapping at the list end, and getCurrentAnimation
 * returns the entry there. createAnimation maps each Shape constant to a BaseAnimation subclass
 * and returns that subclass's holder.
 */
package app.animation;

import android.animation.Animator;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public  abstract class WinAnimations {

    /**
     * 44 entries, four per row, with repeats; a saved index points into this order, so reordering
     * or resizing it changes which animation that index picks.
     */
    private static List<AnimationType> animationList = new ArrayList<>(Arrays.asList(

            Shape.Spider_2,
            Shape.TankBattle,
            Shape.Spider_1,
            Shape.PacMan,

            Pattern.Butterfly,
            Pattern.Diamond,
            Pattern.BallBounce,
            Pattern.CardPath,

            Shape.Spider_2,
            Shape.TankBattle,
            Pattern.Boat,
            Pattern.Banana,

            Pattern.Eiffel,
            Pattern.DollarPath,
            Shape.Spider_1,
            Shape.PacMan,

            Pattern.MusicNotes,
            Pattern.SnowFlower,
            Pattern.Flop,
            Pattern.FireWork,

            Shape.Spider_2,
            Shape.TankBattle,
            Pattern.Pentagram ,
            Pattern.SwirlPath,

            Pattern.WaveVertical ,
            Shape.Spider_1,
            Shape.PacMan,
            Shape.Hexagon ,

            Shape.Heart ,
            Shape.Spider_2,
            Shape.TankBattle,
            Shape.Triangle ,

            Shape.Club,
            Shape.Spider_1,
            Shape.PacMan,
            Shape.Pentagram  ,

            Shape.Diamond ,
            Shape.Spider_2,
            Shape.Rectangle ,
            Shape.Spade ,

            Shape.Spider_1,
            Shape.PacMan,
            Shape.Circle ,
            Shape.Square
    ));

    /**
     * Marker type so the rotation can mix Shape and Pattern values.
     */
    public interface AnimationType {}
    /**
     * Each constant has its own case in createAnimation below.
     */
    public static enum Shape implements AnimationType
    {
        Hexagon,
        Triangle,
        Pentagram,
        Heart,
        Club,
        Diamond,
        Spade,
        Rectangle,
        Circle,
        Square,
        PacMan,
        TankBattle,
        Spider_1,
        Spider_2
    }
    /**
     * These appear in the rotation, but createAnimation accepts only Shape.
     */
    public static enum Pattern implements AnimationType
    {
        Banana,
        Boat,
        Butterfly,
        CardPath,
        Diamond,
        DollarPath,
        Eiffel,
        MusicNotes,
        Pentagram,
        SnowFlower,
        SwirlPath,
        WaveVertical,
        BallBounce,
        Flop,
        FireWork
    }

    public static void advance(Context context) {

        int index = getAnimationIndex(context);
        // Wraps to 0 after the last entry: index 43 becomes 0.
        index = (index + 1) % animationList.size();
        saveAnimationIndex(context, index);
    }

    private static int getAnimationIndex(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("win_animation", Context.MODE_PRIVATE);
        // Gives 0, the first entry, before anything is saved.
        return prefs.getInt("animation_index", 0);
    }

    public static AnimationType getCurrentAnimation(Context context) {
        int index = getAnimationIndex(context);
        // The modulo keeps an out-of-range saved index usable: 50 picks entry 6,
        // Pattern.BallBounce.
        return animationList.get(index % animationList.size());
    }

    public static AnimatorSetHolder createAnimation(Shape type,List<List<View>> allViewList, float margin, float viewSize, float containerWidth, float containerHeight, Animator.AnimatorListener callback) {
        BaseAnimation animation = null;

        // A null type throws here, and a Shape constant with no case leaves animation null for the
        // call below.
        switch (type) {

            case Hexagon:
                animation = new HexagonAnimation();
                break;

            case Triangle:
                animation = new PathWaveAnimator();
                break;

            case Pentagram:
                animation = new StarPathAnimator();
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
                animation = new DiamondPathAnimator();
                break;

            case Spade:
                animation = new BoltPathAnimator();
                break;

            case Circle:
                animation = new CircleAnimation();
                break;

            case Square:
                animation = new TriangleLoopAnimation();
                break;

            case PacMan:
                animation = new GridShuffleAnimator();
                break;

            case TankBattle:
                animation = new ScatterCollapseAnimation();
                break;

            case Spider_1:
                animation = new RowWaveAnimator();
                break;

            case Spider_2:
                animation = new PathWaveAnimation();
                break;
        }

        return animation.createAnimation( allViewList,  margin,  viewSize,  containerWidth,  containerHeight,  callback);
    }

    private static void saveAnimationIndex(Context context, int index) {
        SharedPreferences prefs = context.getSharedPreferences("win_animation", Context.MODE_PRIVATE);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        prefs.edit().putInt("animation_index", index).apply();
    }


}
