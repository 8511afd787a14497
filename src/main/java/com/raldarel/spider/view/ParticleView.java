/*
 * Spawns short-lived image particles into a parent view and moves each one along a straight line.
 * ParticleSpawner.spawn takes a view from a shared static pool or creates one, adds it to the
 * parent, picks a random drawable, places it and calls fly. ParticleView forwards its own property
 * animation events to the listener given to fly, and the spawner's end listener removes the view
 * and returns it to the pool as a weak reference. All spawner state is static and shared by every
 * caller.
 */
package com.raldarel.spider.view;

import android.animation.Animator;
import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.raldarel.spider.R;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Random;

public class ParticleView extends AppCompatImageView implements Animator.AnimatorListener {

    public static abstract class ParticleSpawner {

        private static final int[] particleImages ={
                R.drawable.img_bg_bonus_word_0,
                R.drawable.img_bg_bonus_word_1,
                R.drawable.img_bg_bonus_word_2,
                R.drawable.img_bg_bonus_word_3
        };
        /**
         * Holds weak references, so pooled views can still be garbage collected; the initial
         * capacity of 50 is not a limit.
         */
        private static final Deque pool = new ArrayDeque(50);
        /**
         * Seeded with the current time and shared by the image choice and the birthplace angle.
         */
        private static final Random random = new Random(System.currentTimeMillis());

        private static ParticleView obtainParticle(Context context) {
            // A new view is created when the pool is empty, the pooled view was collected, or it
            // belongs to another context. Since push also works at the head, the most recently
            // finished view is reused first.
            WeakReference ref = (WeakReference) pool.pollFirst();
            ParticleView view = ref == null ? null : (ParticleView) ref.get();
            // Clearing drops every other pooled entry as well, so a context mismatch empties the
            // pool instead of searching it.
            if (view == null || view.getContext() != context) {
                pool.clear();
                view = new ParticleView(context);
            }
            return view;
        }

        public static void spawn(
                ViewGroup parent,
                float x,
                float y,
                int flyDistance,
                int flyAngle,
                boolean randomBirthplace,
                int duration
        ) {
            Context context = parent.getContext();
            ParticleView childView = obtainParticle(context);
            // Added before positioning, so setX and setY place the view within this parent.
            parent.addView(childView);
            childView.setImageResource(randomParticleImage());

            if (randomBirthplace) {
                // The start point moves by a tenth of flyDistance at a random angle in 0 to 2π;
                // for example, flyDistance 200 shifts it 20 pixels in that direction.
                double angle = random.nextDouble() * Math.PI * 2;
                double deltaX = Math.sin(angle) * (flyDistance * 0.1f);
                double deltaY = Math.cos(angle) * (flyDistance * 0.1f);
                x += deltaX;
                y += deltaY;
            }
            childView.setX(x);
            childView.setY(y);
            childView.fly(flyDistance, flyAngle, duration, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only the end event recycles the view; the cancel callback here does nothing,
                    // so a cancelled flight neither removes nor pools it.
                    parent.removeView(childView);
                    pool.push(new WeakReference<>(childView));
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }

        private static int randomParticleImage() {
            // Picks uniformly among the four particle drawables.
            return particleImages[random.nextInt(particleImages.length)];
        }
    }

    /**
     * Replaced on every fly call, so only the latest listener receives events.
     */
    private Animator.AnimatorListener listener;

    public ParticleView(Context context) {
        super(context);
    }

    public void fly(int distance, int angle, int duration, Animator.AnimatorListener listener) {
        this.listener = listener;
        // Multiplying by π/180 converts degrees to radians. X uses sine and Y uses cosine, so 0
        // degrees moves straight down and 90 moves right; for example, angle 90 with distance 100
        // moves by about (100, 0).
        double flyDegreeAngle = angle * 0.017453292519943295;
        double flyDeltaX = Math.sin(flyDegreeAngle) * distance;
        double flyDeltaY = Math.cos(flyDegreeAngle) * distance;
        // xBy and yBy are relative to the current position, so the flight starts wherever spawn
        // placed the view; the ViewPropertyAnimator starts by itself without a start call.
        animate()
                .xBy((float) flyDeltaX)
                .yBy((float) flyDeltaY)
                .setListener(this)
                .setDuration(duration);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both parent specs become AT_MOST with the same size, so the image may be smaller than
        // the offered space but never larger.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
        );
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Each callback forwards to the listener from fly only when one was set.
        if (listener != null) {
            listener.onAnimationStart(animation);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (listener != null) {
            listener.onAnimationEnd(animation);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (listener != null) {
            listener.onAnimationCancel(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (listener != null) {
            listener.onAnimationRepeat(animation);
        }
    }
}
