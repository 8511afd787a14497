/*
 * Screen-level state for the theme screen's three sections. switchSection marks one section active
 * through updateSections and re-reads ad readiness; the coin balance comes straight from
 * CurrencyManager. The ad methods follow SS_AbstractThemeViewModel: requestAdUnlock emits 60 on
 * unlockEvent only when an ad was reported ready, and grantCoins emits 60 on coinsGrantedEvent
 * after a watched ad. registerCoinListener hands a change with a delta of 60 to tryApply.
 */
package com.raldarel.spider.view.theme.viewmodel;

import ads.AppState;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.game.CurrencyManager;

import com.raldarel.spider.livedata.EventLiveData;

public class UI2_ThemeViewModel extends AndroidViewModel {
    private final MutableLiveData faceItems = new MutableLiveData<>();
    private final MutableLiveData backItems = new MutableLiveData<>();
    private final MutableLiveData backgroundItems = new MutableLiveData<>();
    private final MutableLiveData currentSection = new MutableLiveData<>();
    /**
     * Holds null until switchSection first runs; requestAdUnlock unboxes it, so it must be called
     * after switchSection.
     */
    private final MutableLiveData adAvailable = new MutableLiveData<>();
    private final EventLiveData unlockEvent = new EventLiveData<>(true);
    private final EventLiveData coinsGrantedEvent = new EventLiveData<>(true);
    private final CurrencyManager coinManager;

    public UI2_ThemeViewModel(@NonNull Application application) {
        super(application);
        coinManager = CurrencyManager.getInstance(application);
    }

    public enum ThemeSection {
        CARD_FACE,
        CARD_BACK,
        BACKGROUND
    }

    /**
     * Per-section state read through isActive; after updateSections, exactly one of the three
     * states is active.
     */
    public class ThemeSectionState {
        private final boolean active;
        private final boolean highlighted;

        ThemeSectionState(boolean active, boolean highlighted) {
            this.active = active;
            this.highlighted = highlighted;
        }

        public boolean isActive() {
            return active;
        }
    }

    public void requestAdUnlock() {
        if ((Boolean) adAvailable.getValue()) {
            unlockEvent.setValue(60);
        }
    }

    public EventLiveData<Integer> getCoinsGrantedEvent() {
        return coinsGrantedEvent;
    }

    public EventLiveData<Integer> getUnlockEvent() {
        return unlockEvent;
    }

    public LiveData<ThemeSectionState> getBackgroundItems() {
        return backgroundItems;
    }

    public LiveData<ThemeSectionState> getCardBackItems() {
        return backItems;
    }

    public LiveData<ThemeSectionState> getCardFaceItems() {
        return faceItems;
    }

    public LiveData<Integer> getCoinBalance() {
        return coinManager.getCoinsData();
    }

    public LiveData<ThemeSection> getCurrentSection() {
        return currentSection;
    }

    public MutableLiveData<Boolean> getAdAvailable() {
        return adAvailable;
    }

    /**
     * Ad readiness is re-read from AppState on every switch; no other method of this class sets
     * it.
     */
    public void switchSection(ThemeSection section) {
        updateSections(section);
        adAvailable.setValue(AppState.getInstance()
                .isAdReady());
    }

    public final void registerCoinListener() {
        CurrencyManager.CurrencyChange change = new CurrencyManager.CurrencyChange() {
            @Override
            public int coinDelta() {
                return 60;
            }
        };
        coinManager.tryApply(change);
    }

    public final void grantCoins(boolean giveCoins) {
        if (!giveCoins) {
            return;
        }
        coinsGrantedEvent.setValue(60);
    }

    /**
     * Example: BACKGROUND makes the face and back states inactive and the background state active,
     * then sets currentSection to BACKGROUND. The three states are set first, so observers of
     * currentSection already see them updated.
     */
    public void updateSections(ThemeSection targetSection) {

        ThemeSectionState faceState = null;
        ThemeSectionState backState = null;
        ThemeSectionState bgState = null;
        ThemeSection section = targetSection;
        switch (section) {
            case CARD_FACE:
                faceState = new ThemeSectionState(true, false);
                backState = new ThemeSectionState(false, false);
                bgState = new ThemeSectionState(false, false);
                break;
            case CARD_BACK:
                faceState = new ThemeSectionState(false, false);
                backState = new ThemeSectionState(true, false);
                bgState = new ThemeSectionState(false, false);
                break;
            case BACKGROUND:
                faceState = new ThemeSectionState(false, false);
                backState = new ThemeSectionState(false, false);
                bgState = new ThemeSectionState(true, false);
                break;
        }
        faceItems.setValue(faceState);
        backItems.setValue(backState);
        backgroundItems.setValue(bgState);
        currentSection.setValue(targetSection);
    }
}
