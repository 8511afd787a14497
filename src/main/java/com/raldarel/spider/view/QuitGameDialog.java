package com.raldarel.spider.view;

import androidx.fragment.app.FragmentActivity;

import com.raldarel.spider.R;
import com.raldarel.spider.view.common.UI2_AlertDialog;

/**
 * The quit confirmation the table's back key opens: UI2_AlertDialog with ui2_dialog_quit_game. Yes
 * finishes the activity; No or a tap outside keeps the game.
 */
public final class QuitGameDialog {

    private QuitGameDialog() {
    }

    public static void show(final FragmentActivity activity) {
        new UI2_AlertDialog.Builder(activity)
                .setLayoutId(R.layout.ui2_dialog_quit_game)
                .setMessageResId(R.string.quit_game_message)
                .setNegativeButtonResId(R.string.dialog_no)
                .setPositiveButtonResId(R.string.dialog_yes)
                .setCancelOnOutside(true)
                .setClickListener(button -> {
                    if (button == 101) {
                        activity.finish();
                    }
                })
                .show();
    }
}
