/*
 * Keeps the three image catalogs together with which item of each is currently chosen and which
 * paid items were bought. Each list call builds fresh item objects from ImageCatalog, placing a
 * user-supplied image first when GameSettings records one. Items read and write shared state on
 * every call: current choices live in GameSettings, and bought names live in string sets in the
 * "purchase_image" preferences. On an item, isSelected reports that it still costs coins,
 * isPurchasable that it is the current choice, isFree chooses it and notifies listeners, and
 * isOwned tries to buy it.
 */
package com.raldarel.spider.image.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import app.game.CurrencyManager;
import app.game.support.GameSettings;
import storage.BitmapStorage;
import com.raldarel.spider.game.App;
import com.raldarel.spider.image.ImageStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImageRepositoryImpl implements ImageStore {

    private final Context appContext;
    private final SharedPreferences preferences;
    /**
     * Holds the current card face number, card back name and background name, and whether user
     * images exist along with their timestamps.
     */
    private final GameSettings purchaseStore;
    private final ImageCatalog catalog;

    /**
     * One listener list per image kind. faceListeners hear card-face choices (addListener),
     * backgroundListeners hear background choices (addSelectionListener), and cardBackListeners
     * hear card-back choices (addChangeListener). Copy-on-write lists let a listener add or remove
     * listeners during notifyListeners, because iteration runs over a snapshot.
     */
    private final List faceListeners =
            new CopyOnWriteArrayList();
    private final List cardBackListeners =
            new CopyOnWriteArrayList();
    private final List backgroundListeners =
            new CopyOnWriteArrayList();

    /**
     * Default passed to getStringSet when nothing has been bought yet; it is only read through
     * contains.
     */
    private static final Set EMPTY_SET = Collections.emptySet();
    private static ImageRepositoryImpl instance;

    /**
     * If no item in the list is the current choice, calls isFree on the first item. That item is
     * chosen only if it is free or already bought; a locked first item leaves nothing chosen. An
     * empty list throws IndexOutOfBoundsException at get(0). Example: a stored background name
     * that matches no entry makes the first background current and notifies backgroundListeners.
     */
    private void selectDefaultIfNoneSelected(List list) {
        for (ImageItem imageItem : (List<ImageItem>) list) {
            if (imageItem.isPurchasable()) {
                return;
            }
        }
        ((ImageItem) list.get(0)).isFree();
    }

    private void notifyListeners(ImageItem item, List imageListeners) {
        for (ImageStore.ImageListener imageListener : (List<ImageListener>) imageListeners) {
            imageListener.onImageSelected(item);
        }
    }

    private ImageRepositoryImpl(Context context) {
        appContext = context.getApplicationContext();
        preferences = context.getSharedPreferences("purchase_image", Context.MODE_PRIVATE);
        purchaseStore = GameSettings.getInstance(context);
        catalog = new ImageCatalog(context);
        // preferences, purchaseStore and catalog must all be assigned before these calls, since
        // the lists come from catalog and the item methods read the other two.
        selectDefaultIfNoneSelected(getList());
        selectDefaultIfNoneSelected(getAll());
        selectDefaultIfNoneSelected(getSelectedList());

    }

    /**
     * Synchronized so concurrent first calls create a single instance. The context matters only on
     * the first call; later calls return the existing instance whatever they pass.
     */
    public static synchronized ImageStore getInstance(Context context) {
        if (instance == null) {
            instance = new ImageRepositoryImpl(context);
        }
        return instance;
    }

    @Override
    public List getAll() {
        List all = catalog.getCardBacks();
        List imageItems = new ArrayList(all.size());
        // The user card back goes ahead of the catalog entries, so getBackground falls back to it
        // when no choice matches.
        if (purchaseStore.hasUserDefinedBackcard()) {
            long backcardTime = purchaseStore.getUserDefinedBackcardTime();
            UserCardBackImage userCardBackImage = new UserCardBackImage(backcardTime);
            imageItems.add(userCardBackImage);
        }
        for (SS_ImageJson imageJson : (List<SS_ImageJson>) all) {
            CardBackImage backImage = new CardBackImage(imageJson.name, imageJson.price);
            imageItems.add(backImage);
        }
        return imageItems;
    }


    @Override
    public void addListener(ImageListener imageListener) {
        faceListeners.add(imageListener);
    }

    @Override
    public void removeListener(ImageListener imageListener) {
        faceListeners.remove(imageListener);
    }

    @Override
    public void addSelectionListener(ImageListener imageListener) {
        backgroundListeners.add(imageListener);
    }

    @Override
    public void removeSelectionListener(ImageListener imageListener) {
        backgroundListeners.remove(imageListener);
    }

    /**
     * Returns the card face whose name equals the stored card number, or else the first card face;
     * it throws if the catalog is empty.
     */
    @Override
    public BackgroundImage getCardBack() {
        List list = getList();
        for (BackgroundImage backgroundImage : (List<BackgroundImage>) list) {
            if (backgroundImage.isPurchasable()) {
                return backgroundImage;
            }
        }
        return (BackgroundImage) list.get(0);
    }

    @Override
    public List getList() {
        List cardFaces = catalog.getCardFaces();
        List imageItems = new ArrayList(cardFaces.size());
        for (SS_ImageJson imageJson : (List<SS_ImageJson>) cardFaces) {
            CardFaceImage faceImage = new CardFaceImage(imageJson.name, imageJson.price);
            imageItems.add(faceImage);
        }
        return imageItems;
    }

    /**
     * Returns the background matching the stored background name, or else the first one, which is
     * the user image when it exists.
     */
    @Override
    public FaceImage getFace() {
        List list = getSelectedList();
        for (FaceImage backgroundImage : (List<FaceImage>) list) {
            if (backgroundImage.isPurchasable()) {
                return backgroundImage;
            }
        }
        return (FaceImage) list.get(0);
    }

    @Override
    public List getSelectedList() {
        List backgrounds = catalog.getBackgrounds();
        List imageItems = new ArrayList(backgrounds.size());
        // The user background goes first, ahead of the catalog backgrounds, which makes it
        // getFace's fallback.
        if (purchaseStore.hasUserDefinedBackground()) {
            long timestamp = purchaseStore.getUserDefinedBackgroundTime();
            UserBackgroundImage backgroundImage = new UserBackgroundImage(timestamp);
            imageItems.add(backgroundImage);
        }
        for (SS_ImageJson imageJson : (List<SS_ImageJson>) backgrounds) {
            PresetBackgroundImage backgroundImage = new PresetBackgroundImage(imageJson.name, imageJson.price);
            imageItems.add(backgroundImage);
        }
        return imageItems;
    }

    /**
     * Saves the bitmap under "userdefined-background" and records the current time in
     * GameSettings. It returns a model carrying that same time but neither makes it current nor
     * notifies listeners. The new timestamp gives the image a fresh TimestampedImageCacheKey, so
     * Glide does not reuse a bitmap decoded from an earlier file.
     */
    @Override
    public FaceImage findFace(Bitmap bitmap) {
        BitmapStorage.save(appContext, bitmap, "userdefined-background");
        long l = System.currentTimeMillis();
        purchaseStore.markUserDefinedBackground(l);
        return new UserBackgroundImage(l);
    }

    /**
     * Returns the card back matching the stored name, or else the first one, which is the user
     * card back when it exists.
     */
    @Override
    public BackImage getBackground() {
        List list = getAll();
        for (BackImage backImage : (List<BackImage>)list) {
            if (backImage.isPurchasable()) {
                return backImage;
            }
        }

        return (BackImage) list.get(0);
    }

    @Override
    public void addChangeListener(ImageListener imageListener) {
        cardBackListeners.add(imageListener);
    }

    /**
     * Same steps as findFace but under "userdefined_backcard". The returned model is a BackImage,
     * so InternalFileBitmapFetcher rounds its corners.
     */
    @Override
    public BackImage findBack(Bitmap bitmap) {
        BitmapStorage.save(appContext, bitmap, "userdefined_backcard");
        long l = System.currentTimeMillis();
        purchaseStore.markUserDefinedBackcard(l);
        return new UserCardBackImage(l);
    }

    @Override
    public void removeChangeListener(ImageListener imageListener) {
        cardBackListeners.remove(imageListener);
    }


    private class CardFaceImage extends BaseImage implements BackgroundImage {

        CardFaceImage(String name, int price) {
            super(name, price);
        }

        @Override
        public boolean isSelected() {
            Set purchaseCardFace = preferences.getStringSet("purchase_card_face", EMPTY_SET);
            // True only for a face with a non-zero price whose name is not yet in the bought set.
            // Example: price 100 and name "5" missing from the set give true, while price 0 always
            // gives false.
            return getId() != 0 && !purchaseCardFace.contains(getName());
        }

        @Override
        public boolean isPurchasable() {
            int newCardFile = purchaseStore.getNewCardFile();
            // Compares against the stored number converted to text, so a name such as "05" never
            // matches the number 5.
            return getName().equals(String.valueOf(newCardFile));
        }

        @Override
        public boolean isFree() {
            if (isSelected()) {
                return false;
            } else {
                // Card face names must parse as integers, otherwise Integer.valueOf throws
                // NumberFormatException.
                int intValue = Integer.valueOf(getName());
                purchaseStore.setNewCardFile(intValue);
                notifyListeners(this, faceListeners);
                return true;
            }
        }

        @Override
        public boolean isOwned() {
            // Returns false when there is nothing to buy. Otherwise it hands CurrencyManager a
            // change of minus the price in coins and returns tryApply's result. apply() records
            // the name, after which isSelected turns false. Buying does not choose the face.
            if (!isSelected()) {
                return false;
            } else {
                CurrencyManager.CurrencyChange currencyChange = new CurrencyManager.CurrencyChange() {
                    @Override
                    public int coinDelta() {
                        return -CardFaceImage.this.getId();
                    }

                    @Override
                    protected void apply() {
                        Set purchaseCardFace = preferences.getStringSet("purchase_card_face", Collections.emptySet());
                        // getStringSet's result is copied before adding, because SharedPreferences
                        // requires that returned set to stay unmodified.
                        Set newsSet = new HashSet(purchaseCardFace);
                        newsSet.add(CardFaceImage.this.getName());
                        preferences.edit().putStringSet("purchase_card_face", newsSet).apply();
                    }
                };
                return CurrencyManager.getInstance(App.getAppContext()).tryApply(currencyChange);
            }
        }
    }

    /**
     * With price 0, isSelected is always false, so isFree always chooses this image and isOwned
     * always returns false. Equality also requires the same timestamp.
     */
    private class UserBackgroundImage extends PresetBackgroundImage implements TimestampedImageModel {
        private final long timestamp;
        UserBackgroundImage(long timestamp) {
            super("userdefined-background", 0);
            this.timestamp = timestamp;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            if (!super.equals(o)) return false;

            TimestampedImageModel that = (TimestampedImageModel) o;
            return getTimestamp() == that.getTimestamp();
        }

        @Override
        public int hashCode() {
            int result = super.hashCode();
            result = 31 * result + (int) (getTimestamp() ^ (getTimestamp() >>> 32));
            return result;
        }
    }


    /**
     * Same rules as the user background, under a different stored name. Because it is a BackImage
     * it gets rounded corners when loaded.
     */
    private class UserCardBackImage extends CardBackImage implements TimestampedImageModel {

        private final long timestamp;

        UserCardBackImage(long timestamp) {
            super("userdefined_backcard", 0);
            this.timestamp = timestamp;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            if (!super.equals(o)) return false;

            TimestampedImageModel that = (TimestampedImageModel) o;

            return getTimestamp() == that.getTimestamp();
        }

        @Override
        public int hashCode() {
            int result = super.hashCode();
            result = 31 * result + (int) (getTimestamp() ^ (getTimestamp() >>> 32));
            return result;
        }
    }


    /**
     * Follows the card face rules, but keeps purchases in "purchase_background" and stores the
     * choice as the item's name.
     */
    private class PresetBackgroundImage extends BaseImage implements FaceImage {

        PresetBackgroundImage(String name, int price) {
            super(name, price);
        }

        @Override
        public boolean isSelected() {
            Set purchaseSet = preferences.getStringSet("purchase_background", EMPTY_SET);
            return getId() != 0 && !purchaseSet.contains(getName());
        }

        @Override
        public boolean isPurchasable() {
            String background = purchaseStore.getBackground();
            return getName().equals(background);
        }

        @Override
        public boolean isFree() {
            if (isSelected()) {
                return false;
            }
            // The choice is stored before backgroundListeners are notified.
            purchaseStore.setBackground(getName());
            notifyListeners(this, backgroundListeners);
            return true;
        }

        @Override
        public boolean isOwned() {
            if (!isSelected()) {
                return false;
            }
            CurrencyManager.CurrencyChange currencyChange = new CurrencyManager.CurrencyChange() {
                @Override
                public int coinDelta() {
                    return -PresetBackgroundImage.this.getId();
                }

                @Override
                protected void apply() {
                    Set purchaseSet = preferences.getStringSet("purchase_background", Collections.emptySet());
                    Set news = new HashSet(purchaseSet);
                    news.add(PresetBackgroundImage.this.getName());
                    preferences.edit().putStringSet("purchase_background", news).apply();
                }
            };
            return CurrencyManager.getInstance(App.getAppContext()).tryApply(currencyChange);
        }
    }

    private class CardBackImage extends BaseImage implements BackImage {

        CardBackImage(String name, int price) {
            super(name, price);
        }

        @Override
        public boolean isSelected() {
            Set purchaseSet = preferences.getStringSet("purchase_card_back", EMPTY_SET);
            return getId() != 0 && !purchaseSet.contains(getName());
        }

        @Override
        public boolean isPurchasable() {
            String background = purchaseStore.getCardBack();
            // String.valueOf turns a null stored card back into "null" before the comparison.
            return getName().equals(String.valueOf(background));
        }

        @Override
        public boolean isFree() {
            if (isSelected()) {
                return false;
            }
            purchaseStore.setCardBack(getName());
            notifyListeners(this, cardBackListeners);
            return true;
        }

        /**
         * Same buying steps as card faces, recording bought names in "purchase_card_back".
         */
        @Override
        public boolean isOwned() {
            if (!isSelected()) {
                return false;
            } else {
                CurrencyManager.CurrencyChange currencyChange = new CurrencyManager.CurrencyChange() {
                    @Override
                    public int coinDelta() {
                        return -CardBackImage.this.getId();
                    }

                    @Override
                    protected void apply() {
                        Set purchaseSet = preferences.getStringSet("purchase_card_back", Collections.emptySet());
                        Set news = new HashSet(purchaseSet);
                        news.add(CardBackImage.this.getName());
                        preferences.edit().putStringSet("purchase_card_back", news).apply();
                    }
                };
                return CurrencyManager.getInstance(App.getAppContext()).tryApply(currencyChange);
            }
        }
    }

}
