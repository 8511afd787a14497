/*
 * Builds and manages a grid of PicView thumbnails for one theme category inside a FrameLayout, and
 * turns taps on them into selection, purchase or custom-image requests. The constructor loads the
 * category's entries from ThemeManager; createPanel then makes one view per entry, plus an extra
 * trailing tile for backgrounds and card backs; layoutPics positions the views once the parent is
 * measured; and onPicViewSelect handles taps. imageJsonList and imageNameList are parallel lists,
 * and each view's index is its position in them. For backgrounds and card backs the last entry is
 * the custom-image slot, and its name is also the private file that holds the user's image. Each
 * accepted choice is saved to GameSettings.
 */
package com.raldarel.spider.view;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.raldarel.spider.R;
import com.raldarel.spider.activity.MainActivity;
import app.game.support.GameSettings;
import com.raldarel.spider.image.ImageJson;
import com.raldarel.spider.image.ThemeManager;
import com.raldarel.spider.util.GameUtility;
import com.raldarel.spider.view.PicView.PIC_SOURCE;

import java.util.ArrayList;
import java.util.List;

public class PicViewPanelManager implements PicView.OnPicViewSelectListener {

    private int  picWidth, picHeight, picSpaceWidth, picSpaceHeight;
    private FrameLayout picParent;
    private ArrayList<PicView> picViews;
    private MainActivity mActivity;
    private GameSettings settings;
    private PicView.PIC_SOURCE type;
    /**
     * Name of the checked entry; layoutPics and useCustomImage look it up with indexOf, and for
     * card faces onPicViewSelect parses it as an integer.
     */
    private String  selectedBackName;
    private OnImageSelectionChange onImageSelectionChange;
    /**
     * True once a custom background or card back exists; it decides what the last entry shows and
     * which tile gets the red dot.
     */
    private boolean userdefined;
    private List<ImageJson> imageJsonList = null;
    private List<String> imageNameList = null;


    /**
     * onImageSelectionChange fires for background taps and from useCustomImage,
     * onUserDefineSelected for the custom-image tiles, and onPurchase for locked entries.
     */
    public interface OnImageSelectionChange {
        void onImageSelectionChange(PicView.PIC_SOURCE type, String imageName);

        void onUserDefineSelected(PicView.PIC_SOURCE type);

        void onPurchase(PicView.PIC_SOURCE type, int idx, String imageName, int price);
    }

    public PicViewPanelManager(MainActivity activity,
                               FrameLayout parent,
                               PicView.PIC_SOURCE type,
                               GameSettings settings,
                               OnImageSelectionChange change) {
        picParent = parent;
        mActivity = activity;
        this.settings = settings;
        this.type = type;
        this.onImageSelectionChange = change;

        initialize();
    }


    private void initialize() {
        if (type == PIC_SOURCE.PIC_CARDFACE) {
            imageJsonList = ThemeManager.getInstance(mActivity).listCardFace();
        } else if (type == PIC_SOURCE.PIC_CARDBACK) {
            imageJsonList = ThemeManager.getInstance(mActivity).listCardBack();
        } else {
            imageJsonList = ThemeManager.getInstance(mActivity).listBackground();
        }
        // A parallel list of names, so indexOf can map a saved name back to a view index.
        imageNameList = new ArrayList<>();
        for (int i = 0; i < imageJsonList.size(); i++) {
            imageNameList.add(imageJsonList.get(i).name);
        }
    }

    public void createPanel() {

        // createPanel builds the views only once; later calls return at once.
        if (picViews != null) {
            return;
        }

        if (type == PIC_SOURCE.PIC_CARDFACE) {


            // For card faces the saved setting is an index, e.g. with 6 entries a value of 5
            // becomes "5", while 6 or -1 falls back to "4" in classic mode and to "0" otherwise,
            // matching onPicViewSelect, which sets classic only when the name is not "4".
            if (settings.getNewCardFile() >= 0 && settings.getNewCardFile() <= imageJsonList.size() - 1) {
                selectedBackName = String.valueOf(settings.getNewCardFile());
            } else {
                if (settings.getClassic()) {
                    selectedBackName = "4";
                } else {
                    selectedBackName = "0";
                }
            }
            userdefined = false;
        } else if (type == PIC_SOURCE.PIC_CARDBACK) {
            selectedBackName = settings.getCardBack();
            userdefined = settings.hasUserDefinedBackcard();
        } else {
            selectedBackName = settings.getBackground();
            userdefined = settings.hasUserDefinedBackground();
        }


        picWidth = GameUtility.dpToPx(R.dimen.dp_90);
        // Height is 1.51408 times the width, e.g. 90dp at 270px gives 408px.
        picHeight = (int) (picWidth * 1.51408);
        picSpaceWidth = GameUtility.dpToPx(R.dimen.dp_0);
        picSpaceHeight = GameUtility.dpToPx(R.dimen.dp_0);

        picViews = new ArrayList<>();

        for (int i = 0; i < imageJsonList.size(); i++) {
            // Views start off-screen at -900 but at full size, because setImage reads the layout
            // params for its decode size; layoutPics moves them to their grid cells.
            PicView pic = new PicView(mActivity,
                    new Rect(-900, -900, picWidth - 900, picHeight - 900), 0f);
            if (type == PIC_SOURCE.PIC_CARDFACE) {
                pic.setImage("cardface" + imageNameList.get(i), false, i, type);
                int price = imageJsonList.get(i).price;
                pic.setLock(ThemeManager.getInstance(mActivity).isLock(type, imageNameList.get(i))
                                && price > 0
                        , price);
            } else {
                // The last entry of a background or card-back list is the custom slot: it shows
                // the user's file once one exists, otherwise the custom_bg tile, and it never
                // shows a price.
                if (i + 1 == imageJsonList.size()) {
                    if (userdefined) {
                        //背景设置了自定义图片
                        pic.setImage(imageNameList.get(imageJsonList.size() - 1), true, i, type);
                    } else {
                        pic.setImage("custom_bg", false, i, type);
                    }
                    pic.setLock(false, 0);
                } else {
                    if (type == PIC_SOURCE.PIC_BACKGROUND) {
                        // Background thumbnails use the drawable named with a _small suffix.
                        pic.setImage(imageNameList.get(i) + "_small", false, i, type);
                        int price = imageJsonList.get(i).price;
                        pic.setLock(ThemeManager.getInstance(mActivity).isLock(type, imageNameList.get(i))
                                && price > 0, price);
                    } else {
                        pic.setImage(imageNameList.get(i), false, i, type);
                        int price = imageJsonList.get(i).price;
                        pic.setLock(ThemeManager.getInstance(mActivity).isLock(type, imageNameList.get(i))
                                        && price > 0
                                , price);
                    }

                }
            }
            pic.setCheck(false);
            pic.setPicViewSelectListener(PicViewPanelManager.this);
            picViews.add(pic);
            picParent.addView(pic);
        }

        // The extra tile gets index imageJsonList.size(), so it lands after every entry in the
        // grid; it stays hidden until a custom image exists, because until then the last entry
        // itself shows custom_bg.
        if (type != PIC_SOURCE.PIC_CARDFACE) {
            PicView pic = new PicView(mActivity,
                    new Rect(-900, -900, picWidth - 900, picHeight - 900), 0f);
            pic.setImage("custom_bg", false, imageJsonList.size(), type);
            pic.setCheck(false);
            pic.setPicViewSelectListener(PicViewPanelManager.this);
            picViews.add(pic);
            picParent.addView(pic);
            if (!userdefined) {
                pic.setVisibility(View.INVISIBLE);
            }

            updateCustomViewRedPoint();

        }

    }

    public void layoutPics() {
        // Runs just before a draw, waits until the parent has a measured width, then removes
        // itself so the layout is done once.
        ViewTreeObserver.OnPreDrawListener listener = new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {

                if (picParent.getMeasuredWidth() <= 0) {
                    return true;
                }

                picParent.getViewTreeObserver().removeOnPreDrawListener(this);

                int picHDistance = picWidth + picSpaceWidth;
                int picVDistance = picHeight + picSpaceHeight;

                // Extra width is shared among the columns, e.g. width 1000 and cell 270 give 3
                // columns and 1000/3 - 270 = 63 extra px per column, half of it on each side.
                int maxhcount = picParent.getMeasuredWidth() / picHDistance;

                int addhdistance = picParent.getMeasuredWidth() / maxhcount - picHDistance;

                // Rounds the row count up, e.g. 7 views in 3 columns need (7+2)/3 = 3 rows.
                int maxvcount = (picViews.size() + maxhcount - 1) / maxhcount;
                picParent.setMinimumHeight((int) (picVDistance * maxvcount));

                // The saved name is looked up in the entry names, and the view at that position is
                // checked.
                int selectedIdx = imageNameList.indexOf(selectedBackName);

                picViews.get(selectedIdx).setCheck(true);

                for (int i = 0; i < picViews.size(); i++) {
                    PicView pic = picViews.get(i);
                    int idx = pic.getIdx();
                    // Grid cell comes from the view's index, e.g. index 5 with 3 columns is column
                    // 2, row 1.
                    int tempx = idx % maxhcount;
                    int tempy = idx / maxhcount;

                    pic.layout(tempx * (picHDistance + addhdistance) + (picSpaceWidth / 2) + (addhdistance / 2),
                            tempy * picVDistance + (picSpaceHeight / 2),
                            tempx * (picHDistance + addhdistance) + (picSpaceWidth / 2) + picWidth + (addhdistance / 2),
                            tempy * picVDistance + (picSpaceHeight / 2) + picHeight);

                }

                // Returning true lets the pending draw go ahead.
                return true;
            }
        };

        picParent.getViewTreeObserver().addOnPreDrawListener(listener);
        // Requests a draw so the pre-draw listener gets a chance to run.
        picParent.invalidate();
    }

    public void onDestroy() {
        if (picViews == null)
            return;
        for (int i = 0; i < picViews.size(); i++) {
            PicView pic = picViews.get(i);
            if (pic != null) {
                pic.recycle();
            }
        }
    }


    @Override
    public void onPicViewSelect(PicView.PIC_SOURCE type, int idx) {

        // For backgrounds and card backs, tapping the custom slot before any custom image exists,
        // or the extra tile, only asks for a user image, e.g. with 5 entries index 4 without a
        // custom image, or index 5 at any time.
        if (type != PicView.PIC_SOURCE.PIC_CARDFACE &&
                ((idx == imageJsonList.size() - 1 && !userdefined) || idx == imageJsonList.size())) {
            if (onImageSelectionChange != null) {
                onImageSelectionChange.onUserDefineSelected(type);
            }
            return;
        }
        int price = imageJsonList.get(idx).price;
        // Same lock rule as createPanel, so the shown badge and the purchase path agree.
        boolean isLock = ThemeManager.getInstance(mActivity).isLock(type, imageNameList.get(idx)) && price > 0;
        if (isLock) {
            if (onImageSelectionChange != null) {
                onImageSelectionChange.onPurchase(type, idx, imageNameList.get(idx),
                        imageJsonList.get(idx).price);
            }
        } else {
            // setCheck does not redraw, so every view gets postInvalidate to update its check
            // mark.
            for (int i = 0; i < picViews.size(); i++) {
                PicView pic = picViews.get(i);
                if (pic.getIdx() == idx) {
                    pic.setCheck(true);
                } else {
                    pic.setCheck(false);
                }
                pic.postInvalidate();
            }
            selectedBackName = imageNameList.get(idx);
            if (type == PIC_SOURCE.PIC_CARDFACE) {
                // Card-face names must parse as integers here; the index is saved, and classic
                // mode is set only when it is not 4.
                settings.setClassic(Integer.valueOf(selectedBackName) != 4);
                settings.setNewCardFile(Integer.valueOf(selectedBackName));
            } else {
                if (type == PIC_SOURCE.PIC_CARDBACK) {
                    settings.setCardBack(selectedBackName);
                } else {
                    settings.setBackground(selectedBackName);
                }
            }

            // Only background choices are reported; card-face and card-back choices are only saved
            // to settings.
            if (onImageSelectionChange != null && type == PIC_SOURCE.PIC_BACKGROUND) {
                onImageSelectionChange.onImageSelectionChange(type, selectedBackName);
            }
        }

    }

    public void updateCustomViewRedPoint() {
        // The red dot goes on whichever tile shows custom_bg: the extra tile once a custom image
        // exists, otherwise the last entry, which is the second-to-last view. That depends on the
        // extra tile, so it only suits background and card-back panels after createPanel. It sets
        // the flag without redrawing.
        PicView picView = picViews.get(userdefined ? picViews.size() - 1 : picViews.size() - 2);
        picView.setRedPoint(isCardBackType() ? mActivity.canShowCardbackRedPoint() : mActivity.showGameBackRedPoint());
    }

    public void updateLockState(int idx) {
        // Recomputes one entry's badge from ThemeManager and the entry's price, then redraws the
        // view.
        PicView picView = picViews.get(idx);
        int price = imageJsonList.get(idx).price;
        boolean isLock = ThemeManager.getInstance(mActivity).isLock(type, imageNameList.get(idx)) && price > 0;
        picView.setLock(isLock, price);
        picView.postInvalidate();
    }

    public void useCustomImage() {
        // Unchecks the current selection before switching the saved name to the custom slot's
        // file.
        int idx = imageNameList.indexOf(selectedBackName);
        picViews.get(idx).setCheck(false);
        picViews.get(idx).postInvalidate();

        selectedBackName = getCustomImagePath();
        if (type == PIC_SOURCE.PIC_CARDBACK) {
            settings.setCardBack(selectedBackName);
            // Besides the name, a current-time mark is recorded for the custom image.
            settings.markUserDefinedBackcard(System.currentTimeMillis());
        } else {
            settings.setBackground(selectedBackName);
            settings.markUserDefinedBackground(System.currentTimeMillis());
        }
        userdefined = true;

        PicView pic = picViews.get(imageJsonList.size() - 1);
        pic.setCheck(true);
        // The slot view reloads its image from the private file and becomes the checked view.
        pic.setImage(selectedBackName, true, imageJsonList.size() - 1, type);
        Log.i("debug", "l: " + pic.getLeft() + "t: " + pic.getTop() + "w: " + pic.getWidth() + " GameStat: " + pic.getHeight());
        pic.postInvalidate();

        // Shows the extra tile so another image can be picked later.
        picViews.get(picViews.size() - 1).setVisibility(View.VISIBLE);

        if (onImageSelectionChange != null) {
            onImageSelectionChange.onImageSelectionChange(type, selectedBackName);
        }
    }

    public String getCustomImagePath() {
        // The last entry's name serves both as the saved setting value and as the file name read
        // by setImage.
        return imageNameList.get(imageJsonList.size() - 1);
    }

    public boolean isCardBackType() {
        return PIC_SOURCE.PIC_CARDBACK == type;
    }

}
