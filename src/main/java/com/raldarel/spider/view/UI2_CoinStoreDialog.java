/*
 * Shows a coin store dialog with four coin packs, a remove-ads pack and a close button, and
 * reports the product id of a tapped pack to an optional PurchaseListener. newInstance stores the
 * blockAds flag in the arguments. onViewCreated reads it back, then overrides the pack values,
 * then wires the clicks; bindPrices depends on the flag, so it must be read first. Every button
 * click goes to onClick, which picks the product id from the button id and the flag and dismisses
 * the dialog after each tap.
 */
package com.raldarel.spider.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.raldarel.spider.R;
import com.raldarel.spider.databinding.Ui2DialogCoinStoreBinding;

public class UI2_CoinStoreDialog extends BaseDialogFragment<Ui2DialogCoinStoreBinding> {

    public interface PurchaseListener {
        void onPurchase(String productId);
    }

    /**
     * Read from the arguments in onViewCreated, so it stays false until the view exists.
     */
    private boolean blockAds;
    private PurchaseListener purchaseListener;

    private void bindPrices() {
        // Without blockAds nothing changes and the buttons keep their layout attribute values;
        // with it, all four packs get a new price, coin amounts and description, and the
        // remove-ads button is hidden.
        if (blockAds) {
            binding.btnItem0.setPrice(9.99f);
            binding.btnItem0.setOriginCoin(8000);
            binding.btnItem0.setFinalCoin(20000);
            binding.btnItem0.setDescription("150% More");

            binding.btnItem1.setPrice(4.99f);
            binding.btnItem1.setOriginCoin(4000);
            binding.btnItem1.setFinalCoin(8000);
            binding.btnItem1.setDescription("100% More");

            binding.btnItem2.setPrice(2.99f);
            binding.btnItem2.setOriginCoin(2400);
            binding.btnItem2.setFinalCoin(3600);
            binding.btnItem2.setDescription("88% More");

            binding.btnItem3.setPrice(0.99f);
            binding.btnItem3.setOriginCoin(800);
            binding.btnItem3.setFinalCoin(1000);
            binding.btnItem3.setDescription("25% More");

            binding.btnItemRemoveAd.setVisibility(View.GONE);
        }
    }

    private void bindClickListeners() {
        // Each wrapper forwards to onClick, which decides by view id, so a wrapper's number does
        // not tell which action runs; for example, onStoreItem1Clicked handles the close button.
        binding.btnClose.setOnClickListener(v -> onStoreItem1Clicked(v));
        binding.btnItem0.setOnClickListener(v -> onStoreItem2Clicked(v));
        binding.btnItem1.setOnClickListener(v -> onStoreItem3Clicked(v));
        binding.btnItem2.setOnClickListener(v -> onStoreItem4Clicked(v));
        binding.btnItem3.setOnClickListener(v -> onStoreItem5Clicked(v));
        binding.btnItemRemoveAd.setOnClickListener(v -> onStoreItem6Clicked(v));
    }

    private void onStoreItem1Clicked(View view) {
        onClick(view);
    }

    private void onStoreItem2Clicked(View view) {
        onClick(view);
    }

    private void onStoreItem3Clicked(View view) {
        onClick(view);
    }

    private void onStoreItem4Clicked(View view) {
        onClick(view);
    }

    private void onStoreItem5Clicked(View view) {
        onClick(view);
    }

    private void onStoreItem6Clicked(View view) {
        onClick(view);
    }

    public static UI2_CoinStoreDialog newInstance(Context context, boolean blockAds) {
        UI2_CoinStoreDialog dialog = new UI2_CoinStoreDialog();
        Bundle args = new Bundle();
        // Arguments survive fragment recreation while plain fields do not, so the flag travels in
        // the Bundle.
        args.putBoolean("is_block_ad", blockAds);
        dialog.setArguments(args);
        dialog.attach(context);
        return dialog;
    }

    public void setPurchaseListener(PurchaseListener listener) {
        this.purchaseListener = listener;
    }

    @Override
    protected ViewGroup getFadeView() {
        return binding.contentLayout;
    }

    @Override
    protected ViewGroup getScaleView() {
        return binding.innerLayout;
    }

    public void onClick(View v) {
        // Ids not listed fall through and do nothing. Close only dismisses, while every pack
        // notifies the listener, if set, before dismissing.
        switch (v.getId()) {
            case R.id.btn_close:
                this.dismiss();
                break;
            case R.id.btn_item_0:
                if (purchaseListener != null) {
                    // The first three packs choose between two product ids by blockAds; pack 3 and
                    // remove-ads always use one fixed id.
                    purchaseListener.onPurchase(blockAds
                            ? "com.raldarel.spider.20000coins"
                            : "com.raldarel.spider.15000coins_not_ads");
                }
                this.dismiss();
                break;
            case R.id.btn_item_1:
                if (purchaseListener != null) {
                    purchaseListener.onPurchase(blockAds
                            ? "com.raldarel.spider.8000coins"
                            : "com.raldarel.spider.6000coins_not_ads");
                }
                this.dismiss();
                break;
            case R.id.btn_item_2:
                if (purchaseListener != null) {
                    purchaseListener.onPurchase(blockAds
                            ? "com.raldarel.spider.3600coins"
                            : "com.raldarel.spider.3000coins_not_ads");
                }
                this.dismiss();
                break;
            case R.id.btn_item_3:
                if (purchaseListener != null) {
                    purchaseListener.onPurchase("com.raldarel.spider.1000coins");
                }
                this.dismiss();
                break;
            case R.id.btn_item_remove_ad:
                if (purchaseListener != null) {
                    purchaseListener.onPurchase("com.raldarel.spider.noads");
                }
                this.dismiss();
                break;
        }
    }

    @Override
    protected Ui2DialogCoinStoreBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return Ui2DialogCoinStoreBinding.inflate(inflater, container, false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Context context = getContext();
        // Inflated with no parent only so its constraints can be read; it is never shown.
        ConstraintLayout outerView = (ConstraintLayout) LayoutInflater.from(context)
                .inflate(R.layout.ui2_activity_sign_in_2, null);
        ConstraintSet outerSet = new ConstraintSet();
        outerSet.clone(outerView);
        // applyTo sets constraints on children of contentLayout whose ids match children of the
        // inflated root; the container's child constraints then go onto innerLayout the same way.
        outerSet.applyTo(binding.contentLayout);

        ConstraintLayout innerView = outerView.findViewById(R.id.container);
        ConstraintSet innerSet = new ConstraintSet();
        innerSet.clone(innerView);
        innerSet.applyTo(binding.innerLayout);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments is non-null only when the dialog came from newInstance or had arguments set
        // some other way.
        blockAds = getArguments().getBoolean("is_block_ad");
        bindPrices();
        bindClickListeners();
    }

}
