/*
 * Abstract base for the two invite dialogs. It inflates the sub-rate binding, supplies the fade
 * and scale views and routes the cancel, body and positive clicks to one handler. Subclasses set
 * their texts after calling super.onViewCreated and provide both actions. The back key is ignored.
 */
package com.raldarel.spider.view.rt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldarel.spider.R;
import com.raldarel.spider.databinding.Ui2DialogSubRateBinding;
import com.raldarel.spider.view.BaseDialogFragment;

public abstract class UI2_SubRtDialog extends BaseDialogFragment<Ui2DialogSubRateBinding> {

    @Override
    protected Ui2DialogSubRateBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return Ui2DialogSubRateBinding.inflate(inflater, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindListeners();
    }

    @Override
    protected ViewGroup getFadeView() {
        return binding.bodyFrame;
    }

    @Override
    protected ViewGroup getScaleView() {
        return binding.contentLayout;
    }

    private void bindListeners() {
        binding.cancelButton.setOnClickListener(this::onFirstButtonClicked);
        binding.bodyFrame.setOnClickListener(this::onSecondButtonClicked);
        binding.positiveButton.setOnClickListener(this::onThirdButtonClicked);
    }

    private void onFirstButtonClicked(View view) {
        onButtonClicked(view);
    }

    private void onSecondButtonClicked(View view) {
        onButtonClicked(view);
    }

    private void onThirdButtonClicked(View view) {
        onButtonClicked(view);
    }

    /**
     * The cancel button runs onPrimaryAction and the positive button runs onSecondaryAction; in
     * both cases the action runs before dismiss. The body frame's id matches neither branch, so a
     * tap there does nothing.
     */
    void onButtonClicked(View view) {
        int id = view.getId();
        if (id == R.id.cancelButton) {
            onPrimaryAction();
            dismiss();
        } else if (id == R.id.positiveButton) {
            onSecondaryAction();
            dismiss();
        }
    }

    /**
     * Hook for the cancel button, run before the dialog dismisses.
     */
    protected abstract void onPrimaryAction();

    /**
     * Hook for the positive button, run before the dialog dismisses.
     */
    protected abstract void onSecondaryAction();

    /**
     * Back presses are swallowed, so the dialog closes only through its buttons or through the
     * base class.
     */
    @Override
    public void onBackPressed() {

    }
}
