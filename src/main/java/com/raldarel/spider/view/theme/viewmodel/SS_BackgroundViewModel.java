/*
 * Model for the background picker. Its list starts with a none entry, followed by one entry per
 * image from ImageStore.getSelectedList. The active entry is the last image whose isPurchasable
 * flag is set. Choosing the none entry emits noneSelectedEvent instead of applying an image.
 * setCustomBackground turns a bitmap into a store image, republishes with the selection pushed,
 * and posts the change.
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SS_BackgroundViewModel extends SS_AbstractThemeViewModel<SS_BackgroundViewModel.BackgroundItem> {
    private final ImageStore imageRepository;
    private BackgroundItem activeItem;
    private final EventLiveData noneSelectedEvent = new EventLiveData<>(true);

    public SS_BackgroundViewModel(@NonNull Application application) {
        super(application);
        imageRepository = ImageProvider.getStore(application);

        // imageRepository must be assigned before this call because buildItems reads it; false
        // publishes the first list without touching selectedLive.
        refreshState(false);
    }

    /**
     * Has a null asset, so its cost is 0, it is never purchasable or active, and getImageItem
     * returns null.
     */
    public class NoneBackgroundItem extends BackgroundItem {

        NoneBackgroundItem() {
            super(null, false);
        }
    }

    public class BackgroundItem implements SS_AbstractThemeViewModel.ThemeItem {
        private final boolean isCustom;
        private final ImageStore.FaceImage asset;

        BackgroundItem(ImageStore.FaceImage asset, boolean isCustom) {
            this.asset = asset;
            this.isCustom = isCustom;
        }

        @Override
        public ImageStore.FaceImage getImageItem() {
            return asset;
        }

        public boolean isActive() {
            if (asset != null && asset.isPurchasable()) {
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
    }

    @Override
    protected List buildItems() {
        // If no image matches, activeItem keeps the value set by the previous build, which is null
        // at first.
        List<ImageStore.FaceImage> backgrounds = imageRepository.getSelectedList();
        List selectables = new ArrayList();
        selectables.add(new NoneBackgroundItem());
        for (ImageStore.FaceImage bg : backgrounds) {
            BackgroundItem selectable = new BackgroundItem(bg, false);
            if (bg.isPurchasable()) {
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
    protected BackgroundItem currentItem() {
        return activeItem;
    }

    @Override
    protected void onBeforeSelect(BackgroundItem item) {

    }

    @Override
    protected boolean applyItem(BackgroundItem item) {
        // The none entry only fires noneSelectedEvent and returns false, so selectedLive is left
        // alone. The base class still posts an ImageChangedEvent carrying a null image item.
        if(item instanceof NoneBackgroundItem){
            noneSelectedEvent.setValue(new Object());
            return false;
        }
        item.getImageItem().isFree();
        return true;
    }


    /**
     * Expects findFace to return an image for the bitmap. refreshState(true) then rebuilds the
     * list and pushes the current item before the change is posted on the EventBus.
     */
    public void setCustomBackground(Bitmap background) {
        ImageStore.ImageItem backgroundImage = imageRepository.findFace(background);
        backgroundImage.isFree();
        refreshState(true);
        EventBus.getDefault().post(new ImageChangedEvent(backgroundImage));
    }
}
