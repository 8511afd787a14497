/*
 * Invite dialog for top ratings. It sets the Google Play title and message after the base view
 * setup, and its positive button opens Google Play through the StoreHelper singleton.
 */
package com.raldarel.spider.view.rt;

import com.raldarel.spider.R;
import store.StoreHelper;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UI2_InviteGooglePlayDialog extends UI2_SubRtDialog {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.titleText.setText(R.string.invite_rate_google_play_title);
        binding.messageText.setText(R.string.invite_rate_google_play_message);
    }

    /**
     * The cancel button adds nothing beyond the base class's dismiss.
     */
    @Override
    protected void onPrimaryAction() {}

    @Override
    protected void onSecondaryAction() {
        // Runs before the base class dismisses the dialog.
        StoreHelper.getInstance().openGooglePlay(getContext());
    }
}
