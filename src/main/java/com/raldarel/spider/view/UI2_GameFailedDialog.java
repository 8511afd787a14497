/*
 * Shows the game-failed dialog. When the view is created, it reads the stored magic stick count
 * into the counter view and wires six views to one click dispatcher, handleClick. That dispatcher
 * either toggles an explanation panel or reports a result code to the OnResultListener and then
 * dismisses the dialog. On a configuration change, layout constraints are read again from the
 * layout resource, and the counter's margins follow the safe-area insets the base dialog delivers.
 */
package com.raldarel.spider.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.game.support.GameSettings;

import com.blankj.utilcode.util.SizeUtils;
import com.raldarel.spider.R;
import com.raldarel.spider.databinding.Ui2DialogGameFailedBinding;

import java.util.Locale;

public class UI2_GameFailedDialog extends BaseDialogFragment<Ui2DialogGameFailedBinding> {

    /**
     * onResult is called only from handleClick, always just before dismiss().
     */
    public interface OnResultListener {
        /**
         * 回调
         * @param flag 100、200 或 300，由点击的按钮决定
         */
        void onResult(int flag);
    }

    private static final String magicBadgeText = String.format(Locale.getDefault(), "%d+",99);

    /**
     * Optional: when it is null, handleClick still dismisses the dialog but reports no result.
     */
    private UI2_GameFailedDialog.OnResultListener resultListener;

    /**
     * Creates the dialog and hands the context to the base class's attach before returning it.
     */
    public static UI2_GameFailedDialog newInstance(Context context) {
        UI2_GameFailedDialog dialog = new UI2_GameFailedDialog();
        dialog.attach(context);
        return dialog;
    }

    @Override
    protected Ui2DialogGameFailedBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return Ui2DialogGameFailedBinding.inflate(inflater, parent, false);
    }

    public void setResultListener(OnResultListener listener) {
        this.resultListener = listener;
    }

    @Override
    protected ViewGroup getFadeView() {
        return binding.container;
    }

    @Override
    protected ViewGroup getScaleView() {
        return binding.bodyLayout;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Inflating a fresh copy of the layout takes constraints from the resources for the
        // current configuration. ConstraintSet.clone copies them by view id, and applyTo moves
        // them onto the live children of container, so those views keep their text, visibility and
        // listeners.
        LayoutInflater li = LayoutInflater.from(getContext());
        ConstraintLayout root = (ConstraintLayout) li.inflate(R.layout.ui2_dialog_game_failed, null);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(root);
        constraintSet.applyTo(binding.container);

        // The outer set covers only the direct children of container, so the nested layout with id
        // constraintLayout is cloned separately and applied to bodyLayout.
        ConstraintLayout layout = root.findViewById(R.id.constraintLayout);
        constraintSet = new ConstraintSet();
        constraintSet.clone(layout);
        constraintSet.applyTo(binding.bodyLayout);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The magic count is read from GameSettings once, here; nothing else in this dialog
        // refreshes it while it is open.
        refreshMagicCount();
        bindClickListeners();
    }

    @Override
    protected void onSafeInsetsChanged(int left, int top, int right, int bottom) {
        super.onSafeInsetsChanged(left, top, right, bottom);
        ConstraintLayout.LayoutParams lp;
        lp = (ConstraintLayout.LayoutParams) binding.countView.getLayoutParams();
        // Each margin is a fixed base, SizeUtils.dp2px(66) or SizeUtils.dp2px(111), plus the safe inset on that side,
        // so the counter moves clear of cutouts. A zero inset leaves just the base.
        lp.leftMargin = SizeUtils.dp2px(66.0F) + left;
        lp.topMargin = SizeUtils.dp2px(111.0F) + top;
        binding.countView.setLayoutParams(lp);
    }

    private void bindClickListeners() {
        // All six views route to handleClick, and a view whose id matches none of its branches
        // does nothing when clicked.
        binding.container.setOnClickListener(this::onFirstClick);
        binding.bodyLayout.setOnClickListener(this::onSecondClick);
        binding.secondButtonFrame.setOnClickListener(this::onThirdClick);
        binding.headerFrame.setOnClickListener(this::onFourthClick);
        binding.failedMagicButton.setOnClickListener(this::onFifthClick);
        binding.failedNewGameButton.setOnClickListener(this::onSixthClick);
    }

    private void refreshMagicCount() {
        GameSettings dataManager = GameSettings.getInstance(getContext());
        showMagicCount(dataManager.getMagicStickNum());
    }

    private void showMagicCount(int count) {
        binding.countView.setMagicCount(count);
    }

    private void onFirstClick(View v) {
        handleClick(v);
    }

    private void onSecondClick(View v) {
        handleClick(v);
    }

    private void onThirdClick(View v) {
        handleClick(v);
    }

    private void onFourthClick(View v) {
        handleClick(v);
    }

    private void onFifthClick(View v) {
        handleClick(v);
    }

    private void onSixthClick(View v) {
        handleClick(v);
    }

    /**
     * Views are dispatched by id. One id only toggles failedExplain and keeps the dialog open. Two
     * ids share result 100. Ids not listed here have no effect.
     */
    void handleClick(View v) {
        // Toggles between VISIBLE and GONE, and any other state such as INVISIBLE becomes VISIBLE.
        // No result is sent and the dialog stays open.
        if (v.getId() == R.id.failed_header) {
            binding.failedExplain.setVisibility(binding.failedExplain.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if ((v.getId() == 2131427683) || (v.getId() == R.id.footerFrame)) {
            // The listener is called before dismiss(), so it runs while the dialog is still
            // attached.
            if (resultListener != null) {
                resultListener.onResult(100);
            }
            dismiss();
        } else if (v.getId() == R.id.failed_magic_button) {
            if (resultListener != null) {
                resultListener.onResult(200);
            }
            dismiss();
        } else if (v.getId() == R.id.failed_new_game_button) {
            if (resultListener != null) {
                resultListener.onResult(300);
            }
            dismiss();
        }
    }
}
