/*
 * Computes card sizes and the screen positions of the tableau columns, stack piles and foundation
 * slots, plus the vertical offset of each card within a column. configureScreen must run first. It
 * stores the view size and derives card size, margins, gaps, per-card steps and the bottomLimit
 * height budget into fields, and pushes sizes to CardView and LayoutConfig. The layout, point and
 * offset methods only read those fields. Each public method picks between two formula sets by
 * AppVersion.isVersionAtLeast409(). Layout methods fill caller-supplied PointF arrays in place,
 * while offset methods read the current Game's column and shrink steps until it fits.
 */
package app.game.support;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;

import lorveno.AdManager;
import app.spider.ui.CardView;
import app.support.LayoutConfig;
import com.raldarel.spider.util.DisplayUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.game.Game;
import com.raldarel.spider.model.Card;
import ui.ClickGuard;

import java.util.ArrayList;

public class CardLayout {
   

    /**
     * Supplies the current Game to the offset and legacy slot methods and is passed to
     * ClickGuard.isPortrait for orientation checks.
     */
    MainActivity activity;
    float cardWidth;
    float cardHeight;
    float footerHeight;

    /**
     * cardHeight / 2.8 on tablets and in landscape, cardHeight / 2.7 on portrait phones; legacy
     * layoutColumns spaces slots by a third of it.
     */
    float stackStep;
    // Calculated values
    private float spacing;
    private float leftMargin;
    // Top position for card piles (slots and tableau)
    private float topY;
    private float viewHeight;
    private float viewWidth;

    // Horizontal spacing between tableau columns
    float columnGap;
    /**
     * Per-card vertical advances used to fan a column (face-down before the first face-up card,
     * face-up, movable), each with a floor the fitting loops shrink toward; all are fractions of
     * cardHeight set in configureScreen.
     */
    private float faceDownStep;
    private float faceDownMinStep;
    private float faceUpStep;
    private float faceUpMinStep;
    /**
     * Caps the drawn advance of non-movable face-up cards in the legacy, unmirrored offset path.
     */
    private float faceUpPeekStep;
    private float overlapStep;
    private float overlapMinStep;

    float sideInset;

    float bottomBarHeight;

    // Maximum available Y space for a tableau column when stacking cards
    private float bottomLimit;

    public CardLayout(MainActivity activity) {
        this.activity = activity;
    }


    /**
     * Puts all 10 tableau columns in one row at topY and stacks the stack piles and foundation
     * slots vertically in an extra column beside them. That column is right of column 9 normally
     * and left of column 0 when mirrored. The arrays need at least 10, 5 and 8 entries or the
     * writes throw ArrayIndexOutOfBoundsException.
     */
    private void layoutPortraitPiles(
            boolean mirrored, PointF[] stackPoints, PointF[] tableau, PointF[] slotPoints) {
        float stackX;
        if (!mirrored) {
            float startX = leftMargin;
            for (int i = 0; i < 10; i++) {
                tableau[i] = new PointF(startX + i * (cardWidth + columnGap), topY);
            }
            // The side column sits one leftMargin past the right edge of column 9.
            stackX = tableau[9].x + cardWidth + leftMargin;
        } else {
            // Column 9 is anchored at the right edge and lower indices step leftward, so column 0
            // is still leftmost on screen.
            float startX = viewWidth - leftMargin - cardWidth;
            for (int i = 9; i >= 0; i--) {
                float x = startX - (9 - i) * (cardWidth + columnGap);
                tableau[i] = new PointF(x, topY);
            }
            stackX = tableau[0].x - cardWidth - leftMargin;
        }


        // Stack piles start 1.8312 card heights above the banner top and step down 0.0828
        // cardHeight; for cardHeight 200 that is 16.56 px apart, all five spanning 66.24 px.
        float stackStartY = viewHeight - AdManager.getBannerHeight() - 1.5f * cardHeight - cardHeight * 0.3312f;
        for (int i = 0; i < 5; i++) {
            stackPoints[i] = new PointF(stackX,  stackStartY + i * 0.0828f * cardHeight);
        }

        // Same banner- and 63.54 dp-adjusted height computeLandscapeSizes uses; slots start 2.6%
        // of it below topY and step 0.17 cardHeight, 34 px for cardHeight 200.
        float foundationHeight = viewHeight - AdManager.getBannerHeight() - SizeUtils.dp2px(63.54f);
        float foundationStartY = topY + foundationHeight * 0.026f;
        for (int i = 0; i < 8; i++) {
            slotPoints[i] = new PointF( stackX, foundationStartY + i * cardHeight * 0.17f);
        }
    }

    /**
     * Lays stack piles and foundation slots in one row at topY, offset from the view centre by
     * amounts scaled by viewWidth / 1080. The tableau row sits one cardHeight plus footerHeight
     * below and is never mirrored. Mirroring only swaps which side of centre the stacks and slots
     * take.
     */
    private void layoutLandscapePiles(
            boolean mirrored, PointF[] stackPoints, PointF[] tableau, PointF[] slotPoints) {
        float scale = viewWidth / 1080;
        float stackStartX;
        if (mirrored) {
            stackStartX = viewWidth / 2 - 437.25f * scale;
        } else {
            stackStartX = viewWidth / 2 + 207.6667f * scale;
        }
        // Example: viewWidth 2160 gives scale 2, so unmirrored stacks start at 1080 + 415.33 =
        // 1495.33 and step 65.67 px, the last at 1758.
        for (int i = 0; i < 5; i++) {
            stackPoints[i] = new PointF(stackStartX + i * 32.8333f * scale, topY);
        }

        float slotStartX;

        if (mirrored) {
            slotStartX = viewWidth / 2 + 62.75f * scale;
        } else {
            slotStartX = viewWidth / 2 - 437.25f * scale;
        }
        // Slots step 40 * scale, so eight of them span 280 * scale plus one card width.
        for (int i = 0; i < 8; i++) {
            slotPoints[i] = new PointF( slotStartX + i * 40 * scale, topY);
        }

        float startY = topY + cardHeight + footerHeight;
        for (int i = 0; i < 10; i++) {
            tableau[i] = new PointF(leftMargin + i * cardWidth + i * columnGap,  startY);
        }
    }

    /**
     * With the AppVersion check true this builds the single tableau row with a side pile column;
     * otherwise it uses the legacy vertical side column.
     */
    public void layoutColumns(boolean mirrored, PointF[] stackPoints,
                              PointF[] tableau, PointF[] slotPoints) {

        if (AppVersion.isVersionAtLeast409()) {
            layoutPortraitPiles(mirrored, stackPoints, tableau, slotPoints);
        } else {
            float stackLeft;
            // Legacy: the side column hugs the left edge when mirrored, otherwise the right edge
            // with half a tableauGap of margin.
            if (mirrored) {
                stackLeft = leftMargin / 2;
            } else {
                stackLeft = viewWidth - cardWidth - tableauGap / 2;
            }

            // Stack piles start at 40% of viewHeight and step down a third of cardWidth.
            float stackStartY = viewHeight / 2.5f;
            for (int i = 0; i < 5; i++) {
                stackPoints[i] = new PointF(stackLeft, stackStartY + i * cardWidth / 3);
            }

            // foundations without additional offset
            for (int i = 0; i < 8; i++) {
                // baseY is assigned only by the landscape sizing paths, so after portrait sizing
                // it keeps its earlier value, 0 on a new instance.
                slotPoints[i] = new PointF( stackLeft, baseY + i * stackStep * 1f / 3);
            }

            // Mirrored, the whole tableau shifts right by cardWidth + tableauGap / 2 to clear the
            // left-hand side column.
            float tableauOffset = mirrored ? (cardWidth + tableauGap / 2) : 0;
            for (int i = 0; i < 10; i++) {
                tableau[i] =
                        new PointF(leftMargin + tableauOffset + i * cardWidth + i * columnGap,
                                topY);
            }
        }
    }

    /**
     * With the AppVersion check true this delegates to the centred top-row layout; otherwise it
     * builds the legacy top row of stacks and slots with the tableau below.
     */
    public void layoutSlots(boolean mirrored, PointF[] stackPoints,
                            PointF[] tableau, PointF[] slotPoints) {

        if (AppVersion.isVersionAtLeast409()) {
            layoutLandscapePiles(mirrored, stackPoints, tableau, slotPoints);
        } else {
            // Column where the stack pile is shown. For the mirrored layout
            // render slots on the right side instead of the left

            float stackStartX;
            if (mirrored) {
                stackStartX = (viewWidth / 3 - SizeUtils.dp2px(144)) / 2;
            } else {
                // Counts non-empty stack piles in the current Game; only whether any exist
                // matters, as usedWidth is either 0 or the full fanned width.
                int usedPiles = 0;
                for (int col = 0; col < 5; col++) {
                    if (!activity.getGame().getStackPile(col).isEmpty()) {
                        usedPiles++;
                    }
                }

                float usedWidth = 0f;
                if (usedPiles > 0) {
                    // Five piles fanned by cardWidth / 3 take one card plus four thirds, 90 + 120
                    // = 210 px for cardWidth 90. With every pile empty this stays 0, so the start
                    // moves right by that amount.
                    usedWidth = cardWidth + cardWidth / 3 * 4;
                }

                float stackMargin = (viewWidth / 3 - SizeUtils.dp2px(144)) / 2;
                stackStartX = viewWidth - stackMargin - usedWidth - leftMargin;
            }

            for (int i = 0; i < 5; i++) {
                stackPoints[i] = new PointF(stackStartX + i * cardWidth / 3,  topY);
            }

            float slotStartX;
            if (mirrored) {
                // Mirrored slots start four card widths in from the right margin.
                slotStartX = viewWidth - leftMargin - 4 * cardWidth;
            } else {
                slotStartX = (viewWidth / 3 - SizeUtils.dp2px(144)) / 2;
            }

            for (int i = 0; i < 8; i++) {
                slotPoints[i] = new PointF( slotStartX + i * spacing + i * cardWidth / 3,  topY);
            }

            // tableau columns start one full card height plus gap below
            float startY = topY + cardHeight + footerHeight;
            for (int i = 0; i < 10; i++) {
                tableau[i] = new PointF(leftMargin + i * cardWidth + i * columnGap, startY);
            }
        }
    }
    /**
     * Reserves the banner, 63.54 dp and sideInset. It then takes the largest 144 : 218.0275 card
     * that fits 3.73 card heights vertically and 12.5 card widths horizontally.
     */
    private void computeLandscapeSizes(Context context) {
        float availableHeight = viewHeight - AdManager.getBannerHeight() - SizeUtils.dp2px(63.54f);
        float availableWidth = viewWidth - sideInset;

        // Solve vertical and horizontal constraints to find the largest card size
        float height1 = availableHeight / 3.73f;
        float width1 = availableWidth / 12.5f;
        // Example: 1600 x 900 available gives width1 128 and height1 241.29; 128 / 144 = 0.889
        // beats 241.29 / 218.0275 = 1.107, so cards become 128 x 193.8.
        float factor = Math.min(height1 / 218.0275f, width1 / 144.0f);

        cardWidth = 144 * factor;
        cardHeight = 218.0275f * factor;

        // Width left after 11 cards is split into 18 units: (1600 - 1408) / 18 = 10.67 spacing and
        // 32 px left margin in the example.
        spacing = (availableWidth - cardWidth * 11) / 18;
        leftMargin = spacing * 3;

        baseY = topY;
        stackSpan = Math.max(4 * viewWidth / 10,
                viewWidth - 2 * (cardWidth + spacing));
        columnGap = spacing;
        tableauGap = SizeUtils.dp2px(31.77f);
        stackStep = (float) (cardHeight / 2.8);
    }

    /**
     * Portrait sizing from factor = viewWidth / 1080; at 1080 px cards are 102.5 px, margins 2.75
     * px and columnGap (1080 - 5.5 - 1025) / 9 = 5.5 px.
     */
    private void computePhoneSizes(float factor) {
        spacing = factor * 5.5f;
        leftMargin = factor * 2.75f;
        cardWidth = factor * 102.5f;
        cardHeight = cardWidth * CardView.getAspectRatioY();
        // stackSpan is -1 after portrait sizing; the landscape paths set a width instead.
        stackSpan = -1;
        // Spread 10 tableau columns evenly across the available width
        columnGap = (viewWidth - leftMargin * 2 - cardWidth * 10) / 9;
        tableauGap = spacing * 3;
        if (DisplayUtils.isTablet()) {
            stackStep = (float) (cardHeight / 2.8);
        } else {
            stackStep = (float) (cardHeight / 2.7);
        }
    }

    /**
     * Picks constants by orientation and sizes cards. It then derives footer, bottomLimit and
     * per-card steps from cardHeight, so card sizing has to finish before those lines.
     */
    private void configureWideScreen(Context context, float width, float height) {
        viewWidth = width;
        viewHeight = height;

        float factor;
        // Landscape scales from a 1920 px reference width, portrait from 1080; in portrait
        // sideInset is the whole width.
        if (width >= height) {
            factor = width / 1920;
            topY = SizeUtils.dp2px(95.31f);
            sideInset = SizeUtils.dp2px(190.62f);
            bottomBarHeight = SizeUtils.dp2px(921.33f);
        } else {
            factor = width / 1080;
            topY = factor * 227.4f;
            sideInset = width;
            bottomBarHeight = SizeUtils.dp2px(180.03f);
        }

        if (viewWidth >= viewHeight) {
            computeLandscapeSizes(context);
        } else {
            computePhoneSizes(factor);
        }

        // Uses the orientation factor above, not the card-size factor local to
        // computeLandscapeSizes.
        footerHeight = factor * 44.8068f;

        // Ensure cached card view sizes match computed values
        CardView.set_w((int) cardWidth);
        CardView.set_h((int) cardHeight);

        int bannerHeight = AdManager.getBannerHeight();
        // Height a column may occupy. Landscape subtracts topY, 15.885 dp and the banner, and
        // portrait also subtracts cardHeight + footerHeight and bottomBarHeight.
        if (viewWidth >= viewHeight) {
            bottomLimit = viewHeight - topY - SizeUtils.dp2px(15.885f) - bannerHeight;
        } else {
            bottomLimit = viewHeight - topY - cardHeight - footerHeight
                    - SizeUtils.dp2px(15.885f) - bottomBarHeight - bannerHeight;
        }
        LayoutConfig.setScreenWidth(viewWidth);
        LayoutConfig.setScreenHeight(viewHeight);

        // Example: cardHeight 300 gives face-down 31.8 (floor 15) and face-up and movable 107.1
        // (floor 45).
        faceDownStep = cardHeight * 0.106f;
        faceDownMinStep = cardHeight * 0.05f;
        faceUpStep = cardHeight * 0.357f;
        faceUpMinStep = cardHeight * 0.15f;
        faceUpPeekStep = cardHeight * 0.15f;
        overlapStep = cardHeight * 0.357f;
        overlapMinStep = cardHeight * 0.15f;
    }

    /**
     * Lays out offsets with the current steps and checks the resulting height against bottomLimit.
     * If the column is too tall, one step shrinks by 1 px and it retries. Each offset is a card's
     * top relative to the column top, followed by hintIndex extra entries.
     */
    private float[] fitCardOffsets(int col,
                                          boolean mirrored, int hintIndex) {
        Game g = activity.getGame();
        ArrayList<Card> movable = g.getMovableCards(col);
        ArrayList<Card> pile = g.getPileCards(col);
        float[] yOffsets = new float[pile.size() + hintIndex];
        float localFaceDownStep = faceDownStep;
        float localFaceUpStep = faceUpStep;
        float localOverlapStep = overlapStep;
        float localFaceDownMinStep = faceDownMinStep;
        float localFaceUpMinStep = faceUpMinStep;
        float localOverlapMinStep = overlapMinStep;
        while (true) {
            float y = 0;
            float total = 0;
            // Once a face-up card is seen, every later card takes a face-up or movable step, even
            // if face-down.
            boolean faceUpStarted = false;
            for (int i = 0; i < pile.size(); i++) {
                yOffsets[i] = y;
                Card c = pile.get(i);
                if (!faceUpStarted && !c.isFaceUp()) {
                    y += localFaceDownStep;
                    total += localFaceDownStep;
                } else {
                    faceUpStarted = true;
                    if (movable.contains(c)) {
                        y += localOverlapStep;
                        total += localOverlapStep;
                    } else {
                        total += localFaceUpStep;
                        y += localFaceUpStep;
                    }
                }
            }
            // Extra entries continue at overlapStep but are not added to total, so they never
            // affect fitting.
            for (int i = 0; i < hintIndex; i++) {
                yOffsets[pile.size() + i] = y;
                y += localOverlapStep;
            }
            // total includes a step after the last card, so one overlapStep is taken back before
            // adding a full card height.
            float height = total - localOverlapStep + cardHeight;
            if (height <= bottomLimit) {
                return yOffsets;
            }
            // Shrinks face-down to its floor, then face-up, then movable, then face-up and movable
            // together until below 1 px, and finally returns the too-tall offsets. Example,
            // cardHeight 300 with 3 face-down and 2 movable cards: 95.4 + 214.2 - 107.1 + 300 =
            // 502.5. For bottomLimit 480, eight passes bring face-down to 23.8 and height to
            // 478.5.
            if (localFaceDownStep > localFaceDownMinStep) {
                localFaceDownStep -= 1;
            } else if (localFaceUpStep > localFaceUpMinStep) {
                localFaceUpStep -= 1;
            } else if (localOverlapStep > localOverlapMinStep) {
                localOverlapStep -= 1;
            } else if (localFaceUpStep >= 1 && localOverlapStep >= 1) {
                localFaceUpStep -= 1;
                localOverlapStep -= 1;
            } else {
                return yOffsets;
            }
        }
    }

    /**
     * Integer top-left of column col for the wide-screen layouts. When ClickGuard.isPortrait holds
     * it is the row layoutLandscapePiles builds, otherwise the row layoutPortraitPiles builds,
     * mirrored or not.
     */
    private Point getTableauPoint(boolean mirrored, int col) {
        if (ClickGuard.isPortrait(activity)) {
            int y = (int) (topY + cardHeight + footerHeight);
            int x = (int) (leftMargin + col * cardWidth + col * columnGap);
            return new Point(x, y);
        } else if (!mirrored) {
            int x = (int) (leftMargin + col * (cardWidth + columnGap));
            int y = (int) topY;
            return new Point(x, y);
        } else {
            float startX = viewWidth - leftMargin - cardWidth;
            return new Point((int) (startX - (9 - col) * (cardWidth + columnGap)), (int) topY);
        }
    }

    /**
     * Legacy landscape: fits 11 card-plus-spacing units between 75 dp margins, then caps
     * cardHeight so 3.3 card heights fit above bottomBarHeight plus 35 dp.
     */
    private void configureLandscape(Context context) {
        spacing = SizeUtils.dp2px(21);
        leftMargin = SizeUtils.dp2px(75);
        cardWidth = (viewWidth - leftMargin * 2) / 11 - spacing;
        cardHeight = cardWidth * CardView.getAspectRatioY();


        float maxCardHeight = (viewHeight - SizeUtils.dp2px(35) - bottomBarHeight - topY) / 3.3f;
        if (cardHeight > maxCardHeight) {
            cardHeight = maxCardHeight;
            cardWidth = cardHeight * CardView.getAspectRatioX();
            leftMargin = (viewWidth - (cardWidth + spacing) * 11) / 2;
        }

        baseY = topY;
        stackSpan = Math.max(4 * viewWidth / 10, viewWidth - 2 * (cardWidth + spacing));
        // In both branches viewWidth - 2 * leftMargin equals 11 * (cardWidth + spacing), so
        // columnGap comes to 1.1 * spacing.
        columnGap = (viewWidth - leftMargin * 2 - cardWidth * 11) / 10;
        tableauGap = SizeUtils.dp2px(30);
        stackStep = (float) (cardHeight / 2.8);
    }

    private void configurePortrait(Context context) {
        if (DisplayUtils.isTablet()) {
            spacing = SizeUtils.dp2px(6);
        } else {
            spacing = SizeUtils.dp2px(3);
        }
        leftMargin = SizeUtils.dp2px(6);
        cardWidth = (viewWidth - leftMargin * 2) / 10 - spacing;
        cardHeight = cardWidth * CardView.getAspectRatioY();
        stackSpan = -1;
        // cardWidth came from the same width, so columnGap equals 10 * spacing / 9, e.g. 10 px for
        // 9 px spacing.
        columnGap = (viewWidth - leftMargin * 2 - cardWidth * 10) / 9;
        tableauGap = spacing * 3;
        if (DisplayUtils.isTablet()) {
            stackStep = (float) (cardHeight / 2.8);
        } else {
            stackStep = (float) (cardHeight / 2.7);
        }
    }



    /**
     * Must run before any layout, point or offset call, since only this path sets the fields they
     * read; until then they are all 0.
     */
    public void configureScreen(Context context, float w, float h) {

        if (AppVersion.isVersionAtLeast409()) {
            configureWideScreen(context, w, h);
        } else {
            viewWidth = w;
            viewHeight = h;
            topY = SizeUtils.dp2px(75);
            sideInset = viewWidth;
            bottomBarHeight = SizeUtils.dp2px(153);

            if (viewWidth >= viewHeight) {
                configureLandscape(context);
            } else {
                configurePortrait(context);
            }

            footerHeight = (float) (cardHeight / 3.0);

// Ensure cached card view sizes match computed values
            CardView.set_w((int) cardWidth);
            CardView.set_h((int) cardHeight);

            int bannerHeight = AdManager.getBannerHeight();
            if (viewWidth >= viewHeight) {
                bottomLimit = viewHeight - topY - SizeUtils.dp2px(15) - bannerHeight;
            } else {
                bottomLimit = viewHeight - topY - cardHeight - footerHeight - SizeUtils.dp2px(15) - bottomBarHeight - bannerHeight;
            }
            LayoutConfig.setScreenWidth(viewWidth);
            LayoutConfig.setScreenHeight(viewHeight);

            // Legacy steps fan face-down cards tighter (8%) and movable cards wider (38%) than the
            // wide-screen values.
            faceDownStep = cardHeight * 0.08f;
            faceDownMinStep = cardHeight * 0.03f;
            faceUpStep = cardHeight * 0.32f;
            faceUpMinStep = cardHeight * 0.2f;
            faceUpPeekStep = cardHeight * 0.20f;
            overlapStep = cardHeight * 0.38f;
            overlapMinStep = cardHeight * 0.2f;
        }
    }


    public float[] getCardOffsets(int col, boolean mirrored) {
        return getSpreadCardOffsets(col, mirrored, 0);
    }

    /**
     * Returns pile.size() + hintIndex offsets for column col; the legacy branch below has extra
     * shrink stages.
     */
    public float[] getSpreadCardOffsets(int col,
                                               boolean mirrored, int hintIndex) {
        if (AppVersion.isVersionAtLeast409()) {
            return fitCardOffsets(col, mirrored, hintIndex);
        } else {
            Game g = activity.getGame();
            ArrayList<Card> movable = g.getMovableCards(col);
            ArrayList<Card> pile = g.getPileCards(col);
            float[] yOffsets = new float[pile.size() + hintIndex];
            float localFaceDownStep = faceDownStep;
            float localFaceUpStep = faceUpStep;
            float localOverlapStep = overlapStep;
            float localFaceDownMinStep = faceDownMinStep;
            float localFaceUpMinStep = faceUpMinStep;
            float localOverlapMinStep = overlapMinStep;
            while (true) {
                float y = 0;
                float total = 0;
                boolean faceUpStarted = false;
                for (int i = 0; i < pile.size(); i++) {
                    yOffsets[i] = y;
                    Card c = pile.get(i);
                    if (!faceUpStarted && !c.isFaceUp()) {
                        y += localFaceDownStep;
                        total += localFaceDownStep;
                    } else {
                        faceUpStarted = true;
                        // A face-up card also takes the movable step when the next card is
                        // movable, giving the card above the movable run the wider gap.
                        if (movable.contains(c) || (i < pile.size() - 1 && movable.contains(pile.get(i + 1)))) {
                            y += localOverlapStep;
                            total += localOverlapStep;
                        } else {
                            // total always adds the full face-up step even when the drawn advance
                            // is capped to faceUpPeekStep.
                            total += localFaceUpStep;
                            if (!mirrored) {
                                // cap the step to the peek size
                                y += Math.min(localFaceUpStep, faceUpPeekStep);
                            } else {
                                y += localFaceUpStep;
                            }
                        }
                    }
                }
                for (int i = 0; i < hintIndex; i++) {
                    yOffsets[pile.size() + i] = y;
                    y += localOverlapStep;
                }

                float height = total - localOverlapStep + cardHeight;
                if (height <= bottomLimit) {
                    return yOffsets;
                }

                // After the three standard stages, face-up goes down to the face-down floor, then
                // face-down and face-up fall together, then movable goes down to 1 px.
                if (localFaceDownStep > localFaceDownMinStep) {
                    localFaceDownStep -= 1;
                } else if (localFaceUpStep > localFaceUpMinStep) {
                    localFaceUpStep -= 1;
                } else if (localOverlapStep > localOverlapMinStep) {
                    localOverlapStep -= 1;
                } else if (localFaceUpStep > localFaceDownMinStep) {
                    // As a last resort reduce face-up spread down to the
                    // face-down minimum so cards overlap but remain visible
                    localFaceUpStep -= 1;
                } else if (localFaceDownStep > 0) {
                    // Example, cardHeight 100: face-down and face-up both reach 3, then this stage
                    // sets both to 2, 1 and finally 0.
                    float base = Math.min(localFaceDownStep, localFaceUpStep) - 1;
                    localFaceDownStep = Math.max(0, base);
                    localFaceUpStep = Math.max(0, base);
                } else if (localOverlapStep > 1) {
                    localOverlapStep -= 1;
                } else {
                    return yOffsets;
                }
            }
        }
    }

    public float getSpacing() {

        return spacing;
    }

    public float getCardHeight() {
        return cardHeight;
    }

    public float getCardWidth() {
        return cardWidth;
    }

    public float getLeftMargin() {
        return leftMargin;
    }

    public float getTopY() {
        return topY;
    }

    public float getStackSpan() {
        return stackSpan;
    }

    public float getStackStep() {
        return stackStep;
    }

    /**
     * Truncated top-left of column col; legacy landscape adds the same mirrored shift as legacy
     * layoutColumns.
     */
    public Point getCardPoint(boolean mirrored, int col) {
        if (AppVersion.isVersionAtLeast409()) {
            return getTableauPoint(mirrored, col);
        } else {
            if (ClickGuard.isPortrait(activity)) {
                float startX = leftMargin;
                float x = startX + col * cardWidth + col * columnGap;
                float startY = topY;
                float y = startY + cardHeight + footerHeight;
                return new Point((int) x, (int) y);
            } else {
                float startX = leftMargin + (mirrored ? (cardWidth + tableauGap / 2) : 0);
                float x = startX + col * cardWidth + col * columnGap;
                float startY = topY;
                float y = startY;
                return new Point((int) x, (int) y);
            }
        }
    }


    /**
     * Set by every sizing path; legacy layouts use it to offset the side column.
     */
    private float tableauGap;

    private float baseY;

    private float stackSpan;
};
