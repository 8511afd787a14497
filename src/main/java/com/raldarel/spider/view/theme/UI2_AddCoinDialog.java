/*
 * Shows a reward screen with the current coin balance and the amount to add; a tap on the
 * container or the back key plays the coin animation, and the dialog dismisses itself when that
 * animation finishes. newInstance reads the balance from CurrencyManager and stores both counts in
 * the arguments, which initViews reads back in onViewCreated. claimCoins disables the container
 * first, so only the first claim starts an animation.
 */
package com.raldarel.spider.view.theme;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.game.CurrencyManager;

import com.raldarel.spider.R;
import com.raldarel.spider.databinding.Ui2DialogAddCoinBinding;
import com.raldarel.spider.view.BaseDialogFragment;

public class UI2_AddCoinDialog extends BaseDialogFragment<Ui2DialogAddCoinBinding> {
    private int initCoinCount;
    private int receiveCoinCount;

    @Override
    protected Ui2DialogAddCoinBinding createBinding(LayoutInflater inflater,
            ViewGroup root) {
        return Ui2DialogAddCoinBinding.inflate(inflater, root, false);
    }

    @Override
    protected ViewGroup getFadeView() {
        return null;
    }

    @Override
    protected ViewGroup getScaleView() {
        return null;
    }

    @Override
    protected void trackShownManually() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        bindClicks();
    }

    /**
     * Back does not close the dialog directly; it claims the coins, and dismissal waits for the
     * animation callback.
     */
    @Override
    public void onBackPressed() {
        claimCoins();
    }

    /**
     * Reads the arguments without a null check, so the dialog has to be built through newInstance.
     */
    private void initViews() {
        Bundle bundle = getArguments();
        initCoinCount = bundle.getInt("init_coin_count");
        receiveCoinCount = bundle.getInt("receive_coin_count");

        binding.coinCountView.setCoinCount(initCoinCount);
        binding.thirdLabel.setText(String.valueOf(receiveCoinCount));
    }

    /**
     * Places the coin counter 66 dp from the left and 111 dp from the top, each shifted by the
     * matching inset; the cast needs its layout params to be FrameLayout params.
     */
    @Override
    protected void onSafeInsetsChanged(int left, int top, int right, int bottom) {
        super.onSafeInsetsChanged(left, top, right, bottom);
        FrameLayout.LayoutParams coinSubParams =
                (FrameLayout.LayoutParams) binding.coinCountView.getLayoutParams();
        coinSubParams.leftMargin = com.blankj.utilcode.util.SizeUtils.dp2px(66f) + left;
        coinSubParams.topMargin = com.blankj.utilcode.util.SizeUtils.dp2px(111f) + top;
        binding.coinCountView.setLayoutParams(coinSubParams);
    }

    private void bindClicks() {
        binding.container.setOnClickListener(this::onViewClick);
    }

    private void onViewClick(View view) {
        handleClick(view);
    }

    void handleClick(View view) {
        if(view.getId() == R.id.container) {
            claimCoins();
        }
    }

    private void dismissDialog() {
        dismiss();
    }

    /**
     * The container's enabled flag is a one-shot guard, so taps or back presses during the
     * animation are ignored.
     */
    private void claimCoins() {
        if (!binding.container.isEnabled()) {
            return;
        }
        binding.container.setEnabled(false);
        binding.coinCountView.playCoinAnimation(binding.icon, receiveCoinCount,
                this::dismissDialog);
    }

    /**
     * The balance value is cast to Integer and unboxed, so the coin data must already hold a
     * value.
     */
    public static UI2_AddCoinDialog newInstance(Context context,int receiveCoinCount) {
        UI2_AddCoinDialog addCoinDialog = new UI2_AddCoinDialog();
        Bundle bundle = new Bundle();
        int initCoins = (Integer) CurrencyManager.getInstance(context).getCoinsData().getValue();
        bundle.putInt("init_coin_count", initCoins);
        bundle.putInt("receive_coin_count", receiveCoinCount);
        addCoinDialog.setArguments(bundle);
        addCoinDialog.attach(context);
        return addCoinDialog;
    }

}
