/*
 * Runs a store dialog for buying magic. It watches coin and magic LiveData from CurrencyManager to
 * keep two counters current, and it routes six clickable views through onClick. Coin packs go
 * through a confirmation dialog that checks the balance in GameSettings, deducts the price and
 * adds the magic. The video option asks AppState for a rewarded purchase and adds magic in the
 * callback passed there. Each completed purchase reports to OnActionListener.onPurchased and
 * closes the store.
 */
package com.raldarel.spider.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.game.CurrencyManager;
import app.game.support.GameSettings;
import com.raldarel.spider.R;
import state.AppState;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.raldarel.spider.databinding.Ui2DialogMagicStoreBinding;
import com.raldarel.spider.view.common.UI2_AlertDialog;

public class UI2_MagicStoreDialog extends BaseDialogFragment<Ui2DialogMagicStoreBinding> {
    /**
     * onPurchased receives the number of magic added. onCancel is called only when the more-coins
     * option is chosen.
     */
    public interface OnActionListener {
        void onPurchased(int count);
        void onCancel();
    }

    private OnActionListener actionListener;

    /**
     * Set in onCreate, and read in the confirmation dialog's click handler to check the coin
     * balance.
     */
    private GameSettings dataManager;

    public static UI2_MagicStoreDialog newInstance(Context context) {
        UI2_MagicStoreDialog dialog = new UI2_MagicStoreDialog();
        dialog.attach(context);
        return dialog;
    }

    @Override
    protected Ui2DialogMagicStoreBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return Ui2DialogMagicStoreBinding.inflate(inflater, parent, false);
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected ViewGroup getFadeView() {
        return binding.bodyLayout;
    }

    @Override
    protected ViewGroup getScaleView() {
        return binding.contentLayout;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close: {
                dismiss();
                break;
            }
            case R.id.vg_magic_1: { // 买99/1个
                showPurchaseDialog(1, 99);
                break;
            }
            case R.id.vg_magic_12: { // 买899/12个
                showPurchaseDialog(12, 899);
                break;
            }
            case R.id.vg_magic_6: { // 买499/6
                showPurchaseDialog(6, 499);
                break;
            }
            // The ad path is tried only when AppState reports an ad ready; otherwise a centered
            // short toast appears and the store stays open.
            case R.id.vg_magic_video: { // 广告/1
                AppState appState = AppState.getInstance();
                if (appState.isAdReady()) {
                    requestRewardedAd(1);
                } else {
                    Toast toast = Toast.makeText(getContext(), R.string.prompt_ad_not_ready, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0 ,0);
                    toast.show();
                }
                break;
            }
            // Reports onCancel and then dismisses; no currency changes on this path.
            case R.id.vg_more_coin: {
                if (actionListener != null) {
                    actionListener.onCancel();
                }
                dismiss();
                break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // A fresh inflation supplies constraints for the current configuration. The outer set is
        // applied to bodyLayout and the nested constraintLayout's set to contentLayout, so only
        // constraints change, not view state.
        LayoutInflater li = LayoutInflater.from(getContext());
        ConstraintLayout root = (ConstraintLayout) li.inflate(R.layout.ui2_dialog_magic_store, null);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(root);
        constraintSet.applyTo(binding.bodyLayout);

        ConstraintLayout layout = root.findViewById(R.id.constraintLayout);
        constraintSet = new ConstraintSet();
        constraintSet.clone(layout);
        constraintSet.applyTo(binding.contentLayout);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataManager = GameSettings.getInstance(getContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 观察货币
        CurrencyManager.getInstance(getContext()).getCoinsData().observe(this, this::updateCoinCount);
        // Both observers are bound to this fragment's lifecycle, so updates stop once it is
        // destroyed, and each new value is written to its counter view.
        CurrencyManager.getInstance(getContext()).getMagicData().observe(this, this::updateMagicCount);

        // 点击监听
        bindClickListeners();
    }

    @Override
    protected void onSafeInsetsChanged(int left, int top, int right, int bottom) {
        super.onSafeInsetsChanged(left, top, right, bottom);

        ConstraintLayout.LayoutParams lp;
        lp = (ConstraintLayout.LayoutParams) binding.magicCountView.getLayoutParams();
        // The magic counter is offset from the left edge and the coin counter from the right, each
        // plus the matching inset, and both add the top inset. With a left inset of 40 px, the
        // magic counter's left margin becomes dp2px(66) + 40.
        lp.leftMargin = SizeUtils.dp2px(66.0F) + left;
        lp.topMargin = SizeUtils.dp2px(111.0F) + top;
        binding.magicCountView.setLayoutParams(lp);

        lp = (ConstraintLayout.LayoutParams) binding.coinCountView.getLayoutParams();
        lp.rightMargin = SizeUtils.dp2px(66.0F) + right;
        lp.topMargin = SizeUtils.dp2px(111.0F) + top;
        binding.coinCountView.setLayoutParams(lp);
    }

    private void bindClickListeners() {
        binding.vgMoreCoin.setOnClickListener(this::onOneClick);

        binding.vgMagicVideo.setOnClickListener(this::onTwoClick);
        binding.vgMagic1.setOnClickListener(this::onThreeClick);
        binding.vgMagic6.setOnClickListener(this::onFourClick);
        binding.vgMagic12.setOnClickListener(this::onFiveClick);
        binding.btnClose.setOnClickListener(this::onSixClick);
    }

    private void onOneClick(View v) {
        onClick(v);
    }

    private void onTwoClick(View v) {
        onClick(v);
    }

    private void onThreeClick(View v) {
        onClick(v);
    }

    private void onFourClick(View v) {
        onClick(v);
    }

    private void onFiveClick(View v) {
        onClick(v);
    }

    private void onSixClick(View v) {
        onClick(v);
    }

    private void updateCoinCount(Integer coins) {
        binding.coinCountView.setCoinCount(coins);
    }

    private void updateMagicCount(Integer magics) {
        binding.magicCountView.setMagicCount(magics);
    }

    private void purchaseMagic(int magicCount) {
        // Only magicDelta is overridden, so the change carries the purchased count as a positive
        // magic delta.
        CurrencyManager.CurrencyChange change = new CurrencyManager.CurrencyChange() {
            @Override
            public int magicDelta() {
                return magicCount;
            }
        };
        // Called both after a coin purchase and from the ad callback, and it takes the application
        // context from Utils.getApp() rather than getContext(). The listener then receives the
        // same count, for example 6 for the 499 pack.
        CurrencyManager currencyManager = CurrencyManager.getInstance(Utils.getApp());
        currencyManager.tryApply(change);
        if (actionListener != null) {
            actionListener.onPurchased(magicCount);
        }
    }

    private void requestRewardedAd(int magicCount) {
        AppState appState = AppState.getInstance();
        // Only a success callback is supplied, and it adds the magic and then closes the store.
        appState.requestPurchase(AppState.Category.MAGIC,
                () -> onPurchaseConfirmed(magicCount), null);
    }

    private void onPurchaseConfirmed(int magicCount) {
        purchaseMagic(magicCount);
        dismiss();
    }

    /**
     * The message is formatted with the price. The negative button needs no handling, because only
     * which == 101 is acted on.
     */
    private void showPurchaseDialog(int magicCount, final int price) {
        new UI2_AlertDialog.Builder(this)
                .setMessage(getString(R.string.ss_coins_buy_body, price))
                .setNegativeButtonResId(R.string.ss_cancel)
                .setPositiveButtonResId(R.string.ss_confirm)
                .setClickListener(new UI2_AlertDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(int which) {
                        if (which == 101) { // positive clicked
                            // The balance is read from GameSettings at the moment of the click.
                            // With 500 coins, the 6-pack at 499 passes and leaves 1. The 12-pack
                            // at 899 fails, so only a toast is shown and the store stays open.
                            if (dataManager.getCoinCount() >= price) {
                                // The price is charged as a negative coin delta before the magic
                                // is added, and the store is dismissed afterwards.
                                CurrencyManager.CurrencyChange change = new CurrencyManager.CurrencyChange() {
                                    @Override
                                    public int coinDelta() {
                                        return -price;
                                    }
                                };
                                CurrencyManager currencyManager = CurrencyManager.getInstance(getContext());
                                currencyManager.tryApply(change);
                                purchaseMagic(magicCount);
                                dismiss();
                            } else {
                                Toast toast = Toast.makeText(getContext(), R.string.ss_settings_in_use, Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0 ,0);
                                toast.show();
                            }
                        }

                    }
                })
                .show();
    }
}
