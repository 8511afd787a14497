/*
 * Sizes cards and places piles for ten tableau columns, five stock piles and eight foundation
 * piles, all derived from the screen size. computeSizes must run first. It reads the display and
 * the control bar, picks the landscape or portrait sizing by comparing width and height, and
 * pushes the card size to CardView and the screen size to DialogSizeUtil. It also derives the gap
 * bounds used later. calLandPoints and calPortPoints fill caller-supplied arrays with pile
 * origins. computeTableauOffsets returns the vertical offsets for one column, shrinking gaps until
 * the column fits MAX_DESK_HEIGHT. Results live in shared fields read through the getters.
 */
package com.raldarel.spider.game;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.raldarel.spider.R;
import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.model.Card;
import com.raldarel.spider.util.DialogSizeUtil;
import com.raldarel.spider.util.GameUtility;
import com.raldarel.spider.view.CardView;
import com.utility.ad.AdManager;

import java.util.ArrayList;

import org.cydadex.library.util.OrientUtil;

public class CardLayoutStrategy {

    float _cardHeight;
    float _cardWidth;
    float _gap_stockToTableau;
    float _closedCardUpDownGap;
    float _openedCardUpDownGap;
    float _openedStuckCardGap;
    float _cardGapLeftRight;

    private float _sc_width;                // 屏幕宽度
    private float _sc_height;               // 屏幕高度
    private float MARGIN_X;
    private float MARGIN_Y;
    private float MARGIN_FOUNDATION_Y;

    private float MAX_DESK_HEIGHT;          // 牌桌最大高度
    private float BUFFER_WIDTH;
    private float WASTE_SPACE;
    /**
     * A, B and C are column gaps set in computeSizes as fractions of card height. A follows
     * face-down cards. B follows face-up cards outside the movable run. C follows cards in, or
     * directly above, the movable run. The min, comfortable and shrink values bound how far
     * computeTableauOffsets lowers them.
     */
    private float Adefault;
    private float Amin;                     //卡上下缝隙收缩
    private float Bdefault;                 //翻开牌下缝隙
    private float Bcomfortable;             //翻开牌下缝隙收缩
    private float Bshrink;                  //翻开牌下缝隙收缩
    private float Cdefault;                 //可移动牌缝隙
    private float Cmin;                     //可移动牌缝隙收缩
    private float landAdefault;
    private float landAmin;
    private float landBdefault;
    private float landBcomfortable;
    private float landBshrink;
    private float landCdefault;
    private float landCmin;

    /**
     * Set to 2.2 card widths in computeSizes.
     */
    float acceleratOffset;

    float opBarHeight;
    float opBarWidth;
    MainActivity mMainActivity;

    public CardLayoutStrategy(MainActivity mainActivity) {
        mMainActivity = mainActivity;
    }

    /**
     * Landscape divides the width into 11 slots. For example, with width 2000, MARGIN_X 50 and
     * BUFFER_WIDTH 14, the card width is 1900/11 - 14 = 158.7 and the card height is 240.3. Reads
     * MARGIN_Y and opBarHeight, so computeSizes sets both before calling.
     */
    private void computeLandLayout(Context context) {
        BUFFER_WIDTH = GameUtility.dpToPx(R.dimen.dp_7);
        MARGIN_X = GameUtility.dpToPx(R.dimen.dp_25);
        _cardWidth = (_sc_width - MARGIN_X * 2) / 11 - BUFFER_WIDTH;
        _cardHeight = (float) (_cardWidth * 1.51408);

        // Height budget is the screen minus a fixed 35 px, the control bar and the top margin. The
        // card height is then capped at that budget divided by 3.3. For example, 1000 - 35 - 100 -
        // 50 = 815, and 815/3.3 = 247, so the 240.3 above is kept.
        float heightRemain = _sc_height - 35 - opBarHeight;
        float minHeightrequired = heightRemain - MARGIN_Y;
        float restfactor = 3.3f;
        float herestCardHeight = minHeightrequired / restfactor;
        // When the cap applies, the width is rebuilt from the height at the inverse aspect ratio.
        // MARGIN_X is then recomputed so the 11 card-plus-buffer slots stay centred.
        if (_cardHeight > herestCardHeight) {
            _cardHeight = herestCardHeight;
            _cardWidth = (float) (_cardHeight * 0.66046);
            MARGIN_X = (_sc_width - (_cardWidth + BUFFER_WIDTH) * 11) / 2;
        }

        MARGIN_FOUNDATION_Y = MARGIN_Y;

        //11个序列间空间总长
        float totalSeqSpace = _sc_width - MARGIN_X * 2 - _cardWidth * 11;
        //10个序列间隙
        _cardGapLeftRight = totalSeqSpace / 10;

        WASTE_SPACE = GameUtility.dpToPx(R.dimen.dp_10);

        float TABLEU_DEFAULT_CARD_OFFSET = _cardHeight;
        //已翻开牌的露出高度
        _openedCardUpDownGap = (float) (TABLEU_DEFAULT_CARD_OFFSET / 2.8);
        _openedStuckCardGap = (float) (TABLEU_DEFAULT_CARD_OFFSET / 3.5);
    }

    /**
     * Portrait splits the width, less a 1dp margin on each side, into 10 equal columns. For
     * example, width 1080 with a 3 px margin gives a 1074 px span and 107.4 px columns. A 6 px
     * buffer then gives a card width of 101.4 and a height of 153.5. The gap is (1074 - 1014)/9 =
     * 6.67.
     */
    private void computePortLayout(Context context) {
        if (GameUtility.ispad()) {
            BUFFER_WIDTH = GameUtility.dpToPx(R.dimen.dp_4);
        } else {
            BUFFER_WIDTH = GameUtility.dpToPx(R.dimen.dp_2);
        }

        // Dynamically Figure out _cardWidth,
        // equal to cardwidth + gapwidth

        float marginTemp = GameUtility.dpToPx(R.dimen.dp_1);
        MARGIN_X = marginTemp;
        //屏幕可用空间
        float mySpace = (_sc_width - marginTemp - marginTemp);
        //每列占用宽度
        float totalSapce = mySpace / 10;
        //单张牌宽度
        _cardWidth = totalSapce - BUFFER_WIDTH;

        //单张牌高度
        _cardHeight = (float) (_cardWidth * 1.51408);

        //用空格平均左右距离来修正
        _cardGapLeftRight = (_sc_width - marginTemp - marginTemp - _cardWidth * 10) / 9;

        WASTE_SPACE = BUFFER_WIDTH * 3;

        if (GameUtility.ispad()) {
            _openedCardUpDownGap = (float) (_cardHeight / 2.8);
        } else {
            _openedCardUpDownGap = (float) (_cardHeight / 2.7);
        }

        _openedStuckCardGap = (float) (_cardHeight / 3.5);
    }

    /**
     * stockPoints needs at least 5 slots, tableauPoints 10 and foundationPoints 8. co is the x of
     * the single side column: half the margin on the left, or flush right less half of
     * WASTE_SPACE.
     */
    public void calLandPoints(boolean left, PointF[] stockPoints,
                              PointF[] tableauPoints,
                              PointF[] foundationPoints) {
        float co;
        if (left) {
            co = MARGIN_X / 2;
        } else {
            co = 0 + _sc_width - _cardWidth - WASTE_SPACE / 2.0f;
        }

        // Stock piles start at 40% of the screen height and step down a third of a card width
        // each.
        float y = _sc_height / 2.5f;
        for (int i = 0; i < 5; i++) {
            stockPoints[i] = new PointF(co, i * _cardWidth / 3f + y);
        }

        for (int i = 0; i < 8; i++) {
            foundationPoints[i] = new PointF(co, i * _openedCardUpDownGap * 1f / 3 + MARGIN_FOUNDATION_Y);
        }
        // With the side column on the left, the tableau shifts right by one card width plus half
        // of WASTE_SPACE, matching getTableauStartPosition.
        float moreMargin = 0f;
        if (left) {
            moreMargin = _cardWidth + WASTE_SPACE / 2.0f;
        }
        for (int j = 0; j < 10; j++) {
            float tx = MARGIN_X + moreMargin + (float) _cardWidth * j + j * _cardGapLeftRight;
            tableauPoints[j] = new PointF(tx, MARGIN_Y);
        }
    }

    /**
     * Stock and foundations share the top row at MARGIN_Y, and the tableau sits one card height
     * plus _gap_stockToTableau below it. Needs a prior computeSizes. The right-hand case also
     * needs a live game, because it counts the non-empty stock piles.
     */
    public void calPortPoints(boolean left, PointF[] stockPoints,
                              PointF[] tableauPoints,
                              PointF[] foundationPoints) {
        //5 stock
        float space;
        float libraryStartX;
        if (left) {
            // Left case centres a 48dp block inside the left third of the screen. With width 1080
            // and 48dp at 144 px, the start is (360 - 144)/2 = 108.
            float libraryWidth = GameUtility.dpToPx(R.dimen.dp_48);
            space = (_sc_width / 3 - libraryWidth) / 2;
            libraryStartX = space;
        } else {
            float space0 = GameUtility.dpToPx(R.dimen.dp_48);
            float space1 = (_sc_width / 3 - space0) / 2;
            // Right case right-aligns the stock fan. The fan width is one card plus four thirds of
            // a card whenever any stock pile is non-empty, and 0 otherwise. For example, (1080 -
            // 108 - 236.6) - 3 = 732.4 with a card width of 101.4. With all piles empty the result
            // is 969.
            int stockCnt = 0;
            for (int i = 0; i < 5; i++) {
                if (!mMainActivity.getGame().stock(i).isEmpty()) {
                    stockCnt++;
                }
            }
            float stockWidth = 0;
            if (stockCnt > 0) {
                int hasStock = stockCnt > 0 ? 1 : 0;
                stockWidth = hasStock * _cardWidth + _cardWidth / 3 * 4;
            }
            float stockStartX = _sc_width - space1 - stockWidth;
            libraryStartX = stockStartX - MARGIN_X;
        }
        for (int i = 0; i < 5; i++) {
            stockPoints[i] = new PointF(i * _cardWidth / 3f + libraryStartX, MARGIN_Y);
        }

        float foundationStartX;
        if (left) {
            foundationStartX = _sc_width - MARGIN_X - _cardWidth * 4;
        } else {
            float space2 = GameUtility.dpToPx(R.dimen.dp_48);
            float space3 = (_sc_width / 3 - space2) / 2;
            foundationStartX = space3;
        }

        // Each foundation steps right by one buffer plus a third of a card width.
        for (int i = 0; i < 8; i++) {
            foundationPoints[i] = new PointF(foundationStartX + BUFFER_WIDTH * i + _cardWidth * i / 3f, MARGIN_Y);
        }

        //Tableau right position
        float pileTopYMargin = MARGIN_Y + _cardHeight + _gap_stockToTableau;
        for (int i = 0; i < 10; i++) {
            float tx = MARGIN_X + (float) _cardWidth * i + i * _cardGapLeftRight;
            tableauPoints[i] = new PointF(tx, pileTopYMargin);
        }
    }

    /**
     * Must run before any other method here. MARGIN_Y is set before the orientation-specific
     * sizing because computeLandLayout reads it. A square screen takes the portrait branch.
     */
    public void computeSizes(Context context, View ctrl) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);

        _sc_width = dm.widthPixels;
        _sc_height = dm.heightPixels;

        // measure(0, 0) passes unspecified specs, so the control bar reports its natural size.
        ctrl.measure(0, 0);
        opBarWidth = ctrl.getMeasuredWidth();
        opBarHeight = ctrl.getMeasuredHeight();

        if (GameUtility.ispad()) {
            MARGIN_Y = GameUtility.dpToPx(R.dimen.dp_30);
        } else {
            MARGIN_Y = GameUtility.dpToPx(R.dimen.dp_25);
        }

        if (_sc_width > _sc_height) {
            computeLandLayout(context);
        } else {
            computePortLayout(context);
        }

        // These gaps depend on the final card height, so they must follow the orientation-specific
        // sizing.
        _gap_stockToTableau = (float) (_cardHeight / 3.0);

        _closedCardUpDownGap = _cardHeight / 8f;

        CardView.set_w((int) _cardWidth);
        CardView.set_h((int) _cardHeight);

        //牌桌最大高度计算
        int adHeight = AdManager.getSuggestBannerAdHeight();
        // Landscape loses only the top margin, 5dp and the banner. Portrait also loses the stock
        // row, its gap and the control bar.
        if (_sc_width > _sc_height) {
            MAX_DESK_HEIGHT = _sc_height - MARGIN_Y - GameUtility.dpToPx(R.dimen.dp_5) - adHeight;
        } else {
            MAX_DESK_HEIGHT = _sc_height - MARGIN_Y - _cardHeight - _gap_stockToTableau - GameUtility.dpToPx(R.dimen.dp_5) - opBarHeight - adHeight;
        }
        acceleratOffset = _cardWidth * 2.2f;

        DialogSizeUtil.setWIDTH(_sc_width);
        DialogSizeUtil.setHEIGHT(_sc_height);

        // For example, a card height of 150 gives A 12, Amin 4.5, B 48, Bcomfortable and Bshrink
        // 30, C 57 and Cmin 30. The land copies use the same ratios.
        Adefault = _cardHeight * 0.08f;
        Amin = _cardHeight * 0.03f;
        Bdefault = _cardHeight * 0.32f;
        Bcomfortable = _cardHeight * 0.2f;
        Bshrink = _cardHeight * 0.2f;
        Cdefault = _cardHeight * 0.38f;
        Cmin = _cardHeight * 0.2f;

        landAdefault = _cardHeight * 0.08f;
        landAmin = _cardHeight * 0.03f;
        landBdefault = _cardHeight * 0.32f;
        landBcomfortable = _cardHeight * 0.2f;
        landBshrink = _cardHeight * 0.2f;
        landCdefault = _cardHeight * 0.38f;
        landCmin = _cardHeight * 0.2f;
    }

    /**
     * Same as the three-argument form with no extra slots.
     */
    public float[] computeTableauOffsets(int column, boolean forDragging) {
        return computeTableauOffsets(column, forDragging, 0);
    }

    /**
     * Repeats the tableau x and y used by calPortPoints and calLandPoints, truncated to int. It
     * decides orientation through OrientUtil rather than by comparing width and height, so the two
     * must agree.
     */
    public Point getTableauStartPosition(boolean left, int column) {
        Point p = new Point();

        if (OrientUtil.isPort(mMainActivity)) {
            p.x = (int) (MARGIN_X + (_cardWidth * column) + (_cardGapLeftRight * column));
            p.y = (int) (MARGIN_Y + _cardHeight + _gap_stockToTableau);
        } else {
            float moreMargin = 0f;
            if (left) {
                moreMargin = _cardWidth + WASTE_SPACE / 2.0f;
            }
            p.x = (int) (MARGIN_X + moreMargin + (float) _cardWidth * column + column * _cardGapLeftRight);
            p.y = (int) (MARGIN_Y);
        }

        return p;
    }

    /**
     * offsets[k] is card k's y offset from the column top. The xingriBtnCnt extra entries follow
     * the last card, each one gap c further down.
     */
    public float[] computeTableauOffsets(int col, boolean forDraging, int xingriBtnCnt) {
        Game state = mMainActivity.getGame();
        //可移动的一组牌
        ArrayList<Card> ca = state.canMoveFans(col);
        //这一栏的所有牌
        ArrayList<Card> pile = state.tableau(col);

        float offsets[] = new float[pile.size() + xingriBtnCnt];

        //真正用于计算的值
        float a = Adefault;
        float b = Bdefault;
        float c = Cdefault;

        if (!OrientUtil.isPort(mMainActivity)) {
            a = landAdefault;
            b = landBdefault;
            c = landCdefault;
        }

        float aMin = Amin;
        if (!OrientUtil.isPort(mMainActivity)) {
            aMin = landAmin;
        }
        float bMin = Bcomfortable;
        if (!OrientUtil.isPort(mMainActivity)) {
            bMin = landBcomfortable;
        }

        float cMin = Cmin;
        if (!OrientUtil.isPort(mMainActivity)) {
            cMin = landCmin;
        }

        // Each pass lays out the whole column. If it is too tall, one gap shrinks by a pixel and
        // the pass repeats. Every branch lowers a value toward a floor, so the loop ends.
        while (true) {
            float offsetY = 0.0f;       //到下一个牌还需偏移的距离
            float eachPileHtTotal = 0;  //总共占用的高度
            //逐个牌摆放到正确的位置
            boolean isOpenCardAlreadyRendered = false;

            // For example, take 4 face-down cards then 6 face-up cards, where the last 3 are
            // movable, with a card height of 150. That gives 4×12 + 2×48 + 4×57 = 372. Card 6
            // takes c because the card after it is movable. The check is then 372 - 57 + 150 = 465
            // against MAX_DESK_HEIGHT.
            for (int k = 0; k < pile.size(); k++) {
                offsets[k] = offsetY;
                Card card = pile.get(k);
                // Once a face-up card is seen, every later card is treated as open, even if it is
                // face-down.
                if ((!isOpenCardAlreadyRendered) && (!card.isFaceUp())) {
                    offsetY += a;
                    eachPileHtTotal += a;
                } else {
                    //rendering an open card
                    isOpenCardAlreadyRendered = true;

                    if (ca != null && (ca.contains(card) || (k < pile.size() - 1 && ca.contains(pile.get(k + 1))))) {//可移动的牌堆
                        offsetY += c;
                        eachPileHtTotal += c;
                    } else {
                        //拉拽的牌最后完全露出，平时适度显示
                        eachPileHtTotal += b;

                        // The height total always counts the full b. The visible step drops to the
                        // shrink bound unless dragging, so non-dragging layouts can sit shorter
                        // than the total assumes.
                        if (forDraging)
                            offsetY += b;
                        else
                            offsetY += Math.min(b, OrientUtil.isPort(mMainActivity) ? Bshrink : landBshrink);
                    }
                }
            }

            //额外位置的偏移处理
            int bc = 0;
            // Extra slots do not add to eachPileHtTotal, so they never trigger shrinking.
            for (int k = 0; k < xingriBtnCnt; k++) {
                offsets[pile.size() + bc] = offsetY;
                bc++;
                offsetY += c;
            }

            //总共移动距离, 减去最后一张$最右的牌, 保证总是看到完整的一张牌
            if (eachPileHtTotal - c + _cardHeight <= MAX_DESK_HEIGHT)
                break;

            //还是空间不够，依次将各缝隙最小化
            //动态缩小上下各类牌之间的缝隙
            if (a > aMin) {
                a = a - 1;
                continue;
            } else if (b > bMin) {
                b = b - 1;
                continue;
            } else if (c > cMin) {
                c = c - 1;
                continue;
            } else if (b > aMin) {
                b = b - 1;
                continue;
            }
            if (a > 0) {
                // Interpolation b/w "b" and "a"
                float diff = Math.min(a, b) - 1;
                a = Math.max(0.0f, diff);
                b = Math.max(0.0f, diff);
                continue;
            } else if (c > 1) {
                c = c - 1;
                continue;
            }

            //无法再缩小，使用当前结果
            break;
        }

        return offsets;
    }

    public float getCardHeight() {
        return _cardHeight;
    }

    public float getCardWidth() {
        return _cardWidth;
    }

    public float getMaxDeskHeight() { return MAX_DESK_HEIGHT; }

    public float getClosedCardUpDownGap() {
        return _closedCardUpDownGap;
    }

    public float getOpenedCardUpDownGap() {
        return _openedCardUpDownGap;
    }

    public float getOpenedStuckCardGap() {
        return _openedStuckCardGap;
    }

    public float getAcceleratOffset() {
        return acceleratOffset;
    }

    /**
     * Returns the same value as getOpenedCardUpDownGap.
     */
    public float getCardOffset() {
        return _openedCardUpDownGap;
    }

    public float getScreenHeight() {
        return _sc_height;
    }

    public float getScreenWidth() {
        return _sc_width;
    }
}
