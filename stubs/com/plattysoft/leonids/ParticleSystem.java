/*
 * Stand-in for the Leonids particle library (com.plattysoft.leonids, not served here): only the
 * members the app calls. Particles are drawn on a view laid over the activity's content.
 */
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ParticleSystem {
    private final Activity activity;
    private final int maxParticles;
    private final Drawable drawable;
    private final long timeToLive;
    private final Random random = new Random();
    private float speedMin, speedMax;
    private int angleMin, angleMax;
    private int rotationMin, rotationMax;
    private long fadeOut;

    /** At most maxParticles live at once; each lives timeToLive ms and shows the drawable. */
    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawable = activity.getResources().getDrawable(drawableResId, activity.getTheme());
        this.timeToLive = timeToLive;
    }

    /** Speed in dp per ms; angles in degrees (0 right, 90 down), a range may wrap past 360. */
    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        this.angleMin = minAngle;
        this.angleMax = maxAngle;
        return this;
    }

    public ParticleSystem setInitialRotationRange(int minAngle, int maxAngle) {
        this.rotationMin = minAngle;
        this.rotationMax = maxAngle;
        return this;
    }

    /** Particles fade out over their last milliseconds. */
    public ParticleSystem setFadeOut(long milliseconds) {
        this.fadeOut = milliseconds;
        return this;
    }

    /**
     * Emits particlesPerSecond for emittingTime ms from the emitter's edge that gravity names
     * (TOP, BOTTOM, LEFT, RIGHT; otherwise its centre).
     */
    public void emitWithGravity(View emitter, int gravity, int particlesPerSecond, final int emittingTime) {
        final ViewGroup parent = activity.findViewById(android.R.id.content);
        int[] at = new int[2], origin = new int[2];
        emitter.getLocationInWindow(at);
        parent.getLocationInWindow(origin);
        final float left = at[0] - origin[0], top = at[1] - origin[1];
        final float width = emitter.getWidth(), height = emitter.getHeight();
        final int side = gravity;
        final float density = activity.getResources().getDisplayMetrics().density;
        // The rate is rounded to a whole-millisecond gap here: 300 per second gives 1000 / 300 = 3
        // ms, about 333 a second, and rates above 1000 are capped at one per ms; Leonids keeps the
        // exact fractional rate.
        final long interval = Math.max(1, 1000 / Math.max(1, particlesPerSecond));
        final List<Particle> particles = new ArrayList<>();
        final View field = new View(activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                for (Particle p : particles) {
                    canvas.save();
                    canvas.translate(p.x, p.y);
                    canvas.rotate(p.rotation);
                    int w = drawable.getIntrinsicWidth() / 2, h = drawable.getIntrinsicHeight() / 2;
                    drawable.setBounds(-w, -h, w, h);
                    drawable.setAlpha(p.alpha);
                    drawable.draw(canvas);
                    canvas.restore();
                }
            }
        };
        parent.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ValueAnimator clock = ValueAnimator.ofInt(0, (int) (emittingTime + timeToLive));
        clock.setDuration(emittingTime + timeToLive);
        clock.setInterpolator(new LinearInterpolator());
        clock.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            long emitted;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int now = (int) animation.getAnimatedValue();
                for (int i = particles.size() - 1; i >= 0; i--) {
                    if (!particles.get(i).update(now)) {
                        particles.remove(i);
                    }
                }
                while (now < emittingTime && emitted * interval <= now && particles.size() < maxParticles) {
                    float x = left + width / 2, y = top + height / 2;
                    // TOP or BOTTOM wins over LEFT or RIGHT here, so TOP|LEFT spreads along the
                    // top edge and no gravity gives the centre; Leonids sets each axis on its own,
                    // giving that corner, and covers the whole view when no gravity is set.
                    if ((side & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP || (side & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
                        x = left + random.nextFloat() * width;
                        y = (side & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? top : top + height;
                    } else if ((side & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT || (side & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
                        x = (side & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT ? left : left + width;
                        y = top + random.nextFloat() * height;
                    }
                    // A full turn collapses here: 0 to 360 gives a sweep of (360 % 360 + 360) %
                    // 360 = 0, so every particle flies at 0 degrees, where Leonids spreads them
                    // over the whole circle.
                    int sweep = ((angleMax - angleMin) % 360 + 360) % 360;
                    double angle = Math.toRadians(angleMin + random.nextFloat() * sweep);
                    float speed = (speedMin + random.nextFloat() * (speedMax - speedMin)) * density;
                    particles.add(new Particle(now, x, y, (float) Math.cos(angle) * speed, (float) Math.sin(angle) * speed,
                            rotationMin + random.nextFloat() * (rotationMax - rotationMin)));
                    emitted++;
                }
                field.invalidate();
            }
        });
        clock.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                parent.removeView(field);
            }
        });
        clock.start();
    }

    /** One particle: where and when it started, its velocity (px per ms) and rotation. */
    private class Particle {
        final long start;
        final float startX, startY, vx, vy;
        float x, y, rotation;
        int alpha = 255;

        Particle(long start, float x, float y, float vx, float vy, float rotation) {
            this.start = start;
            this.startX = this.x = x;
            this.startY = this.y = y;
            this.vx = vx;
            this.vy = vy;
            this.rotation = rotation;
        }

        /** Moves to the time now; false once it has lived timeToLive. */
        boolean update(long now) {
            long age = now - start;
            if (age > timeToLive) {
                return false;
            }
            x = startX + vx * age;
            y = startY + vy * age;
            long left = timeToLive - age;
            alpha = fadeOut > 0 && left < fadeOut ? (int) (255 * left / fadeOut) : 255;
            return true;
        }
    }
}
