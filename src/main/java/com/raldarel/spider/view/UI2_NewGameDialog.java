/*
 * Shows a dialog of new-game options. It fills the option labels from a string array and a feature
 * flag, and shows or hides an image view depending on today's daily-challenge state. Its frame
 * slides in from below and back out, alongside the base class's animator. Clicks on the option
 * rows go through onClick to OnOptionListener, after which the dialog dismisses itself.
 */
package com.raldarel.spider.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldarel.spider.R;
import com.raldarel.spider.databinding.Ui2DialogNewGameBinding;

import com.raldarel.spider.daily.challenge.ChallengeRepositoryProvider;

import org.threeten.bp.LocalDate;
import app.core.FeatureFlags;

public class UI2_NewGameDialog extends BaseDialogFragment<Ui2DialogNewGameBinding> {

    /**
     * The method numbers do not follow the row names. In onClick, random calls One, winning calls
     * Two, replay calls Three, remove-ads calls Four and daily calls Five.
     */
    public interface OnOptionListener {
        void onOptionOneSelected(View view);
        void onOptionTwoSelected(View view);
        void onOptionThreeSelected(View view);
        void onOptionFourSelected(View view);
        void onOptionFiveSelected(View view);
    }

    /**
     * May be null; the option rows still dismiss the dialog without calling it.
     */
    private OnOptionListener optionListener;

    public static UI2_NewGameDialog newInstance(Context context) {
        UI2_NewGameDialog dialog = new UI2_NewGameDialog();
        dialog.attach(context);
        return dialog;
    }

    @Override
    protected Ui2DialogNewGameBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
        return Ui2DialogNewGameBinding.inflate(inflater, parent, false);
    }

    public void setOptionListener(OnOptionListener listener) {
        this.optionListener = listener;
    }

    @Override
    protected ViewGroup getFadeView() {
        return binding.contentLayout;
    }

    @Override
    protected ViewGroup getScaleView() {
        return binding.frameLayout;
    }

    @Override
    protected Animator createShowAnimator() {
        Animator superAnimator = super.createShowAnimator();

        // The frame has not been laid out yet, so measure(0, 0), with unspecified specs, gives its
        // natural height. With startY at 0 and a height of 600 px, the frame animates from 600 to
        // 0 and rises from below its resting place.
        float startY = binding.frameLayout.getTranslationY();
        binding.frameLayout.measure(0, 0);
        float endY = binding.frameLayout.getMeasuredHeight() + startY;
        Animator translateAnim = ObjectAnimator.ofFloat(binding.frameLayout, View.TRANSLATION_Y, endY, startY);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(superAnimator, translateAnim);
        // Setting the duration on the set makes both children, including the base animator, run
        // for 200 ms.
        animSet.setDuration(200);
        return animSet;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Indices 1 to 3 are used, so the array needs at least four entries; index 0 is not shown
        // in this dialog.
        String[] array = getResources().getStringArray(R.array.play_action_array);
        binding.tvRandom.setText(array[1]);
        binding.tvWinning.setText(array[2]);
        binding.tvReplay.setText(array[3]);
        // The same row shows a coin text when the flag is on and the remove-ads text otherwise,
        // and onClick reports it as option four either way.
        if (FeatureFlags.isEnabled()) {
            binding.tvRemoveAds.setText(R.string.dialog_item_get_coin);
        } else {
            binding.tvRemoveAds.setText(R.string.rm_ads);
        }

        // imageView is visible only while isChallenged returns false for today's date.
        boolean showDailyWin = ChallengeRepositoryProvider.getInstance().isChallenged(LocalDate.now());
        binding.imageView.setVisibility(showDailyWin ? View.GONE : View.VISIBLE);

        bindClickListeners();
    }

    @Override
    protected Animator createDismissAnimator() {
        Animator superAnimator = super.createDismissAnimator();

        // By now the frame is laid out, so getHeight gives its height without measuring. The frame
        // slides down from its resting place by that height.
        float startY = binding.frameLayout.getTranslationY();
        float endY = binding.frameLayout.getHeight() + startY;
        Animator translateAnim = ObjectAnimator.ofFloat(binding.frameLayout, View.TRANSLATION_Y, startY, endY);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(superAnimator, translateAnim);
        animSet.setDuration(200);
        return animSet;
    }

    private void bindClickListeners() {
        binding.vgWinning.setOnClickListener(this::onOptionOneClick);
        binding.vgRandom.setOnClickListener(this::onOptionTwoClick);
        binding.vgReplay.setOnClickListener(this::onOptionThreeClick);
        binding.vgDaily.setOnClickListener(this::onOptionFourClick);
        binding.vgRemoveAds.setOnClickListener(this::onOptionFiveClick);
        // sixthText is bound as well, but onClick acts only on the ids in its switch, so a view
        // whose id is not listed there has no effect.
        binding.sixthText.setOnClickListener(this::onOptionSixClick);
    }

    private void onOptionOneClick(View v) {
        onClick(v);
    }

    private void onOptionTwoClick(View v) {
        onClick(v);
    }

    private void onOptionThreeClick(View v) {
        onClick(v);
    }

    private void onOptionFourClick(View v) {
        onClick(v);
    }

    private void onOptionFiveClick(View v) {
        onClick(v);
    }

    private void onOptionSixClick(View v) {
        onClick(v);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // footerFrame only dismisses and does not call the listener.
            case R.id.footerFrame:
                dismiss();
                break;
            case R.id.vg_daily:
                // Each option calls the listener first and then dismisses, so the listener runs
                // while the dialog is still attached.
                if (optionListener != null) {
                    optionListener.onOptionFiveSelected(v);
                }
                dismiss();
                break;
            case R.id.vg_random:
                if (optionListener != null) {
                    optionListener.onOptionOneSelected(v);
                }
                dismiss();
                break;
            case R.id.vg_remove_ads:
                if (optionListener != null) {
                    optionListener.onOptionFourSelected(v);
                }
                dismiss();
                break;
            case R.id.vg_replay:
                if (optionListener != null) {
                    optionListener.onOptionThreeSelected(v);
                }
                dismiss();
                break;
            case R.id.vg_winning:
                if (optionListener != null) {
                    optionListener.onOptionTwoSelected(v);
                }
                dismiss();
                break;
        }
    }
}
