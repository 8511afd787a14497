/*
 * Runs a store where the player gains magic sticks, either by spending coins or by watching a
 * rewarded ad for one stick. Coin purchases go through a ConfirmDialog first. On confirm, the coin
 * cost and the stick gain are applied as two separate CurrencyManager changes; both counters are
 * then re-read from GameSettings, and the MagicStoreListener is told how many sticks were added.
 * While started, the dialog is registered on the default EventBus, so each CoinCountUpdateEvent
 * refreshes the coin counter. On creation the two counters slide in from opposite sides and, on
 * API 28+ when not in portrait, are pushed below a display cutout they overlap.
 */
package com.raldarel.spider.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.Toast;

import anim.AnimUtils;
import com.raldarel.spider.anim.SpringInterpolator;

import app.game.CurrencyManager;
import app.game.support.GameSettings;

import state.AppState;

import com.blankj.utilcode.util.Utils;
import com.raldarel.spider.R;
import com.raldarel.spider.databinding.DialogMagicStoreBinding;

import util.ClickGuard;
import com.raldarel.spider.event.CoinCountUpdateEvent;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MagicStoreDialog extends BindingDialog<DialogMagicStoreBinding> implements View.OnClickListener {
    private MagicStoreListener listener;
    private GameSettings gameState;
    /** Filled only by MagicStoreDialog_ViewBinding, the ButterKnife binding of the classic layout. */
    CoinCountView mCoinCountView;
    MagicCountView mMagicCountView;

    public interface MagicStoreListener {
        void onItemPurchased(int count);
        void onClose();
    }

    public static MagicStoreDialog newInstance(Context context, GameSettings gameState) {
        MagicStoreDialog dialog = new MagicStoreDialog(context);
        dialog.setGameState(gameState);
        return dialog;
    }

    public MagicStoreDialog(Context ctx) {
        super(ctx, R.style.dialog_confirm_style);
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        refreshCounts();
        bindClickListeners();
        adjustForCutout();
        animateButtonsIn();
    }

    private void refreshCounts() {
        // gameState must already be set through newInstance, because it is dereferenced here
        // during onCreate.
        binding.coinCount.setCoinCount(gameState.getCoinCount());
        binding.magicCount.setMagicCount(gameState.getMagicStickNum());
    }

    private void animateButtonsIn() {
        animateIn(binding.magicCount, AnimUtils.SlideDirection.LEFT);
        animateIn(binding.coinCount, AnimUtils.SlideDirection.RIGHT);
    }

    private void bindClickListeners() {
        binding.btnBuy1.setOnClickListener(v -> onClick(v));
        binding.btnBuy6.setOnClickListener(v -> onClick(v));
        binding.btnBuy12.setOnClickListener(v -> onClick(v));
        binding.btnReward.setOnClickListener(v -> onClick(v));
        binding.btnExit.setOnClickListener(v -> onClick(v));
        binding.btnClose.setOnClickListener(v -> onClick(v));
    }

    public void setListener(MagicStoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        binding.magicCount.setVisibility(View.INVISIBLE);
        binding.coinCount.setVisibility(View.INVISIBLE);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_buy_1:
                // Arguments are the stick count and then the coin price: 1 for 99, 6 for 499, 12
                // for 899.
                showPurchaseConfirm(1, 99);
                break;

            case R.id.btn_buy_6:
                showPurchaseConfirm(6,499);
                break;

            case R.id.btn_buy_12:
                showPurchaseConfirm(12, 899);
                break;

            case R.id.btn_reward:
                // An ad grants one stick. When no ad is ready, a centred short toast is shown and
                // nothing is granted.
                if (AppState.getInstance().isAdReady()) {
                    requestMagicReward(1);
                } else {
                    Toast toast = Toast.makeText(getContext(),
                            R.string.prompt_ad_not_ready, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;

            case R.id.btn_exit:
                // Exit leaves closing to the listener and does not dismiss. btn_close dismisses
                // directly without calling onClose.
                if (listener != null) {
                    listener.onClose();
                }
                break;

            case R.id.btn_close:
                dismiss();
                break;
        }
    }

    private void requestMagicReward(final int amount) {
        AppState vs = AppState.getInstance();
        // Sticks are granted only inside the callback handed to showReward.
        vs.showReward(AppState.RewardType.MAGIC, () -> useMagic(amount), null);
    }

    private void useMagic(int amount) {
        // applyCoinChange applies a magic-stick delta, refreshes both counters and notifies the
        // listener.
        applyCoinChange(amount);
    }

    private void showPurchaseConfirm(final int magicAmount, final int price) {
        Context ctx = getContext();
        // The price is formatted into the message resource.
        String message = ctx.getString(R.string.ss_coins_buy_body, price);
        ConfirmDialog cd = ConfirmDialog.newInstance(ctx, message);
        cd.setListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // The balance is checked when the user confirms, not when the store button was
                // pressed, so coins gained in between count.
                if (gameState.getCoinCount() >= price) {
                    // Only coinDelta is overridden here; a price of 499 yields a delta of -499.
                    CurrencyManager.CurrencyChange change = new CurrencyManager.CurrencyChange() {
                        @Override
                        public int coinDelta() {
                            return -price;
                        }
                    };

                    CurrencyManager ap = CurrencyManager.getInstance(Utils.getApp());
                    // Coins are taken in this change, and the sticks are added in a second change
                    // by applyCoinChange.
                    ap.tryApply(change);
                    applyCoinChange(magicAmount);
                } else {
                    Toast toast = Toast.makeText(getContext(), R.string.ss_settings_in_use, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });

        cd.show();
    }

    private void applyCoinChange(final int amount) {
        // Only magicDelta is overridden, returning the sticks to add.
        CurrencyManager.CurrencyChange change = new CurrencyManager.CurrencyChange() {
            @Override
            public int magicDelta() {
                return amount;
            }
        };
        CurrencyManager cm = CurrencyManager.getInstance(Utils.getApp());
        cm.tryApply(change);
        // Counters are read back from gameState after tryApply, so they show whatever GameSettings
        // holds at that moment.
        binding.coinCount.setCoinCount(gameState.getCoinCount());
        binding.magicCount.setMagicCount(gameState.getMagicStickNum());
        if (listener != null) {
            // Called for both coin purchases and ad rewards, with the stick amount.
            listener.onItemPurchased(amount);
        }
    }

    @Override
    protected DialogMagicStoreBinding inflateBinding() {
        return DialogMagicStoreBinding.inflate(LayoutInflater.from(getContext()));
    }

    private void setGameState(GameSettings gameState) {
        this.gameState = gameState;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CoinCountUpdateEvent coinEvent) {
        binding.coinCount.setCoinCount(gameState.getCoinCount());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop ties the subscription to the dialog's
        // visible lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void adjustForCutout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // DisplayCutout exists only from API 28, and the adjustment is skipped in portrait.
            if (ClickGuard.isPortrait(getContext())) return;
            // Posted so the views are laid out and attached before root insets and global rects
            // are read.
            binding.coinCount.post(new Runnable() {
                @Override
                public void run() {
                    WindowInsets wi = getWindow().getDecorView().getRootWindowInsets();
                    if (wi != null) {
                        DisplayCutout dc = wi.getDisplayCutout();
                        if (dc != null) {
                            // Only the first cutout rectangle is compared against the counters.
                            Rect boundRect = dc.getBoundingRects().get(0);

                            Rect coinRect = new Rect();
                            Rect magicRect = new Rect();
                            binding.coinCount.getGlobalVisibleRect(coinRect);
                            binding.magicCount.getGlobalVisibleRect(magicRect);

                            if (Rect.intersects(boundRect, coinRect)) {
                                FrameLayout.LayoutParams lp =
                                        (FrameLayout.LayoutParams) binding.coinCount.getLayoutParams();
                                // A counter that overlaps the cutout gets a top margin 20 px below
                                // the cutout's bottom; a cutout bottom of 80 gives 100. The cast
                                // requires the counters' parent to be a FrameLayout.
                                lp.topMargin = boundRect.bottom + 20;
                                binding.coinCount.setLayoutParams(lp);
                            }

                            if (Rect.intersects(boundRect, magicRect)) {
                                FrameLayout.LayoutParams lp =
                                        (FrameLayout.LayoutParams) binding.magicCount.getLayoutParams();
                                lp.topMargin = boundRect.bottom + 20;
                                binding.magicCount.setLayoutParams(lp);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Shared spring slide for both counters. The view is hidden now, the animator is built after
     * layout, and the view becomes visible when the animation starts after its 100 ms delay.
     */
    private void animateIn(final View view, final AnimUtils.SlideDirection direction) {
        view.setVisibility(View.INVISIBLE);
        view.post(new Runnable() {
            @Override
            public void run() {
                Animator animator = AnimUtils.createAnimator(view, direction);
                animator.setInterpolator(new SpringInterpolator(0.5f));
                animator.setDuration(300);
                animator.setStartDelay(100);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        view.setVisibility(View.VISIBLE);
                    }
                });
                animator.start();
            }
        });
    }
}
