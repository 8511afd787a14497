/*
 * Immutable message holding one flag, fixed at construction and read through isShow.
 */
package com.raldarel.spider.event;

public class DailyChallengeDialogEvent {
    private boolean show;

    public DailyChallengeDialogEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
