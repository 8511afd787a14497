/*
 * Fragment dialog holding a star rating view. Every star change immediately opens an invite dialog
 * picked by the rate, and dismissing that dialog also dismisses this one. The body frame is used
 * for fading and the content layout for scaling. The back key is ignored.
 */
package com.raldarel.spider.view.rt;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldarel.spider.R;
import com.raldarel.spider.databinding.Ui2DialogRateBinding;
import com.raldarel.spider.databinding.Ui2DialogSubRateBinding;
import com.raldarel.spider.view.BaseDialogFragment;

public class UI2_RtDialog extends BaseDialogFragment<Ui2DialogRateBinding> {

    @Override
    protected Ui2DialogRateBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        return Ui2DialogRateBinding.inflate(inflater, parent, false);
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
        // Listeners are bound after the base class's onViewCreated.
        binding.rtView.setOnStarChangeListener(this::onRateChanged);
        binding.bodyFrame.setOnClickListener(this::onTopButtonClicked);
        binding.footerFrame.setOnClickListener(this::onBottomButtonClicked);
    }

    /**
     * RtView stores the rate before notifying, so the value read again in showInviteDialog equals
     * this argument. Each star click opens a new invite dialog.
     */
    private void onRateChanged(int rate) {
        showInviteDialog();
    }

    // Low rates lead to the feedback dialog, the highest to the Google Play one
    private void showInviteDialog() {
        int rate = binding.rtView.getRate();
        // Rates up to 4 get the feedback dialog and higher rates the Google Play dialog.
        BaseDialogFragment<Ui2DialogSubRateBinding> dlg = rate <= 4 ?
                new UI2_InviteFeedbackDialog() : new UI2_InviteGooglePlayDialog();
        dlg.attach(getContext());
        // Chains dismissal, so closing the invite dialog closes the rating dialog as well.
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dismiss();
            }
        });
        dlg.show2();
    }

    private void onTopButtonClicked(View view) {
        onButtonClicked(view);
    }

    private void onBottomButtonClicked(View view) {
        onButtonClicked(view);
    }

    /**
     * Returns the dialog already attached to the context; the caller still has to show it.
     */
    public static UI2_RtDialog newInstance(Context context) {
        UI2_RtDialog rtDialog = new UI2_RtDialog();
        rtDialog.attach(context);
        return rtDialog;
    }

    @Override
    public void onBackPressed() {

    }

    void onButtonClicked(View view) {
        int id = view.getId();
        // Only a view whose id is cancelButton dismisses; clicks on bound views with any other id
        // do nothing.
        if (id == R.id.cancelButton) {
            dismiss();
        }
    }
}
