/*
 * Builds ValueAnimators for the effects that follow the path drawing, each driving the renderer
 * given through setRenderer. The fade changes the renderer's paint alpha. Breath and both
 * rotations rewrite the renderer's own Matrix, which SvgRenderer concatenates before drawing every
 * segment. setRenderer must be called before any create method.
 */
package svg.animation;

import android.animation.ValueAnimator;
import android.graphics.Matrix;

import graphics.math.MatrixTransforms;
import graphics.math.VectorMath;

public class AnimatorFactory {
    SvgRenderer renderer;
    /**
     * Peak scale of the breath effect; 1.2 enlarges the drawing by 20 percent about the view
     * centre.
     */
    float scaleFactor = 1.2f;

    public ValueAnimator createFadeAnimator(float start, float end, long durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(start, end)
                .setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float)animation.getAnimatedValue();
                // SvgRenderer turns this 0 to 1 value into 0 to 255, so 0.5 becomes 127.
                renderer.setAlpha(alpha);
                renderer.invalidate();
            }
        });

        return animator;
    }

    public ValueAnimator createBreathAnimator(long durationMillis) {
        // The matrix and pivot are read once, here, so a renderer resized after this call still
        // pivots at the old centre.
        final Matrix matrix = renderer.getMatrix();
        final float px = renderer.getWidth() / 2.0f;
        final float py = renderer.getHeight() / 2.0f;
        ValueAnimator animator =
                ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float)animation.getAnimatedValue();
                float scale = VectorMath.lerp(1.0f, scaleFactor, value);
                // Resetting discards whatever transform another effect left behind, so only one
                // effect shapes the matrix at a time.
                matrix.reset();
                matrix.postScale(scale, scale, px, py);
                renderer.invalidate();
            }
        });
        // With 250 ms this gives four runs, one second in all: 1.0 up to 1.2, back, up and back
        // again, so it ends unscaled.
        animator.setRepeatCount(3);
        animator.setRepeatMode(ValueAnimator.REVERSE);

        return animator;
    }

    public ValueAnimator createRotateYAnimator(long durationMillis) {
        final Matrix matrix = renderer.getMatrix();
        final float px = renderer.getWidth() / 2.0f;
        final float py = renderer.getHeight() / 2.0f;

        ValueAnimator animator =
                ValueAnimator.ofFloat(0.0f, 360.0f)
                .setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float angle = (float)animation.getAnimatedValue();
                matrix.reset();

                // The animated angle is passed as the middle of the three values ahead of the
                // pivot.
                MatrixTransforms.rotateAround(matrix, 0.0f, angle, 0.0f, px, py);
                renderer.invalidate();
            }
        });

        return animator;
    }

    public ValueAnimator createRotateZAnimator(long durationMillis) {
        final Matrix matrix = renderer.getMatrix();
        final float px = renderer.getWidth() / 2.0f;
        final float py = renderer.getHeight() / 2.0f;

        ValueAnimator animator =
                ValueAnimator.ofFloat(0.0f, 360.0f)
                        .setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float angle = (float)animation.getAnimatedValue();
                matrix.reset();
                // Ending at 360 degrees leaves the drawing in its starting orientation.
                matrix.postRotate(angle, px, py);
                renderer.invalidate();
            }
        });

        return animator;
    }

    public void setRenderer(SvgRenderer renderer) {
        this.renderer = renderer;
    }
}
