package app.update;

import com.raldarel.spider.R;

/**
 * String resource ids for the texts UpdateChecker resolves, optionally in its language override.
 */

public final class StringKeys {

    public static final int defaultTitle = R.string.update_dialog_title_1;

    public static final int cancelText = R.string.update_dialog_cancel;

    /**
     * Format with one %d, the reward amount.
     */
    public static final int rewardText = R.string.reward_content;

    public static final int confirmText = R.string.update_dialog_update;

    /**
     * A forced update offers the same update button.
     */
    public static final int forceConfirmText = R.string.update_dialog_update;

}
