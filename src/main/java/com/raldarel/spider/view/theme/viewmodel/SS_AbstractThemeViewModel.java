/*
 * Shared selection and purchase flow for the theme pickers. Subclasses supply the item list, the
 * current item and how an item is applied. select applies a non-purchasable item at once; for a
 * purchasable one, it raises exactly one of the purchase dialog, unlock prompt or toast events,
 * based on the coin balance and ad readiness. After each change, publishState rebuilds the list,
 * and applied items are also announced on the EventBus as an ImageChangedEvent.
 */
package com.raldarel.spider.view.theme.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ads.AppState;

import app.game.CurrencyManager;

import com.raldarel.spider.image.ImageStore;
import com.raldarel.spider.livedata.EventLiveData;

import events.ImageChangedEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @param <ITEM> 继承至{@link ThemeItem}
 */
public abstract class SS_AbstractThemeViewModel<ITEM extends SS_AbstractThemeViewModel.ThemeItem> extends AndroidViewModel {

    private final MutableLiveData itemsLive = new MutableLiveData<>();
    private final EventLiveData selectedLive = new EventLiveData<>();
    /**
     * Remembers the item behind the last purchase dialog, so confirmPurchase can act on it after
     * the user answers.
     */
    private final MutableLiveData pendingItem = new MutableLiveData<>();
    private final EventLiveData purchaseDialogEvent = new EventLiveData<>(true);
    private final EventLiveData purchasedEvent = new EventLiveData<>(true);
    private final EventLiveData unlockPromptEvent = new EventLiveData<>(true);
    private final EventLiveData addCoinEvent = new EventLiveData<>(true);
    private final EventLiveData toastEvent = new EventLiveData<>(true);
    private final CurrencyManager coinManager;

    public SS_AbstractThemeViewModel(@NonNull Application application) {
        super(application);
        coinManager = CurrencyManager.getInstance(application);
    }

    /**
     * applyItem's result decides whether selectedLive receives the current item. The
     * ImageChangedEvent is posted even when applyItem returns false.
     */
    private void applyAndPublish(ITEM item) {
        publishState(applyItem(item));
        EventBus.getDefault().post(new ImageChangedEvent(item.getImageItem()));
    }

    private void publishState(boolean shouldUpdate) {
        // The list is rebuilt first because subclasses recompute their active item inside
        // buildItems; currentItem is read only after that.
        itemsLive.setValue(buildItems());
        if (shouldUpdate) {
            selectedLive.setValue(currentItem());
        }
    }

    /**
     * Example: with a cost of 30 and a balance of 50, the item is stored as pending and the
     * purchase dialog event fires. With a balance of 10 and an ad ready, 60 goes to the unlock
     * prompt; otherwise the item goes to the toast event. Each purchasable branch then refreshes
     * the list without touching selectedLive.
     */
    public final void select(ITEM item) {
        onBeforeSelect(item);
        if (item.isPurchasable()) {
            int cost = item.getCost();
            if ((Integer) coinManager.getCoinsData().getValue() >= cost) {
                pendingItem.setValue(item);
                purchaseDialogEvent.setValue(item);
            } else {
                if (AppState.getInstance()
                        .isAdReady()) {
                    unlockPromptEvent.setValue(60);
                } else {
                    toastEvent.setValue(item);
                }
            }
            publishState(false);
        } else {
            applyAndPublish(item);
        }
    }

    public final LiveData<Integer> getAddCoinEvent() {
        return addCoinEvent;
    }

    public final LiveData<ITEM> getToastEvent() {
        return toastEvent;
    }

    public final LiveData<ITEM> getPurchaseDialogEvent() {
        return purchaseDialogEvent;
    }

    public final LiveData<Integer> getUnlockPromptEvent() {
        return unlockPromptEvent;
    }

    public final LiveData<List<ITEM>> getItems() {
        return itemsLive;
    }

    /**
     * Builds a change whose coinDelta is 60 and hands it to CurrencyManager.tryApply, which
     * decides whether it applies.
     */
    public final void registerCoinListener() {
        CurrencyManager.CurrencyChange change = new CurrencyManager.CurrencyChange() {
            @Override
            public int coinDelta() {
                return 60;
            }
        };
        coinManager.tryApply(change);
    }

    /**
     * Needs a pending item from select, or it throws, even when the user cancelled. On confirm, it
     * applies the item only if its image item reports isOwned, then emits purchasedEvent;
     * otherwise nothing changes.
     */
    public final void confirmPurchase(boolean shouldPurchase) {
        ITEM cardFace1 = (ITEM) pendingItem.getValue();
        if (cardFace1 == null) {
            throw new RuntimeException("purchase card face == null");
        }
        if (!shouldPurchase) {
            return;
        }
        if (!cardFace1.getImageItem()
                .isOwned()) {
            return;
        }
        applyAndPublish(cardFace1);
        purchasedEvent.setValue(cardFace1);
    }

    /**
     * Only a watched ad emits 60 on addCoinEvent, which the fragment turns into the add-coin
     * dialog.
     */
    public final void grantAdCoins(boolean adWatched) {
        if (!adWatched) {
            return;
        }
        addCoinEvent.setValue(60);
    }

    /**
     * Lets subclasses republish after changing their own state, for example with false from their
     * constructors and with true after a custom image is set.
     */
    protected final void refreshState(boolean shouldUpdate) {
        publishState(shouldUpdate);
    }

    protected abstract void onBeforeSelect(ITEM item);

    protected abstract boolean applyItem(ITEM item);

    protected abstract ThemeItem currentItem();

    protected abstract List buildItems();

    public interface ThemeItem {
        ImageStore.ImageItem getImageItem();

        int getCost();

        boolean isPurchasable();
    }
}
