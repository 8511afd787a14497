/*
 * Plays a tank-battle effect that needs at least 47 cards: the first 24 become a 3-by-8 block
 * grid, the next is the tank, the next is the tank's own bullet, and the rest are ammunition.
 * `genAnimation` stores the size fields and scatters every card off-screen. It then plays
 * `initPosition`, which shrinks the blocks into a centred grid and gathers the ammo at a launch
 * point under the tank, followed by `move`, which sweeps tank and blocks side to side while 21
 * shots fly up. A shot that overlaps a block hides both by setting alpha to zero. The helpers read
 * the size fields, so they give sensible results only after `genAnimation` has set them.
 */
package org.cydadex.library.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class TankBattleAnimation extends BaseCardsAnimation {

    /**
     * Gaps in px between grid blocks. `move` repeats the 10 and `BLOCK_SCALE`'s 0.5 as literals,
     * so change them together.
     */
    private static final int BLOCK_HORIZONTAL_MARGIN = 10;
    private static final int BLOCK_VERTICAL_MARGIN = 20;

    /**
     * `DURATION_TANK_MOVE_1` times both the tank's zigzag and the blocks' sweep, which keeps them
     * in step.
     */
    private static final long DURATION_TANK_MOVE_1 = 4200;
    private static final long DURATION_TANK_MOVE_2 = 1000;
    private static final long DURATION_BULLET_MOVE = 1000;
    private static final long DURATION_INIT_POSITION = 1000;

    /**
     * Gap between successive shots: 21 shots 200 ms apart start between 0 and 4000 ms, inside the
     * 4200 ms sweep.
     */
    private static final long DELAY_BULLET_MOVE = 200;

    private static final float BLOCK_SCALE = 0.5f;
    private static final float BULLET_SCALE = 0.2f;

    private float cardViewWidth;
    private float cardViewHeight;

    private float screenWidth;
    private float screenHeight;

    private List<Animator> bulletAnimList = new ArrayList<>();

    /**
     * 获取坦克和牌之间矩形区域的交集,判断牌是否击中..
     * 加上缩放,即缩放后的坦克和牌是否相交
     *
     * @param bullet 子弹
     * @param card   牌
     * @return 存在相交区域则相交
     */
    private boolean checkImpact(View bullet, View card) {
        // `RectF.intersect` shrinks `rectF1` in place when the rectangles meet. `rectF1` is a
        // fresh object, so only the returned boolean matters.
        RectF rectF1 = getRectF(bullet);
        RectF rectF2 = getRectF(card);
        return rectF1.intersect(rectF2);
    }

    /**
     * 获取缩放后View的矩形区域..
     *
     * @param view 目标View
     * @return 矩形坐标..
     */
    private RectF getRectF(View view) {
        final float sx = view.getScaleX();
        final float sy = view.getScaleY();

        // Assumes scaling about the view centre, the default pivot, so each side moves in by half
        // the lost size. A 100-px view at scale 0.5 starts 25 px right of `getX` (which includes
        // translation) and is 50 px wide.
        final float left = view.getX() + view.getWidth() * (1 - sx) * 0.5f;
        final float top = view.getY() + view.getHeight() * (1 - sy) * 0.5f;
        final float right = left + view.getWidth() * sx;
        final float bottom = top + view.getHeight() * sy;
        return new RectF(left, top, right, bottom);
    }

    private <T extends View> AnimatorSet initPosition(final T tank, final T bullet, final List<List<T>> rows, final List<T> bullets) {
        final List<Animator> initAnimatorList = new ArrayList<>();
        //牌缩小为原来的 1/2
        final float blockWidth = cardViewWidth * BLOCK_SCALE;
        final float blockHeight = cardViewHeight * BLOCK_SCALE;
        //左右间距 10
        final float blockHorizontalMargin = BLOCK_HORIZONTAL_MARGIN;
        //上下间距 20
        final float blockVerticalMargin = BLOCK_VERTICAL_MARGIN;
        // 总共列数 * 行数
        final int totalCards = rows.size() * rows.get(0).size();
        final float initTailDelay = 500;
        final long delayOffset = (long) (initTailDelay / totalCards);
        int cardCount = 0;
        for (int rowIndex = 0; rowIndex < rows.size(); rowIndex++) {
            List<T> rowList = rows.get(rowIndex);
            for (int column = 0; column < rowList.size(); column++) {
                final T card = rowList.get(column);
                card.setScaleX(BLOCK_SCALE);
                card.setScaleY(BLOCK_SCALE);
                //每行第一个x
                float startX = (screenWidth - rowList.size() * blockWidth - (rowList.size() - 1) * blockHorizontalMargin) / 2;
                // `startX` centres the row: with a 1080-px screen, 60-px blocks, 8 columns and
                // 10-px gaps the row spans 550 px, so `startX` is 265. Subtracting half the shrink
                // turns that visual left edge into the view's unscaled left, and subtracting
                // `getLeft` turns the absolute x into a translation.
                float translationX = startX + (blockWidth + blockHorizontalMargin) * column - (cardViewWidth - blockWidth) / 2 - card.getLeft();

                // Rows stack downward from about 100 px, one block height plus 20 px apart.
                ObjectAnimator blockInitAnim = ObjectAnimator
                        .ofPropertyValuesHolder(card,
                                PropertyValuesHolder.ofFloat("translationX", translationX),
                                PropertyValuesHolder.ofFloat("translationY",
                                        100 + (blockHeight + blockVerticalMargin) * rowIndex + blockHeight / 2 - card.getTop()));
                blockInitAnim.setStartDelay(cardCount++ * delayOffset);
                blockInitAnim.setDuration(500);
                initAnimatorList.add(blockInitAnim);
            }
        }

        // Ammo is staggered over the same 500 ms.
        final long startDelay = (long) (initTailDelay / bullets.size());
        for (int index = 0; index < bullets.size(); index++) {
            final T bulletView = bullets.get(index);
            bulletView.setScaleX(BULLET_SCALE);
            bulletView.setScaleY(BULLET_SCALE);
            // Every ammo card goes to the same launch point that the tank and its bullet use
            // below: screen centre, 200 px plus a card height above the bottom.
            float startX = screenWidth / 2 - cardViewWidth / 2;
            float startY = screenHeight - cardViewHeight - 200;
            ObjectAnimator bulletInitAnim = ObjectAnimator
                    .ofPropertyValuesHolder(bulletView,
                            PropertyValuesHolder.ofFloat("translationX", startX - bulletView.getLeft()),
                            PropertyValuesHolder.ofFloat("translationY", startY - bulletView.getTop()));
            bulletInitAnim.setStartDelay(index * startDelay);
            bulletInitAnim.setDuration(500);
            initAnimatorList.add(bulletInitAnim);
        }

        //坦克,第一个子弹位置,原始位置
        float startX = screenWidth / 2 - cardViewWidth / 2;
        float startXBullet = screenWidth / 2 - cardViewWidth / 2;
        float startY = screenHeight - cardViewHeight - 200;
        // The extra (h - w)/2 is half the difference between the card's height and width, since
        // the tank is drawn turned -90 degrees; `tankYMoveAnim` repeats this offset.
        float startTankTransY = startY + (cardViewHeight - cardViewWidth) / 2 - tank.getTop();
        // Tank and bullet are placed immediately rather than animated; they appear by scaling up
        // from zero in `initOther`.
        tank.setTranslationX(startX - tank.getLeft());//相对于原始位置
        tank.setTranslationY(startTankTransY);
        tank.setRotation(-90);//垂直

        float translationXBullet = startXBullet - bullet.getLeft();
        float translationYBullet = startY - bullet.getTop();
        bullet.setTranslationX(translationXBullet);
        bullet.setTranslationY(translationYBullet);
        // Brought to front so the bullet and then the tank draw over the blocks and ammo.
        tank.bringToFront();
        bullet.bringToFront();

        // Grows the tank and its bullet from 0 to full size over 1000 ms. Block moves end by 960
        // ms and ammo moves by under 1000 ms, so the whole set lasts 1000 ms.
        ValueAnimator initOther = ValueAnimator.ofFloat(0, 1);
        initOther.setDuration(DURATION_INIT_POSITION);
        initOther.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                bullet.setScaleX(value);
                bullet.setScaleY(value);
                tank.setScaleX(value);
                tank.setScaleY(value);
            }
        });
        initAnimatorList.add(initOther);

        AnimatorSet initSet = new AnimatorSet();
        initSet.playTogether(initAnimatorList);
        return initSet;
    }

    private <T extends View> AnimatorSet move(final T tank, final T bullet,
                                              final List<List<T>> rows, final List<T> bullets) {

        final List<Animator> tankMoveAnimatorList = new ArrayList<>();
        //简单实现, 1#坦克平行下移至底部,然后移动同时攻击..剩下牌平移下拉至底部,然后消除..
        //坦克平滑移动..

        final List<T> remainBullets = new ArrayList<>(bullets);

        // `remainBullets` is a copy, so firing can drop shots from the group that follows the tank
        // without touching the caller's list. `remainBlocks` is a flat list of blocks still in
        // play; a hit removes its block so later shots ignore it.
        final List<T> remainBlocks = new ArrayList<>();
        for (List<T> row : rows) {
            remainBlocks.addAll(row);
        }

        // Zigzag along x only, widening to 15, 30, 45 and 65 percent of half the screen each way
        // and returning to 0. Its total length is 6.2 half-screens, 3348 px on a 1080-px screen,
        // covered at constant speed in 4200 ms.
        Path movePath = new Path();
        movePath.moveTo(0, 0);
        movePath.lineTo(-screenWidth / 2 * 0.15f, 0);
        movePath.lineTo(screenWidth / 2 * 0.15f, 0);
        movePath.lineTo(-screenWidth / 2 * 0.3f, 0);
        movePath.lineTo(screenWidth / 2 * 0.3f, 0);
        movePath.lineTo(-screenWidth / 2 * 0.45f, 0);
        movePath.lineTo(screenWidth / 2 * 0.45f, 0);
        movePath.lineTo(-screenWidth / 2 * 0.65f, 0);
        movePath.lineTo(screenWidth / 2 * 0.65f, 0);
        movePath.lineTo(0, 0);

        final PathMeasure pathMeasure = new PathMeasure(movePath, false);

        ValueAnimator tankXMoveAnim = ValueAnimator.ofFloat(0, 1);
        tankXMoveAnim.setDuration(DURATION_TANK_MOVE_1);
        tankXMoveAnim.setInterpolator(new LinearInterpolator());
        tankXMoveAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float previousDeltaX;
            float[] coords = new float[2];

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                pathMeasure.getPosTan(pathMeasure.getLength() * fraction, coords, null);
                // Path positions are absolute, so each frame applies only the change since the
                // last frame. This stacks the sweep on top of the translations `initPosition` set.
                float deltaX = coords[0] - previousDeltaX;
                bullet.setTranslationX(bullet.getTranslationX() + deltaX);
                // Unfired ammo follows the tank too. A shot drops out of `remainBullets` when its
                // flight starts, then keeps its last x.
                tank.setTranslationX(tank.getTranslationX() + deltaX);
                //remaining bullet
                for (int k = 0; k < remainBullets.size(); k++) {
                    View singleView = remainBullets.get(k);
                    singleView.setTranslationX(singleView.getTranslationX() + deltaX);
                }
                previousDeltaX = coords[0];
            }
        });

        // Runs after the zigzag, driving the tank, its bullet and any ammo still in
        // `remainBullets` from the launch height to y 0 over 1000 ms, accelerating, with absolute
        // translations.
        ValueAnimator tankYMoveAnim = ValueAnimator.ofFloat(screenHeight - cardViewHeight - 200, 0);
        tankYMoveAnim.setInterpolator(new AccelerateInterpolator());
        tankYMoveAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                float translationY = value + (cardViewHeight - cardViewWidth) / 2 - tank.getTop();
                tank.setTranslationY(translationY);
                bullet.setTranslationY(value - bullet.getTop());
                for (int k = 0; k < remainBullets.size(); k++) {
                    View singleView = remainBullets.get(k);
                    singleView.setTranslationY(value - singleView.getTop());
                }
            }
        });
        tankYMoveAnim.setDuration(1000);

        AnimatorSet tankMoveSet = new AnimatorSet();
        // Sequential, so the tank set runs 5200 ms.
        tankMoveSet.playSequentially(tankXMoveAnim, tankYMoveAnim);

        tankMoveAnimatorList.add(tankMoveSet);

        /**************************牌块左右移动*************************************/
        final float blockWidth = cardViewWidth * 0.5f;
        // `width` is the grid's left gap, recomputed with the same 0.5 scale and 10-px margin: 265
        // px in the 1080-px example.
        float width = (screenWidth - blockWidth * rows.get(0).size() - (rows.get(0).size() - 1) * 10) / 2;

        // Right, left, right and back to centre by that gap, for a length of 4·width, timed to
        // match the tank's zigzag.
        Path blockMovePath = new Path();
        blockMovePath.moveTo(0, 0);
        blockMovePath.lineTo(width, 0);
        blockMovePath.lineTo(-width, 0);
        blockMovePath.lineTo(width, 0);
        blockMovePath.lineTo(0, 0);

        final PathMeasure removePathMeasure = new PathMeasure(blockMovePath, false);

        ValueAnimator blockXMoveAnimLeft = ValueAnimator.ofFloat(0, 1);
        blockXMoveAnimLeft.setDuration(DURATION_TANK_MOVE_1);
        blockXMoveAnimLeft.setInterpolator(new LinearInterpolator());
        blockXMoveAnimLeft.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            float previousDeltaX;
            float[] coords = new float[2];

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                removePathMeasure.getPosTan(removePathMeasure.getLength() * fraction, coords, null);
                float deltaX = coords[0] - previousDeltaX;
                for (int i = 0; i < rows.size(); i++) {
                    List<T> list = rows.get(i);
                    for (int k = 0; k < list.size(); k++) {
                        View singleView = list.get(k);
                        singleView.setTranslationX(singleView.getTranslationX() + deltaX);
                    }
                }
                previousDeltaX = coords[0];
            }
        });

        // Then pushes the grid away by `screenWidth` minus the gap, 815 px in the example: row 0
        // to the right, all other rows to the left.
        ValueAnimator tailBlockMove = ValueAnimator.ofFloat(0, screenWidth - width);
        tailBlockMove.setDuration(1000);
        tailBlockMove.setInterpolator(new AccelerateInterpolator());
        tailBlockMove.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Starts at 0 to match the animator's first value, so the first delta is measured from
            // the grid's resting place.
            float previousValue;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                float deltaX = value - previousValue;
                for (int i = 0; i < rows.size(); i++) {
                    List<T> list = rows.get(i);
                    for (int k = 0; k < list.size(); k++) {
                        View singleView = list.get(k);
                        //first row moves right, the others move left
                        if (i < 1)
                            singleView.setTranslationX(singleView.getTranslationX() + deltaX);
                        else {
                            singleView.setTranslationX(singleView.getTranslationX() - deltaX);
                        }
                    }
                }
                previousValue = value;
            }
        });

        AnimatorSet removeLeftBlockMoveSet = new AnimatorSet();
        removeLeftBlockMoveSet.playSequentially(blockXMoveAnimLeft, tailBlockMove);
        tankMoveAnimatorList.add(removeLeftBlockMoveSet);

        /***************************打炮弹***********************************/
        for (int k = 20; k >= 0; k--) {
            // `k` runs 20 down to 0, so 21 shots fire and `bullets` must hold at least 21 views;
            // shot `k` waits k·200 ms.
            final T bulletView = remainBullets.get(k);
            // Target is one card height above the screen top, reached in 1000 ms from wherever the
            // shot is when it starts.
            ObjectAnimator bulletMove = ObjectAnimator.ofFloat(bulletView, "translationY",
                    -cardViewHeight - bulletView.getTop());
            bulletMove.setStartDelay(k * DELAY_BULLET_MOVE);
            bulletMove.setDuration(DURATION_BULLET_MOVE);
            bulletMove.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Detaches the shot from the tank-following updates at the moment it launches.
                    remainBullets.remove(bulletView);
                }
            });
            bulletMove.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // A shot already spent on a hit stops checking.
                    if (bulletView.getAlpha() == 0) {
                        return;
                    }
                    Iterator<T> blockIterator = remainBlocks.iterator();
                    // Checks every remaining block each frame. The loop goes on after a hit, so
                    // one shot can hide several overlapping blocks in the same frame.
                    while (blockIterator.hasNext()) {
                        T block = blockIterator.next();
                        if (checkImpact(bulletView, block)) {
                            // Hidden blocks leave `remainBlocks` but stay in `rows`, so they still
                            // move with the sweep, only invisible.
                            blockIterator.remove();
                            //hit then set alpha zero..
                            bulletView.setAlpha(0);
                            block.setAlpha(0);
                        }
                    }
                }
            });
            tankMoveAnimatorList.add(bulletMove);
            bulletAnimList.add(bulletMove);
        }

        AnimatorSet tankMoveSet1 = new AnimatorSet();
        // Tank set, block set and all shots start together. The whole move lasts 5200 ms, since
        // the last shot ends at 5000 ms.
        tankMoveSet1.playTogether(tankMoveAnimatorList);
        return tankMoveSet1;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> CardAnimator genAnimation(final List<List<T>> rowList, float cardViewWidth, float cardViewHeight, float screenWidth, float screenHeight, Animator.AnimatorListener listener) {
        this.cardViewWidth = cardViewWidth;
        this.cardViewHeight = cardViewHeight;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;

        List<T> cardViewList = new ArrayList<>();

        // Each card gets a random angle from 0 to 180 degrees on a circle around the screen centre
        // whose radius is the longer screen side. Sine is never negative there, so cards start at
        // or above the centre line; 90 degrees puts a card `maxDelta` above the middle.
        float maxDelta = Math.max(screenWidth, screenHeight);
        Random rand = new Random();
        for (List<T> row : rowList) {
            for (T cardView : row) {
                //随机角度,旋转半圆内, 半径为最长边
                float angle = (float) Math.toRadians(rand.nextFloat() * 180);
                // Translations are relative to layout position, so `getLeft` and `getTop` are
                // subtracted to put the view's top-left at the computed point.
                float transX = (float) (screenWidth / 2 - (Math.cos(angle) * maxDelta));
                float transY = (float) (screenHeight / 2 - (Math.sin(angle) * maxDelta));
                //add left top /2 center position
                cardView.setTranslationX(transX - cardView.getLeft());
                cardView.setTranslationY(transY - cardView.getTop());
            }
            cardViewList.addAll(row);
        }

        // Regroups by order, ignoring `rowList`'s shape: the first 24 cards become three rows of
        // eight.
        final List<List<T>> rows = new ArrayList<>();
        for (int l = 0; l < 3; l++) {
            List<T> list = new ArrayList<>();
            for (int k = 0; k < 8; k++) {
                list.add(cardViewList.get(0));
                cardViewList.remove(0);
            }
            rows.add(list);
        }
        //take tank and bullet..
        final T tank = cardViewList.get(0);
        cardViewList.remove(0);
        final T tankBullet = cardViewList.get(0);
        cardViewList.remove(0);
        final List<T> singleBullets = new ArrayList<>();
        // Everything after the tank and its bullet is ammo; `initPosition` and `move` share this
        // list.
        singleBullets.addAll(cardViewList);
        AnimatorSet initSet = initPosition(tank, tankBullet, rows, singleBullets);

        AnimatorSet move = move(tank, tankBullet, rows, singleBullets);

        final AnimatorSet animatorSet = new AnimatorSet();
        // Grid set-up plays first, then the battle.
        animatorSet.playSequentially(initSet, move);

        animatorSet.addListener(listener);
        // The reset listener is added after the caller's listener and is given the original
        // `rowList`, not the regrouped rows.
        animatorSet.addListener(getResetListener(rowList));

        List<AnimatorSet> animatorSets = new ArrayList<>();
        animatorSets.add(animatorSet);
        CardAnimator animator = new CardAnimator(animatorSets);

        return animator;
    }
}
