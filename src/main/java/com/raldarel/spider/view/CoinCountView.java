/*
 * Shows a coin balance with an icon and an add-coin button, and plays a reward animation in which
 * coins fly from a target view onto the icon while the number counts up. playCoinAnimation first
 * fills the shared location arrays through computeTargetLocation. It then builds one fly animator
 * per coin plus a count animator and plays them together. AppVersion.isVersionAtLeast409 picks the
 * layouts and decides whether a sound plays.
 */
package com.raldarel.spider.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import anim.FlyAnimator;
import app.game.support.AppVersion;
import app.game.support.SoundPlayer;

import com.raldarel.spider.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CoinCountView extends FrameLayout {
    private Integer coinCount;
    private ImageView coinIcon;
    private TextView coinText;
    private ImageView addCoinButton;
    /**
     * Reused buffers: windowLocation is the icon's window position, where coins land, and
     * targetLocation is where they start.
     */
    private int[] windowLocation = new int[2];
    private int[] targetLocation = new int[2];
    private static final String maxCountLabel = String.format(Locale.getDefault(), "%d+", 9999);
    private static final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    public CoinCountView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CoinCountView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        int res_id;
        // In the layout editor, coin_count_409 is always used.
        if (!isInEditMode() && !AppVersion.isVersionAtLeast409()) {
            res_id = R.layout.coin_count_409_new;
        } else {
            res_id = R.layout.coin_count_409;
        }
        LayoutInflater.from(getContext()).inflate(res_id, this, true);
        coinText = findViewById(R.id.tv_coin_count);
        coinIcon = findViewById(R.id.coin_icon);
        addCoinButton = findViewById(R.id.btn_add_coin);
        // Clipping is turned off so child views may draw outside this view's bounds.
        setClipChildren(false);
        setClipToPadding(false);
    }

    /**
     * Centres the icon's size over the target. Example: a target at (100, 200) sized 80 × 60 with
     * a 40 × 40 icon gives a start of (100 + 40 − 20, 200 + 30 − 20) = (120, 210).
     */
    private void computeTargetLocation(View target) {
        coinIcon.getLocationInWindow(windowLocation);
        target.getLocationInWindow(targetLocation);
        int tw = target.getWidth();
        int th = target.getHeight();
        int cw = coinIcon.getWidth();
        int ch = coinIcon.getHeight();
        targetLocation[0] += tw / 2 - cw / 2;
        targetLocation[1] += th / 2 - ch / 2;
    }

    /**
     * Each coin is a fresh view, added to the root view when its animation starts and removed when
     * it ends. Coins are staggered by 50 ms, so the third coin (index 2) starts at 100 ms and
     * lands 750 ms later.
     */
    private Animator createFlyAnimator(float startX, float startY, int index) {
        final ImageView view = createFlyingCoinView();
        int targetX = windowLocation[0];
        int targetY = windowLocation[1];
        Animator animator = FlyAnimator.create(view, startX, startY, targetX, targetY, FlyAnimator.Curve.CONVEX);
        // The coin goes into the root view so it can travel across the whole window rather than
        // inside this view.
        final ViewGroup rootView = (ViewGroup) getRootView();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                rootView.addView(view);
                view.setX(startX);
                view.setY(startY);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rootView.removeView(view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setDuration(750L);
        animator.setStartDelay(index * 50L);
        animator.setInterpolator(interpolator);
        return animator;
    }

    /**
     * The count starts at 750 ms, when the first coin lands, and runs for (n − 1) × 50 ms, so it
     * ends as the last coin lands. With 5 coins it runs 200 ms and ends at 950 ms; with one coin
     * the duration is 0 and the number jumps.
     */
    private Animator createCountAnimator(int startValue, int targetValue, int flyingCoinCount) {
        ValueAnimator animator = ValueAnimator.ofInt(startValue, targetValue);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                int intValue = value;
                setCoinCount(value);
            }
        });
        if (AppVersion.isVersionAtLeast409()) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    SoundPlayer.getInstance().playSound(14);
                }
            });
        }
        animator.setDuration((flyingCoinCount - 1) * 50L);
        animator.setStartDelay(750L);
        return animator;
    }

    /**
     * Inflated with this view as the parent for layout params but not attached; createFlyAnimator
     * adds it to the root view.
     */
    private ImageView createFlyingCoinView() {
        int layoutId = R.layout.flying_coin_view_484;
        if (AppVersion.isVersionAtLeast409()) {
            layoutId = R.layout.flying_coin_view_409;
        }
        return (ImageView) LayoutInflater.from(getContext()).inflate(layoutId, this, false);
    }

    public interface OnAnimationFinishedListener {
        void onFinished();
    }

    /**
     * The number of flying coins is coinValue / 10, clamped to 1–5: 35 gives 3, 5 gives 1, 120
     * gives 5. coinCount must have been set first, because it is unboxed for the count animator.
     * The listener, if given, runs when the whole set ends.
     */
    public void playCoinAnimation(View target, int coinValue, OnAnimationFinishedListener listener) {
        computeTargetLocation(target);
        int flyingCoinCount = Math.max(1, coinValue / 10);
        flyingCoinCount = Math.min(flyingCoinCount, 5);
        List<Animator> animators = new ArrayList<>(flyingCoinCount);
        for (int i = 0; i < flyingCoinCount; i++) {
            animators.add(createFlyAnimator(targetLocation[0], targetLocation[1], i));
        }
        animators.add(createCountAnimator(coinCount, coinCount + coinValue, flyingCoinCount));
        AnimatorSet setAnimator = new AnimatorSet();
        setAnimator.playTogether(animators);
        if (listener != null) {
            setAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onFinished();
                }
            });
        }
        setAnimator.start();
    }

    public Integer getCoinCount() {
        return coinCount;
    }

    public void setAddCoinButtonVisibility(boolean flag) {
        addCoinButton.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * Called for every frame of the count animation as well as directly by callers.
     */
    public void setCoinCount(Integer count) {
        coinCount = count;
        coinText.setText(String.valueOf(coinCount));
    }
}
