/*
 * Model for the card-face picker used by UI2_CardFaceFragment. It lists every image from
 * ImageStore.getList with no none entry and marks the one equal to selectedAsset, which starts as
 * getCardBack. Applying an item simply makes its image the selection.
 */
package com.raldarel.spider.view.theme.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.raldarel.spider.image.ImageProvider;
import com.raldarel.spider.image.ImageStore;

import java.util.ArrayList;
import java.util.List;

public class SS_CardFaceViewModel extends SS_AbstractThemeViewModel<SS_CardFaceViewModel.CardFaceItem> {
    private ImageStore.BackgroundImage selectedAsset;
    private final ImageStore imageRepository;
    private CardFaceItem activeItem;

    public SS_CardFaceViewModel(@NonNull Application application) {
        super(application);
        imageRepository = ImageProvider.getStore(application);
        // Read by buildItems and by each item's isSelected to mark the chosen face.
        selectedAsset = imageRepository.getCardBack();

        refreshState(false);
    }

    /**
     * Every item wraps an image from the list, so its methods use the asset without null checks.
     * The cost is the asset id, and isPurchasable mirrors the asset's isSelected flag.
     */
    public class CardFaceItem implements SS_AbstractThemeViewModel.ThemeItem {
        private final boolean isCustom;
        private final ImageStore.BackgroundImage asset;

        CardFaceItem(ImageStore.BackgroundImage asset, boolean isCustom) {
            this.asset = asset;
            this.isCustom = isCustom;
        }

        public boolean isSelected() {
            return asset.equals(selectedAsset);
        }

        @Override
        public int getCost() {
            return asset.getId();
        }

        @Override
        public boolean isPurchasable() {
            return asset.isSelected();
        }

        @Override
        public ImageStore.BackgroundImage getImageItem() {
            return asset;
        }
    }

    @Override
    protected List buildItems() {
        List<ImageStore.BackgroundImage> backgrounds = imageRepository.getList();
        List selectables = new ArrayList();
        for (ImageStore.BackgroundImage bg : backgrounds) {
            CardFaceItem selectable = new CardFaceItem(bg, false);
            if (bg.equals(selectedAsset)) {
                activeItem = selectable;
            }
            selectables.add(selectable);
        }

        return selectables;
    }

    @Override
    protected CardFaceItem currentItem() {
        return activeItem;
    }

    @Override
    protected void onBeforeSelect(CardFaceItem item) {

    }

    @Override
    protected boolean applyItem(CardFaceItem item) {
        // Always returns true, so a select or confirmPurchase that applies an item also pushes the
        // new current item to selectedLive after the rebuild.
        selectedAsset = item.getImageItem();
        return true;
    }

    public void releaseSelection() {
        selectedAsset.isFree();
    }

}
