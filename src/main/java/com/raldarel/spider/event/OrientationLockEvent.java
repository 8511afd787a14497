/*
 * Records which of two constants, LOCK_BY_GAME or LOCK_BY_SYSTEM, caused an orientation lock; the
 * stored value can be changed later through setLockByWho.
 */
package com.raldarel.spider.event;

public class OrientationLockEvent {

    public static final int LOCK_BY_GAME = 1;
    public static final int LOCK_BY_SYSTEM = 2;

    private int lockByWho;

    /**
     * Static counters shared by every instance; nothing in this class changes them.
     */
    public static int sToastCountLockByGame = 0;
    public static int sToastCountLockBySystem = 0;

    public OrientationLockEvent(int lockByWho) {
        this.lockByWho = lockByWho;
    }

    public int getLockByWho() {

        return lockByWho;
    }

    public void setLockByWho(int lockByWho) {
        this.lockByWho = lockByWho;
    }
}
