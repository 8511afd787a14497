/*
 * Builds the path-drawing animation for an AnimationConfig and can clear it again. createAnimation
 * resets the renderer's matrix and alpha, then makes a fresh SvgAnimationBuilder wired to the
 * shared renderer and factory. It fills in config.effects and returns the builder's AnimatorSet.
 * Call setRenderer first, since the factory starts with no renderer.
 */
package svg.animation;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;

public class AnimationController {
    PathAnimationHolder currentAnimation;
    AnimatorFactory animatorFactory = new AnimatorFactory();
    SvgRenderer renderer = new SvgRenderer();

    public void reset() {
        if (currentAnimation != null) {
            // This empties the list the renderer also holds, so the next invalidate draws nothing.
            currentAnimation.clearItems();
        }

        renderer.invalidate();
    }

    public AnimatorSet createAnimation(Context context, AnimationConfig config, Bitmap[] frames) {
        renderer.resetMatrix();
        AnimatorSet animation = null;

        // Only Pentagram differs: it uses RotateZ where every other style uses RotateY. Both
        // branches replace any effects the caller set.
        switch(config.style) {
            case Pentagram:
                SvgAnimationBuilder builder = new SvgAnimationBuilder();
                currentAnimation = builder;
                builder.setRenderer(this.renderer);
                builder.setAnimatorFactory(animatorFactory);
                config.effects = new AnimationConfig.Effect[] {
                        AnimationConfig.Effect.Breath,
                        AnimationConfig.Effect.RotateZ,
                        AnimationConfig.Effect.AlphaFade
                };
                // frames[0] serves as the logo whose size centres the stamps, so frames must hold
                // at least one bitmap.
                animation = builder.buildAnimatorSet(context, frames[0], frames, config);
                break;
            default:
                SvgAnimationBuilder builder2 = new SvgAnimationBuilder();
                currentAnimation = builder2;
                builder2.setRenderer(this.renderer);
                builder2.setAnimatorFactory(animatorFactory);
                config.effects = new AnimationConfig.Effect[] {
                        AnimationConfig.Effect.Breath,
                        AnimationConfig.Effect.RotateY,
                        AnimationConfig.Effect.AlphaFade
                };
                animation = builder2.buildAnimatorSet(context, frames[0], frames, config);
                break;
        }

        return animation;
    }

    public void setRenderer(SvgRenderer renderer) {
        // Builders created before this call keep their old renderer until the next
        // createAnimation.
        this.renderer = renderer;
        animatorFactory.setRenderer(renderer);
    }
}
