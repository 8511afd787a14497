/*
 * Lets the player choose card faces, card backs and backgrounds from three ImagePickerGrid
 * instances, shown one at a time through three tab panels, and spend coins on paid items.
 * newInstance must run first so gameData and the listener are set. show() then snapshots the
 * current settings, and the confirm button compares the live settings with those snapshots to log
 * changes and notify the CardBackDialogListener before it dismisses the dialog and releases the
 * grids. A paid item opens a coin purchase confirmation, offers a 60-coin reward through AppState,
 * or shows a toast, depending on the balance and reward availability. While the dialog is started,
 * it listens on EventBus to keep the coin counter current.
 */
package com.raldarel.spider.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import anim.AnimUtils;
import com.raldarel.spider.anim.SpringInterpolator;

import app.game.CurrencyManager;
import com.raldarel.spider.event.CoinCountUpdateEvent;
import app.game.support.GameSettings;
import com.raldarel.spider.view.ThemePicView.PicType;
import state.AppState;
import util.ClickGuard;
import app.util.Logger2;
import ui.CardPreviewDialog;
import app.spider.ui.CardView;
import app.support.LoadingHelper;
import com.raldarel.spider.util.ScreenUtil;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.raldarel.spider.R;
import com.raldarel.spider.activity.MainActivity;
import com.raldarel.spider.databinding.DialogThemeContentBinding;
import com.raldarel.spider.image.PurchaseImageStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

public class CardBackDialog extends BaseDialogFragment<DialogThemeContentBinding>
        implements ImagePickerGrid.CardSlotListener, View.OnClickListener {
    /**
     * Set only by init via newInstance. show() and most handlers read these without null checks;
     * only listener is checked before use.
     */
    private MainActivity mainActivity;
    private GameSettings gameData;
    private CardBackDialogListener listener;

    /**
     * Snapshot taken in show() before the dialog appears. applyChanges compares against it to
     * decide which listener callbacks to fire on confirm.
     */
    int cardFaceId;
    String cardBackName;
    /**
     * A second snapshot, taken by saveInitialState after super.show. Only reportChangedSettings
     * uses it, for logging.
     */
    private String initialGameBackName;
    private String initialCardBackName;
    private int initialCardFaceId;

    private ImagePickerGrid cardFaceDesktop;
    private ImagePickerGrid cardBackDesktop;
    private ImagePickerGrid backgroundDesktop;
    /**
     * Kept so purchaseItem can refuse to open a second confirmation while one is showing, and so
     * onDestroy can dismiss it.
     */
    private ConfirmDialog coinDialog;

    @Override
    protected ViewGroup getFadeView() {
        return null;
    }

    @Override
    protected ViewGroup getScaleView() {
        return null;
    }

    /**
     * Calls attach before init. The instance is unusable until init has stored the activity,
     * settings and listener, because show() reads gameData straight away.
     */
    public static CardBackDialog newInstance(MainActivity mainActivity, GameSettings gameData,
                                             CardBackDialogListener listener) {
        CardBackDialog dlg = new CardBackDialog();
        dlg.attach(mainActivity);
        dlg.init(mainActivity, gameData, listener);
        return dlg;
    }

    private void init(MainActivity mainActivity, GameSettings gameData, CardBackDialogListener listener) {
        this.mainActivity = mainActivity;
        this.gameData = gameData;
        this.listener = listener;
    }

    /**
     * The Boolean from the LiveData observer is unboxed when it is passed on, so it must not be
     * null.
     */
    private void setAddCoinButtonVisibility(Boolean visibility) {
        binding.coinCount.setAddCoinButtonVisibility(visibility);
    }

    /**
     * Caps the dialog's size against the screen. When ClickGuard.isPortrait is false, the height
     * becomes the smaller of 1317 dp and the screen height minus 2 × (78 + 105) dp. Otherwise the
     * width becomes the smaller of 1344 dp and the screen width minus 552 dp. Example at density 2
     * with a 2000 px tall screen: min(2634, 2000 − 732) = 1268 px.
     */
    private void adjustLayoutSize() {
        ViewGroup.LayoutParams layoutParams = binding.constraintLayout.getLayoutParams();
        if (!ClickGuard.isPortrait(getContext())) {
            layoutParams.height = Math.min(SizeUtils.dp2px(1317.0F), ScreenUtil.getScreenHeight(getContext()) - 2 * (SizeUtils.dp2px(78.0F)
                    + SizeUtils.dp2px(105.0F)));
        } else {
            layoutParams.width = Math.min(SizeUtils.dp2px(1344.0F),
                    LoadingHelper.getScreenWidth(getContext()) - SizeUtils.dp2px(276.0F) * 2);
        }
        binding.constraintLayout.setLayoutParams(layoutParams);
        // The cutout check needs WindowInsets.getDisplayCutout, which exists from API 28, and it
        // runs only in the portrait branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (!ClickGuard.isPortrait(getContext())) {
                return;
            }
            // Posted so it runs after layout, when the coin counter's on-screen rectangle and the
            // root window insets are available.
            binding.coinCount.post(new Runnable() {
                @Override
                public void run() {
                    // The dialog may have been detached by the time the posted task runs.
                    if (getActivity() == null) {
                        return;
                    }
                    WindowInsets windowInsets = getActivity().getWindow().getDecorView().getRootWindowInsets();
                    if (windowInsets == null) {
                        Log.e("hhh", "windowInsets == null");
                        return;
                    }
                    DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                    if (displayCutout != null) {
                        displayCutout.getBoundingRects();
                        List<Rect> rectList = displayCutout.getBoundingRects();
                        // Only the first bounding rectangle is compared with the counter.
                        Rect cutoutRect = rectList.get(0);
                        Rect globalVisibleRect = new Rect();
                        binding.coinCount.getGlobalVisibleRect(globalVisibleRect);
                        // Push the coin counter below the cutout when they overlap
                        if (Rect.intersects(cutoutRect, globalVisibleRect)) {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.coinCount.getLayoutParams();
                            // Rect.intersects() leaves cutoutRect unchanged. So bottom is the lower
                            // edge of the cutout, and the margin is that edge plus 20 px.
                            layoutParams.topMargin = cutoutRect.bottom + 20;
                            binding.coinCount.setLayoutParams(layoutParams);
                        }
                    } else {
                        Log.e("hhh", "displayCutout == null");
                    }
                }
            });
        }
    }

    /**
     * Called from show() after super.show. The three values feed reportChangedSettings.
     */
    private void saveInitialState() {
        initialCardBackName = gameData.getCardBack();
        initialGameBackName = gameData.getBackground();
        initialCardFaceId = gameData.getNewCardFile();
    }

    /**
     * Does nothing when success is false. Otherwise it shows the ReceiveCoinDialog for 60 coins
     * and then credits the same 60 through CurrencyManager.tryApply.
     */
    private void updateCoinsForTheme(boolean success) {
        if (success) {
            int coins = 60;
            showCoinPurchaseDialog(coins);
            CurrencyManager.CurrencyChange currencyChange = new CurrencyManager.CurrencyChange() {
                @Override
                public int coinDelta() {
                    return coins;
                }
            };
            CurrencyManager.getInstance(Utils.getApp()).tryApply(currencyChange);
        }
    }

    /**
     * ownerState is used as the item's price: it fills the confirmation text and is the amount
     * debited. The method returns early while an earlier confirmation is still showing, so
     * repeated taps open only one.
     */
    private void purchaseItem(PicType type, int index, String name, int ownerState) {
        if (coinDialog != null && coinDialog.isShowing()) {
            return;
        }
        coinDialog = ConfirmDialog.newInstance(mainActivity, getString(R.string.ss_theme_buy_body, ownerState));
        coinDialog.setListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // The balance is checked again on confirm because it can change while the dialog
                // is open. With too few coins, the tap does nothing.
                if (gameData.getCoinCount() < ownerState) {
                    return;
                }
                CurrencyManager.CurrencyChange currencyChange = new CurrencyManager.CurrencyChange() {
                    @Override
                    public int coinDelta() {
                        // Example: a balance of 100 and an ownerState of 40 give a delta of −40.
                        // The counter is then reloaded from gameData.
                        return -ownerState;
                    }
                };
                CurrencyManager.getInstance(Utils.getApp()).tryApply(currencyChange);
                binding.coinCount.setCoinCount(gameData.getCoinCount());

                // Ownership is recorded before the matching grid selects and redraws the item.
                PurchaseImageStore.getInstance(mainActivity).addOwned(type, name);
                if (type == PicType.PIC_CARDFACE) {
                    cardFaceDesktop.onPicSelected(type, index);
                    cardFaceDesktop.refreshItem(index);
                } else if (type == PicType.PIC_CARDBACK) {
                    cardBackDesktop.onPicSelected(type, index);
                    cardBackDesktop.refreshItem(index);
                } else {
                    backgroundDesktop.onPicSelected(type, index);
                    backgroundDesktop.refreshItem(index);
                }

                showItemPreview(type, name);
            }
        });
        coinDialog.show();
    }

    /**
     * Loads a bitmap scaled to 330 × 501 dp for the preview. Card face resources are looked up as
     * "cardface" followed by the name, so a name of "3" loads "cardface3"; other types use the
     * name as is.
     */
    private void showItemPreview(PicType type, String name) {
        int w = SizeUtils.dp2px(330.0F);
        int h = SizeUtils.dp2px(501.0F);
        Bitmap normalBitmap;
        if (type == PicType.PIC_CARDFACE) {
            String imageName = "cardface" + name;
            normalBitmap = CardView.loadBitmapSized(getContext(), imageName, w, h);
        } else {
            normalBitmap = CardView.loadBitmapSized(getContext(), name, w, h);
        }
        CardPreviewDialog dlg = CardPreviewDialog.create(mainActivity, normalBitmap);
        dlg.show();
    }

    private void showCoinPurchaseDialog(int coinCount) {
        ReceiveCoinDialog dlg = ReceiveCoinDialog.create(mainActivity, gameData, coinCount);
        dlg.show();
    }

    /**
     * Offers 60 coins. On confirm, AppState.requireFeature decides the outcome: it calls
     * onThemeGranted to grant the coins, or onThemeDenied, which passes false and so changes
     * nothing.
     */
    private void showAdRewardDialog() {
        int coins = 60;
        ConfirmDialog dlg = ConfirmDialog.newInstance(mainActivity, getString(R.string.theme_uc_video_info, coins));
        dlg.setShowIcon(true);
        dlg.setListener(new ConfirmDialog.OnConfirmListener() {
            private void onThemeGranted() {
                updateCoinsForTheme(true);
            }

            private void onThemeDenied() {
                updateCoinsForTheme(false);
            }

            @Override
            public void onConfirm() {
                AppState.getInstance().requireFeature(AppState.Feature.THEME, this::onThemeGranted,
                        this::onThemeDenied);
            }
        });
        dlg.show();
    }

    /**
     * The counter is made INVISIBLE rather than GONE so it keeps its layout space. The post lets
     * it be laid out before AnimUtils builds the slide. It becomes visible only when the animation
     * starts after its 100 ms delay, so it does not appear at its final spot first.
     */
    private void animateCoinCountIn() {
        binding.coinCount.setVisibility(View.INVISIBLE);
        binding.coinCount.post(new Runnable() {
            @Override
            public void run() {
                Animator animator = AnimUtils.createAnimator(binding.coinCount, AnimUtils.SlideDirection.RIGHT);
                animator.setInterpolator(new SpringInterpolator(0.5f));
                animator.setDuration(300L);
                animator.setStartDelay(100L);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        binding.coinCount.setVisibility(View.VISIBLE);
                    }
                });
                animator.start();
            }
        });
    }

    /**
     * Relies on the snapshot from saveInitialState, and logs each of the three settings only when
     * it differs from that snapshot. initialCardBackName and initialGameBackName are dereferenced,
     * so they must not be null.
     */
    private void reportChangedSettings() {
        if (!initialCardBackName.equals(gameData.getCardBack())) {
            Logger2.log("CardBack--" + gameData.getCardBack());
            Logger2.info("old--" + initialCardBackName +
                    "\nnew--" + gameData.getCardBack());
        }
        if (!initialGameBackName.equals(gameData.getBackground())) {
            Logger2.log("GameBack--" + gameData.getBackground());
            Logger2.info("old--" + initialGameBackName +
                    "\nnew--" + gameData.getBackground());
        }
        int newCardFile = gameData.getNewCardFile();
        if (newCardFile != initialCardFaceId) {
            Logger2.log("CardFace--" + gameData.getNewCardFile());
            Logger2.info("old--" + initialCardFaceId +
                    "\nnew--" + gameData.getNewCardFile());
        }
    }

    /**
     * Both getters read the grid's custom name, so setupContent must have created the grids.
     */
    public String getGameBackName() {
        return backgroundDesktop.getCustomName();
    }

    public String getCardBackName() {
        return cardBackDesktop.getCustomName();
    }

    @Override
    protected DialogThemeContentBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return DialogThemeContentBinding.inflate(inflater, container, false);
    }

    /**
     * The LiveData observer is tied to this fragment's lifecycle, so updates stop once the
     * fragment is destroyed.
     */
    protected void bindClickListeners() {
        binding.leftPanel.setOnClickListener(this);
        binding.centerPanel.setOnClickListener(this);
        binding.rightPanel.setOnClickListener(this);
        binding.buttonGroup.setOnClickListener(this);
        binding.coinCount.setOnClickListener(this);
        AppState.getInstance().getAddCoinLiveData().observe(this, (visibility) -> setAddCoinButtonVisibility(visibility));
    }

    /**
     * Starts on the left tab with the card face grid, and only that grid creates its items here.
     * The card back and background grids are constructed now but get their items when their tabs
     * are clicked. All three scroll containers are capped at 900 dp.
     */
    protected void setupContent(View view) {
        binding.leftPanel.setSelected(true);
        binding.centerPanel.setSelected(false);
        binding.rightPanel.setSelected(false);

        binding.scrollMiddle.setVisibility(View.VISIBLE);
        binding.scrollTop.setVisibility(View.INVISIBLE);
        binding.scrollBottom.setVisibility(View.INVISIBLE);

        cardFaceDesktop = new ImagePickerGrid(mainActivity, binding.desktopRight, PicType.PIC_CARDFACE, gameData, this);
        cardFaceDesktop.createItems();
        int maxHeight = SizeUtils.dp2px(900.0F);
        binding.scrollMiddle.setMaxHeight(maxHeight);
        cardFaceDesktop.layoutOnPreDraw();

        cardBackDesktop = new ImagePickerGrid(mainActivity, binding.desktopLeft, PicType.PIC_CARDBACK, gameData,
                this);
        binding.scrollTop.setMaxHeight(maxHeight);

        backgroundDesktop = new ImagePickerGrid(mainActivity, binding.desktopCard, PicType.PIC_BACKGROUND,
                gameData, this);
        binding.scrollBottom.setMaxHeight(maxHeight);

        // These look up views through getView(), which is available here because setupContent runs
        // from onViewCreated.
        updateCardBackTabVisibility();
        updateBackgroundTabVisibility();

        binding.coinCount.setCoinCount(gameData.getCoinCount());
        binding.coinCount.setAddCoinButtonVisibility(AppState.getInstance().isRewardAvailable());
        animateCoinCountIn();
        adjustLayoutSize();
    }

    public boolean isCardBackType(PicType type) {
        return PicType.PIC_CARDBACK == type;
    }

    /**
     * Also called by applyChanges. A card back goes to onCardBackChanged, and every other type,
     * including card face, goes to onGameBackChanged. The listener is copied to a local before the
     * null check.
     */
    @Override
    public void onItemSelected(PicType type, String name) {
        final CardBackDialogListener listener = this.listener;
        if (listener == null) {
            return;
        }
        if (type == PicType.PIC_CARDBACK) {
            listener.onCardBackChanged(name);
        } else {
            listener.onGameBackChanged(name);
        }
    }

    /**
     * Toggles the cb_hint view from MainActivity.isHintAllowed. INVISIBLE keeps the view's space
     * in the layout.
     */
    void updateCardBackTabVisibility() {
        View vHint = getView().findViewById(R.id.cb_hint);
        vHint.setVisibility(mainActivity.isHintAllowed() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Three outcomes: enough coins opens the purchase confirmation; otherwise an available reward
     * opens the 60-coin offer; otherwise a centred toast appears. Example: a 50-coin item with 30
     * coins and no reward shows the toast.
     */
    @Override
    public void onPaidItemClicked(PicType type, int index, String name, int ownerState) {
        if (gameData.getCoinCount() >= ownerState) {
            purchaseItem(type, index, name, ownerState);
        } else if (AppState.getInstance().isRewardAvailable()) {
            showAdRewardDialog();
        } else {
            Toast toast = Toast.makeText(mainActivity, R.string.ss_settings_in_use, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Toggles the cb_theme view from MainActivity.isStoreAvailable.
     */
    void updateBackgroundTabVisibility() {
        View vStore = getView().findViewById(R.id.cb_theme);
        vStore.setVisibility(mainActivity.isStoreAvailable() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * For a card back, the listener callback runs first, then the activity updates, then the card
     * back grid's red point. Any other type follows the same steps for backgrounds. Nothing
     * happens without a listener.
     */
    @Override
    public void onCustomClicked(PicType type) {
        final CardBackDialogListener listener = this.listener;
        if (listener == null) {
            return;
        }
        if (isCardBackType(type)) {
            listener.onCardBackSelected();
            mainActivity.setUnlimitedDeal();
            updateCardBackTabVisibility();
            mainActivity.updateFavoriteState();
            cardBackDesktop.updateRedPoint();
        } else {
            listener.onBackgroundSelected();
            mainActivity.setLeftHandEnabled();
            updateBackgroundTabVisibility();
            mainActivity.updateFavoriteState();
            backgroundDesktop.updateRedPoint();
        }
    }

    /**
     * Compares the live settings with the snapshot from show(). A changed card face is passed as
     * its new id: 2 at show and 5 now calls onCardFaceChanged(5). A changed card back is resent
     * through onItemSelected. The background is not compared here, and cardBackName must be
     * non-null.
     */
    void applyChanges() {
        if (cardFaceId != gameData.getNewCardFile()) {
            if (listener != null) {
                listener.onCardFaceChanged(gameData.getNewCardFile());
            }
        }
        if (!cardBackName.equals(gameData.getCardBack())) {
            onItemSelected(PicType.PIC_CARDBACK, gameData.getCardBack());
        }
    }

    public void resetBackground() {
        backgroundDesktop.selectCustom();
    }

    public void resetCardBack() {
        cardBackDesktop.selectCustom();
    }

    @Override
    protected void trackShown() {
    }

    @Override
    protected void trackShownManually() {
    }

    /**
     * Each tab branch selects its panel, shows its scroll container and hides the other two. It
     * then has its grid create items and lay them out before drawing. Left pairs with the card
     * face grid, centre with the card back grid, and right with the background grid.
     */
    @Override
    public void onClick(View view) {
        if (view.isSelected()) { //点击事件Selected为ture不起作用
            return;
        }
        int id = view.getId();
        if (id == R.id.leftPanel) {
            binding.leftPanel.setSelected(true);
            binding.scrollMiddle.setVisibility(View.VISIBLE);
            binding.centerPanel.setSelected(false);
            binding.scrollTop.setVisibility(View.INVISIBLE);
            binding.rightPanel.setSelected(false);
            binding.scrollBottom.setVisibility(View.INVISIBLE);

            cardFaceDesktop.createItems();
            cardFaceDesktop.layoutOnPreDraw();
            return;
        }
        if (id == R.id.centerPanel) {
            binding.leftPanel.setSelected(false);
            binding.scrollMiddle.setVisibility(View.INVISIBLE);
            binding.centerPanel.setSelected(true);
            binding.scrollTop.setVisibility(View.VISIBLE);
            binding.rightPanel.setSelected(false);
            binding.scrollBottom.setVisibility(View.INVISIBLE);

            cardBackDesktop.createItems();
            cardBackDesktop.layoutOnPreDraw();

            return;
        }
        if (id == R.id.rightPanel) {
            binding.leftPanel.setSelected(false);
            binding.scrollMiddle.setVisibility(View.INVISIBLE);
            binding.centerPanel.setSelected(false);
            binding.scrollTop.setVisibility(View.INVISIBLE);
            binding.rightPanel.setSelected(true);
            binding.scrollBottom.setVisibility(View.VISIBLE);

            backgroundDesktop.createItems();
            backgroundDesktop.layoutOnPreDraw();
            return;
        }
        // Logging and listener notifications run before dismiss, while the grids still hold their
        // items. The items are released only afterwards.
        if (id == R.id.buttonGroup) {
            reportChangedSettings();
            applyChanges();

            dismiss();
            mainActivity.refreshAdState();

            cardFaceDesktop.releaseItems();
            cardBackDesktop.releaseItems();
            backgroundDesktop.releaseItems();
            return;
        }
        // A tap on the counter opens the reward offer only when one is available.
        if (id == R.id.coinCount) {
            if (AppState.getInstance().isRewardAvailable()) {
                showAdRewardDialog();
            }
            return;
        }
    }

    /**
     * Closes a purchase confirmation still on screen so it does not outlive this dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (coinDialog != null) {
            coinDialog.dismiss();
            coinDialog = null;
        }
    }

    /**
     * Delivered on the main thread because it updates a view. The balance is reread from gameData
     * rather than taken from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CoinCountUpdateEvent event) {
        binding.coinCount.setCoinCount(gameData.getCoinCount());
    }

    /**
     * Registration is limited to the started period and matched by unregister in onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupContent(view);
        bindClickListeners();

    }

    /**
     * cardFaceId and cardBackName are captured before super.show, and the initial state after it.
     * Both read gameData, so the dialog must come from newInstance.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        cardFaceId = gameData.getNewCardFile();
        cardBackName = gameData.getCardBack();
        super.show(manager, tag);
        saveInitialState();
    }

    /**
     * Implemented by the caller passed to newInstance. Every call site in this dialog checks it
     * for null first.
     */
    public interface CardBackDialogListener {
        void onCardFaceChanged(int newCardFace);

        void onCardBackSelected();

        void onCardBackChanged(String name);

        void onBackgroundSelected();

        void onGameBackChanged(String name);
    }
}
