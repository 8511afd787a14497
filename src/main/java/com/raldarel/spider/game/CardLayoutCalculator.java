/*
 * Sizes the cards from the display and the bottom bar, then computes the vertical offset of each
 * card in a column so the stack fits above a bottom limit. measureLayout must run first: it fills
 * the screen size, bar heights, card size, stack limit and every gap field that
 * calculateCardOffsets later reads, and it hands the card size to CardView. The offset calculation
 * reads the column and its finished cards from the activity's Game and lays them out with the
 * current gaps. It then shrinks those gaps one pixel at a time until the stack fits or nothing is
 * left to shrink.
 */
package com.raldarel.spider.game;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.raldarel.spider.R;
import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.model.Card;
import com.raldarel.spider.util.DisplayUtils;
import com.raldarel.spider.util.ScaleHolder;
import com.raldarel.spider.view.CardView;
import core.app.base.util.CutoutSupport;
import lib.ads.core.AdController;

import java.util.ArrayList;

/**
 * 卡牌布局计算器
 * 负责计算卡牌的尺寸、栈间距以及每堆卡牌的偏移量，确保屏幕适配。
 *
 */
public class CardLayoutCalculator {

    MainActivity activity;
    float cardWidth;
    float cardHeight;
    float overlapStep;
    private float columnGap;
    private float sidePadding;

    private float viewWidth;
    private float viewHeight;

    private float topBarHeight;

    float bottomHeight;
    private float maxStackBottom;

    /**
     * The tight values are used when CutoutSupport reports support for the activity and the loose
     * values otherwise; measureLayout sets both sets from the same fractions of cardHeight.
     */
    private float tightFaceDownGap;
    private float tightFaceDownGapMin;

    private float tightFaceUpGap;
    private float tightFaceUpGapMax;
    private float faceUpStackGap;
    private float faceUpMinGap;

    private float stackOverlapGap;
    private float looseFaceDownGap;
    private float looseFaceDownGapMin;
    private float looseFaceUpGap;
    private float looseFaceUpGapMax;
    private float looseFaceUpGapMin;
    private float looseStackGap;
    private float looseOverlapGap;

    public CardLayoutCalculator(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * 计算竖屏模式下的卡牌尺寸
     */
    private void computePortraitCardSize(Context context) {
        if (DisplayUtils.isTablet()) {
            columnGap = DisplayUtils.dimenToPx(R.dimen.dp_4);
        } else {
            columnGap = DisplayUtils.dimenToPx(R.dimen.dp_2);
        }

        sidePadding = DisplayUtils.dimenToPx(R.dimen.dp_1);
        // The usable width is split into 10 equal slots, each less one gap. Example: viewWidth
        // 1080, sidePadding 3 and columnGap 6 give (1080 - 6) / 10 - 6 = 101.4 px wide and 101.4 ×
        // 1.51408 ≈ 153.5 px tall.
        cardWidth = (viewWidth - sidePadding * 2.0F) / 10.0F - columnGap;

        cardHeight = (float) ((double) cardWidth * 1.51408);

        DisplayUtils.isTablet();
    }

    /**
     * 测量布局并计算所有卡牌的基础参数
     * @param context 上下文
     * @param view 底部栏视图
     */
    public void measureLayout(Context context, View view) {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        final int screenWidth = displayMetrics.widthPixels;
        final int screenHeight = displayMetrics.heightPixels;

        viewWidth = screenWidth;
        viewHeight = screenHeight;


        // A measure spec of 0 is UNSPECIFIED, so the bar reports its natural height without a
        // parent. bottomHeight and topBarHeight must be set before the size methods run, because
        // the landscape branch subtracts both when capping the card height.
        view.measure(0, 0);
        view.getMeasuredWidth();
        final int contentViewHeight = view.getMeasuredHeight();
        bottomHeight = contentViewHeight;
        topBarHeight = DisplayUtils.dimenToPx(R.dimen.dp_25);
        if (DisplayUtils.isTablet()) {
            topBarHeight = DisplayUtils.dimenToPx(R.dimen.dp_30);
        }

        if (viewWidth > viewHeight) {
            computeLandscapeCardSize(context);
        } else {
            computePortraitCardSize(context);
        }

        overlapStep = (float) ((double) cardHeight / 3.0);
        CardView.set_w((int) cardWidth);
        CardView.set_h((int) cardHeight);
        int unionSafeInsetVertical = AdController.getSafeInsetVertical();
        // Portrait keeps room under the stack for one more card plus overlapStep, the bottom bar
        // and 5dp, while landscape subtracts only the top bar and 5dp. Both subtract the vertical
        // safe inset from AdController.
        if (viewWidth > viewHeight) {
            maxStackBottom = viewHeight - topBarHeight - DisplayUtils.dimenToPx(R.dimen.dp_5) - unionSafeInsetVertical;
        } else {
            maxStackBottom = viewHeight - topBarHeight - cardHeight - overlapStep - DisplayUtils.dimenToPx(R.dimen.dp_5) - bottomHeight - unionSafeInsetVertical;
        }


        ScaleHolder.setScaleY(viewWidth);
        ScaleHolder.setScaleX(viewHeight);

        // Every gap is a fraction of cardHeight, so offsets scale with the card. Example:
        // cardHeight 150 gives a face-down step of 12 with a floor of 4.5, a face-up step of 48
        // with a cap of 30, and a finished step of 57 that can shrink to 30.
        tightFaceDownGap = cardHeight * 0.08f;
        tightFaceDownGapMin = cardHeight * 0.03f;
        tightFaceUpGap = cardHeight * 0.32f;
        tightFaceUpGapMax = cardHeight * 0.2f;
        faceUpMinGap = cardHeight * 0.2f;
        faceUpStackGap = cardHeight * 0.38f;
        stackOverlapGap = cardHeight * 0.2f;
        looseFaceDownGap = cardHeight * 0.08f;
        looseFaceDownGapMin = cardHeight * 0.03f;
        looseFaceUpGap = cardHeight * 0.32f;
        looseFaceUpGapMax = cardHeight * 0.2f;
        looseFaceUpGapMin = cardHeight * 0.2f;
        looseStackGap = cardHeight * 0.38f;
        looseOverlapGap = cardHeight * 0.2f;
    }

    /**
     * 计算横屏模式下的卡牌尺寸
     */
    private void computeLandscapeCardSize(Context context) {
        columnGap = DisplayUtils.dimenToPx(R.dimen.dp_7);
        sidePadding = DisplayUtils.dimenToPx(R.dimen.dp_25);

        cardWidth = (viewWidth - sidePadding * 2.0F) / 11.0F - columnGap;
        cardHeight = (float) ((double) cardWidth * 1.51408);


        // Caps the height so the layout fits vertically. Example: viewHeight 1080, bottomHeight
        // 150 and topBarHeight 75 give (1080 - 35 - 150 - 75) / 3.3 ≈ 248.5.
        float maxHeight = (viewHeight - 35 - bottomHeight - topBarHeight) / 3.3f;

        // When capped, the width is rederived with 0.66046, about 1 / 1.51408, so the aspect ratio
        // holds, and sidePadding is recomputed to center the 11 slots. Example: height 248.5 gives
        // a width of about 164.1.
        if (cardHeight > maxHeight) {
            cardHeight = maxHeight;
            cardWidth = (float) ((double) cardHeight * 0.66046);
            sidePadding = (viewWidth - (cardWidth + columnGap) * 11.0F) / 2.0F;
        }
        DisplayUtils.dimenToPx(R.dimen.dp_10);
    }

    /**
     * 获取指定卡堆的卡牌偏移量
     */
    public float[] getCardOffsets(final int cardIndex, boolean onlyLast) {
        return calculateCardOffsets(cardIndex, onlyLast, 0);
    }

    /**
     * 计算指定卡堆的卡牌偏移量
     * @param cardIndex 卡堆索引
     * @param onlyLast 为 false 时限制正面牌的间距
     * @param newCardCount 新增卡牌数量
     * @return 每个卡牌的Y轴偏移数组
     */
    public float[] calculateCardOffsets(int cardIndex, boolean onlyLast, int newCardCount) {
        Game game = activity.getGame();
        ArrayList<Card> finishList = game.getFinishCards(cardIndex);
        ArrayList<Card> cardList = game.getColumnCards(cardIndex);
        final float[] tempTranslates = new float[cardList.size() + newCardCount];
        // s0 is the face-down step, s12_1 the face-up step and s2 the finished-card step; s01,
        // s12_01 and s2Max are the limits the shrink loop works toward.
        float s0;
        float s12_1;
        float s2;
        if (CutoutSupport.isSupported(activity)) {
            s0 = tightFaceDownGap;
            s12_1 = tightFaceUpGap;
            s2 = faceUpStackGap;
        } else {
            s0 = looseFaceDownGap;
            s12_1 = looseFaceUpGap;
            s2 = looseStackGap;
        }
        float s01;
        float s12_01;
        float s2Max;
        if (CutoutSupport.isSupported(activity)) {
            s01 = tightFaceDownGapMin;
        } else {
            s01 = looseFaceDownGapMin;
        }
        if (CutoutSupport.isSupported(activity)) {
            s12_01 = tightFaceUpGapMax;
        } else {
            s12_01 = looseFaceUpGapMax;
        }

        if (CutoutSupport.isSupported(activity)) {
            s2Max = stackOverlapGap;
        } else {
            s2Max = looseOverlapGap;
        }
        float sum;
        while (true) {
            // docked turns true at the first face-up card, and from then on every card, even a
            // face-down one, takes a face-up or finished step; a card's offset is the sum of the
            // steps before it.
            boolean docked = false;
            sum = 0;
            // 不限制正面牌间距时的总高度
            float fullHeight = 0;
            for (int i = 0; i < cardList.size(); i++) {
                tempTranslates[i] = sum;
                Card card = cardList.get(i);

                if (!docked && !card.isFaceUp()) {
                    sum += s0;
                    fullHeight += s0;
                } else {
                    // A card takes s2 if it or the card after it is in the finish list; a null
                    // finishList leaves only the face-up step.
                    if (finishList != null && finishList.contains(card) || (i < cardList.size() - 1 && finishList != null && finishList.contains(cardList.get(i + 1)))) {
                        sum += s2;
                        fullHeight += s2;
                    } else {
                        // fullHeight always adds the full face-up step, but with onlyLast false
                        // the stored step is at most the face-up minimum gap, so the fit test
                        // measures the unclamped height. Example: cardHeight 150 gives s12_1 48
                        // but a stored step of 30.
                        fullHeight += s12_1;
                        if (!onlyLast) {
                            sum += Math.min(s12_1, (CutoutSupport.isSupported(activity) ? faceUpMinGap : looseFaceUpGapMin));
                        } else {
                            sum += s12_1;
                        }
                    }
                    docked = true;
                }
            }
            for (int i = 0; i < newCardCount; i++) {
                // Extra cards follow the column at spacing s2; they appear in the returned offsets
                // but not in fullHeight.
                tempTranslates[cardList.size() + i] = sum;
                sum += s2;
            }

            if (fullHeight - s2 + cardHeight <= maxStackBottom) {
                break;
            }

            // 超出可用高度时逐步缩小间距后重新计算
            if (s0 > s01) {
                s0 -= 1.0f;
                continue;
            }

            // After the face-down step reaches its floor, each pass shrinks one pixel in this
            // order: face-up step to its cap, finished step to its limit, face-up step down to the
            // face-down floor, both steps together toward 0, then the finished step down to 1.
            // When nothing can shrink, the current offsets are returned even if they overflow.
            if (s12_1 > s12_01) {
                s12_1 -= 1.0f;
            } else if (s2 > s2Max) {
                s2 -= 1.0f;
            } else if (s12_1 > s01) {
                s12_1 -= 1.0f;
            } else if (s0 > 0) {
                // Both steps become one less than the smaller of them, clamped at 0, so from here
                // they fall together. Example: s0 4 and s12_1 3 become 2 and 2.
                s0 = Math.min(s0, s12_1) - 1.0f;
                s12_1 = s0;
                s0 = Math.max(0, s0);
                s12_1 = Math.max(0, s12_1);
            } else if (s2 > 1) {
                s2 -= 1;
            } else {
                break;
            }

        }
        return tempTranslates;
    }
}
