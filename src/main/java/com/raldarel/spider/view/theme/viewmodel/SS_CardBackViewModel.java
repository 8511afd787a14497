/*
 * Model for the card-back picker. It keeps its own selectedAsset, seeded from
 * ImageStore.getBackground, and builds a list of a none entry followed by every image from getAll.
 * An entry counts as selected when its asset equals selectedAsset. Applying an entry or a custom
 * bitmap replaces selectedAsset and republishes, while the none entry only emits
 * noneSelectedEvent.
 */
package com.raldarel.spider.view.theme.viewmodel;

import android.app.Application;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.raldarel.spider.image.ImageProvider;
import com.raldarel.spider.image.ImageStore;
import com.raldarel.spider.livedata.EventLiveData;

import events.ImageChangedEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SS_CardBackViewModel extends SS_AbstractThemeViewModel<SS_CardBackViewModel.CardBackItem> {
    private ImageStore.BackImage selectedAsset;
    private final ImageStore imageRepository;
    private CardBackItem activeItem;
    private final EventLiveData noneSelectedEvent = new EventLiveData<>(true);

    public SS_CardBackViewModel(@NonNull Application application) {
        super(application);
        imageRepository = ImageProvider.getStore(application);
        // Must be set, and non-null, before refreshState, because buildItems calls equals on it
        // for every image.
        selectedAsset = imageRepository.getBackground();

        refreshState(false);
    }

    /**
     * Has a null asset, so its cost is 0 and it is never selected or purchasable.
     */
    public class NoneCardBackItem extends CardBackItem {

        NoneCardBackItem() {
            super(null, false);
        }
    }

    public class CardBackItem implements SS_AbstractThemeViewModel.ThemeItem, Serializable {
        private final boolean isCustom;
        private final ImageStore.BackImage asset;

        CardBackItem(ImageStore.BackImage asset, boolean isCustom) {
            this.asset = asset;
            this.isCustom = isCustom;
        }

        public boolean isSelected() {
            if (asset != null && asset.equals(selectedAsset)) {
                return true;
            }
            return false;
        }

        @Override
        public int getCost() {
            return asset == null ? 0 : asset.getId();
        }

        @Override
        public boolean isPurchasable() {
            return (asset != null && asset.isSelected());
        }

        @Override
        public ImageStore.BackImage getImageItem() {
            return asset;
        }
    }

    @Override
    protected List buildItems() {
        List<ImageStore.BackImage> backgrounds = imageRepository.getAll();
        List selectables = new ArrayList();
        selectables.add(new NoneCardBackItem());
        for (ImageStore.BackImage bg : backgrounds) {
            CardBackItem selectable = new CardBackItem(bg, false);
            // The last image equal to selectedAsset becomes activeItem; with no match, the
            // previous activeItem stays.
            if (selectedAsset.equals(bg)) {
                activeItem = selectable;
            }
            selectables.add(selectable);
        }

        return selectables;
    }


    public LiveData getNoneSelectedEvent() {
        return noneSelectedEvent;
    }

    @Override
    protected CardBackItem currentItem() {
        return activeItem;
    }

    @Override
    protected void onBeforeSelect(CardBackItem item) {

    }

    /**
     * The bitmap's store image becomes the selection before the rebuild, so buildItems can mark it
     * and selectedLive receives it when it is in getAll.
     */
    public void setCustomCardBack(Bitmap background) {
        selectedAsset = imageRepository.findBack(background);
        refreshState(true);
        EventBus.getDefault().post(new ImageChangedEvent(selectedAsset));
    }

    @Override
    protected boolean applyItem(CardBackItem item) {
        // Returns false without changing selectedAsset, so the previous card back stays marked and
        // selectedLive is not updated.
        if(item instanceof NoneCardBackItem){
            noneSelectedEvent.setValue(new Object());
            return false;
        }
        selectedAsset = item.getImageItem();
        return true;
    }

    public void releaseSelection() {
        selectedAsset.isFree();
    }
}
