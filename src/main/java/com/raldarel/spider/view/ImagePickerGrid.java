/*
 * Builds the theme dialog's picture grid for one picture type, turns taps into saved choices, and
 * reports those choices to a CardSlotListener. The constructor loads the image list, createItems
 * makes one ThemePicView per image and adds them to the CardDesktop, and layoutOnPreDraw places
 * them once the container has a measured width. The images, names and items lists share indexes,
 * and selectedName marks the checked tile by its name. For card backs and backgrounds, the last
 * image is the custom-image slot, and one more tile after it opens the add-image flow; unlocked
 * decides how both are shown.
 */
package com.raldarel.spider.view;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;

import com.raldarel.spider.R;
import com.raldarel.spider.activity.MainActivity;
import app.game.support.GameSettings;
import com.raldarel.spider.image.ImageJson;
import com.raldarel.spider.image.PurchaseImageStore;
import com.raldarel.spider.util.DisplayUtils;
import com.raldarel.spider.util.VersionStore;
import com.raldarel.spider.view.ThemePicView.PicType;

import app.analytics.EventLogger;
import app.challenge.ChallengeDays;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture grid of the theme dialog (ThemePicView tiles): card faces, card backs or backgrounds.
 */
public class ImagePickerGrid implements ThemePicView.PicSelectListener {
    /**
     * Tile size and gaps in px are set by createItems and read by layoutOnPreDraw, so createItems
     * has to run first.
     */
    private int itemWidth;
    private int itemHeight;
    private int horizontalGap;
    private int verticalGap;

    /**
     * names.get(i) is always images.get(i).name, so an index from either list also points into the
     * other.
     */
    private List<ImageJson> images = null;
    private List<String> names = null;
    /**
     * For card faces this is the style number as text, such as "4".
     */
    private String selectedName;

    private CardDesktop container;

    private MainActivity activity;
    private ArrayList<ThemePicView> items;
    private GameSettings gameState;
    private PicType type;
    private CardSlotListener listener;
    /**
     * Whether a custom card back or background is already saved; for card faces it is always
     * false.
     */
    private boolean unlocked;

    public ImagePickerGrid(
            MainActivity activity,
            CardDesktop container,
            PicType type,
            GameSettings gameState,
            CardSlotListener listener) {
        this.container = container;
        this.activity = activity;
        this.gameState = gameState;
        this.type = type;
        this.listener = listener;

        loadImages();
    }

    /**
     * Any type other than card face or card back takes the background list.
     */
    private void loadImages() {
        //build images array
        if (type == PicType.PIC_CARDFACE) {
            images = PurchaseImageStore.getInstance(activity).getCardFaceImages();
        } else if (type == PicType.PIC_CARDBACK) {
            images = PurchaseImageStore.getInstance(activity).getCardBackImages();
        } else {
            images = PurchaseImageStore.getInstance(activity).getBackgroundImages();
        }

        names = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            names.add(images.get(i).name);
        }
    }

    /**
     * A second call returns early, so no duplicate views are added to the container.
     */
    public void createItems() {
        if (items != null) {
            return;
        }

        // set defined label
        if (type == PicType.PIC_CARDFACE) {
            //set selected name
            if (gameState.getNewCardFile() >= 0 && gameState.getNewCardFile() <= (images.size() - 1)) {
                // A saved style number is used only when it indexes an image; for example, 2 with
                // eight images gives "2".
                selectedName = String.valueOf(gameState.getNewCardFile());
            } else if (gameState.getClassic()) {
                selectedName = "4";
            } else {
                selectedName = "0";
            }
            unlocked = false;
        } else if (type == PicType.PIC_CARDBACK) {
            selectedName = gameState.getCardBack();
            unlocked = gameState.hasUserDefinedBackcard();
        } else {
            selectedName = gameState.getBackground();
            unlocked = gameState.hasUserDefinedBackground();
        }


        itemWidth = DisplayUtils.dimenToPx(R.dimen.dp_90);
        // Keeps the card shape: if dp_90 comes to 270 px, the height is (int) 408.8, which is 408.
        itemHeight = (int) (itemWidth * 1.51408);
        horizontalGap = DisplayUtils.dimenToPx(R.dimen.dp_0);
        verticalGap = DisplayUtils.dimenToPx(R.dimen.dp_0);

        // create item views in picture grid panel
        items = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            // Each tile starts off-screen at -900,-900 at its final size; layoutOnPreDraw later
            // moves it to its grid cell.
            ThemePicView view_row_item =
                    new ThemePicView(
                            activity,
                            new Rect(-900, -900, itemWidth - 900, itemHeight - 900),
                            0.0f
                    );

            if (type == PicType.PIC_CARDFACE) {
                view_row_item.loadPicture("cardface" + names.get(i), false, i, type);
                int price = images.get(i).price;
                // The coin badge shows only for an image that is not owned and has a price above
                // zero, so a free image never shows it.
                view_row_item.setCoinCount(PurchaseImageStore.getInstance(activity).isNotOwned(type, names.get(i)) && price > 0, price);
            } else {
                //last item setup
                if (i + 1 == images.size()) {
                    // The custom slot shows the saved picture (true marks a stored image) once
                    // unlocked, else the custom_bg placeholder, and it never has a price.
                    if (unlocked) {
                        //saved customized background image
                        view_row_item.loadPicture(names.get(images.size() - 1), true, i, type);
                    } else {
                        //default customized background image
                        view_row_item.loadPicture("custom_bg", false, i, type);
                    }
                    view_row_item.setCoinCount(false, 0);
                } else {
                    //default background and back images
                    if (type == PicType.PIC_BACKGROUND) {
                        view_row_item.loadPicture(names.get(i) + "_small", false, i, type);
                        int price = images.get(i).price;
                        view_row_item.setCoinCount(PurchaseImageStore.getInstance(activity).isNotOwned(type, names.get(i)) && price > 0, price);
                    } else {
                        view_row_item.loadPicture(names.get(i), false, i, type);
                        int price = images.get(i).price;
                        view_row_item.setCoinCount(PurchaseImageStore.getInstance(activity).isNotOwned(type, names.get(i)) && price > 0, price);
                    }
                }
            }

            view_row_item.setCheck(false);
            view_row_item.setPicViewSelectListener(this);
            items.add(view_row_item);

            container.addView(view_row_item);
        }

        // extra item for adding a custom image, and the red point hint
        if (type != PicType.PIC_CARDFACE) {
            // The add-image tile has idx images.size(), one past the last image, so items holds
            // images.size() + 1 tiles here; INVISIBLE still keeps its grid cell.
            final ThemePicView item = new ThemePicView(activity, new Rect(-900, -900, itemWidth - 900, itemHeight - 900), 0.0f);
            item.loadPicture("custom_bg", false, images.size(), type);
            item.setCheck(false);
            item.setPicViewSelectListener(this);
            items.add(item);
            container.addView(item);
            if (!unlocked) {
                item.setVisibility(View.INVISIBLE);
            }
            // Runs after the extra tile is added, because updateRedPoint picks its tile by
            // counting back from the end of items.
            updateRedPoint();
        }
    }

    /**
     * The name of the last image, which is the custom slot.
     */
    public String getCustomName() {
        return names.get(images.size() - 1);
    }

    public boolean isCardBackType() {
        return PicType.PIC_CARDBACK == type;
    }

    /**
     * Positions can only be worked out from the container's measured width, so the work waits for
     * a pre-draw pass.
     */
    public void layoutOnPreDraw() {
        ViewTreeObserver vto = container.getViewTreeObserver();
        vto.addOnPreDrawListener(new OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                // Keeps the listener and lets drawing go on until the container has a width.
                if (container.getMeasuredWidth() <= 0) {
                    return true;
                }

                // Removed on the first measured pass, so the layout runs once per call.
                container.getViewTreeObserver().removeOnPreDrawListener(this);

                // calculate padding values
                int paddingHorizontal = horizontalGap;
                int paddingVertical = verticalGap;

                int totalItemWidth = itemWidth + paddingHorizontal;
                int totalItemHeight = itemHeight + paddingVertical;

                // add elements to grid container
                int itemsPerRow = container.getMeasuredWidth() / totalItemWidth;
                // Leftover width is shared out by columns and itemGap centres each tile. With a
                // 1000 px container and 270 px tiles and no gaps, itemsPerRow is 3, columnWidth is
                // 333 and itemGap is 63, so idx 4 goes to x 364 and y 408.
                int columnWidth = container.getMeasuredWidth() / itemsPerRow;
                int itemGap = columnWidth - totalItemWidth;
                int currentX;
                // Rounds the row count up: ten tiles at three per row need four rows, 4 × 408 =
                // 1632 px.
                int finalHeight = totalItemHeight * ((items.size() + itemsPerRow - 1) / itemsPerRow);
                container.setMinimumHeight(finalHeight);

                // using selected name to find position of selected item
                int selectedIndex = names.indexOf(selectedName);
                (items.get(selectedIndex)).setCheck(true);

                // layout items
                for (int i = 0; i < items.size(); i++) {
                    ThemePicView item = (ThemePicView) items.get(i);
                    // The cell comes from the tile's own idx, not its place in the list.
                    int idx = item.getIdx();
                    currentX = ((idx % itemsPerRow) * columnWidth) + (horizontalGap / 2) + (itemGap / 2);
                    item.layout(
                            currentX,
                            ((idx / itemsPerRow) * totalItemHeight) + (verticalGap / 2),
                            currentX + itemWidth,
                            ((idx / itemsPerRow) * totalItemHeight) + (verticalGap / 2) + itemHeight);
                }

                return true;
            }

        });

        container.invalidate();
    }

    /**
     * The tiles are reset but the list is kept, so a later createItems will not rebuild them.
     */
    public void releaseItems() {
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            ThemePicView item = items.get(i);
            if (item != null) {
                item.onReset();
            }
        }
    }

    /**
     * Only createItems calls this, and only for card backs and backgrounds. When unlocked, the red
     * point goes on the last tile (the add tile); otherwise it goes on the custom slot just before
     * it.
     */
    public void updateRedPoint() {
        // red point on the custom image item
        ThemePicView defineItem;
        if (unlocked) {
            defineItem = items.get(items.size() - 1);
        } else {
            defineItem = items.get(items.size() - 2);
        }
        defineItem.setRedPoint(isCardBackType() ? activity.canShowCardbackRedPoint() : activity.showGameBackRedPoint());
    }

    /**
     * Moves the check mark from the current tile to the custom slot, saves the custom name with a
     * timestamp, shows the add tile and tells the listener.
     */
    public void selectCustom() {
        //set defined label
        int idx = names.indexOf(selectedName);
        items.get(idx).setCheck(false);
        items.get(idx).postInvalidate();
        selectedName = getCustomName();

        // log event
        if (!gameState.hasUserDefinedBackcard()) {
            if (!gameState.hasUserDefinedBackground()) {
                long installDate = VersionStore.getInstallTime();
                long currentDate = System.currentTimeMillis();
                long relativeDays = (currentDate - installDate) / (1000 * 60 * 60 * 24);
                if (relativeDays < ChallengeDays.customDays.length) {
                    EventLogger.logEvent(ChallengeDays.customDays[(int) relativeDays]);
                }
            }
        }

        // save settings
        if (type == PicType.PIC_CARDBACK) {
            gameState.setCardBack(selectedName);
            gameState.markUserDefinedBackcard(System.currentTimeMillis());
        } else {
            gameState.setBackground(selectedName);
            gameState.markUserDefinedBackground(System.currentTimeMillis());
        }

        unlocked = true;

        //set self define image
        ThemePicView item_define = items.get(images.size() - 1);
        item_define.setCheck(true);
        item_define.loadPicture(selectedName, true, images.size() - 1, type);
        Log.i("debug", "l: " + item_define.getLeft() + "t: " + item_define.getTop() + "w: " + item_define.getWidth() + " GameStat: " + item_define.getHeight());
        item_define.postInvalidate();
        items.get(items.size() - 1).setVisibility(View.VISIBLE);

        if (listener != null) {
            listener.onItemSelected(type, selectedName);
        }
    }

    @Override
    public void onPicSelected(PicType type, int idx) {
        if (type != PicType.PIC_CARDFACE) {
            // The custom slot while locked, or the add tile, goes to onCustomClicked instead of
            // being selected.
            if ((idx == images.size() - 1 && !unlocked) || idx == images.size()) {
                //if lock mute or click to add new pic
                if (listener != null) {
                    listener.onCustomClicked(type);
                }
                return;
            }
        }

        ImageJson image = images.get(idx);
        // Uses the same rule as the coin badge, so a tile without a badge never asks for payment.
        boolean isPurchaseRequire = PurchaseImageStore.getInstance(activity).isNotOwned(type, names.get(idx)) && image.price > 0;

        if (isPurchaseRequire) {
            if (listener != null) {
                listener.onPaidItemClicked(type, idx, names.get(idx), images.get(idx).price);
            }
        } else {
            //if card images
            for (int i = 0; i < items.size(); i++) {
                ThemePicView item = items.get(i);
                if (item.getIdx() == idx) {
                    item.setCheck(true);
                } else {
                    item.setCheck(false);
                }
                item.postInvalidate();
            }
            selectedName = names.get(idx);
            if (type == PicType.PIC_CARDFACE) {
                // A card-face name is its style number; the classic flag is set to whether the
                // style differs from 4.
                int cardStyle = Integer.valueOf(selectedName);
                gameState.setClassic(cardStyle != 4);
                gameState.setNewCardFile(cardStyle);
            } else {
                if (type == PicType.PIC_CARDBACK) {
                    gameState.setCardBack(selectedName);
                } else {
                    gameState.setBackground(selectedName);
                }
            }
            // Only background choices are passed to onItemSelected here; card-face and card-back
            // choices are just saved to gameState.
            if (listener != null && type == PicType.PIC_BACKGROUND) {
                listener.onItemSelected(type, selectedName);
            }
        }
    }

    /**
     * Works out the badge again, for example after a purchase; idx indexes items and images
     * together.
     */
    public void refreshItem(int idx) {
        ThemePicView item = items.get(idx);
        int price = images.get(idx).price;
        item.setCoinCount(PurchaseImageStore.getInstance(activity).isNotOwned(type, names.get(idx)) && price > 0, price);
        item.postInvalidate();
    }

    /**
     * onCustomClicked asks for a custom image, onItemSelected reports a choice that was saved, and
     * onPaidItemClicked reports a tap on an image that is not yet owned.
     */
    public interface CardSlotListener {
        void onCustomClicked(PicType type);

        void onItemSelected(PicType type, String name);

        void onPaidItemClicked(PicType type, int idx, String name, int price);
    }
}
