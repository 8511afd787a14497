/*
 * Shared through the static instance, it turns a group of card views into an AnimatorSet for a
 * chosen AnimationType. init loads SVG shapes from a raw resource into the SvgLoader store and
 * links one render view and the targets list to CardAnimation and EffectAnimation. playAnimation
 * then refills targets from the given views and builds a shape, motion-path, shape-path or effect
 * animation. init must run before playAnimation, because the context, render view and loaded
 * shapes all come from it.
 */
package app.cardanim;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.dev.svganimation.toolkit.RenderView;
import com.dev.svganimation.toolkit.SvgLoader;
import com.raldarel.spider.R;
import com.raldarel.spider.view.CardView;

import app.anim.CardAnimation;
import app.anim.motion.MotionPathConfig;
import app.anim.piece.AnimationSettings;
import app.anim.path.EffectAnimation;
import app.anim.shape.ShapePathConfig;
import app.anim.target.AnimTarget;
import game.anim.AnimationType;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CardAnimator {
    private Context context;
    private RenderView renderView;
    private List<AnimTarget> targets = new ArrayList<> ();
    private AnimationSettings pathAnimation = new AnimationSettings();
    private MotionPathConfig carPathConfig = new MotionPathConfig();
    /**
     * The three shape-path cases of playAnimation rewrite this config, so it holds the values of
     * the last case chosen.
     */
    private ShapePathConfig pathConfig = new ShapePathConfig();
    private CardAnimation cardAnimation = new CardAnimation();
    private EffectAnimation effectAnimation = new EffectAnimation();
    public static final CardAnimator instance = new CardAnimator();
    /**
     * Cleared only by init, when an argument is null or loading fails.
     */
    private boolean initialized = true;

    /**
     * Each target's id picks slot id-1, so ids must fall in 1..52; slots with no target stay null.
     * Example: three targets with ids 1, 2 and 3 fill slots 0 to 2 and leave 49 nulls.
     */
    private Bitmap[] getCardBitmaps() {
        Bitmap[] result = new Bitmap[52];

        for (int i = 0; i < targets.size(); i++) {
            AnimTarget target = targets.get(i);
            result[target.getId()-1] = target.getBitmap();
        }

        return result;
    }

    public void init(Context c, RenderView v, int resId) {
        // Runs even when the arguments are null.
        SvgLoader.init(c);
        renderView = v;
        try {
            // renderView is already set at this point, but a null argument returns before the
            // context, animations and path configs are set up.
            if(v == null || c == null) {
                initialized = false;
                return;
            }
            InputStream fileInputStream = c.getResources().openRawResource(resId);
            try {
                SvgLoader.shapeStore.load(fileInputStream);
            } finally {
                // Closed in finally, so the stream is released even if load throws. An IOException
                // marks the object uninitialized, but the setup below still runs.
                fileInputStream.close();
            }
            SvgLoader.shapeStore.bindResources(c.getResources(), c.getPackageName());
        } catch (IOException ex) {
            ex.printStackTrace();
            initialized =  false;
        }
        context = c;
        cardAnimation.setRenderView(v);
        effectAnimation.setRenderView(v);
        // Both animations get this same list object, and playAnimation refills it in place instead
        // of replacing it.
        cardAnimation.setTargets(targets);
        effectAnimation.setTargets(targets);
        carPathConfig.pathResId = R.raw.car_path;
        carPathConfig.duration = 2800;
        carPathConfig.delay = 800;
        carPathConfig.finishMode = MotionPathConfig.FinishMode.RestoreToOrigin;
        // These defaults are overwritten by whichever shape-path case runs.
        pathConfig.shapeType = ShapePathConfig.ShapeType.Doller;
        pathConfig.pathResId = R.raw.doller_path;
        pathConfig.duration = 1600;
    }

    /**
     * Only cardAnimation is released. With the context cleared, playAnimation passes null until
     * init runs again.
     */
    public void release() {
        cardAnimation.release();
        context = null;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Creates a new wrapper for each view on every call. The shape cases index the loaded shapes 0
     * to 6 in load order, so the resource must hold at least seven shapes in that order.
     */
    public AnimatorSet playAnimation(AnimationType animationType, Collection<CardView> cardViews) {
        targets.clear();
        for (CardView cardView : cardViews) {
            CardAnimTarget cardAnimTarget = new CardAnimTarget();
            cardAnimTarget.setCardView(cardView);
            targets.add(cardAnimTarget);
        }
        switch (animationType) {
            case Butterfly: {
                // pathAnimation is shared, so each call replaces the shape set by the call before.
                pathAnimation.setShape(SvgLoader.shapeStore.shapes.get(0));
                return cardAnimation.createAnimator(context, pathAnimation);
            }
            case Eiffel: {
                pathAnimation.setShape(SvgLoader.shapeStore.shapes.get(1));
                return cardAnimation.createAnimator(context, pathAnimation);
            }
            case Boat: {
                pathAnimation.setShape(SvgLoader.shapeStore.shapes.get(2));
                return cardAnimation.createAnimator(context, pathAnimation);
            }
            case MusicNotes: {
                pathAnimation.setShape(SvgLoader.shapeStore.shapes.get(3));
                return cardAnimation.createAnimator(context, pathAnimation);
            }
            case Banana: {
                pathAnimation.setShape(SvgLoader.shapeStore.shapes.get(4));
                return cardAnimation.createAnimator(context, pathAnimation);
            }
            case SnowFlower: {
                pathAnimation.setShape(SvgLoader.shapeStore.shapes.get(5));
                return cardAnimation.createAnimator(context, pathAnimation);
            }
            case Diamond: {
                pathAnimation.setShape(SvgLoader.shapeStore.shapes.get(6));
                return cardAnimation.createAnimator(context, pathAnimation);
            }
            case CardPath: {
                // Uses the motion path set in init: delay 800, duration 2800, restoring cards to
                // their origin at the end.
                return cardAnimation.createAnimator(context, carPathConfig);
            }
            case SwirlPath: {
                // Every shape-path case sets all three fields so nothing carries over. Example:
                // after Pentagram set duration 1800, DollarPath sets 1200, which also replaces
                // init's 1600.
                pathConfig.shapeType = ShapePathConfig.ShapeType.Swirl;
                pathConfig.pathResId = R.raw.swirl_path2;
                pathConfig.duration = 1300;
                // The bitmaps are gathered after targets is refilled, so they come from the views
                // just passed in.
                return cardAnimation.createAnimator(context, pathConfig, getCardBitmaps());
            }
            case Pentagram: {
                pathConfig.shapeType = ShapePathConfig.ShapeType.Pentagram;
                pathConfig.pathResId = R.raw.pentagram;
                pathConfig.duration = 1800;
                return cardAnimation.createAnimator(context, pathConfig, getCardBitmaps());
            }
            case DollarPath: {
                pathConfig.shapeType = ShapePathConfig.ShapeType.Doller;
                pathConfig.pathResId = R.raw.doller_path;
                pathConfig.duration = 1200;
                return cardAnimation.createAnimator(context, pathConfig, getCardBitmaps());
            }
            case BallBounce: {
                // Effect animations use the targets list given to them in init, which was just
                // refilled.
                return effectAnimation.createAnimator(context, EffectAnimation.Effect.BallBounce);
            }
            case Flop: {
                return effectAnimation.createAnimator(context, EffectAnimation.Effect.Flop1);
            }
            case WaveVertical: {
                return effectAnimation.createAnimator(context, EffectAnimation.Effect.WaveVertical);
            }
            case FireWork: {
                return effectAnimation.createAnimator(context, EffectAnimation.Effect.FireWork);
            }
            default:
                // Types with no case here produce null, so callers must check for it.
                return null;
        }
    }

    /**
     * Acts on the targets from the last playAnimation; before the first call the list is empty and
     * nothing changes.
     */
    public void setCardsVisible(boolean visible) {
        int visiBility = visible ? View.VISIBLE : View.INVISIBLE;
        for (AnimTarget target : targets) {
            target.setVisibility(visiBility);
        }
    }

    public void reset() {
        cardAnimation.reset();
        effectAnimation.reset();
        // renderView stays null when init was never called, so the redraw is skipped.
        if(renderView != null) {
            renderView.invalidate();
        }
    }
}
